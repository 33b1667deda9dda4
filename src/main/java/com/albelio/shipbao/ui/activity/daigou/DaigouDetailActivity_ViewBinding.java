/*
 * Binds the order-detail screen's views to a DaigouDetailActivity's fields, and later releases
 * them. The constructor finds each view by id in the source view, casts it and stores it on the
 * target; unbind reverses this. The jump-to-product text and the cancel button also get a
 * debounced click listener that forwards to the activity's onClick. Their View references are kept
 * on this object so unbind can detach those listeners. unbind may run once after construction,
 * because the first call clears target and a second call throws.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.youth.banner.Banner;

public class DaigouDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled at the start of unbind; a null here is what marks the
     * bindings as already cleared.
     */
    private DaigouDetailActivity target;

    /**
     * Kept apart from the activity's own fields because unbind nulls those fields before it
     * removes the listeners through these references.
     */
    private View viewJumpToProduct;
    private View viewCancel;

    public DaigouDetailActivity_ViewBinding(final DaigouDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mTvStatusName = Utils.findRequiredViewAsType(source, R.id.tv_status_name, "field 'mTvStatusName'", TextView.class);
        target.mTvStatusRemark = Utils.findRequiredViewAsType(source, R.id.tv_status_remark, "field 'mTvStatusRemark'", TextView.class);
        target.mTvStatusTime = Utils.findRequiredViewAsType(source, R.id.tv_status_time, "field 'mTvStatusTime'", TextView.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvProductOption = Utils.findRequiredViewAsType(source, R.id.tv_product_option, "field 'mTvProductOption'", TextView.class);
        // Looked up untyped first because the same View both fills the field and receives the
        // click listener, so the description names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.tv_jump_to_product, "field 'mTvJumpToProduct' and method 'onClick'");
        target.mTvJumpToProduct = Utils.castView(view, R.id.tv_jump_to_product, "field 'mTvJumpToProduct'", TextView.class);
        viewJumpToProduct = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same onClick, so the activity must tell the two views
                // apart by the id of v.
                target.onClick(v);
            }
        });
        target.mTvProductQty = Utils.findRequiredViewAsType(source, R.id.tv_product_qty, "field 'mTvProductQty'", TextView.class);
        target.mTvProductPrice = Utils.findRequiredViewAsType(source, R.id.tv_product_price, "field 'mTvProductPrice'", TextView.class);
        target.mLlActualPrice = Utils.findRequiredViewAsType(source, R.id.ll_actual_price, "field 'mLlActualPrice'", LinearLayout.class);
        target.mTvContact = Utils.findRequiredViewAsType(source, R.id.tv_contact, "field 'mTvContact'", TextView.class);
        target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
        target.mTvQty = Utils.findRequiredViewAsType(source, R.id.tv_qty, "field 'mTvQty'", TextView.class);
        target.mTvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'mTvAmount'", TextView.class);
        target.mTvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mTvEmail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mBtnCancel' and method 'onClick'");
        target.mBtnCancel = Utils.castView(view, R.id.btn_cancel, "field 'mBtnCancel'", TextView.class);
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLlRemark'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DaigouDetailActivity target = this.target;
        // A second call to unbind reaches this check, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvStatusName = null;
        target.mTvStatusRemark = null;
        target.mTvStatusTime = null;
        target.mBanner = null;
        target.mTvName = null;
        target.mTvProductOption = null;
        target.mTvJumpToProduct = null;
        target.mTvProductQty = null;
        target.mTvProductPrice = null;
        target.mLlActualPrice = null;
        target.mTvContact = null;
        target.mTvRemark = null;
        target.mTvQty = null;
        target.mTvAmount = null;
        target.mTvEmail = null;
        target.mBtnCancel = null;
        target.mLlRemark = null;

        // Listeners are removed through the kept references, since target.mTvJumpToProduct and
        // target.mBtnCancel were already nulled above.
        viewJumpToProduct.setOnClickListener(null);
        viewJumpToProduct = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
