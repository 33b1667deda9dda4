/*
 * Builds a PayReq from the server's prepay fields and hands it to the WeChat app. Only the
 * not-sent case is answered here, with a failed WechatPayEvent.
 */
package com.albelio.shipbao.Utils.pay.wechatpay;

import android.app.Activity;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.event.WechatPayEvent;
import com.albelio.shipbao.model.httpentity.OrderConfirm;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付：用服務器給的預支付參數調起微信，結果由WXPayEntryActivity以WechatPayEvent送回
 */
public class WechatPay {

    public static void weChatPay(Activity activity, OrderConfirm.Wechat wechat) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ConstanceUtil.WECHACT_APPID);
        // registerApp comes before sendReq so that the request goes out under this app id.
        api.registerApp(ConstanceUtil.WECHACT_APPID);
        boolean sent = false;
        // A null wechat sends nothing and leaves sent false, so the failed event is posted.
        if (wechat != null) {
            PayReq req = new PayReq();
            req.appId = ConstanceUtil.WECHACT_APPID;
            req.partnerId = wechat.getPartnerid();
            req.prepayId = wechat.getPrepayid();
            req.packageValue = wechat.getPackageValue();
            req.nonceStr = wechat.getNoncestr();
            req.timeStamp = wechat.getTimestamp();
            req.sign = wechat.getSign();
            // sendReq returns false when the request cannot be handed over.
            sent = api.sendReq(req);
        }
        // 沒裝微信或請求發不出時不會有回覆，當作未付款
        if (!sent) EventBus.getDefault().post(new WechatPayEvent(false));
    }
}
