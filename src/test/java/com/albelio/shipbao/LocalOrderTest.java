/*
 * Drives the local-delivery screens under Robolectric against the `server` object and checks both
 * the views and the member's orders, addresses, balance and account records that `server` holds.
 * Most tests open a screen with `loggedIn`, or seed data through `server.call` after `signIn`.
 * They then tap views with `click`, answer list dialogs with `pick` or `button`, and follow each
 * started activity with `follow`. Calls that reach `server` directly are made inside `synchronized
 * (server)`, as are all reads of its lists. Several expected balances follow from one figure: the
 * assertions imply the seeded member starts at 500.00.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.PacketMsg;
import com.albelio.shipbao.ui.activity.AccountRecordActivity;
import com.albelio.shipbao.ui.activity.AddLocalAddressActivity;
import com.albelio.shipbao.ui.activity.IDCardListActivity;
import com.albelio.shipbao.ui.activity.LocalOrderAddressListActivity;
import com.albelio.shipbao.ui.activity.LocalOrderDetailActivity;
import com.albelio.shipbao.ui.activity.LocalOrderListActivity;
import com.albelio.shipbao.ui.activity.LocalOrderManifestActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.NewLocalOrderActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AddressArea;
import standin.Fail;
import standin.LocalArea;

/** Local delivery orders: the new-order form, its address lists, the goods, the order list and one order. */
public class LocalOrderTest extends TestSupport {

    /**
     * Full new-order path from the home screen: a sender and a home-delivery receiver are chosen
     * from saved addresses, the goods are filled in, and express delivery and a weight are set.
     * The order is then paid from the balance, and the test checks the stored order, the debit and
     * the order list.
     */
    @Test
    public void newOrderFromHomeIsPaidFromTheBalance() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // Empty order type and id are how this class saves a sender; the receiver carries the type
        // name and id that the receiver list filters on.
        saveAddress("Sam Sender", "", "");
        saveAddress("Rita Receiver", "Home delivery", "100");
        click(main.findViewById(R.id.ll_new_order));
        NewLocalOrderActivity form = follow(main, NewLocalOrderActivity.class);

        chooseAddress(form, R.id.tv_select_send_address);
        chooseAddress(form, R.id.tv_select_receive_address);
        // The chosen sender shows as name, area code with "+", then phone, which matches the
        // values that saveAddress stores.
        assertTrue(texts(form).contains("Sam Sender +852 61234567"));
        assertTrue(texts(form).contains("Home delivery"));
        enterGoods(form);
        click(form.findViewById(R.id.fl_delivery_type));
        pick(1);
        click(form.findViewById(R.id.fl_delivery_time));
        pick(1);
        ((EditText) form.findViewById(R.id.et_weight)).setText("2.5");
        // 2.5 kg is expected to cost the same 65.00 as the 2.4 kg home-delivery case in the next
        // test, so both weights count as 2 in that fee.
        waitUntil(() -> "65.00".contentEquals(((TextView) form.findViewById(R.id.tv_calculate_value)).getText()));
        // Delivery, time and weight alone do not enable confirm; a payment method has to be chosen
        // as well.
        assertFalse(form.findViewById(R.id.btn_confirm).isEnabled());
        click(form.findViewById(R.id.rb_pay_balance));
        click(form.findViewById(R.id.btn_confirm));

