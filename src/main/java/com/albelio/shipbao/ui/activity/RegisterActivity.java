/*
 * Runs the sign-up screen: onCreate binds the views and sets the toolbar title and service text,
 * and taps arrive at onClick. The register button runs checkInput, which stops at the first
 * failing rule with a toast. Only when every check passes is the email copied into the email field
 * and a member_register request sent, built by buildRegisterPost. On success the server message is
 * toasted and a web page is opened for the stored email; on a returned error the loading indicator
 * is hidden after the base handling. The area-code label is filled from a picker dialog and read
 * back later without its plus sign.
 */
package com.albelio.shipbao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.httpentity.RegisterPost;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.VerifyCodeView;

import app.ui.base.BaseActivity;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_emil)
    EditText etEmail;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_first_name)
    EditText etFirstName;
    @BindView(R.id.et_last_name)
    EditText etLastName;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_re_pwd)
    EditText etRePwd;
    @BindView(R.id.et_yzm)
    EditText etYzm;
    @BindView(R.id.cb_agree)
    AppCompatCheckBox cbAgree;
    @BindView(R.id.tv_service_info)
    TextView tvServiceInfo;
    @BindView(R.id.view_verify_code)
    VerifyCodeView viewVerifyCode;
    @BindView(R.id.et_referral_code)
    EditText etReferralCode;

    /**
     * Email captured at the moment the register button passes validation; the success callback
     * reads this copy, so edits made while the request runs do not change the page that is opened.
     */
    private String email;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Binding must run before initViews, because initViews writes to the bound toolbar and service
     * text view, which are null until binding.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own toast and returns false, so
     * the user sees one message per tap. Both password fields are checked for emptiness before
     * they are compared, and length is checked only after they match, so the limits apply to the
     * one shared value.
     */
    private boolean checkInput() {
        if(StringUtil.isEmpty(etEmail.getText().toString())) {
            showToast(getString(R.string.email_cannot_empty));
            return false;
        }

        if(!StringUtil.isEmail(etEmail.getText().toString())) {
            showToast(getString(R.string.email_format_error));
            return false;
        }

        if(StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast(getString(R.string.phone_cannot_empty));
            return false;
        }

        if(StringUtil.isEmpty(etFirstName.getText().toString())) {
            showToast(getString(R.string.contact_name_cannot_empty));
            return false;
        }

        if(StringUtil.isEmpty(etLastName.getText().toString())) {
            showToast(getString(R.string.last_name_cannot_empty));
            return false;
        }

        if(StringUtil.isEmpty(etPwd.getText().toString()) || StringUtil.isEmpty(etRePwd.getText().toString())) {
            showToast(getString(R.string.pwd_cannot_empty));
            return false;
        }

        if(!etPwd.getText().toString().equals(etRePwd.getText().toString())) {
            showToast(getString(R.string.pwd_error_in_two_enter));
            return false;
        }

        // Accepted length is 6 to 10 characters inclusive: 5 characters fail here, 6 and 10 pass,
        // and 11 fail at the next check.
        if(etPwd.getText().toString().length() < 6) {
            showToast(getString(R.string.pwd_not_enough_6_digits));
            return false;
        }

        if(etPwd.getText().toString().length() > 10) {
            showToast(getString(R.string.pwd_exceed_10_digits));
            return false;
        }

        if(StringUtil.isEmpty(etYzm.getText().toString())) {
            showToast(getString(R.string.yzm_cannot_empty));
            return false;
        }

        // Only a wrong code calls change() on the verify view; an empty code has already returned
        // above without touching it.
        if(!viewVerifyCode.checkResult(etYzm.getText().toString())) {
            showToast(getString(R.string.yzm_enter_error));
            viewVerifyCode.change();
            return false;
        }

        if(!cbAgree.isChecked()) {
            showToast(getString(R.string.please_select_agree));
            return false;
        }

        return true;
    }

    /**
     * Reads every field straight from the views at call time, so it relies on checkInput having
     * just passed on the same values. Agree is sent as the fixed "1", which holds because
     * checkInput rejects an unchecked box. The referral code is sent even when empty, since no
     * check covers it.
     */
    private RegisterPost buildRegisterPost() {
        RegisterPost registerPost = new RegisterPost();
        registerPost.setAgree("1");
        registerPost.setEmail(etEmail.getText().toString());
        registerPost.setFirst_name(etFirstName.getText().toString());
        registerPost.setLast_name(etLastName.getText().toString());
        registerPost.setPhone(etPhone.getText().toString());
        // The label holds the code with a leading plus, e.g. "+44"; removing "+" sends "44".
        registerPost.setPhone_area_code(tvAreaCode.getText().toString().replace("+", ""));
        registerPost.setPassword(etPwd.getText().toString());
        registerPost.setConfirm_password(etRePwd.getText().toString());
        registerPost.setReferral_code(etReferralCode.getText().toString());
        return registerPost;
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.register_title))
                .build();

        tvServiceInfo.setText(R.string.jiyun_service);
    }

    /**
     * showLoading here is paired with hideLoading in both callbacks below, so any new callback
     * path added here also has to hide it.
     */
    private void submitRegister() {
        showLoading();
        HttpUtil.getInstance().register(new BodyUtil().method("member_register")
                .addData(buildRegisterPost())
                .build())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String msg, String data) {
                        RegisterActivity.this.hideLoading();
                        RegisterActivity.this.showToast(msg);
                        // The URL is built from the email captured in onClick, not read from the
                        // view again.
                        WebAppActivity.Companion.start(RegisterActivity.this,
                                StringUtil.getEmilUrl(email));
                    }

                    @Override
                    protected void onReturnError(String msg, String data) {
                        super.onReturnError(msg, data);
                        RegisterActivity.this.hideLoading();
                    }
                });
    }

    /**
     * The same array backs the dialog items and the lookup in the click handler, so which indexes
     * straight into it. The chosen entry passes through StringUtil.getNumInString and gets a plus
     * prepended, the form buildRegisterPost later strips.
     */
    private void showAreaCodeDialog() {
        final String[] areaCodes = getResources().getStringArray(R.array.area_code);
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_phone_area_code)
                .setItems(areaCodes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvAreaCode.setText("+" + StringUtil.getNumInString(areaCodes[which]));
                    }
                })
                .show();
    }

    @OnClick({R.id.tv_area_code, R.id.tv_service_info, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                showAreaCodeDialog();
                break;

            case R.id.tv_service_info:
                startActivity(new Intent(this, UserItemActivity.class));
                break;

            // Validation gates the whole submit: a failed check returns before email is set or any
            // request is made.
            case R.id.btn_register:
                if(!checkInput()) {
                    return;
                }

                email = etEmail.getText().toString();
                submitRegister();
                break;
        }
    }
}
