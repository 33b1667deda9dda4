/*
 * Shows a full-screen, auto-scrolling banner of teaching images fetched from the server, with one
 * button that closes the screen. onCreate binds the views, reads the stored first-launch flag and
 * then requests the banner list. On success each entry's file is collected into bannerList and
 * handed to the banner widget with a Glide image loader. The loading indicator is hidden in both
 * the success and error callbacks.
 */
package com.albelio.shipbao.ui.activity;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.GlideImageLoader;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.httpentity.BaseSimpleListResponse;
import com.albelio.shipbao.model.httpentity.LoginResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

public class TeachActivity extends BaseActivity {

    @BindView(R.id.teach_banner)
    Banner teachBanner;
    @BindView(R.id.rl_close)
    RelativeLayout rlClose;
    private List<String> bannerList = new ArrayList<>();
    private boolean isFirstLaunch = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is put on the window ahead of super.onCreate, so it is in force from the first
        // layout of the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        isFirstLaunch = SharedpreferenceUtil.getInstance().getFirst();
        loadBanners();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_teach;
    }

    // Fullscreen screen: the base status bar setup is skipped
    @Override
    protected void initStatusBar() {
    }

    private void loadBanners() {
        // Paired with hideLoading in both callbacks below, so the indicator is taken down whether
        // the request succeeds or returns an error.
        showLoading();
        HttpUtil.getInstance().getTeachBanner(new BodyUtil().method("layout_teaching_list").build()).compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseSimpleListResponse<LoginResponse.BannersBean>>(this) {
                    @Override
                    protected void onReturnError(String message, BaseSimpleListResponse<LoginResponse.BannersBean> data) {
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, BaseSimpleListResponse<LoginResponse.BannersBean> data) {
                        hideLoading();
                        // bannerList starts empty and is filled only here, so the banner gets one
                        // image per returned entry, in the order the server sent them.
                        for (LoginResponse.BannersBean bannersBean : data.getList()) {
                            bannerList.add(bannersBean.getFile());
                        }
                        // Pages advance every 3000 ms; start() is called last, after the loader
                        // and images are set.
                        teachBanner.setImageLoader(new GlideImageLoader()).setImages(bannerList).setDelayTime(3000).start();
                    }
                });
    }

    @OnClick(R.id.rl_close)
    public void onClick() {
        finish();
    }
}
