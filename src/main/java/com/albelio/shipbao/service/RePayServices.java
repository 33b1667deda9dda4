package com.albelio.shipbao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.PayConfirmMsg;

import java.util.List;

/**
 * Started service that resends every stored payment confirmation not yet marked successful, and
 * stops once each has been answered.
 */
public class RePayServices extends Service {
    /** Confirmations sent and not yet answered. */
    private int pending;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service only runs through start requests.
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        List<PayConfirmMsg> list = SharedpreferenceUtil.getInstance().getPayConfirmMsgs();
        if (list.isEmpty()) {
            // With no stored messages there is nothing to confirm, and the loop below runs zero
            // times. A sticky restart passes no intent, so the service stops itself by its start id.
            stopSelf(startId);
        }
        for (final PayConfirmMsg payConfirmMsg : list) {
            // Messages already marked successful are skipped, so repeated starts only resend
            // pending confirmations.
            if (!payConfirmMsg.isSuccess()) {
                pending++;
                HttpUtil.getInstance().confirmPaypalPay(new BodyUtil()
                        .method("order_payment_finish")
                        .addData("id", payConfirmMsg.getOrderId())
                        .addData("payment_id", payConfirmMsg.getPayId())
                        .addData("pay_time", Long.valueOf(payConfirmMsg.getDate()))
                        .build())
                        .compose(RxSchedulers.httpCompose())
                        .subscribe(new BaseObserver(this) {
                            @Override
                            protected void onReturnError(String message, Object data) {
                                handleError(message, (String) data);
                                if (--pending == 0) stopSelf(startId);
                            }

                            @Override
                            protected void onSuccess(String message, Object data) {
                                markSuccess(message, (String) data);
                                if (--pending == 0) stopSelf(startId);
                            }

                            protected void markSuccess(String message, String data) {
                                payConfirmMsg.setSuccess(true);
                                // Saving the flag makes the next start skip this message.
                                SharedpreferenceUtil.getInstance().savePayConfirmMsg(payConfirmMsg);
                            }

                            protected void handleError(String message, String data) {
                                // A network timeout leaves the message pending so it is retried later
                                if (!message.equals("網絡連接超時!")) {
                                    // Any other error is treated as final and stored as done, so
                                    // it is never resent.
                                    payConfirmMsg.setSuccess(true);
                                    SharedpreferenceUtil.getInstance().savePayConfirmMsg(payConfirmMsg);
                                }
                            }
                        });
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

}
