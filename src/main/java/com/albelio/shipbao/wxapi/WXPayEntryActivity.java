/*
 * Receives WeChat payment result callbacks and turns each one into a WechatPayEvent posted on the
 * default EventBus. The activity creates the SDK API with the app id and passes the launching
 * intent, or any later one, to handleIntent, which calls back into onResp. A pay response is
 * mapped to success or failure, and the activity then finishes.
 */
package com.albelio.shipbao.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.event.WechatPayEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, ConstanceUtil.WECHACT_APPID);
        api.handleIntent(this.getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent reflects the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Only pay responses are handled; other response types leave the activity open.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // An errCode of 0 counts as success; every other code posts a failure event.
            if (baseResp.errCode == 0) {
                Log.e("main", "---------------onResp: success");
                EventBus.getDefault().post(new WechatPayEvent(true));
            }
            else {
                Log.e("main", "-------------------onResp: error" + baseResp.errStr + "code:" + baseResp.errCode);
                EventBus.getDefault().post(new WechatPayEvent(false));
            }
            finish();
        }
    }
}
