/*
 * Looks up the four views a MessageFragment needs from its inflated layout and stores them in its
 * fields. It fails at once if any id is missing or has the wrong type. unbind clears those fields,
 * and a second call throws because the cleared target marks the bindings as gone.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
        target.empyView = Utils.findRequiredViewAsType(source, R.id.empy_view, "field 'empyView'", RelativeLayout.class);
        target.swiperefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'swiperefresh'", SwipeRefreshLayout.class);
        target.fakeStatusBar = Utils.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // The target doubles as the "still bound" flag; once it is null any further unbind is
        // rejected.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerview = null;
        target.empyView = null;
        target.swiperefresh = null;
        target.fakeStatusBar = null;
    }
}
