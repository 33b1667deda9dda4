/*
 * Changes the account password using three password fields, each with a button that shows or hides
 * its text, plus a confirm button. Confirm runs local checks, and only when they pass does it send
 * the current, new and confirmation values in one request. On success the server's message is
 * shown and the screen closes. Binding in onCreate must run before the toolbar is set up.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
import com.albelio.shipbao.widget.ToolBarBuilder;

import app.ui.base.BaseActivity;

public class ChangePwdActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_now_password)
    EditText etNowPassword;
    @BindView(R.id.btn_show_password1)
    Button btnShowPassword1;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.btn_show_password2)
    Button btnShowPassword2;
    @BindView(R.id.et_ensure_password)
    EditText etEnsurePassword;
    @BindView(R.id.btn_show_password3)
    Button btnShowPassword3;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    /**
     * Decides by exact input type: only TEXT plus PASSWORD counts as hidden, and it becomes
     * visible with the show icon. Any other type, including visible password, goes back to hidden
     * with the normal icon, so the first tap on a field that starts hidden reveals it.
     */
    private void togglePasswordVisibility(EditText editText, Button button) {
        if (editText.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            button.setBackgroundResource(R.drawable.ic_password_show);
        } else {
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            button.setBackgroundResource(R.drawable.ic_password_normal);
        }
    }

    /**
     * Checks stop at the first failure, so only one toast shows. The last check compares the
     * confirmation with the current password; since the confirmation already equals the new
     * password by then, this rejects a new password equal to the old one. For example, current
     * "abc", new "abc" and confirm "abc" fail there.
     */
    private boolean validatePasswordInputs() {
        if (StringUtil.isEmpty(etNowPassword.getText().toString())) {
            showToast(getString(R.string.current_pwd_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(etNewPassword.getText().toString())) {
            showToast(getString(R.string.new_pwd_cannot_empty));
            return false;
        } else if (StringUtil.isEmpty(etEnsurePassword.getText().toString())) {
            showToast(getString(R.string.confirm_pwd_cannot_empty));
            return false;
        } else if (!etEnsurePassword.getText().toString().equals(etNewPassword.getText().toString())) {
            showToast(getString(R.string.confirm_pwd_error));
            return false;
        } else if (etEnsurePassword.getText().toString().equals(etNowPassword.getText().toString())) {
            showToast(getString(R.string.newpwd_cannot_same_as_current_pwd));
            return false;
        }
        return true;
    }

    private void setupToolbarTitle() {
        new ToolBarBuilder(this, toolbar).setTitle(R.string.change_password).build();
    }

    private void submitPasswordChange() {
        showLoading();
        // Calls forgetPwd with method member_change_password and sends all three fields as
        // entered. bindUntilEvent drops the callbacks if the activity is destroyed first.
        HttpUtil.getInstance().forgetPwd(new BodyUtil()
                .method("member_change_password")
                .addData("password_old", etNowPassword.getText().toString())
                .addData("password_new", etNewPassword.getText().toString())
                .addData("password_confirm", etEnsurePassword.getText().toString())
                .build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose()).subscribe(new BaseObserver<String>(this) {
            @Override
            protected void onReturnError(String info, String data) {
                super.onReturnError(info, data);
                // Only the loading indicator is cleared on error, so the fields keep their text
                // and the user can correct them.
                hideLoading();
            }

            @Override
            protected void onSuccess(String info, String data) {
                hideLoading();
                showToast(info);
                // The screen closes only on success.
                finish();
            }
        });
    }

    /**
     * Dispatches by view id: each of the three show buttons toggles its own field, and confirm
     * validates before it submits.
     */
    @OnClick({R.id.btn_show_password1, R.id.btn_show_password2, R.id.btn_show_password3, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_show_password1:
                togglePasswordVisibility(etNowPassword, btnShowPassword1);
                break;
            case R.id.btn_show_password2:
                togglePasswordVisibility(etNewPassword, btnShowPassword2);
                break;
            case R.id.btn_show_password3:
                togglePasswordVisibility(etEnsurePassword, btnShowPassword3);
                break;
            case R.id.btn_confirm:
                if (validatePasswordInputs()) {
                    submitPasswordChange();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setupToolbarTitle, which reads the bound toolbar field.
        ButterKnife.bind(this);

        setupToolbarTitle();
    }

    /**
     * Supplies the layout resource through BaseActivity's getLayoutId override.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_pwd;
    }


}
