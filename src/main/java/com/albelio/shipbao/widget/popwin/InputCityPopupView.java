/*
 * Centered popup that collects a state/province, a city and a street from three text fields and
 * hands them to a caller-supplied listener. The fields are looked up in onCreate, so they can only
 * be used once the popup has been built. The confirm button checks them in order and reports all
 * three values only when none is empty.
 */
package com.albelio.shipbao.widget.popwin;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.lxj.xpopup.core.CenterPopupView;

public class InputCityPopupView extends CenterPopupView {
    private EditText mEtProvince, mEtCity, mEtStreet;
    private final OnCityInputListener mListener;
    private final Context mContext;

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_input_city;
    }

    public InputCityPopupView(Context context, OnCityInputListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate() {
        mEtProvince = findViewById(R.id.et_input1);
        mEtCity = findViewById(R.id.et_input2);
        mEtStreet = findViewById(R.id.et_input3);

        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run province, then city, then street; the first empty field shows its
                // prompt and stops, so the listener never receives a partial address.
                if (StringUtil.isEmpty(mEtProvince)) {
                    Toast.makeText(mContext, "請輸入州/省", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(mEtCity)) {
                    Toast.makeText(mContext, "請輸入城市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(mEtStreet)) {
                    Toast.makeText(mContext, "請輸入街道", Toast.LENGTH_SHORT).show();
                    return;
                }
                mListener.onInput(mEtProvince.getText().toString(), mEtCity.getText().toString(), mEtStreet.getText().toString());
                // Dismiss follows the callback, so the popup closes only after a successful
                // submission.
                dismiss();
            }
        });
    }

    public interface OnCityInputListener {
        void onInput(String province, String city, String street);
    }
}
