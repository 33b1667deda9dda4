/*
 * Drives the settings screen: version text, logout, password change, a store link and a region
 * picker. onCreate binds the views, fills the version and saved country name, then requests the
 * list of country endpoints, which is kept in countryUrls. Tapping the region row opens the picker
 * once the list has arrived, or offers to retry the request while it is still null. Picking a
 * region or confirming logout drops the in-memory session, opens login and posts a FinishEvent
 * naming MainActivity on the default EventBus; a region choice also rewrites the saved API URL and
 * the global request domain.
 */
package com.albelio.shipbao.ui.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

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
import com.albelio.shipbao.model.CountryUrl;
import com.albelio.shipbao.model.event.FinishEvent;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.List;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;

import app.ui.base.BaseActivity;

public class SettingsActivity extends BaseActivity {

    private final int choiceOne = 1;
    private final int choiceTwo = 2;

    /**
     * Null until loadCountryUrls succeeds; onClick checks for null before calling
     * showCountrySelectDialog, which indexes the list without a check. A failed load leaves it
     * null, so the next tap on the region row offers a retry.
     */
    private List<CountryUrl> countryUrls;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_logout)
    Button btnLogout;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_check_version)
    RelativeLayout rlCheckVersion;
    @BindView(R.id.tv_change_pwd)
    TextView tvChangePwd;
    @BindView(R.id.tv_version_hint)
    TextView tvVersionHint;//当前版本

    @BindView(R.id.tv_area_select)
    TextView mTvAreaSelect;
    @BindView(R.id.rl_area_select)
    RelativeLayout mRlAreaSelect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        initViews();

        loadCountryUrls();
    }

    /**
     * Only success is handled here: the result replaces countryUrls. No loading indicator is
     * shown, so the screen stays usable while the request runs.
     */
    private void loadCountryUrls() {
        HttpUtil.getInstance().getCountryUrls(new BodyUtil().method("other_country_url")
                .build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<CountryUrl>>(this) {
                    @Override
                    protected void onSuccess(String msg, List<CountryUrl> data) {
                       countryUrls = data;
                    }
                });
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(R.string.setting)
                .build();

        // Version row shows the text from ConstanceUtil.getVersionName, and the row is set not
        // clickable after binding has attached its listener.
        tvVersion.setText(ConstanceUtil.getVersionName());
        rlCheckVersion.setClickable(false);
        tvVersionHint.setText(R.string.current_version);


        // Shows the saved country name, or the empty default when none has been saved yet.
        mTvAreaSelect.setText(SharedpreferenceUtil.getInstance().get("country_name",""));
    }


    /**
     * Names are copied in list order, so the index which received by the click handler points at
     * the matching CountryUrl.
     */
    private void showCountrySelectDialog() {
        String[] countryNames = new String[countryUrls.size()];
        for (int i = 0; i < countryUrls.size(); i++) {
           countryNames[i] = countryUrls.get(i).getCountry();
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.select_area)
                .setItems(countryNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Choosing a country saves its code and name, switches the global API
                        // domain in memory, and persists the URL for later launches. The token is
                        // cleared with the member's data and the user is sent to login, so the old
                        // session is not sent to the new server.
                        mTvAreaSelect.setText(countryUrls.get(which).getCountry());
                        SharedpreferenceUtil.getInstance().save(
                                "country_code",countryUrls.get(which).getCountry_code());
                        SharedpreferenceUtil.getInstance().save(
                                "country_name",countryUrls.get(which).getCountry());
                        RetrofitUrlManager.getInstance().setGlobalDomain(countryUrls.get(which).getUrl());
                        SharedpreferenceUtil.getInstance().save(
                                "api_url",countryUrls.get(which).getUrl());
                        //清空TOKEN，要求用户重新登录
                        UserUtil.token = "";
                        UserUtil.user = null;
                        startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                        EventBus.getDefault().post(new FinishEvent(true, MainActivity.class));
                    }
                })
                .show();
    }

    /**
     * The negative button has no listener and only dismisses; the session is dropped only on
     * confirm.
     */
    private void showLogoutDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.logout)
                .setIcon(R.drawable.ic_exit_to_app_grey)
                .setMessage(R.string.confirm_logout)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Logout clears the token, the member's data and the saved password. The
                        // saved country and API URL are kept.
                        UserUtil.token = "";
                        UserUtil.user = null;
                        SharedpreferenceUtil.getInstance().save("password", "");
                        startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                        EventBus.getDefault().post(new FinishEvent(true, MainActivity.class));
                    }
                })
                .show();
    }

    @OnClick({R.id.btn_logout, R.id.rl_check_version, R.id.tv_change_pwd, R.id.rl_area_select})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_logout:
                showLogoutDialog();
                break;


            case R.id.rl_area_select:
                if (countryUrls == null){
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.tips)
                            .setMessage(R.string.network_error_retry)
                            .setNegativeButton(R.string.cancel, null)
                            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadCountryUrls();
                                }
                            })
                            .show();
                } else {
                    showCountrySelectDialog();
                }

                break;

            // Any exception from starting the store page, such as no app able to open the link, is
            // caught and the tap does nothing.
            case R.id.rl_check_version:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.albelio.shipbaocom.coe.shipbao"));
                    startActivity(intent);
                } catch (Exception e) {}
                break;

            case R.id.tv_change_pwd:
                startActivity(new Intent(SettingsActivity.this, ChangePwdActivity.class));
                break;
        }
    }
}