        // The order is saved asynchronously, so the test waits for the next activity to start
        // before following it.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        LocalOrderListActivity list = follow(form, LocalOrderListActivity.class);
        // The form finishes itself when it moves on to the order list.
        assertTrue(form.isFinishing());
        LocalArea.Order o = orders().get(0);
        assertEquals("Rita Receiver", o.customer_name);
        assertEquals("Express delivery", o.delivery);
        assertEquals("65.00", o.price);
        assertEquals("Pay by balance", o.payment_method);
        assertEquals("Books", info(o).get("name"));
        // 500.00 minus the 65.00 fee leaves 435.00.
        assertEquals("435.00", server.member("demo@example.com").balanceText());
        waitUntil(() -> texts(list).contains(o.code));
    }

    @Test
    public void theFeeShownIsTheOneOfTheReceiverChosenLast() {
        NewLocalOrderActivity form = loggedIn(NewLocalOrderActivity.class, new Intent());
        saveAddress("Pia Pickup", "Pickup site", "300");
        // Index 1 of the receive-type list is the type under which "Pia Pickup" was saved, so the
        // first row of that list is this address.
        chooseReceiverOfType(form, 1);
        enterGoods(form);
        click(form.findViewById(R.id.fl_delivery_type));
        pick(1);
        ((EditText) form.findViewById(R.id.et_weight)).setText("2.4");
        TextView fee = form.findViewById(R.id.tv_calculate_value);
        waitUntil(() -> "51.00".contentEquals(fee.getText()));   // pickup site, express: 20 + 2 * 8 + 15

        saveAddress("Rita Receiver", "Home delivery", "100");
        // The receiver list opens again on its default type, so its first row is the home-delivery
        // address that was just saved.
        chooseAddress(form, R.id.tv_select_receive_address);
        waitUntil(() -> "65.00".contentEquals(fee.getText()));   // home delivery: 30 + 2 * 10 + 15
    }

    @Test
    public void formAsksForTheReceiverAnIdCardForEtkAndRefusesALowBalance() {
        NewLocalOrderActivity form = loggedIn(NewLocalOrderActivity.class, new Intent());
        click(form.findViewById(R.id.fl_delivery_type));
        // No receiver is chosen yet, so the delivery-type tap raises only this toast and opens no
        // dialog.
        assertEquals("请先设置收货人地址", ShadowToast.getTextOfLatestToast());

        saveAddress("Sam Sender", "", "");
        saveAddress("Eve Etk", "ETK express (ID card)", "1004");
        Map<String, String> card = new LinkedHashMap<>();
        card.put("name", "Ida Card");
        card.put("code", "A1234567");
        card.put("image_1", "iVBORw0KGgo=");
        card.put("image_2", "iVBORw0KGgo=");
        // Saves one ID card for the member so that the card list has exactly one row to choose.
        assertEquals(1, server.call("member_id_card_save", server.gson.toJson(card), UserUtil.token).get("status").getAsInt());
        synchronized (server) {
            // Lowering the balance to 10.00 makes the later balance payment fail while every other
            // input stays valid.
            server.member("demo@example.com").balance = new BigDecimal("10.00");
        }
        chooseAddress(form, R.id.tv_select_send_address);
        chooseReceiverOfType(form, 2);
        // With an ETK receiver the pay-on-receipt option is no longer among the form's texts.
        assertFalse(texts(form).contains("Pay on receipt"));
        enterGoodsAndDelivery(form);
        click(form.findViewById(R.id.rb_pay_balance));
        // Choosing an ETK receiver shows the ID-card row and keeps confirm disabled until a card
        // is chosen.
        assertEquals(View.VISIBLE, form.findViewById(R.id.fl_add_id_card).getVisibility());
        assertFalse(form.findViewById(R.id.btn_confirm).isEnabled());

        click(form.findViewById(R.id.fl_add_id_card));
        IDCardListActivity cards = follow(form, IDCardListActivity.class);
        RecyclerView rv = cards.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        settle();
        // Tapping a card returns its holder's name to the form, which is what enables confirm.
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contener_card));
        assertEquals("Ida Card", ((TextView) form.findViewById(R.id.tv_id_card)).getText().toString());
        assertTrue(form.findViewById(R.id.btn_confirm).isEnabled());

        click(form.findViewById(R.id.btn_confirm));
        waitUntil(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // A refused payment leaves the form open and starts no activity, and no order is stored.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(orders().isEmpty());
    }

    @Test
    public void bulkyGoodsCarryTheirPhotosAndArePaidOnReceipt() throws IOException {
        NewLocalOrderActivity form = loggedIn(NewLocalOrderActivity.class, new Intent());
        saveAddress("Sam Sender", "", "");
        saveAddress("Bob Bulky", "Bulky goods (photos)", "1017");
        chooseAddress(form, R.id.tv_select_send_address);
        chooseReceiverOfType(form, 3);
        enterGoodsAndDelivery(form);
        click(form.findViewById(R.id.rb_pay_receive));
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_img).getVisibility());
        assertFalse(form.findViewById(R.id.btn_confirm).isEnabled());

        GridView grid = form.findViewById(R.id.gv_img);
        // Cell 0 of the grid is the add-photo cell that opens the picker answered below.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // The started activities are drained afterwards so that the later wait sees only the
        // activity started by confirm.
        answerPicker(form, 1);
        while (shadowOf(form).peekNextStartedActivity() != null) shadowOf(form).getNextStartedActivity(); // the picker
        assertTrue(form.findViewById(R.id.btn_confirm).isEnabled());
        click(form.findViewById(R.id.btn_confirm));

        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        follow(form, LocalOrderListActivity.class);
        LocalArea.Order o = orders().get(0);
        assertEquals("Pay on receipt", o.payment_method);
        assertEquals(1, o.parcel_image.size());
        String url = o.parcel_image.get(0).get("image");
        // The photo must have been uploaded: the file name after the last "/" of its stored URL
        // has to be a key in server.files.
        assertTrue(server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
        // Pay on receipt takes nothing from the balance, so it stays at 500.00.
        assertEquals("500.00", server.member("demo@example.com").balanceText());
    }

    @Test
    public void senderAddressesAreAddedEditedMadeDefaultAndDeleted() {
        ActivityController<LocalOrderAddressListActivity> screen = addressList(2);
        LocalOrderAddressListActivity list = screen.get();
        // Sender lists hide the receive-type selector.
        assertEquals(View.GONE, list.findViewById(R.id.ll_type).getVisibility());

        click(list.findViewById(R.id.fab_add));
        AddLocalAddressActivity add = follow(list, AddLocalAddressActivity.class);
        ((EditText) add.findViewById(R.id.edit_name)).setText("Sam Sender");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("61234567");
        shadowOf(add).clickMenuItem(R.id.action_submit);
        // Submitting with a name and phone but no area is refused with the select-area toast.
        assertEquals(add.getString(R.string.select_address_area), ShadowToast.getTextOfLatestToast());
        click(add.findViewById(R.id.rl_area));
        waitUntil(() -> lists(ShadowDialog.getLatestDialog()).size() == 3);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The loop takes the first entry at each of the three levels and stops early if the picker
        // closes by itself.
        for (int level = 0; level < 3 && picker.isShowing(); level++) pickInPicker(picker, level);
        assertFalse(((TextView) add.findViewById(R.id.tv_area)).getText().toString().isEmpty());
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("1 Harbour Road");
        shadowOf(add).clickMenuItem(R.id.action_submit);
        waitUntil(add::isFinishing);

        // Pausing and resuming the list makes it reload from `server`, which is how the new
        // address shows up.
        screen.pause().resume();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        AddressArea.Address saved = addresses().get(0);
        assertEquals("香港島/中西區/中環", saved.province + "/" + saved.city + "/" + saved.district);
        // An address added from the sender list is stored with order type id "0".
        assertEquals("0", saved.order_type_id);

        settle();
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_change));
        AddLocalAddressActivity edit = follow(list, AddLocalAddressActivity.class);
        assertEquals("Sam Sender", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        // A province chosen and the picker closed before the last level leave the stored area.
        click(edit.findViewById(R.id.rl_area));
        waitUntil(() -> lists(ShadowDialog.getLatestDialog()).size() == 3);
        pickInPicker(ShadowDialog.getLatestDialog(), 0);
        ShadowDialog.getLatestDialog().cancel();
        ((EditText) edit.findViewById(R.id.edit_name)).setText("Sam Sender Jr");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        waitUntil(edit::isFinishing);
        assertEquals("Sam Sender Jr", addresses().get(0).customer_name);
        assertEquals("香港島/中西區/中環", addresses().get(0).province + "/" + addresses().get(0).city + "/" + addresses().get(0).district);

        saveAddress("Second Sender", "", "");
        screen.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        settle();
        // The list order of the two senders is not fixed, so the row is found by its name.
        int second = "Second Sender".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString()) ? 0 : 1;
        click(rv.findViewHolderForAdapterPosition(second).itemView.findViewById(R.id.cb_setdefault));
        // Making an address default asks for confirmation; the positive button sends the change.
        button(DialogInterface.BUTTON_POSITIVE);
        // The default flag is stored as the string "1".
        waitUntil(() -> "1".equals(address("Second Sender").isdefault));

        settle();
        // The rows may have moved after the default change, so the index is looked up again.
        int first = "Sam Sender Jr".equals(((TextView) rv.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_name)).getText().toString()) ? 0 : 1;
        click(rv.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.tv_delete));
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> addresses().size() == 1);
        assertEquals("Second Sender", addresses().get(0).customer_name);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
    }

    @Test
    public void pickupAddressTakesASearchedSiteAndKeepsItWhenEdited() {
        ActivityController<LocalOrderAddressListActivity> screen = addressList(1);
        LocalOrderAddressListActivity list = screen.get();
        // The receiver list opens on home delivery and must finish loading its types before the
        // selector is tapped.
        waitUntil(() -> "Home delivery".contentEquals(((TextView) list.findViewById(R.id.tv_receive_type)).getText()));
        click(list.findViewById(R.id.fl_receive_type));
        pick(1);
        click(list.findViewById(R.id.fab_add));
        AddLocalAddressActivity add = follow(list, AddLocalAddressActivity.class);
        assertEquals(View.GONE, add.findViewById(R.id.rl_area).getVisibility());
        ((EditText) add.findViewById(R.id.edit_name)).setText("Pia Pickup");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("98765432");
        shadowOf(add).clickMenuItem(R.id.action_submit);
        // Without a pickup site the submit is refused with a toast.
        assertEquals("請選擇自提點", ShadowToast.getTextOfLatestToast());

        click(add.findViewById(R.id.rl_local_site));
        Dialog popup = ShadowDialog.getLatestDialog();
        ((EditText) popup.findViewById(R.id.mEtSearch)).setText("causeway");
        // Searching "causeway" must return exactly one site, which is then tapped.
        click(popup.findViewById(R.id.mTvSearch));
        RecyclerView sites = popup.findViewById(R.id.mRv);
        waitUntil(() -> sites.getAdapter().getItemCount() == 1);
        settle();
        click(sites.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(popup.isShowing());
        // Choosing a site closes the popup and copies the site's address into the detail field.
        assertEquals("G/F, 20 Lee Garden Road, Causeway Bay", ((EditText) add.findViewById(R.id.et_detail_address)).getText().toString());
        shadowOf(add).clickMenuItem(R.id.action_submit);
        waitUntil(add::isFinishing);
        // The saved address takes its order type id and name from the chosen site, not from the
        // receive type.
        assertEquals("3002", address("Pia Pickup").order_type_id);
        assertEquals("Causeway Bay pickup point", address("Pia Pickup").order_type);

        screen.pause().resume();
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        settle();
        click(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_change));
        AddLocalAddressActivity edit = follow(list, AddLocalAddressActivity.class);
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("98760000");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        waitUntil(edit::isFinishing);
        assertEquals("98760000", address("Pia Pickup").customer_phone);
        // Changing only the phone keeps the site id stored on the first save.
        assertEquals("3002", address("Pia Pickup").order_type_id);
    }

    @Test
    public void manifestRefusesAnIncompleteRowAndMoreThanThreeEtkRows() {
        ArrayList<PacketMsg> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) rows.add(row("Item " + i));
        LocalOrderManifestActivity manifest = loggedIn(LocalOrderManifestActivity.class, new Intent()
                .putParcelableArrayListExtra("packet_msgs", rows).putExtra("is_etk", true));
        RecyclerView rv = manifest.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 4);

        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        // The first refusal is for the number of rows, and the screen stays open.
        assertEquals(manifest.getString(R.string.manifest_count_limi), ShadowToast.getTextOfLatestToast());
        assertFalse(manifest.isFinishing());

        settle();
        // The last submit finishing shows that this tap on tv_operate of row 1 cleared the
        // row-count refusal seen first.
        click(rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_operate));
        settle();
        ((EditText) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_name)).setText("");
        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        // Rows are numbered from 1 in the message, so the row at adapter position 1 is reported as
        // 2.
        assertEquals(manifest.getString(R.string.goods) + 2 + manifest.getString(R.string.msg_incomplete),
                ShadowToast.getTextOfLatestToast());
        assertFalse(manifest.isFinishing());

        ((EditText) rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.edit_name)).setText("Item 2");
        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        assertTrue(manifest.isFinishing());
    }

    @Test
    public void orderListPagesAndTheDetailPrintsAndCancelsTheOrder() throws Exception {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // Each "ab" order costs 30.00, so eleven of them take 500.00 down to the 170.00 checked
        // below.
        for (int i = 1; i <= 11; i++) submitOrder("Receiver " + i, "ab");
        click(main.findViewById(R.id.ll_local_order));
        LocalOrderListActivity list = follow(main, LocalOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.mRvOrder);
        waitUntil(() -> rv.getAdapter().getItemCount() == 10);
        rv.smoothScrollToPosition(9);
        // The first page holds 10 orders, and scrolling to the last of them loads the remaining
        // one.
        waitUntil(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("170.00", server.member("demo@example.com").balanceText());

        rv.scrollToPosition(0);
        settle();
        // Row 0 is the newest order ("Receiver 11"), which is also orders().get(0), so both lists
        // put the newest first.
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        LocalOrderDetailActivity detail = follow(list, LocalOrderDetailActivity.class);
        LocalArea.Order o = orders().get(0);
        assertTrue(texts(detail).contains(o.code));
        assertTrue(texts(detail).contains("Receiver 11"));
        // Goods appear as name, "*", then quantity, from row("Books") with quantity 2.
        assertTrue(texts(detail).contains("Books*2"));

        click(detail.findViewById(R.id.mBtnPrint));
        // printWebView is private, so it is read by reflection to reach the page built for
        // printing.
        Field field = LocalOrderDetailActivity.class.getDeclaredField("printWebView");
        field.setAccessible(true);
        waitUntil(() -> webView(field, detail) != null);
        WebView page = webView(field, detail);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Waybill " + o.code));
        assertTrue(html.contains("Receiver 11"));
        // Finishing the page load by hand lets the activity go on; it must then clear
        // printWebView.
        shadowOf(page).getWebViewClient().onPageFinished(page, "about:blank");
        assertNull(webView(field, detail));

        click(detail.findViewById(R.id.mBtnCancelOrder));
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(detail::isFinishing);
        assertEquals("Cancelled", o.tracking_msg);
        // Cancelling refunds the 30.00: 170.00 becomes 200.00.
        assertEquals("200.00", server.member("demo@example.com").balanceText());
    }

    @Test
    public void orderListEmptiesWhenTheServerNoLongerListsItsLastOrder() {
        signIn();
        submitOrder("Rita Receiver", "cod");
        ActivityController<LocalOrderListActivity> screen = Robolectric.buildActivity(LocalOrderListActivity.class, new Intent()).setup();
        RecyclerView rv = screen.get().findViewById(R.id.mRvOrder);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        synchronized (server) {
            // Clearing the member's order list directly mimics `server` no longer listing the
            // order.
            server.area(LocalArea.class).orders(server.member("demo@example.com")).clear();
        }
        screen.pause().resume();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void goodsScreenWhoseCategoriesFailedIsNotLeftLoadingAndIgnoresConfirm() {
        // Every call to parcel_forecast_ct now fails with the message "Service busy".
        server.register("parcel_forecast_ct", call -> {
            throw new Fail("Service busy");
        });
        LocalOrderManifestActivity manifest = loggedIn(LocalOrderManifestActivity.class, new Intent()
                .putParcelableArrayListExtra("packet_msgs", new ArrayList<PacketMsg>()));
        waitUntil(() -> "Service busy".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        assertFalse(manifest.isFinishing());
    }

    @Test
    public void receiverListWithoutReceiveTypesSaysSoAndIsNotLeftLoading() {
        server.register("local_type_list", call -> Map.of("list", List.of()));
        ActivityController<LocalOrderAddressListActivity> screen = addressList(1);
        waitUntil(() -> screen.get().getString(R.string.no_data).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBalancePaymentAndItsRefundAreInTheAccountRecords() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        submitOrder("Rita Receiver", "ab");
        LocalArea.Order o = orders().get(0);
        LocalOrderDetailActivity detail = openDetail(main);
        click(detail.findViewById(R.id.mBtnCancelOrder));
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(detail::isFinishing);

        AccountRecordActivity records = start(AccountRecordActivity.class, new Intent());
        // The refund is listed with "+" and the payment with "-", each for the order's price.
        waitUntil(() -> texts(records).contains("+" + o.price));
        assertTrue(texts(records).contains("-" + o.price));
        assertTrue(texts(records).contains("Order: " + o.code));
    }

    @Test
    public void aShippedOrderCannotBeCancelled() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // A pay-on-receipt order leaves the balance at 500.00, which the last assertion relies on.
        submitOrder("Rita Receiver", "cod");
        LocalArea.Order o = orders().get(0);
        LocalOrderDetailActivity open = openDetail(main);
        synchronized (server) {
            // Shipping happens after the detail was opened, so the open screen still shows the
            // cancel button that is tapped next.
            server.area(LocalArea.class).ship(o.id, "SF Express", "SF1234567");
        }
        click(open.findViewById(R.id.mBtnCancelOrder));
        button(DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> "This order can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the detail open.
        assertFalse(open.isFinishing());

        LocalOrderDetailActivity again = openDetail(main);
        assertEquals(View.GONE, again.findViewById(R.id.mBtnCancelOrder).getVisibility());
        assertTrue(texts(again).contains("SF1234567 SF Express"));
        assertEquals("500.00", server.member("demo@example.com").balanceText());
    }

    // ---- steps ------------------------------------------------------------------------------

    private LocalOrderDetailActivity openDetail(MainActivity main) {
        // Goes from the home screen to the order list and opens its single row; callers must have
        // stored exactly one order.
        click(main.findViewById(R.id.ll_local_order));
        LocalOrderListActivity list = follow(main, LocalOrderListActivity.class);
        RecyclerView rv = list.findViewById(R.id.mRvOrder);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        settle();
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        return follow(list, LocalOrderDetailActivity.class);
    }

    /** The address list for type 1 (receivers) or 2 (senders), kept to be paused and resumed. */
    private ActivityController<LocalOrderAddressListActivity> addressList(int type) {
        // Signs in without a screen, so the list is the only activity this controller drives.
        signIn();
        ActivityController<LocalOrderAddressListActivity> c = Robolectric.buildActivity(LocalOrderAddressListActivity.class,
                new Intent().putExtra("type", type)).setup();
        // Lets the first load settle before the test reads the list.
        settle();
        return c;
    }

    /** Signs the seeded member in, as LoginActivity leaves it, without opening a screen. */
    private void signIn() {
        // Token and flags are set in the same static fields that the app reads when it calls
        // `server`.
        saveLogin();
        UserUtil.account = "demo@example.com";
        UserUtil.token = server.newToken(server.member("demo@example.com"));
        UserUtil.userisLogin = true;
    }

    /** Opens an address list from the form and chooses its first address. */
    private void chooseAddress(NewLocalOrderActivity form, int row) {
        click(form.findViewById(row));
        chooseFirst(follow(form, LocalOrderAddressListActivity.class));
    }

    /**
     * Takes the first row of an address list once it has loaded and checks that choosing it closes
     * the list.
     */
    private void chooseFirst(LocalOrderAddressListActivity list) {
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        settle();
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(list.isFinishing());
    }

    /** Opens the receiver list, switches it to the receive type at typeIndex and chooses its first address. */
    private void chooseReceiverOfType(NewLocalOrderActivity form, int typeIndex) {
        click(form.findViewById(R.id.tv_select_receive_address));
        LocalOrderAddressListActivity receivers = follow(form, LocalOrderAddressListActivity.class);
        // The default receive type has no saved address here, so the empty view marks the end of
        // the first load before the type is switched.
        waitUntil(() -> receivers.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        click(receivers.findViewById(R.id.fl_receive_type));
        pick(typeIndex);
        chooseFirst(receivers);
    }

    /** Goods, standard delivery at any time, 1 kg. */
    private void enterGoodsAndDelivery(NewLocalOrderActivity form) {
        // Index 0 of the delivery-type and delivery-time dialogs is taken for both; weight "1" is
        // a whole unit.
        enterGoods(form);
        click(form.findViewById(R.id.fl_delivery_type));
        pick(0);
        click(form.findViewById(R.id.fl_delivery_time));
        pick(0);
        ((EditText) form.findViewById(R.id.et_weight)).setText("1");
    }

    /** Fills the one goods row through the goods screen and sends it back. */
    private void enterGoods(NewLocalOrderActivity form) {
        click(form.findViewById(R.id.fl_add_goods_msg));
        LocalOrderManifestActivity manifest = follow(form, LocalOrderManifestActivity.class);
        RecyclerView rv = manifest.findViewById(R.id.recyclerview);
        // A goods screen opened from an empty form starts with one blank row.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        settle();
        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        ((EditText) row.findViewById(R.id.edit_name)).setText("Books");
        ((EditText) row.findViewById(R.id.edit_count)).setText("2");
        ((EditText) row.findViewById(R.id.edit_value)).setText("10");
        click(row.findViewById(R.id.rl_unit));
        // Unit, category, classification and currency are each set to the first entry of their
        // dialogs, since a row missing any of them is refused.
        pick(0);
        click(row.findViewById(R.id.ll_category));
        pick(0);
        click(row.findViewById(R.id.ll_classification));
        pick(0);
        click(row.findViewById(R.id.rl_currency));
        pick(0);
        shadowOf(manifest).clickMenuItem(R.id.action_submit);
        assertTrue(manifest.isFinishing());
        // The form shows that one goods row was completed.
        assertEquals(form.getString(R.string.complete_input, 1), ((TextView) form.findViewById(R.id.tv_goods_msg)).getText().toString());
    }

    /** Taps a view and runs what the tap posted (ButterKnife takes taps again only after that). */
    private static void click(View v) {
        v.performClick();
        // Idling the main looper runs everything the tap posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Chooses an item of the latest list dialog. */
    private void pick(int index) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The app uses both AppCompat and platform dialogs, so both classes are handled.
        ListView items = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getListView()
                : ((android.app.AlertDialog) d).getListView();
        // A fresh view for the item is built from the adapter, because the dialog list may not
        // have laid out that child.
        items.performItemClick(items.getAdapter().getView(index, null, items), index, index);
        settle();
    }

    /** Chooses the first item of one level of the region picker. */
    private void pickInPicker(Dialog picker, int level) {
        // Levels are the ListViews of the dialog in the order the view tree walk finds them.
        ListView l = lists(picker).get(level);
        l.performItemClick(l.getAdapter().getView(0, null, l), 0, 0);
        settle();
    }

    /**
     * Collects every ListView in a dialog's view tree, depth first; a null dialog gives an empty
     * list so waits can poll before the picker exists.
     */
    private static List<ListView> lists(Dialog d) {
        List<ListView> lists = new ArrayList<>();
        if (d != null) collectLists(d.getWindow().getDecorView(), lists);
        return lists;
    }

    /**
     * Adds the view itself first, then recurses into each child in order.
     */
    private static void collectLists(View v, List<ListView> out) {
        if (v instanceof ListView) out.add((ListView) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collectLists(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Presses a button of the latest dialog. */
    private void button(int which) {
        Dialog d = ShadowDialog.getLatestDialog();
        View b = d instanceof androidx.appcompat.app.AlertDialog ? ((androidx.appcompat.app.AlertDialog) d).getButton(which)
                : ((android.app.AlertDialog) d).getButton(which);
        click(b);
        settle();
    }

    /**
     * Reads the reflected field and turns an access failure into a test failure.
     */
    private static WebView webView(Field field, Activity a) {
        try {
            return (WebView) field.get(a);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    // ---- the member's data, as the app would send it or the stand-in keeps it --------------------

    private void saveAddress(String name, String orderType, String orderTypeId) {
        // Stores the address as the app's save call would, in Hong Kong with area code 852.
        Map<String, String> d = new LinkedHashMap<>();
        d.put("customer_name", name);
        d.put("customer_phone", "61234567");
        d.put("customer_phone_area_code", "852");
        d.put("province", "Hong Kong Island");
        d.put("city", "Wan Chai");
        d.put("district", "Wan Chai");
        d.put("customer_address", "1 Harbour Road");
        d.put("isdefault", "0");
        d.put("order_type", orderType);
        d.put("order_type_id", orderTypeId);
        // A status of 1 means `server` accepted the save.
        assertEquals(1, server.call("member_address_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    private void submitOrder(String receiver, String payment) {
        // Builds a home-delivery order (type "100") with one goods row and no photos or ID card,
        // and saves it through the same call the form uses. The payment code decides whether the
        // balance is charged.
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("sender_name", "Sam Sender");
        d.put("sender_phone_area_code", "852");
        d.put("sender_phone", "61234567");
        d.put("sender_address", "1 Harbour Road");
        d.put("type", "100");
        d.put("customer_name", receiver);
        d.put("customer_phone_area_code", "852");
        d.put("customer_phone", "98765432");
        d.put("customer_address", "2 Queen's Road");
        d.put("manifest", List.of(row("Books")));
        d.put("parcel_image", List.of());
        d.put("delivery_id", 1);
        d.put("id_card_id", "");
        d.put("reservation_value", "any");
        d.put("weight_declare", "1");
        d.put("remark", "");
        d.put("payment_code", payment);
        assertEquals(1, server.call("local_order_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    /**
     * A goods row with every field the goods screen checks filled in, quantity 2 at price 10.
     */
    private static PacketMsg row(String name) {
        PacketMsg m = new PacketMsg(name);
        m.setQty("2");
        m.setPrice("10");
        m.setUnit("pcs");
        m.setCategory("clothing");
        m.setCategoryName("Clothing");
        m.setClassification("tops");
        m.setClassificationName("Tops");
        m.setCurrency("HKD");
        return m;
    }

    private List<LocalArea.Order> orders() {
        synchronized (server) {
            // The copy is made under the lock so the test iterates a snapshot rather than the live
            // list held by `server`.
            return new ArrayList<>(server.area(LocalArea.class).orders(server.member("demo@example.com")));
        }
    }

    private List<AddressArea.Address> addresses() {
        synchronized (server) {
            return new ArrayList<>(server.area(AddressArea.class).addresses(server.member("demo@example.com")));
        }
    }

    private AddressArea.Address address(String name) {
        // Returns the first address with that name, and fails the test when there is none.
        for (AddressArea.Address a : addresses()) if (name.equals(a.customer_name)) return a;
        throw new AssertionError("no address " + name);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> info(LocalArea.Order o) {
        // The first parcel's parcel_info is a list of maps, and its first entry holds the goods
        // row's fields, such as its name.
        return ((List<Map<String, String>>) o.parcels.get(0).get("parcel_info")).get(0);
    }
}
