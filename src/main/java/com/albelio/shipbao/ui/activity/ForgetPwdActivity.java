/*
 * Handles a password-reset request. The user enters an email address, or, when the stored country
 * code is "cn", an email or phone number. The user must also type the code shown by the on-screen
 * VerifyCodeView. The confirm tap clears old errors, validates locally, and then sends a
 * "member_forgot_password" request with the entered address. On success it shows the server
 * message, opens a web page derived from that address and finishes.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.VerifyCodeView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.ui.base.BaseActivity;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edit_email)
    TextInputEditText editEmail;
    @BindView(R.id.view_verify_code)
    VerifyCodeView viewVerifyCode;
    @BindView(R.id.edit_yzm)
    TextInputEditText editYzm;
    @BindView(R.id.edit_yzmlayout)
    TextInputLayout editYzmlayout;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.edit_email_layout)
    TextInputLayout editEmailLayout;
    /**
     * Set once in onCreate and read by initViews and validateInputs to choose the hint and the
     * empty-field message.
     */
    private Boolean isCnCountry = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Calling equals on the literal keeps a missing key from throwing: null, or any value
        // other than exactly "cn", gives false.
        isCnCountry = "cn".equals(SharedpreferenceUtil.getInstance().get("country_code"));
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(R.string.forget_pwd2)
                .build();
        if (isCnCountry) {
            // The hardcoded Chinese hint, which mentions phone numbers as well as email, replaces
            // the layout hint only for the "cn" case.
            editEmail.setHint("输入注册电子邮箱或手机号码");
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onClick() {
        // Old errors are cleared first, so a message from an earlier attempt does not linger once
        // the input is fixed.
        editYzmlayout.setErrorEnabled(false);
        editEmailLayout.setErrorEnabled(false);
        if (validateInputs()) {
            requestPasswordReset();
        }
    }

    /**
     * Checks run in order: empty address, then empty code, then wrong code. A wrong code
     * regenerates the image with change(), so the user must read and enter a new one.
     */
    private boolean validateInputs() {
        if (StringUtil.isEmpty(editEmail.getText().toString())) {
            if (isCnCountry) {
                showToast("邮箱或手机号不能为空");
            } else {
                showToast(getString(R.string.email_cannot_empty));
            }
            return false;
        }
        if (StringUtil.isEmpty(editYzm.getText().toString())) {
            showToast(getString(R.string.yzm_cannot_empty));
            return false;
        } else if (!viewVerifyCode.checkResult(editYzm.getText().toString())) {
            editYzmlayout.setErrorEnabled(true);
            editYzmlayout.setError(getString(R.string.yzm_enter_error));
            viewVerifyCode.change();
            return false;
        }
        return true;
    }

    private void requestPasswordReset() {
        showLoading();
        // Only the address is sent. The verify code is checked on the device and never reaches the
        // request.
        HttpUtil.getInstance().forgetPwd(new BodyUtil().method("member_forgot_password").addData("email", editEmail.getText().toString()).build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onReturnError(String error, String data) {
                        hideLoading();
                        editEmailLayout.setError(error);
                    }

                    @Override
                    protected void onSuccess(String msg, String data) {
                        hideLoading();
                        showToast(msg);
                        // The address is read again from the field at success time, and
                        // StringUtil.getEmilUrl turns it into the URL opened in WebAppActivity
                        // before this screen closes.
                        WebAppActivity.Companion.start(ForgetPwdActivity.this, StringUtil.getEmilUrl(editEmail.getText().toString()));
                        finish();
                    }

                });
    }

}
