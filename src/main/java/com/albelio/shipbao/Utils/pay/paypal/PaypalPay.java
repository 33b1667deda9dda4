/*
 * Opens a payment screen for an order and turns its result into one DoResult callback. Calls go in
 * order: doPayPalPay starts Gateway with the order id and price, then the caller's
 * onActivityResult must pass its arguments to confirmPayResult. The start and stop service methods
 * have empty bodies, so calling them in any order has no effect.
 */
package com.albelio.shipbao.Utils.pay.paypal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.albelio.shipbao.model.httpentity.OrderConfirm;

/**
 * PayPal付款。PayPal的SDK沒有可用的發行版，這裡是它的簡單替身：付款頁 {@link Gateway} 不收款，
 * 一打開就以取消 (RESULT_CANCELED) 返回。已付款的結果 (RESULT_OK，附 {@link #PAYMENT_ID}、{@link #PAY_TIME})
 * 只由PayPal送回，這裡即只由測試送回。
 */
public class PaypalPay {
    /**
     * confirmPayResult drops any result whose request code differs, so another screen must not
     * reuse 1 for startActivityForResult.
     */
    public static final int REQUEST_CODE_PAYMENT = 1;
    public static final String PAYMENT_ID = "payment_id";
    public static final String PAY_TIME = "pay_time";
    private static final PaypalPay instance = new PaypalPay();

    public static PaypalPay getInstance() {
        return instance;
    }

    /** 替身沒有要啟動的PayPal服務 */
    public void startPayPalService(Context context) {
    }

    public void stopPayPalService(Context context) {
    }

    /** 打開PayPal付款頁，結果回到activity的onActivityResult */
    public void doPayPalPay(Activity activity, int orderId, OrderConfirm orderConfirm) {
        Intent intent = new Intent(activity, Gateway.class)
                .putExtra("order_id", orderId)
                .putExtra("amount", orderConfirm.getPrice());
        activity.startActivityForResult(intent, REQUEST_CODE_PAYMENT);
    }

    /** 在onActivityResult裡調用，把付款頁的結果交給result */
    public void confirmPayResult(Activity activity, int requestCode, int resultCode, Intent data, DoResult result) {
        if (requestCode != REQUEST_CODE_PAYMENT) return;
        if (resultCode == Activity.RESULT_CANCELED) {
            result.customerCanceled();
        } else if (resultCode == Activity.RESULT_OK && data != null && data.getStringExtra(PAYMENT_ID) != null) {
            // A missing PAY_TIME falls back to now in whole seconds, e.g. 5,250 ms since the epoch
            // gives 5.
            result.confirmSuccess(data.getStringExtra(PAYMENT_ID), data.getLongExtra(PAY_TIME, System.currentTimeMillis() / 1000));
        } else {
            // Covers RESULT_OK without data or without PAYMENT_ID, and any other result code.
            result.invalidPaymentConfiguration();
        }
    }

    public interface DoResult {
        void customerCanceled();

        void invalidPaymentConfiguration();

        void confirmSuccess(String paymentId, long payTime);

        void confirmFuturePayment();

        void confirmNetWorkError();
    }

    /** 替身付款頁：不收款，以取消返回 */
    public static class Gateway extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setResult comes before finish so that the code reaches the caller's
            // onActivityResult.
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}
