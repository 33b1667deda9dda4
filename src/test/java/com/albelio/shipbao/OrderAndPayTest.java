/*
 * Robolectric tests that drive the app's screens against the test server through the order and
 * payment flow. A parcel is forecast and received, ordered from the parcel list, given a transport
 * type and an address or contact, then paid by balance, points, PayPal, a card page or cash on
 * delivery. Other tests cover cancelling, continuing, listing and detailing orders. Each test
 * starts its screens through keep, and keep records their controllers so closeScreens can destroy
 * them afterwards. open starts the screen that the previous one asked for. texts flattens the
 * shown text so that assertions can search it.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.Utils.OrderUtil;
import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.Utils.pay.paypal.PaypalPay;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.model.PayConfirmMsg;
import com.albelio.shipbao.service.RePayServices;
import com.albelio.shipbao.ui.activity.AccountRecordActivity;
import com.albelio.shipbao.ui.activity.AddressListActivity;
import com.albelio.shipbao.ui.activity.ContactMsgListActivity;
import com.albelio.shipbao.ui.activity.GoodsStatusActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.ManifestActivity;
import com.albelio.shipbao.ui.activity.OrderDetailMsgActivity;
import com.albelio.shipbao.ui.activity.OrderListActivity;
import com.albelio.shipbao.ui.activity.PayActivity;
import com.albelio.shipbao.ui.activity.PayHtmlActivity;
import com.albelio.shipbao.ui.activity.TransferTypeActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import app.adapter.OrderAdapter;
import standin.AddressArea;
import standin.Member;
import standin.OrderArea;
import standin.ParcelArea;

/** Shipping orders: made from received parcels, a transport type, an address or contact, then paid. */
public class OrderAndPayTest extends TestSupport {
    /** Goods of 10 x 500 CNY, insured. */
    private static final String INSURED = "\"qty\":\"10\",\"price\":\"500\",\"safety\":\"1\"";
    /**
     * Controllers of every screen started through keep, in the order they were opened;
     * screens.get(0) is therefore the first screen a test opened.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** Screens opened here are destroyed, so that they leave the event bus. */
    @After
    public void closeScreens() {
        // Walks from the last opened to the first, so each screen is destroyed before the screen
        // that started it.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy();
    }

    @Test
    public void balancePaysAnOrderOfTwoReceivedParcelsWithPoints() {
        // Two received parcels, 1.2 kg and 0.8 kg, weigh 2 kg together, which gives the 52.00
        // shipping noted below.
        String a = parcel("SF1001", 1.2), b = parcel("SF1002", 0.8);
        PayActivity pay = payScreen(4, "Home delivery");
        waitUntil(() -> texts(pay).contains("Total: HKD 57.50"));  // 2 kg: 40 + 12; PayPal ceil(4%) + 2.50
        click(pay, R.id.rl_balance);
        // Choosing balance drops the PayPal fee: 57.50 - 3 - 2.50 = 52.00, because 4% of 52 is
        // 2.08 and rounds up to 3.
        assertTrue(texts(pay).contains("Total: HKD 52.00"));
        click(pay, R.id.switch_jifen);
        ((EditText) pay.findViewById(R.id.et_jifen)).setText("20");
        // Twenty points take 2.00 off the balance total: 52.00 - 2.00 = 50.00.
        assertTrue(texts(pay).contains("Total: HKD 50.00"));
        // Paying runs the order confirmation; the success dialog shows only after the server has
        // answered.
        click(pay, R.id.btn_pay);
        waitUntil(() -> dialogWith("Payment successful"));

        OrderArea.Order o = onlyOrder();
        assertEquals(OrderArea.ONGOING, o.scene);
        assertTrue(o.paid);
        // The member starts with 500.00, as the cash-on-delivery test shows, so paying 50.00
        // leaves 450.00.
        assertEquals("450.00", demo().balanceText());
        assertEquals(100, demo().integral);
        // Both parcels of the order must reach the same status once the order is paid.
        assertEquals(5, parcels().parcel(a).status_id);
        assertEquals(5, parcels().parcel(b).status_id);
        AccountRecordActivity records = start(AccountRecordActivity.class);
        // The account records screen loads on its own, so the test waits until the order's code
        // appears before checking the debit row.
        waitUntil(() -> texts(records).contains("Order: " + o.code));
        assertTrue(texts(records).contains("-50.00"));
    }

