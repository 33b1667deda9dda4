/*
 * Stand-in for XPopup's ConfirmPopupView (com.lxj.xpopup), which no registry here serves: title,
 * content and a cancel and a confirm button; either button closes the popup after its listener.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final CharSequence title, content, cancelText, confirmText;
    private final OnConfirmListener confirmListener;
    private final OnCancelListener cancelListener;
    private final boolean isHideCancel;

    public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                            CharSequence confirmText, OnConfirmListener confirmListener,
                            OnCancelListener cancelListener, boolean isHideCancel) {
        super(context);
        this.title = title;
        this.content = content;
        // An empty cancel or confirm text falls back to the platform's own cancel and OK strings
        // here, while the XPopup library falls back to the button texts in its own resources.
        this.cancelText = TextUtils.isEmpty(cancelText) ? context.getString(android.R.string.cancel) : cancelText;
        this.confirmText = TextUtils.isEmpty(confirmText) ? context.getString(android.R.string.ok) : confirmText;
        this.confirmListener = confirmListener;
        this.cancelListener = cancelListener;
        this.isHideCancel = isHideCancel;
    }

    @Override
    protected void onCreate() {
        LinearLayout box = new LinearLayout(getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(0xFFFFFFFF);
        box.setPadding(32, 32, 32, 16);
        for (CharSequence text : new CharSequence[]{title, content}) {
            if (TextUtils.isEmpty(text)) continue;
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setPadding(0, 0, 0, 16);
            box.addView(tv);
        }
        LinearLayout buttons = new LinearLayout(getContext());
        Button cancel = new Button(getContext());
        cancel.setText(cancelText);
        cancel.setVisibility(isHideCancel ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        Button confirm = new Button(getContext());
        confirm.setText(confirmText);
        confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        box.addView(buttons);
        addView(box);
    }
}
