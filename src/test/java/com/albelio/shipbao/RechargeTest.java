/*
 * Tests top-ups on RechargeActivity against the server's RechargeArea. Bank and ap requests are
 * sent from the form and stay pending until the server accepts them, and only then does the
 * balance rise. A QR top-up on RechargeFragment must drop a paid status that arrives after its
 * activity is destroyed, without raising an RxJava error. The form refuses to submit without a
 * value or a photo.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.User;
import com.albelio.shipbao.ui.activity.AccountRecordActivity;
import com.albelio.shipbao.ui.activity.RechargeActivity;
import com.albelio.shipbao.ui.activity.recharge.RechargeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import standin.RechargeArea;

/** Offline top-up on RechargeActivity (started directly: nothing in the app opens it). */
public class RechargeTest extends TestSupport {

    @Test
    public void bankAndAlipayTopUpsWaitForTheStaffBeforeTheBalanceRises() {
        RechargeActivity bank = loggedIn(RechargeActivity.class, new Intent());
        ((EditText) bank.findViewById(R.id.edit_value)).setText("200");
        bank.findViewById(R.id.tv_bank_select).performClick();
        // Item 1 of the bank list is chosen, which sets the bank name checked next.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(bank.getString(R.string.china_bank), ((TextView) bank.findViewById(R.id.tv_bank_name)).getText().toString());
        // TicketTest's helper adds one photo to the grid, since a top-up needs a photo.
        TicketTest.pickImages(bank, R.id.gv_img, 1);
        settle();
        bank.findViewById(R.id.btn_recharge).performClick();
        waitUntil(bank::isFinishing);

        RechargeActivity alipay = start(RechargeActivity.class, new Intent());
        // Item 1 of the title's type list hides the bank fields and shows this type's message.
        alipay.findViewById(R.id.tv_title_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(View.GONE, alipay.findViewById(R.id.ll_type_bank).getVisibility());
        assertEquals(View.VISIBLE, alipay.findViewById(R.id.tv_alipay_msg).getVisibility());
        ((EditText) alipay.findViewById(R.id.edit_value)).setText("2026121600001");
        TicketTest.pickImages(alipay, R.id.gv_img, 2);
        settle();
        alipay.findViewById(R.id.btn_recharge).performClick();
        waitUntil(alipay::isFinishing);

        RechargeArea area = server.area(RechargeArea.class);
        // The list keeps submission order, so index 0 is the bank request and index 1 the ap
        // request.
        RechargeArea.TopUp byBank = area.topUps.get(0), byAlipay = area.topUps.get(1);
        assertEquals("bk", byBank.payment_code);
        // compareTo ignores scale, so an amount stored as 200.00 still equals 200.
        assertEquals(0, new BigDecimal("200").compareTo(byBank.amount));
        assertEquals("000-000-0-000000-2", byBank.bank_id);
        assertEquals("ap", byAlipay.payment_code);
        assertEquals("2026121600001", byAlipay.order_id);
        assertEquals(2, byAlipay.images.size());
        // The balance still reads 500.00 while both requests are pending.
        assertEquals("500.00", server.member("demo@example.com").balanceText());
        AccountRecordActivity records = start(AccountRecordActivity.class, new Intent());
        waitUntil(() -> texts(records).contains("+200"));
        assertTrue(texts(records).contains(RechargeArea.PENDING));

        // A null amount credits the request's own 200, and the second request gets the explicit
        // 50: 500 + 200 + 50 = 750.00.
        area.accept(byBank.id, null);
        area.accept(byAlipay.id, new BigDecimal("50"));
        assertEquals("750.00", server.member("demo@example.com").balanceText());
        // A fresh records screen is opened so the list is loaded after the acceptance.
        AccountRecordActivity after = start(AccountRecordActivity.class, new Intent());
        waitUntil(() -> texts(after).contains("+50"));
        assertTrue(texts(after).contains(RechargeArea.ACCEPTED));
    }

    /**
     * A QR top-up whose paid status arrives after its activity is destroyed must be dropped
     * without any RxJava error.
     */
    @Test
    public void aPaidReplyArrivingAfterTheQrCodeScreenWasLeftIsDropped() throws InterruptedException {
        // Errors that RxJava cannot deliver are collected here rather than thrown; the finally
        // block restores the default handler.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            // The session is set by hand because this activity is built directly with
            // buildActivity instead of through loggedIn.
            saveLogin();
            UserUtil.account = "demo@example.com";
            UserUtil.token = server.newToken(server.member("demo@example.com"));
            UserUtil.userisLogin = true;
            ActivityController<RechargeActivity> screen = Robolectric.buildActivity(RechargeActivity.class, new Intent()).setup();
            RechargeActivity host = screen.get();
            UserUtil.user = server.gson.fromJson(server.call("member_info", null, UserUtil.token).get("data"), User.class);
            // commitNow adds the fragment to the content frame at once, so requireView works on
            // the next line.
            RechargeFragment qr = new RechargeFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, qr).commitNow();
            ((EditText) qr.requireView().findViewById(R.id.mEtValue)).setText("100");
            qr.requireView().findViewById(R.id.btnQrSubmit).performClick();
            RechargeArea area = server.area(RechargeArea.class);
            // The submit request is handled off the main thread, so this polls under the server's
            // lock for up to 10 s until a top-up is stored.
            long end = System.currentTimeMillis() + 10_000;
            while (true) {
                synchronized (server) {
                    if (!area.topUps.isEmpty()) break;
                }
                assertTrue(System.currentTimeMillis() < end);
                Thread.sleep(10);
            }
            // Holding the server keeps the first status query waiting until the member has left.
            synchronized (server) {
                // The top-up is marked paid while the lock is held, then the looper is idled until
                // the QR layout shows, meaning the submit reply has been handled.
                area.markPaid(area.topUps.get(0).id);
                View shown = qr.requireView().findViewById(R.id.layoutQr);
                while (shown.getVisibility() != View.VISIBLE) {
                    assertTrue(System.currentTimeMillis() < end);
                    shadowOf(Looper.getMainLooper()).idle();
                    Thread.sleep(10);
                }
                screen.pause().stop().destroy();   // the member leaves the screen
                // The fragment has no activity now, so a late status reply has no screen to
                // update.
                assertNull(qr.getActivity());
            }
            // Leaving the lock lets the waiting status query answer; settle delivers it, and any
            // collected errors are printed in the failure message.
            settle();
            assertTrue(crashes.toString(), crashes.isEmpty());
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    /**
     * Without a value and then without a photo, the button shows the matching string resource, and
     * no top-up reaches the server.
     */
    @Test
    public void rechargeRefusesAMissingAmountOrPhoto() {
        RechargeActivity recharge = loggedIn(RechargeActivity.class, new Intent());
        recharge.findViewById(R.id.btn_recharge).performClick();
        settle();
        assertEquals(recharge.getString(R.string.charge_order_num_cannot_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) recharge.findViewById(R.id.edit_value)).setText("200");
        recharge.findViewById(R.id.btn_recharge).performClick();
        settle();
        assertEquals(recharge.getString(R.string.must_upload_photo), ShadowToast.getTextOfLatestToast());
        assertTrue(server.area(RechargeArea.class).topUps.isEmpty());
    }
}
