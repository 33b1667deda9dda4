/*
 * Connects the recharge screen's twelve fields to views found under a root view. Clicks on the
 * submit button, the bank selector and the type title all go to the activity's single
 * onClick(View), which tells them apart by view id. Each clickable view is also kept in its own
 * field so that unbind can remove its listener. unbind clears every bound field and throws on a
 * second call.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    /**
     * Kept only so unbind can detach the listeners; the activity's own fields are nulled
     * separately.
     */
    private View viewRecharge;
    private View viewBankSelect;
    private View viewTitleType;

    public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Found as a plain view first because the same view is cast into btnRecharge and also
        // given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_recharge, "field 'btnRecharge' and method 'onClick'");
        target.btnRecharge = Utils.castView(view, R.id.btn_recharge, "field 'btnRecharge'", Button.class);
        viewRecharge = view;
        // The debouncing listener suppresses taps repeated in quick succession, which matters here
        // because each accepted tap starts an encoding pass and a request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Passes the clicked view on, and its id selects the branch in onClick.
                target.onClick(p0);
            }
        });
        target.editValue = Utils.findRequiredViewAsType(source, R.id.edit_value, "field 'editValue'", TextInputEditText.class);
        target.gvImg = Utils.findRequiredViewAsType(source, R.id.gv_img, "field 'gvImg'", WrapHeightGridView.class);
        view = Utils.findRequiredView(source, R.id.tv_bank_select, "field 'tvBankSelect' and method 'onClick'");
        target.tvBankSelect = Utils.castView(view, R.id.tv_bank_select, "field 'tvBankSelect'", TextView.class);
        viewBankSelect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
        target.tvBankAccount = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tvBankAccount'", TextView.class);
        target.llTypeBank = Utils.findRequiredViewAsType(source, R.id.ll_type_bank, "field 'llTypeBank'", LinearLayout.class);
        target.tvAlipayMsg = Utils.findRequiredViewAsType(source, R.id.tv_alipay_msg, "field 'tvAlipayMsg'", TextView.class);
        target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_title_type, "field 'tvTitleType' and method 'onClick'");
        target.tvTitleType = Utils.castView(view, R.id.tv_title_type, "field 'tvTitleType'", TextView.class);
        viewTitleType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // target is nulled first, so any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.btnRecharge = null;
        target.editValue = null;
        target.gvImg = null;
        target.tvBankSelect = null;
        target.tvBankName = null;
        target.tvBankAccount = null;
        target.llTypeBank = null;
        target.tvAlipayMsg = null;
        target.llContener = null;
        target.tvTitleType = null;
        target.tvHint = null;

        // Each listener holds the activity as target; removing them drops that reference.
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;
        viewBankSelect.setOnClickListener(null);
        viewBankSelect = null;
        viewTitleType.setOnClickListener(null);
        viewTitleType = null;
    }
}