    @Test
    public void notEnoughBalanceIsRefused() {
        // A 3 kg parcel costs more than the 10.00 left in the balance.
        parcel("SF1003", 3);
        demo().balance = new BigDecimal("10.00");
        PayActivity pay = payScreen(4, "Home delivery");
        // The balance figure is shown on the pay screen; the test waits for it before choosing the
        // balance method.
        waitUntil(() -> texts(pay).contains("HKD 10.00"));
        click(pay, R.id.rl_balance);
        click(pay, R.id.btn_pay);
        waitUntil(() -> "Your balance is not enough".equals(ShadowToast.getTextOfLatestToast()));
        // Lets the refused call finish before the server state is checked.
        settle();

        // The order is still incomplete and the balance is unchanged, so nothing was taken.
        assertEquals(OrderArea.INCOMPLETE, onlyOrder().scene);
        assertEquals("10.00", demo().balanceText());
        // the server refuses it too
        String addressId = server.area(AddressArea.class).addresses(demo()).get(0).id;
        // The same confirmation is sent straight to the server with the address that payScreen
        // saved; its answer carries the same message the app showed.
        JsonObject answer = server.call("order_confirm", "{\"id\":" + onlyOrder().id + ",\"order_type_id\":1,"
                + "\"payment_method_code\":\"ab\",\"address_id\":\"" + addressId + "\"}", demo().token);
        assertEquals("Your balance is not enough", answer.get("msg").getAsString());
    }

    @Test
    public void pickupOfAPreShippingOrderIsCashOnDelivery() {
        String a = parcel("SF1004", 1);
        // The status passed here lists pre-shipping parcels; the test's own comments call the
        // resulting order pre-shipping.
        TransferTypeActivity types = transferScreen(-1);
        waitUntil(() -> texts(types).contains("Self pickup"));
        assertFalse(texts(types).contains("Home delivery"));   // a pre-shipping order has no home delivery
        assertFalse(texts(types).contains("Convenience store pickup"));   // nor a store search, nor cash-free stores
        assertFalse(texts(types).contains("Causeway Bay store"));
        // Picks the first type in the Self pickup group; the order later records its name as Mong
        // Kok store.
        chooseType(types, "Self pickup", 0);
        ContactMsgListActivity contact = open(types, ContactMsgListActivity.class);
        // The new-contact form shows because the member has no saved contact yet.
        waitUntil(() -> contact.findViewById(R.id.ll_new_contact).getVisibility() == View.VISIBLE);
        ((EditText) contact.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) contact.findViewById(R.id.et_phone)).setText("98765432");
        // Confirming the contact submits the order straight away, since cash on delivery needs no
        // pay screen.
        contact.findViewById(R.id.btn_confirm).performClick();
        waitUntil(() -> dialogWith("Payment successful"));

