/*
 * Screen where the user confirms a phone number with an SMS code. The number and area code can be
 * prefilled from the starting intent, and tapping the area-code label opens a picker. One button
 * requests a code and starts a 60-second countdown; the confirm button sends the number with the
 * code and closes the screen on success. The area-code label always carries a leading '+', which
 * both requests strip before sending. The countdown state in countdown and timerDisposable is
 * shared by startCountdown, onCountdownTick and onDestroy.
 */
package com.albelio.shipbao.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

import app.ui.base.BaseActivity;

public class VerifyPhoneActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_phonelayout)
    TextInputLayout editPhonelayout;
    @BindView(R.id.btn_getyzm)
    TextView btnGetyzm;
    @BindView(R.id.edit_yzm)
    TextInputEditText editYzm;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;


    /**
     * Seconds left before another code can be requested; it drops by one on each tick and goes
     * back to 60 on reaching zero, so the next countdown starts full.
     */
    private int countdown=60;//验证码发送后倒计时
    /**
     * Handle to the running countdown, kept so onDestroy can stop ticks from reaching views after
     * the screen is gone.
     */
    private Disposable timerDisposable;

    /**
     * Checks the phone before the code, so when both are empty only the phone toast appears; it
     * tests only for empty text, not for format.
     */
    private boolean validateInput() {
        String phonestr=editPhone.getText().toString();
        String yzmstr=editYzm.getText().toString();

        if (StringUtil.isEmpty(phonestr)){
            showToast(getString(R.string.phone_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(yzmstr)){
            showToast(getString(R.string.yzm_cannot_empty));
            return false;
        }
        return true;
    }

    private void requestVerifyCode() {
        showLoading();

        // The area code is sent without its '+', e.g. "+44" becomes "44"; the phone number goes as
        // typed.
        HttpUtil.getInstance().getVerifyCode(new BodyUtil()
                .method("other_captcha_sms")
                .addData("phone_area_code",tvAreaCode.getText().toString().replace("+",""))
                .addData("phone",editPhone.getText().toString())
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(VerifyPhoneActivity.this) {
                    @Override
                    protected void onReturnError(String msg, String dataString) {
                        super.onReturnError(msg, dataString);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String dataString) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button clickable for another try.
                        hideLoading();
                        showToast(msg);
                        startCountdown();
                    }
                });
    }

    private void initViews() {
        new ToolBarBuilder(this,toolbar)
                .setTitle(getString(R.string.verify_phone))
                .build();

        Intent intent=getIntent();
        String phone=intent.getStringExtra("phone");
        String area_code=intent.getStringExtra("area_code");

        // Both extras are optional; without them the layout's default area code and an empty phone
        // field remain. The '+' is added here to match the format the picker sets.
        if (area_code!=null&&!StringUtil.isEmpty(area_code)){
            tvAreaCode.setText("+"+area_code);
        }
        if (phone!=null&&!StringUtil.isEmpty(phone)){
            editPhone.setText(phone);
        }
    }

    private void onAreaCodeSelected(String[] areaCodes,DialogInterface dialogInterface,int which){
        // Shows '+' followed by the value StringUtil.getNumInString returns for the chosen entry.
        tvAreaCode.setText("+"+StringUtil.getNumInString(areaCodes[which]));
        //重设手机号输入框
        editPhone.setText("");
    }

    /**
     * With countdown at 60, the first 60 ticks show 59 down to 0; the 61st finds 0, makes the
     * button clickable again, shows the retry text and resets countdown to 60.
     */
    private void onCountdownTick(Long tick) throws Exception {
        if (countdown==0){
            btnGetyzm.setClickable(true);
            btnGetyzm.setText(R.string.re_get_yzm);
            countdown=60;
        }else {
            btnGetyzm.setText(""+(--countdown));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    @Override
    protected void initStatusBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initViews();


    }

    /**
     * Clicks reach here through the listeners installed by the view binding; confirm submits only
     * once validateInput passes.
     */
    @OnClick({R.id.tv_area_code, R.id.btn_getyzm, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_area_code:
                showAreaCodeDialog();
                break;
            case R.id.btn_getyzm:
                requestVerifyCode();
                break;
            case R.id.btn_confirm:
                if (validateInput()){
                    submitVerifyCode();
                }
                break;
        }
    }

    private void showAreaCodeDialog() {
        // The dialog lists the area_code string array, and onAreaCodeSelected reads the chosen
        // index from that same array.
        String[] areaCodes=getResources().getStringArray(R.array.area_code);
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.select_phone_area_code))
                .setItems(areaCodes, (dialogInterface, which) -> onAreaCodeSelected(areaCodes,dialogInterface,which))
                .show();

    }

    private void startCountdown() {
        // Blocking clicks stops a second request and countdown from starting while one is running;
        // onCountdownTick turns clicks back on.
        btnGetyzm.setClickable(false);
        // The zero initial delay fires one tick at once and then one per second; take(61) gives
        // exactly the 60 number updates plus the one reset tick.
        timerDisposable=Observable.interval(0,1, TimeUnit.SECONDS)
                .take(61)
                .compose(RxSchedulers.compose())
                .subscribe(tick -> onCountdownTick(tick));
    }

    private void submitVerifyCode() {
        showLoading();
        // Uses the same getVerifyCode call as the code request, but with method
        // member_phone_verify and the entered code added.
        HttpUtil.getInstance().getVerifyCode(new BodyUtil()
                .method("member_phone_verify")
                .addData("phone_area_code",tvAreaCode.getText().toString().replace("+",""))
                .addData("phone",editPhone.getText().toString())
                .addData("code",editYzm.getText().toString())
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(VerifyPhoneActivity.this) {
                    @Override
                    protected void onReturnError(String msg, String dataString) {
                        super.onReturnError(msg, dataString);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, String dataString) {
                        hideLoading();
                        showToast(msg);
                        // Closing the screen is the only result of success; nothing is passed back
                        // to the caller.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, ticks would keep updating btnGetyzm after destroy; the null check covers a
        // screen where no code was ever requested.
        if (timerDisposable!=null&&!timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
    }
}
