/*
 * Signs a member in by checking both inputs and posting them as a member_login request. On success
 * it copies the response into static session fields, registers the push alias, saves the
 * credentials, and opens MainActivity with the tips and banner lists as extras, then finishes
 * itself. The request is bound to this activity's DESTROY event, so the subscription ends when the
 * screen is destroyed. The loading indicator is shown before the call and hidden in both the error
 * and the success callbacks.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.widget.EditText;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.httpentity.LoginPost;
import com.albelio.shipbao.model.httpentity.LoginResponse;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;

import app.ui.base.BaseActivity;
import cn.jpush.android.api.JPushInterface;

/**
 * 登录: account and password -> member_login, then the same steps as the splash's saved login.
 */
public class LoginActivity extends BaseActivity {

    private EditText etAccount;
    private EditText etPassword;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        // Prefills the account field from the stored "name" preference, so a returning user
        // usually only types the password.
        etAccount.setText(SharedpreferenceUtil.getInstance().get("name"));
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, RegisterActivity.class)));
        findViewById(R.id.tv_forget).setOnClickListener(v -> startActivity(new Intent(this, ForgetPwdActivity.class)));
    }

    private void login() {
        // The account is trimmed but the password is taken exactly as typed. Leading or trailing
        // spaces therefore stay part of the password, while an account made only of spaces becomes
        // the empty string and is rejected below.
        String account = etAccount.getText().toString().trim();
        String password = etPassword.getText().toString();
        if (StringUtil.isEmpty(account) || StringUtil.isEmpty(password)) {
            showToast(getString(R.string.input_account_password));
            return;
        }
        // Set before the request is sent, so it holds the typed account even when the login then
        // fails.
        UserUtil.account = account;
        showLoading();
        // The body names the server method and wraps the LoginPost as its data. The lifecycle
        // binding is composed before the thread switching of httpCompose.
        HttpUtil.getInstance().login(new BodyUtil().method("member_login").addData(new LoginPost(account, password)).build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<LoginResponse>(this) {
                    @Override
                    protected void onReturnError(String msg, LoginResponse data) {
                        // The indicator is hidden first; the base observer's own error handling
                        // then runs through super.
                        hideLoading();
                        super.onReturnError(msg, data);
                    }

                    @Override
                    protected void onSuccess(String msg, LoginResponse data) {
                        hideLoading();
                        // From here on the session lives in static fields that other screens read,
                        // for example CURRENCY, which prefixes prices in the transfer list.
                        UserUtil.userisLogin = true;
                        ConstanceUtil.FINISHED = false;
                        ConstanceUtil.SAFETY_BASE = data.getSafety_base();
                        ConstanceUtil.MEMBERCODE = data.getMember_code();
                        ConstanceUtil.CURRENCY = data.getCurrency_code();
                        ConstanceUtil.SHARECODE = data.getShare_code();
                        ConstanceUtil.BANK_LIST = data.getBank_topup_list();
                        // Each tip's content becomes one string of the "tips" extra, in server
                        // order; HomeFragment shows the first one and lists all of them.
                        ArrayList<String> tips = new ArrayList<>();
                        for (LoginResponse.TipsBean bean : data.getTips()) {
                            tips.add(bean.getContent());
                        }
                        // 100 is the sequence number that JPush hands back with the result of this
                        // alias call.
                        JPushInterface.setAlias(ConstanceUtil.APP_CONTEXT, 100, account);
                        // Credentials are stored only after a successful answer, so a failed
                        // attempt never overwrites the saved login.
                        SharedpreferenceUtil.getInstance().saveLoginMsg(account, password);

                        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                        intent.putStringArrayListExtra("tips", tips);
                        // The banner beans are copied into an ArrayList<Parcelable> to fit
                        // putParcelableArrayListExtra, so each bean must implement Parcelable.
                        intent.putParcelableArrayListExtra("banners", new ArrayList<Parcelable>(data.getBanners()));
                        intent.putParcelableArrayListExtra("banners_ad", new ArrayList<Parcelable>(data.getAdvertise()));
                        startActivity(intent);
                        // Finishing removes the login screen from the back stack, so Back from the
                        // main screen does not return here.
                        finish();
                    }
                });
    }
}
