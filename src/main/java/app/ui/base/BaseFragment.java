/*
 * Fragment base that keeps the Context received in onAttach and builds a non-cancelable loading
 * dialog from it in onCreateView; showLoadingDialog and hideLoadingDialog do nothing until that
 * dialog exists.
 */
package app.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.albelio.shipbao.R;

public class BaseFragment extends Fragment {
    private AlertDialog loadingDialog;
    protected Context context;

    protected void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    protected void showLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected Context getHostContext() {
        return context;
    }

    protected Context getAppContext() {
        // Depends on onAttach having run; before that, context is still null.
        return context.getApplicationContext();
    }

    protected Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Subclasses that override onCreateView must call super for the dialog to be built; the
        // value returned is Fragment's own default view.
        loadingDialog = new AlertDialog.Builder(context).setView(View.inflate(context, R.layout.layout_loading_dialog, null)).setCancelable(false).create();
        return super.onCreateView(inflater, container, savedInstanceState);

    }
}
