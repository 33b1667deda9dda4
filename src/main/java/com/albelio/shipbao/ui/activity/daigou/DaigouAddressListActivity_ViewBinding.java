/*
 * Connects DaigouAddressListActivity's view fields to views found by id under a given root view,
 * and sends clicks on the add button and the receive-type frame to the activity's onViewClicked.
 * unbind reverses all of this.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DaigouAddressListActivity_ViewBinding implements Unbinder {
    private DaigouAddressListActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners after the activity's
     * fields are cleared.
     */
    private View fabAddView;
    private View flReceiveTypeView;

    public DaigouAddressListActivity_ViewBinding(final DaigouAddressListActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
        // The required lookups fail at once with the quoted field name if the layout lacks the id,
        // instead of leaving a null field.
        view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onViewClicked'");
        target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        // DebouncingOnClickListener drops repeat clicks that come in quick succession, so a double
        // tap does not open the form twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
        target.mTvReceiveType = Utils.findRequiredViewAsType(source, R.id.tv_receive_type, "field 'mTvReceiveType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_receive_type, "field 'mFlReceiveType' and method 'onViewClicked'");
        target.mFlReceiveType = Utils.castView(view, R.id.fl_receive_type, "field 'mFlReceiveType'", FrameLayout.class);
        flReceiveTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlType = Utils.findRequiredViewAsType(source, R.id.ll_type, "field 'mLlType'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DaigouAddressListActivity target = this.target;
        // Clearing target first makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerview = null;
        target.fabAdd = null;
        target.emptyView = null;
        target.mTvReceiveType = null;
        target.mFlReceiveType = null;
        target.mLlType = null;

        fabAddView.setOnClickListener(null);
        fabAddView = null;
        flReceiveTypeView.setOnClickListener(null);
        flReceiveTypeView = null;
    }
}
