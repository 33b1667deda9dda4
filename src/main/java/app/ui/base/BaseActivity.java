/*
 * Base for screens: onCreate sets the subclass's layout, registers the activity on the default
 * EventBus and colors the system bars, and onDestroy unregisters it. One lazily built loading
 * dialog is shared by showLoading, hideLoading and onEncodeError. Session values held in static
 * fields of UserUtil and ConstanceUtil are copied into the instance state and read back on
 * restore. Bus events close screens through FinishEvent or redirect on account status through
 * LoginEvent.
 */
package app.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AlertDialog;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.event.FinishEvent;
import com.albelio.shipbao.model.event.LoginEvent;
import com.albelio.shipbao.ui.activity.LoginActivity;
import com.albelio.shipbao.ui.activity.VerifyPhoneActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.ThreadMode;

import statusbar.StatusBarTint;
import systembar.SystemBarConfig;

public abstract class BaseActivity extends RxAppCompatActivity {


    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Created on the first showLoading and reused afterwards; setCancelable(false) keeps the back
     * key from closing it, so hideLoading must be called on every path that showed it.
     */
    private AlertDialog progressDialog;

    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            // Exceptions from dismiss are swallowed, so error paths such as onEncodeError need no
            // guard of their own.
            try {
                progressDialog.dismiss();
            } catch (Exception ignored) {
            }
        }
    }

    protected void initStatusBar() {
        // Below API 35 the status bar is tinted through StatusBarTint with colorPrimary. From 35
        // on, SystemBarConfig sets colorPrimary for the status bar and white for the navigation
        // bar.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM){
            StatusBarTint.setColor(this, getResources().getColor(R.color.colorPrimary), 30);
        }else{
            SystemBarConfig.with(this)
                    .statusBarLight(false)
                    .statusBarColorRes(R.color.colorPrimary)
                    .navigationBarLight(false)
                    .navigationBarColorRes(R.color.white)
                    .apply();
        }

    }

    public void showLoading() {
        if (progressDialog == null) {
            View view = View.inflate(this, R.layout.layout_loading_dialog, null);
            // show() builds and displays the dialog in one call, so on first use the isShowing
            // check below finds it already visible and does nothing.
            progressDialog = new AlertDialog.Builder(this).setView(view).show();
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {

            try {
                progressDialog.show();
            } catch (Exception ignored) {
            }
        }
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Error path of the screens that encode picked images before sending: a picture that cannot be
     * read or decoded sends nothing, hides the loading and is named in a toast; the screen stays open.
     */
    protected void onEncodeError(Throwable throwable) {
        hideLoading();
        showToast("圖片解析出錯！error：" + throwable.getLocalizedMessage());
    }


    /**
     * Runs on the posting thread, the EventBus default mode. An all-event closes every registered
     * activity; otherwise only activities whose simple class name equals the event's class close,
     * so same-named classes in different packages would all close. overridePendingTransition(0, 0)
     * drops the exit animation.
     */
    @Subscribe
    public void finishEvent(FinishEvent event) {
        if (event.isAll()) {
            finish();
            overridePendingTransition(0, 0);
            return;
        }
        if (this.getClass().getSimpleName().equals(event.getActivity().getSimpleName())) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Registered after the layout is set and undone in onDestroy; both subscriber methods here
        // need this registration to receive anything.
        EventBus.getDefault().register(this);
        initStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back exactly the keys onSaveInstanceState wrote, so a key renamed in one method
        // must be renamed in the other; a missing key yields null or 0.
        UserUtil.user = savedInstanceState.getParcelable("user");
        UserUtil.token = savedInstanceState.getString("token");
        UserUtil.account = savedInstanceState.getString("account");
        ConstanceUtil.SAFETY_BASE = savedInstanceState.getFloat("SAFETY_BASE");
        ConstanceUtil.SCREEN_WIDTH = savedInstanceState.getInt("width");
        ConstanceUtil.SCREEN_HEIGHT = savedInstanceState.getInt("height");
        // The context is not stored in the Bundle, so it is taken again from the application.
        ConstanceUtil.APP_CONTEXT = getApplicationContext();
        ConstanceUtil.MEMBERCODE = savedInstanceState.getString("member_code");
        ConstanceUtil.CURRENCY = savedInstanceState.getString("currency");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("user", UserUtil.user);
        outState.putString("token", UserUtil.token);
        outState.putString("account", UserUtil.account);
        outState.putFloat("SAFETY_BASE", ConstanceUtil.SAFETY_BASE);
        outState.putInt("width", ConstanceUtil.SCREEN_WIDTH);
        outState.putInt("height", ConstanceUtil.SCREEN_HEIGHT);
        outState.putString("member_code", ConstanceUtil.MEMBERCODE);
        outState.putString("currency", ConstanceUtil.CURRENCY);
    }


    // 97: e-mail not activated, 98: phone not activated, 99: login expired
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setLoginStatus(LoginEvent event) {
        // Codes other than 97, 98 and 99 are ignored.
        if (event.getLoginStatus() == 97) {
            showToast(getString(R.string.email_inactivated));
            WebAppActivity.Companion.start(this, StringUtil.getEmilUrl(UserUtil.account));

        } else if (event.getLoginStatus() == 98) {
            showToast(getString(R.string.phone_inactivated));
            Intent intent = new Intent(this, VerifyPhoneActivity.class);
            intent.putExtra("phone", event.getPhone());
            intent.putExtra("area_code", event.getAreaCode());
            startActivity(intent);
        } else if (event.getLoginStatus() == 99) {

            // One post reaches every registered activity in turn on the main thread. The first to
            // see 99 clears the token, posts a finish-all, opens login and sets FINISHED, so the
            // rest return here and only one login screen starts.
            if (ConstanceUtil.FINISHED) {
                return;
            }
            showToast(getString(R.string.login_timeout));
            Log.e("main", "setLoginStatus: ================================");
            UserUtil.token = "";
            EventBus.getDefault().post(new FinishEvent(true, null));
            startActivity(new Intent(this, LoginActivity.class));
            ConstanceUtil.FINISHED = true;
        }
    }

    public void toggleSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!imm.isActive(view)){
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


}
