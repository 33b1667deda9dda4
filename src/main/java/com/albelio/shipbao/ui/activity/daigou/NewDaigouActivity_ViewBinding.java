/*
 * Wires NewDaigouActivity's views. The constructor looks up each required view under source and
 * assigns it to the matching target field. It also registers debouncing click listeners on the
 * currency text, the tips area and the confirm button, all forwarding to target.onClick. Those
 * three clickable views are kept in fields so unbind can detach their listeners. unbind nulls
 * every bound field and works once; a second call throws IllegalStateException.
 */
package com.albelio.shipbao.ui.activity.daigou;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the views of NewDaigouActivity onto its fields and routes the three clickable views to
 * its onClick; unbind() undoes all of it.
 */
public class NewDaigouActivity_ViewBinding implements Unbinder {
    /**
     * Doubles as the bound flag: unbind sets it to null, and a null target means the bindings are
     * already gone.
     */
    private NewDaigouActivity target;

    /**
     * Held only so that unbind can remove the click listeners again.
     */
    private View viewTips;
    private View viewCurrency;
    private View viewConfirm;

    public NewDaigouActivity_ViewBinding(final NewDaigouActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the id is absent under
        // source or the view is not of the given class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'mEtGoodsName'", TextInputEditText.class);
        target.mEtGoodsUrl = Utils.findRequiredViewAsType(source, R.id.et_goods_url, "field 'mEtGoodsUrl'", TextInputEditText.class);
        target.mEtGoodsStyle = Utils.findRequiredViewAsType(source, R.id.et_goods_style, "field 'mEtGoodsStyle'", TextInputEditText.class);
        target.mEtGoodsPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'mEtGoodsPrice'", TextInputEditText.class);
        target.mEtGoodsQty = Utils.findRequiredViewAsType(source, R.id.et_goods_qty, "field 'mEtGoodsQty'", TextInputEditText.class);
        // A single lookup serves both the mTvCurrency field and the click listener, which is why
        // the description names both.
        view = Utils.findRequiredView(source, R.id.tv_currency, "field 'mTvCurrency' and method 'onClick'");
        target.mTvCurrency = Utils.castView(view, R.id.tv_currency, "field 'mTvCurrency'", TextView.class);
        viewCurrency = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread's next
        // pass, so a quick double tap yields one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtContactName = Utils.findRequiredViewAsType(source, R.id.et_contact_name, "field 'mEtContactName'", EditText.class);
        target.mEtEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'mEtEmail'", EditText.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        // The tips area gets only a click listener and no field on the activity.
        view = Utils.findRequiredView(source, R.id.mFlTips, "method 'onClick'");
        viewTips = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NewDaigouActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before its fields, so any later unbind call hits the check above.
        this.target = null;

        target.mToolbar = null;
        target.mEtGoodsName = null;
        target.mEtGoodsUrl = null;
        target.mEtGoodsStyle = null;
        target.mEtGoodsPrice = null;
        target.mEtGoodsQty = null;
        target.mTvCurrency = null;
        target.mEtContactName = null;
        target.mEtEmail = null;
        target.mEtRemark = null;
        target.gvImg = null;
        target.mScrollView = null;

        // Removing the listeners drops their references to the target, which each anonymous
        // listener holds.
        viewCurrency.setOnClickListener(null);
        viewCurrency = null;
        viewTips.setOnClickListener(null);
        viewTips = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