        OrderArea.Order o = onlyOrder();
        assertEquals(OrderArea.ONGOING, o.scene);
        // Cash on delivery leaves the order unpaid, yet it goes to ongoing and the balance stays
        // at 500.00.
        assertFalse(o.paid);
        assertEquals("cod", o.payment);
        assertEquals("Mong Kok store", o.typeName);
        assertEquals("Ann Lee", o.customer_name);
        assertEquals(5, parcels().parcel(a).status_id);
        assertEquals("500.00", demo().balanceText());
    }

    @Test
    public void aParcelsInsuranceIsShownAndChargedWithTheOrder() {
        parcel("SF1012", 2, INSURED);
        PayActivity pay = payScreen(4, "Home delivery");
        click(pay, R.id.rl_balance);
        waitUntil(() -> texts(pay).contains("Total: HKD 106.00"));   // 2 kg: 40 + 12; insurance ceil(10 * 500 * 1.08 * 1%)
        click(pay, R.id.btn_pay);
        waitUntil(() -> dialogWith("Payment successful"));
        assertEquals("394.00", demo().balanceText());
    }

    @Test
    public void aConsolidatedOrderIsContinuedAsOneWithItsParcelCharges() {
        parcel("SF1013", 1, INSURED);
        transferScreen(-1);
        OrderListActivity list = incompleteTab();
        // The incomplete order's listed price is the parcel's insurance charge: 10 x 500 x 1.08 x
        // 1% = 54.00.
        assertEquals("54.00", ((OrderAdapter) ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter()).getItem(0).getPrice());
        row(list, 0).findViewById(R.id.btn_operate).performClick();
        TransferTypeActivity types = open(list, TransferTypeActivity.class);
        waitUntil(() -> texts(types).contains("Self pickup"));
        // Continuing the consolidated order sets the shared pay message's type to 2; the transport
        // screen reads it from there.
        assertEquals(2, OrderUtil.mOrderPayMsg.getType());
    }

    @Test
    public void shippingTickedParcelsClearsTheirWeightWhenTheListComesBack() {
        parcel("SF1014", 1.5);
        parcel("SF1015", 2.5);
        parcel("SF1016", 2.5);
        // The parcel list is started directly, without transferScreen, so that the test can tick
        // only some of the parcels.
        GoodsStatusActivity goods = screen(GoodsStatusActivity.class, new Intent(app(), GoodsStatusActivity.class)
                .putExtra("statuId", 4).putExtra("title", "Parcels"));
        RecyclerView rows = goods.findViewById(R.id.recyclerview);
        TextView weight = goods.findViewById(R.id.rl_operate).findViewById(R.id.tv_weight);
        // Waits for all three items in the adapter and at least two laid-out rows, because only
        // laid-out rows can be clicked.
        waitUntil(() -> rows.getAdapter().getItemCount() == 3 && rows.getChildCount() >= 2);
        rows.getChildAt(0).findViewById(R.id.cb_send).performClick();   // the newest first: the two of 2.5 kg
        rows.getChildAt(1).findViewById(R.id.cb_send).performClick();
        // The weight label shows the ticked sum in this exact form, with two spaces before KG: 2.5
        // + 2.5 = 5.0.
        waitUntil(() -> "5.0  KG".contentEquals(weight.getText()));
        goods.findViewById(R.id.btn_send).performClick();
        settle();
        positive();
        waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);

        // Pausing and resuming the first opened screen, the parcel list, stands for coming back to
        // it after the order was made.
        screens.get(0).pause().resume();
        waitUntil(() -> rows.getChildCount() == 1);
        // Only the unshipped 1.5 kg parcel remains, and the earlier 5.0 total must be cleared
        // rather than carried over.
        assertEquals("", weight.getText().toString());
        rows.getChildAt(0).findViewById(R.id.cb_send).performClick();
        // Ticking the remaining parcel counts only its own weight, so the old total is not added
        // again.
        waitUntil(() -> "1.5  KG".contentEquals(weight.getText()));
    }

    @Test
    public void pointsTurnedOffAreNotTakenOffTheNextMethodsTotal() {
        parcel("SF1022", 2);
        PayActivity pay = payScreen(4, "Home delivery");
        waitUntil(() -> texts(pay).contains("Total: HKD 57.50"));
        // With points switched on, 20 points take 2.00 off the PayPal total: 57.50 - 2.00 = 55.50.
        click(pay, R.id.switch_jifen);
        ((EditText) pay.findViewById(R.id.et_jifen)).setText("20");
        assertTrue(texts(pay).contains("Total: HKD 55.50"));
        click(pay, R.id.switch_jifen);
        click(pay, R.id.rl_balance);
        // Once points are switched off, the balance total is the full 52.00, not 50.00.
        assertTrue(texts(pay).contains("Total: HKD 52.00"));
    }

    @Test
    public void theFeeNoteOpensWhenTheServerOffersNoPayPal() {
        // Takes the seeded payment methods, asserts that the first one has code pp, and removes
        // it. The server then answers with the remaining methods only.
        JsonArray methods = server.seed("order.json").getAsJsonObject().getAsJsonArray("payment_methods");
        assertEquals("pp", methods.remove(0).getAsJsonObject().get("code").getAsString());
        server.register("order_payment_method", call -> methods);
        parcel("SF1021", 2, INSURED);
        PayActivity pay = payScreen(4, "Home delivery");
        // With no pp method in the answer, the PayPal row is hidden.
        waitUntil(() -> pay.findViewById(R.id.rl_paypal).getVisibility() == View.GONE);
        // Clicking the fee note opens a dialog that explains the insurance charge.
        click(pay, R.id.ll_valus_fee);
        assertTrue(dialogWith("Insurance"));
    }

    @Test
    public void aCardPaymentReportedByTheServersOwnPageShowsPaid() throws InterruptedException {
        parcel("SF1017", 2);
        PayActivity pay = payScreen(4, "Home delivery");
        waitUntil(() -> texts(pay).contains("Total: HKD 57.50"));
        // Card payment is chosen and the rb_yes option is ticked before paying.
        click(pay, R.id.rl_visa);
        click(pay, R.id.rb_yes);
        click(pay, R.id.btn_pay);
        waitUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayHtmlActivity page = open(pay, PayHtmlActivity.class);
        WebView web = page.findViewById(R.id.webLayout);
        // The payment page is loaded from the server's URL with the new order's id as the order_id
        // query.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "paymentasia/app?order_id=" + onlyOrder().id));
        // The order is marked paid on the server first, so the state behind the page's report is
        // already paid.
        server.area(OrderArea.class).markPaid(onlyOrder().id);
        // the page's own script reports the paid order; the WebView calls the bridge on a thread of its own
        PayHtmlActivity.PayResultBridge bridge = (PayHtmlActivity.PayResultBridge) shadowOf(web).getJavascriptInterface("AndroidPayInterface");
        Thread javaBridge = new Thread(() -> bridge.onPayResult("Payment completed."));
        javaBridge.start();
        // join makes sure the bridge call has returned before the test waits for the dialog.
        javaBridge.join();
        waitUntil(() -> dialogWith("Payment successful"));
        // After reporting success, the page screen finishes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aManifestWhoseCategoriesFailedCanBeLeftAndSubmitsNothing() {
        // Every category request fails, and the exception message is what the toast shows.
        server.register("parcel_forecast_ct", call -> {
            throw new IllegalStateException("Please try again later");
        });
        ManifestActivity manifest = screen(ManifestActivity.class, new Intent(app(), ManifestActivity.class)
                .putParcelableArrayListExtra("packet_msgs", new ArrayList<PacketMsg>()));
        waitUntil(() -> "Please try again later".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is read by reflection; it must be hidden after the failure, or the
        // screen could not be left.
        assertFalse(((Dialog) ReflectionHelpers.getField(manifest, "progressDialog")).isShowing());
        // Submitting with no categories and no parcels must not finish the screen, so nothing is
        // sent.
        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        assertFalse(manifest.isFinishing());
    }

    @Test
    public void aTaiwanAddressPickedAgainListsEachZoneOnce() {
        // The country code is saved before any screen starts, so the screens read tw from the
        // start.
        SharedpreferenceUtil.getInstance().save("country_code", "tw");
        parcel("SF1020", 1);
        TransferTypeActivity types = transferScreen(4);
        pickFirstAddress();
        waitUntil(() -> texts(types).contains("Home delivery"));
        // The address picker is opened a second time. Zones added on each pick would then show as
        // more than the two expected.
        types.findViewById(R.id.rl_select_address).performClick();
        pickFirstAddress();
        types.findViewById(R.id.mFlCity).performClick();
        settle();
        ListView zones = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals(2, zones.getAdapter().getCount());   // Kowloon, Hong Kong Island
    }

    @Test
    public void aListAnsweredAfterItsTabWasLeftStaysOutOfTheNewTab() {
        parcel("SF1018", 1);
        parcel("SF1019", 1);
        // This order is confirmed with the balance, so it is no longer incomplete; the SF1019
        // order stays incomplete.
        int ongoing = orderOf("SF1018");
        server.call("order_confirm", "{\"id\":" + ongoing + ",\"order_type_id\":1,\"payment_method_code\":\"ab\","
                + "\"address_id\":\"" + address() + "\"}", token());
        int incomplete = orderOf("SF1019");
        OrderListActivity list;
        synchronized (server) {   // a slow network: no list is answered before the second tab is chosen
            list = start(OrderListActivity.class);
            ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(1).select();
        }
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        // Once rows appear, settle lets any late answer for the first tab arrive before the list
        // is counted.
        waitUntil(() -> rows.getChildCount() > 0);
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
        // The single row must be the incomplete order, not the ongoing one answered for the first
        // tab.
        assertEquals(String.valueOf(incomplete), ((OrderAdapter) rows.getAdapter()).getItem(0).getId());
    }

    @Test
    public void payPalStaysUnpaidUntilPayPalTakesThePayment() {
        parcel("SF1005", 2);
        PayActivity pay = payScreen(4, "Home delivery");
        waitUntil(() -> texts(pay).contains("Total: HKD 57.50"));
        click(pay, R.id.btn_pay);
        // PayPal is the default method here, and paying starts its page for a result.
        waitUntil(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toPayPal = shadowOf(pay).getNextStartedActivityForResult();

        // the stand-in PayPal page takes no money: it answers cancelled
        ActivityController<PaypalPay.Gateway> gateway = Robolectric.buildActivity(PaypalPay.Gateway.class, toPayPal.intent).create();
        // The gateway page finishes on create; its result code and intent are passed back to the
        // pay screen as the platform would pass them.
        assertTrue(gateway.get().isFinishing());
        payPalAnswers(pay, toPayPal.requestCode, shadowOf(gateway.get()).getResultCode(), shadowOf(gateway.get()).getResultIntent());
        waitUntil(() -> "Payment cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // After the cancelled answer, the order is still incomplete.
        assertEquals(OrderArea.INCOMPLETE, onlyOrder().scene);

        // PayPal took it (the test's own call): the app confirms it with the server
        String paymentId = server.area(OrderArea.class).paypalPayment(onlyOrder().id);
        // A successful PayPal result carries the payment id and the pay time; the pay screen uses
        // them to confirm the payment with the server.
        payPalAnswers(pay, toPayPal.requestCode, Activity.RESULT_OK, new Intent().putExtra(PaypalPay.PAYMENT_ID, paymentId).putExtra(PaypalPay.PAY_TIME, 1700000000L));
        waitUntil(() -> dialogWith("Payment successful"));
        assertEquals(OrderArea.ONGOING, onlyOrder().scene);
        assertTrue(onlyOrder().paid);
        // A confirmed payment leaves no pending confirmation saved on the device.
        assertTrue(SharedpreferenceUtil.getInstance().getPayConfirmMsgs().isEmpty());
    }

    @Test
    public void aPendingPayPalConfirmationIsResentOnceSignedIn() {
        parcel("SF1006", 2);
        int id = orderOf("SF1006");
        // The order is confirmed with pp and a pickup contact, but stays unpaid until its payment
        // is confirmed.
        server.call("order_confirm", "{\"id\":" + id + ",\"order_type_id\":301,\"payment_method_code\":\"pp\","
                + "\"customer_name\":\"Ann\",\"customer_phone_area_code\":\"852\",\"customer_phone\":\"98765432\"}", demo().token);
        String paymentId = server.area(OrderArea.class).paypalPayment(id);
        saveLogin();
        // A pending confirmation for that payment is saved, as if the app had stopped before
        // confirming it.
        SharedpreferenceUtil.getInstance().savePayConfirmMsg(new PayConfirmMsg(String.valueOf(id), paymentId, 1700000000L, false));

        start(MainActivity.class);
        Intent started;
        // Takes started services one by one until RePayServices is found; null means the list ran
        // out without it.
        do {
            started = shadowOf((android.app.Application) app()).getNextStartedService();
        } while (started != null && !RePayServices.class.getName().equals(started.getComponent().getClassName()));
        assertTrue("RePayServices started", started != null);
        // The service is created and sent one start command, with flags 0 and start id 1, so it
        // resends the pending confirmation.
        Robolectric.buildService(RePayServices.class, started).create().startCommand(0, 1);
        waitUntil(() -> onlyOrder().paid);
        // Once the server confirms, the pending confirmation is removed from storage.
        waitUntil(() -> SharedpreferenceUtil.getInstance().getPayConfirmMsgs().isEmpty());
        assertEquals(OrderArea.ONGOING, onlyOrder().scene);
    }

    @Test
    public void cancellingAnIncompleteOrderPutsItsParcelsBack() {
        String a = parcel("SF1007", 1), b = parcel("SF1008", 1);
        // The second parcel is set to LONG_STORED before ordering, to show that cancelling gives
        // each parcel its own earlier status back.
        parcels().setStatus(b, ParcelArea.LONG_STORED);
        orderOf("SF1007", "SF1008");
        OrderListActivity list = incompleteTab();
        row(list, 0).findViewById(R.id.btn_cancel).performClick();
        positive();
        waitUntil(() -> "Order cancelled".equals(ShadowToast.getTextOfLatestToast()));

        assertTrue(server.area(OrderArea.class).orders(demo()).isEmpty());
        assertEquals(ParcelArea.IN_STOCK, parcels().parcel(a).status_id);
        assertEquals(ParcelArea.LONG_STORED, parcels().parcel(b).status_id);
        // Cancelling also clears the parcel's link to the order.
        assertEquals("", parcels().parcel(a).order_id);
        // The cancelled row leaves the incomplete tab's list.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void anIncompleteOrderIsContinuedWithItsTransportTypes() {
        parcel("SF1009", 1.5);
        // A saved address lets the address list show exactly one row.
        address();
        orderOf("SF1009");
        OrderListActivity list = incompleteTab();
        row(list, 0).findViewById(R.id.btn_operate).performClick();
        TransferTypeActivity types = open(list, TransferTypeActivity.class);
        waitUntil(() -> texts(types).contains("Home delivery"));
        chooseType(types, "Home delivery", 0);
        AddressListActivity addresses = open(types, AddressListActivity.class);
        waitUntil(() -> ((RecyclerView) addresses.findViewById(R.id.recyclerview)).getChildCount() == 1);
        row(addresses, 0).performClick();
        PayActivity pay = open(types, PayActivity.class);
        // 1.5 kg costs the same 52.00 as 2 kg, so this weight also falls in the 40 + 12 band.
        waitUntil(() -> texts(pay).contains("Shipping: HKD 52.00"));   // 1.5 kg: 40 + 12
        assertTrue(texts(pay).contains("Mary Wong"));
    }

    @Test
    public void detailsShowTheOrderItsReceiverAndParcels() {
        parcel("SF1010", 1);
        parcel("SF1011", 2);
        int id = orderOf("SF1010", "SF1011");
        server.call("order_confirm", "{\"id\":" + id + ",\"order_type_id\":1,\"payment_method_code\":\"ab\","
                + "\"address_id\":\"" + address() + "\"}", demo().token);
        // Shipping the order gives it the waybill number that the list and detail screens show.
        server.area(OrderArea.class).ship(id, "HK998877");
        OrderListActivity list = start(OrderListActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount() == 1);
        assertTrue(texts(list).contains("Waybill no.: HK998877"));
        row(list, 0).findViewById(R.id.btn_operate).performClick();
        OrderDetailMsgActivity detail = open(list, OrderDetailMsgActivity.class);
        // The detail screen shows the order number as SO followed by the id.
        waitUntil(() -> texts(detail).contains("SO" + id));
        String shown = texts(detail);
        ((RecyclerView) detail.findViewById(R.id.recyclerview)).scrollToPosition(1);
        settle();
        shown += texts(detail);
        // Each part may appear in either reading, so the two texts are joined before checking.
        for (String part : new String[]{"HK998877", "Home delivery", "Mary Wong", "+852 61234567", "Waybill no.: SF1010", "Waybill no.: SF1011"}) {
            assertTrue(shown, shown.contains(part));
        }
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Member demo() {
        // Every helper acts as this one seeded member.
        return server.member("demo@example.com");
    }

    private ParcelArea parcels() {
        return server.area(ParcelArea.class);
    }

    private String token() {
        // The token is made on first use and kept on the member, so later calls reuse it.
        if (demo().token == null) server.newToken(demo());
        return demo().token;
    }

    /** A pre-alerted parcel of the member, received and weighed in Guangzhou; returns its id. */
    private String parcel(String trackingNo, double kg) {
        // A single item worth 80 and not insured.
        return parcel(trackingNo, kg, "\"qty\":\"1\",\"price\":\"80\"");
    }

    /** ... whose goods row has these quantity and value fields (and "safety":"1" when insured). */
    private String parcel(String trackingNo, double kg, String goods) {
        // The forecast is sent with the member's token, then the warehouse receives the parcel by
        // its tracking number with the given weight.
        server.call("parcel_forecast", "{\"warehouse_id\":\"101\",\"express_id\":\"11\",\"tracking_no\":\"" + trackingNo + "\","
                + "\"parcel_info\":[{\"name\":\"Shirt\"," + goods + ",\"unit\":\"pcs\",\"category\":\"clothing\",\"classification\":\"tops\"}]}",
                token());
        return parcels().receive("101", trackingNo, kg, 10, 10, 10).id;
    }

    /** An order made from these parcels by the server call the parcel screen makes; returns its id. */
    private int orderOf(String... trackingNos) {
        // Builds the parcels array as quoted ids joined by commas, for example "id1","id2";
        // tracking numbers not found add nothing.
        StringBuilder ids = new StringBuilder();
        for (ParcelArea.Parcel p : parcels().parcels(demo())) {
            for (String t : trackingNos) if (p.tracking_no.equals(t)) ids.append(ids.length() == 0 ? "" : ",").append('"').append(p.id).append('"');
        }
        // Returns the new order's id from the data of the server's answer.
        return server.call("order_create", "{\"parcels\":[" + ids + "]}", token()).getAsJsonObject("data").get("id").getAsInt();
    }

    /** The member's saved delivery address; returns its id. */
    private String address() {
        // Each call sends a save request, and the id of the saved address comes back.
        return server.call("member_address_save", "{\"customer_name\":\"Mary Wong\",\"customer_phone_area_code\":\"852\","
                + "\"customer_phone\":\"61234567\",\"customer_address\":\"1 Queen's Road\"}", token()).getAsJsonObject("data").get("id").getAsString();
    }

    private OrderArea.Order onlyOrder() {
        List<OrderArea.Order> orders = server.area(OrderArea.class).orders(demo());
        // Fails the test unless the member has exactly one order.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** The parcel list of a status, every parcel ticked, and the order made: the transport types screen. */
    private TransferTypeActivity transferScreen(int status) {
        // The status is sent to the parcel list as statuId; the ticked parcels and the confirm
        // dialog make the order.
        GoodsStatusActivity goods = screen(GoodsStatusActivity.class, new Intent(app(), GoodsStatusActivity.class)
                .putExtra("statuId", status).putExtra("title", "Parcels"));
        RecyclerView rows = goods.findViewById(R.id.recyclerview);
        waitUntil(() -> rows.getChildCount() > 0);
        // Ticks only laid-out rows, which is every parcel as long as they all fit on screen.
        for (int i = 0; i < rows.getChildCount(); i++) rows.getChildAt(i).findViewById(R.id.cb_send).performClick();
        goods.findViewById(R.id.btn_send).performClick();
        settle();
        // Sending asks for a confirmation first; the transport screen starts only after OK is
        // pressed.
        positive();
        waitUntil(() -> shadowOf(goods).peekNextStartedActivity() != null);
        return open(goods, TransferTypeActivity.class);
    }

    /** ... then the first type of a group, a saved address: the payment screen. */
    private PayActivity payScreen(int status, String group) {
        // The address is saved before the screens open, so the address list shows it as its single
        // row.
        address();
        TransferTypeActivity types = transferScreen(status);
        waitUntil(() -> texts(types).contains(group));
        chooseType(types, group, 0);
        AddressListActivity addresses = open(types, AddressListActivity.class);
        waitUntil(() -> ((RecyclerView) addresses.findViewById(R.id.recyclerview)).getChildCount() == 1);
        // Picking the address returns to the transport screen, which then starts the pay screen.
        row(addresses, 0).performClick();
        return open(types, PayActivity.class);
    }

    /** Picks the i-th type of the group with this name. */
    private void chooseType(TransferTypeActivity types, String group, int i) {
        RecyclerView groups = types.findViewById(R.id.recyclerview);
        for (int g = 0; g < groups.getChildCount(); g++) {
            View card = groups.getChildAt(g);
            // A group card is matched by any text it shows, so a name must not appear on an
            // earlier card.
            if (texts(card).contains(group)) {
                ((ListView) card.findViewById(R.id.lv_transferlist)).performItemClick(null, i, i);
                settle();
                return;
            }
        }
        // No laid-out card shows the group's name.
        throw new AssertionError("no group " + group);
    }

    /** Chooses the first entry of each level of the address picker now showing. */
    private void pickFirstAddress() {
        settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> levels = new ArrayList<>();
        // Collects the picker's lists, parent before child, to follow the picker's levels.
        listViews(picker.getWindow().getDecorView(), levels);
        // Stops clicking once the picker has closed, since the last level closes it.
        for (ListView level : levels) if (picker.isShowing()) level.performItemClick(null, 0, 0);
        settle();
    }

    private static void listViews(View view, List<ListView> out) {
        // Searches depth-first and adds each ListView before looking into its children.
        if (view instanceof ListView) out.add((ListView) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) listViews(((android.view.ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Tab 1 holds the incomplete orders.
     */
    private OrderListActivity incompleteTab() {
        OrderListActivity list = start(OrderListActivity.class);
        ((TabLayout) list.findViewById(R.id.tablayout)).getTabAt(1).select();
        // Waits for exactly one row, so callers must have made exactly one incomplete order.
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount() == 1);
        return list;
    }

    private <T extends Activity> T start(Class<T> screen) {
        return screen(screen, new Intent(app(), screen));
    }

    /** Starts a screen as the signed-in member, keeping it to destroy at the end. */
    private <T extends Activity> T screen(Class<T> screen, Intent intent) {
        // Signs in and sets the shared account and token before the screen is built, so it runs as
        // the demo member.
        saveLogin();
        com.albelio.shipbao.Utils.UserUtil.account = demo().email;
        com.albelio.shipbao.Utils.UserUtil.token = token();
        return keep(screen, intent);
    }

    /** Starts the screen the given one asked for, keeping it to destroy at the end. */
    private <T extends Activity> T open(Activity from, Class<T> expected) {
        // Takes the next started intent, removing it; the assert fails the test if a different
        // screen was asked for.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return keep(expected, next);
    }

    private <T extends Activity> T keep(Class<T> expected, Intent next) {
        // setup takes the screen through create, start and resume, so its view is ready before the
        // test reads it.
        ActivityController<T> c = Robolectric.buildActivity(expected, next).setup();
        screens.add(c);
        settle();
        return c.get();
    }

    private static View row(Activity screen, int i) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(i);
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // Button and EditText are TextViews too, so their text is included; each text ends with a
        // newline.
        if (view instanceof android.widget.TextView) out.append(((android.widget.TextView) view).getText()).append('\n');
        if (view instanceof android.view.ViewGroup) {
            // Recurses into child views in order, so only laid-out views are read.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** Clicks a view and lets the click's follow-ups run (ButterKnife takes one click per frame). */
    private void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** PayPal's page answers the screen that opened it, as the platform delivers an activity result. */
    private void payPalAnswers(Activity screen, int requestCode, int resultCode, Intent data) {
        // onActivityResult is protected, so it is called by reflection on Activity with the exact
        // parameter types.
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, resultCode), ReflectionHelpers.ClassParameter.from(Intent.class, data));
        settle();
    }

    private static boolean dialogWith(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing count, so a dismissed success dialog does not match.
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) return true;
        }
        return false;
    }

    /** Presses OK on the dialog now showing. */
    private void positive() {
        // The dialog may open after a server answer, so the test waits for its button first.
        waitUntil(() -> positiveButton() != null);
        positiveButton().performClick();
        settle();
    }

    /** The OK button of the latest dialog showing one (the loading dialog has none). */
    private static Button positiveButton() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Looks from the newest dialog back and returns the first visible OK button of a showing
        // dialog.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Button b = null;
            if (d instanceof androidx.appcompat.app.AlertDialog) b = ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
            // Framework and AppCompat dialogs are different classes, so each is checked on its
            // own.
            if (d instanceof android.app.AlertDialog) b = ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE);
            if (d.isShowing() && b != null && b.getVisibility() == View.VISIBLE) return b;
        }
        return null;
    }
}
