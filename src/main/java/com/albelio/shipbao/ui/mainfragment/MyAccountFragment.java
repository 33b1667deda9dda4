/*
 * Shows the member's account summary (email, points, balance with currency, share code) and opens
 * the account-related screens. User data comes from a member_info request whose result is shown,
 * cached in UserUtil.user and marked loaded. The request runs when the page becomes visible and
 * nothing has loaded yet, or when the cached user has been flagged for refresh. onResume redraws
 * from the cache without a request. Row clicks either start an activity or open a web page whose
 * address is the stored api_url plus a path.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.User;
import com.albelio.shipbao.ui.activity.AccountRecordActivity;
import com.albelio.shipbao.ui.activity.IDCardListActivity;
import com.albelio.shipbao.ui.activity.QuestionActivity;
import com.albelio.shipbao.ui.activity.SettingsActivity;
import com.albelio.shipbao.ui.activity.UserItemActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.ui.problemsystem.ProblemFeedbackActivity;
import com.albelio.shipbao.ui.problemsystem.ProblemListActivity;
import com.albelio.shipbao.widget.GlideCircleTransform;

import app.ui.base.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import v4.StatusBarHelper;

public class MyAccountFragment extends BaseFragment {


    @BindView(R.id.img_bg)
    ImageView imgBg;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_share_code)
    TextView tvShareCode;
    @BindView(R.id.tv_valus)
    TextView tvValus;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;

    @BindView(R.id.rl_sfz)
    RelativeLayout rlSfz;

    @BindView(R.id.rl_tiaokuan)
    RelativeLayout rlTiaokuan;
    @BindView(R.id.rl_pay_record)
    RelativeLayout rlPayRecord;
    @BindView(R.id.rl_about_as)
    RelativeLayout rlAboutAs;
    @BindView(R.id.rl_question)
    RelativeLayout rlQuestion;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    /**
     * True only after a successful fetch; an error sets it back to false, so the next time the
     * page becomes visible the request is retried.
     */
    private boolean userLoaded = false;


    /**
     * The loading dialog is hidden on both the success and the error path, so every call that
     * shows it also closes it.
     */
    private void loadUserInfo() {
        showLoadingDialog();
        BodyUtil bodyUtil = new BodyUtil().method("member_info");//请求方法名

        HttpUtil.getInstance()
                .getUserMsg(bodyUtil.build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<User>(context) {
                    @Override
                    protected void onSuccess(String message, User user) {

                        showUserInfo(user);
                        userLoaded = true;
                        // Cached globally so onResume and the refresh check in setUserVisibleHint
                        // can use it without another request.
                        UserUtil.user = user;
                        hideLoadingDialog();
                    }

                    @Override
                    protected void onReturnError(String message, User user) {
                        userLoaded = false;
                        hideLoadingDialog();
                    }
                });
    }

    private void showUserInfo(User user) {
        // With no user yet, the labels keep whatever text they already had.
        if (user != null) {
            tvAccount.setText(getString(R.string.register_account) + user.getEmail());

            tvJifen.setText(getString(R.string.account_jifen) + user.getIntegral());
            // Built as label, currency constant, a space, then the balance, for example label +
            // CURRENCY + " " + 12.5.
            tvValus.setText(getString(R.string.account_balance2) + ConstanceUtil.CURRENCY + " " + user.getBalance());
            // The share code shown comes from a constant, not from the fetched user.
            tvShareCode.setText(getString(R.string.share_no) + ConstanceUtil.SHARECODE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // May pass null before the first successful fetch, which showUserInfo ignores.
        showUserInfo(UserUtil.user);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before the views exist (a pager may show a page before attaching it), onViewCreated
        // makes this call again.
        if (getView() == null) return;
        // First branch: no successful load yet (first visit or an earlier failure). Second branch:
        // loaded before, but the cached user was flagged; the flag is cleared before the request,
        // so a failed reload is not retried by this branch.
        if (isVisibleToUser && !userLoaded) {
            loadUserInfo();
        } else if (isVisibleToUser && UserUtil.user != null && UserUtil.user.isNeedRefresh()) {
            UserUtil.user.setNeedRefresh(false);
            loadUserInfo();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        StatusBarHelper.with(this).init().apply();
        // Replays the visibility callback that was skipped while getView() was still null, so a
        // page already visible at creation still loads.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }


    @OnClick({R.id.rl_sfz, R.id.rl_tiaokuan, R.id.rl_pay_record, R.id.rl_service_charge, R.id.rl_about_as, R.id.rl_problem_record, R.id.rl_question, R.id.rl_setting, R.id.rl_new_problem})
    public void onClick(View view) {
        // Read on every click; only the service charge and about rows use it, appending a path and
        // an app=1 query to it.
        String baseUrl = SharedpreferenceUtil.getInstance().get("api_url");

        switch (view.getId()) {
            case R.id.rl_sfz:
                startActivity(new Intent(context, IDCardListActivity.class));
                break;
            case R.id.rl_tiaokuan:
                startActivity(new Intent(context, UserItemActivity.class));
                break;
            case R.id.rl_pay_record:
                startActivity(new Intent(context, AccountRecordActivity.class));
                break;
            case R.id.rl_service_charge://服务费用
                WebAppActivity.Companion.start(getAppContext(), baseUrl + "information/service?app=1");


                break;
            case R.id.rl_new_problem://我要反馈
                startActivity(new Intent(context, ProblemFeedbackActivity.class));

                break;
            case R.id.rl_problem_record://我的反馈
                startActivity(new Intent(context, ProblemListActivity.class));

                break;
            case R.id.rl_about_as://关于我们
                WebAppActivity.Companion.start(getAppContext(), baseUrl + "information/contact?app=1");

                break;
            case R.id.rl_question:
                startActivity(new Intent(context, QuestionActivity.class));

                break;
            case R.id.rl_setting:
                startActivity(new Intent(context, SettingsActivity.class));

                break;
            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_me, container, false);
        ButterKnife.bind(this, view);
        // Images load into fields set by ButterKnife.bind, so these calls must stay after it.
        Glide.with(this).load(R.drawable.user_bg).into(imgBg);
        // The default head image is cropped to a circle by the transform before it is shown.
        Glide.with(this).load(R.drawable.default_head).apply(RequestOptions.bitmapTransform(new GlideCircleTransform(getHostContext()))).into(imgHead);
        return view;
    }

}
