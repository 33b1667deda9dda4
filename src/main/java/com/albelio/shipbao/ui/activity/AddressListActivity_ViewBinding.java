/*
 * Binds AddressListActivity's toolbar, recycler view, add button and empty view from a root view
 * into the activity's fields. It also routes taps on the add button to the activity's no-argument
 * onClick. The constructor does every lookup at once, so a layout without one of the four ids
 * fails there. unbind reverses this work and can succeed only once per binding.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Butter Knife view bindings for AddressListActivity.
 */
public class AddressListActivity_ViewBinding implements Unbinder {
    private AddressListActivity target;

    /**
     * Kept apart from target.fabAdd so unbind can still remove the click listener after the
     * activity's fields are cleared.
     */
    private View fabAddView;

    public AddressListActivity_ViewBinding(AddressListActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", MyRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.fab_add, "field 'fabAdd' and method 'onClick'");
        target.fabAdd = Utils.castView(view, R.id.fab_add, "field 'fabAdd'", FloatingActionButton.class);
        fabAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AddressListActivity target = this.target;
        // target is cleared before anything else, so a second unbind call reaches this check and
        // throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.recyclerview = null;
        target.fabAdd = null;
        target.emptyView = null;

        fabAddView.setOnClickListener(null);
        fabAddView = null;
    }
}
