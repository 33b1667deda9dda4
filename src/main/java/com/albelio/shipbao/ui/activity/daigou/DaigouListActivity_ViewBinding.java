/*
 * Finds the four views of the order-list screen by id in the source view and assigns them to a
 * DaigouListActivity's fields; unbind nulls them again. unbind may run once: the first call clears
 * target and a second call throws IllegalStateException. No listeners are attached here, so unbind
 * has nothing else to detach.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class DaigouListActivity_ViewBinding implements Unbinder {
    private DaigouListActivity target;

    public DaigouListActivity_ViewBinding(DaigouListActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", MyRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
        target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.swiperefresh, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        DaigouListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerview = null;
        target.mEmptyView = null;
        target.mSwipeRefresh = null;
    }
}
