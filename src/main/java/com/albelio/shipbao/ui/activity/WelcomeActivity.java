/*
 * Splash screen that waits briefly, animates the icon upward and then decides where the app goes
 * next. If no API address is saved, it asks the server for one along with country details, stores
 * it and sets it as the global Retrofit domain; otherwise it reuses the saved address. Saved
 * credentials then choose the path: without them the app opens LoginActivity, and with them it
 * logs in, fills shared user and constant state, and opens MainActivity with tips, banners and
 * ads. The timer and each request end with the activity's DESTROY event.
 */
package com.albelio.shipbao.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.IPMsg;
import com.albelio.shipbao.model.httpentity.LoginPost;
import com.albelio.shipbao.model.httpentity.LoginResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import com.trello.rxlifecycle3.android.ActivityEvent;

import setup.ActivitySetup;

import app.ui.base.BaseActivity;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.icon)
    ImageView icon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initStatusBar() {

    }


    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, so the flag is already in place when the base class's
        // onCreate runs.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//隐藏状态栏
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ActivitySetup.apply(this);

        // 启动页显示 延时跳转登陆界面
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.compose())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(tick -> startSplashAnimation(tick));
    }


    /**
     * The tick value is unused; the method runs once, when the 200 ms timer fires.
     */
    private void startSplashAnimation(Long tick) throws Exception {
        // Moves the icon 200 pixels up over 800 ms; routing happens only in onAnimationEnd, after
        // the animation finishes.
        icon.animate()
                .translationY(-200)
                .setDuration(800)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        String apiUrl=SharedpreferenceUtil.getInstance().get("api_url");
                        // An empty saved address means fetchIpAndConfigure has never stored one,
                        // so the address is fetched first.
                        if (StringUtil.isEmpty(apiUrl)){
                            fetchIpAndConfigure();
                        }else {
                            // The domain is set before loginSavedAccount so the login request goes
                            // to the saved address.
                            RetrofitUrlManager.getInstance().setGlobalDomain(apiUrl);
                            String account=SharedpreferenceUtil.getInstance().get("name");
                            String password=SharedpreferenceUtil.getInstance().get("password");
                            // Automatic login needs both name and password; if either is missing,
                            // the user goes to the login screen.
                            if (StringUtil.isEmpty(account)||StringUtil.isEmpty(password)){
                                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                                finish();
                            }else {
                                loginSavedAccount(account,password);
                            }
                        }
                    }
                })
                .start();

    }


    /**
     * Fetches the server address; on success it saves the country code, the country name and the
     * address, so later launches take the saved-address path.
     */
    private void fetchIpAndConfigure() {
        HttpUtil.getInstance().getIP(new BodyUtil()
                .method("other_ip_url")
                .build())
                .compose(RxSchedulers.httpCompose())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver<IPMsg>(WelcomeActivity.this) {
                    @Override
                    protected void onReturnError(String msg, IPMsg data) {
        // Instead of the default error handling, shows a dialog that cannot be cancelled by back
        // or outside touch, so the user must retry or leave; retry calls this method again, as
        // often as chosen.
        new AlertDialog.Builder(WelcomeActivity.this)
                .setTitle(R.string.network_error_retry)
                .setMessage(msg)
                .setNegativeButton(R.string.cancel, (dialog, which) -> {
                    finish();
                })
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    fetchIpAndConfigure();
                })
                .setCancelable(false)
                .show();
                    }

                    @Override
                    protected void onSuccess(String msg, IPMsg data) {
                        SharedpreferenceUtil.getInstance().save("country_code",data.getCountry_code());
                        SharedpreferenceUtil.getInstance().save("country_name",data.getCountry());
                        // The new domain is set before any login, so the following request uses
                        // this address.
                        RetrofitUrlManager.getInstance().setGlobalDomain(data.getUrl());
                        SharedpreferenceUtil.getInstance().save("api_url",data.getUrl());
                        String name=SharedpreferenceUtil.getInstance().get("name");
                        String password=SharedpreferenceUtil.getInstance().get("password");
                        if (StringUtil.isEmpty(name)||StringUtil.isEmpty(password)){
                            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                            finish();
                        }else {
                            loginSavedAccount(name,password);
                        }

                    }
                });

    }

    /**
     * Logs in with the saved credentials; when the server returns an error, it opens LoginActivity
     * instead.
     */
    private void loginSavedAccount(String account,String password){
        LoginPost loginPost=new LoginPost(account,password);
        // Set before the request, so UserUtil.account holds the name even if login fails.
        UserUtil.account=account;
        HttpUtil.getInstance().login(new BodyUtil().method("member_login").addData(loginPost).build())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<LoginResponse>(WelcomeActivity.this){
                    @Override
                    protected void onReturnError(String msg, LoginResponse data) {
                        super.onReturnError(msg, data);

                        startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                        finish();
                    }

                    @Override
                    protected void onSuccess(String msg, LoginResponse data) {
                        UserUtil.userisLogin =true;

                        // These are static fields, filled here before MainActivity starts so they
                        // are ready for it.
                        ConstanceUtil.SAFETY_BASE=data.getSafety_base();
                        ConstanceUtil.MEMBERCODE=data.getMember_code();
                        ConstanceUtil.CURRENCY=data.getCurrency_code();
                        ConstanceUtil.SHARECODE=data.getShare_code();
                        ConstanceUtil.BANK_LIST=data.getBank_topup_list();

                        ArrayList<String> tips = new ArrayList<>();
                        // Keeps only each tip's content text, since the intent extra is a string
                        // list.
                        for (LoginResponse.TipsBean bean:data.getTips()){
                            tips.add(bean.getContent());
                        }
                        //关联推送服务和用户
                        JPushInterface.setAlias(ConstanceUtil.APP_CONTEXT,100,account);

                        //保存用户名密码
                        SharedpreferenceUtil.getInstance().saveLoginMsg(account,password);

                        // Banners and ads are copied into a new ArrayList<Parcelable>, the list
                        // type this intent extra takes.
                        Intent intent=new Intent(WelcomeActivity.this, MainActivity.class);
                        intent.putStringArrayListExtra("tips",tips);
                        intent.putParcelableArrayListExtra("banners",new ArrayList<Parcelable>(data.getBanners()));
                        intent.putParcelableArrayListExtra("banners_ad",new ArrayList<Parcelable>(data.getAdvertise()));
                        startActivity(intent);
                        // Finishing removes the splash from the back stack.
                        finish();

                    }
                });

    }
}
