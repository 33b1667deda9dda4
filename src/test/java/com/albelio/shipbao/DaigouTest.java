/*
 * Robolectric tests for the buying-on-behalf screens: the new-request form, the member's paged
 * request list, one request's detail with cancel, and the daigou address list. Requests and
 * addresses are seeded by calling the server's save endpoints directly with UserUtil.token, so
 * each test calls loggedIn before submit or saveAddress. Screens are chained by following the next
 * started intent, and results are checked through toasts, shown text, started intents and the
 * server's DaigouArea. Addresses handed back by the address list are observed through Picked on
 * the default EventBus.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.event.DaigouSetAddressEvent;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.ui.activity.daigou.DaigouAddressListActivity;
import com.albelio.shipbao.ui.activity.daigou.DaigouDetailActivity;
import com.albelio.shipbao.ui.activity.daigou.DaigouListActivity;
import com.albelio.shipbao.ui.activity.daigou.NewDaigouActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AddressArea;
import standin.DaigouArea;

/**
 * Buying on behalf: a new request, the member's requests, one request (and cancelling it), and the
 * daigou address list.
 */
public class DaigouTest extends TestSupport {

    @Test
    public void newRequestFromHomeIsSavedAndListed() throws IOException {
        // Home's daigou tile opens the form, which fills tv_currency only after its currencies
        // arrive; the test waits for that.
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_daigou).performClick();
        NewDaigouActivity form = follow(main, NewDaigouActivity.class);
        waitUntil(() -> ((TextView) form.findViewById(R.id.tv_currency)).length() > 0);

        // The tips area opens the web screen; settling lets that start pass before the form is
        // filled.
        form.findViewById(R.id.mFlTips).performClick();
        assertEquals(WebAppActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        settle();

        fill(form, "Trail running shoes");
        pickPhoto(form);
        form.findViewById(R.id.btn_confirm).performClick();
        // The confirm tap saves the request asynchronously; the test waits until the form has
        // started the next screen, which must be the request list, and the form finishes.
        waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
        DaigouListActivity list = follow(form, DaigouListActivity.class);
        assertTrue(form.isFinishing());

        List<DaigouArea.Request> saved = requests();
        assertEquals(1, saved.size());
        DaigouArea.Request r = saved.get(0);
        assertEquals("Trail running shoes", r.product_name);
        assertEquals("Blue, EU 42", r.product_option);
        assertEquals("2", r.product_qty);
        // A new request is stored with status "0" and one image.
        assertEquals("0", r.status);
        assertEquals(1, r.product_image.size());
        // The stored image is a URL whose last path segment names a file the server received.
        assertTrue(server.files.containsKey(r.product_image.get(0).substring(r.product_image.get(0).lastIndexOf('/') + 1)));
        waitUntil(() -> texts(list).contains(r.code));
        assertTrue(texts(list).contains("Trail running shoes"));
    }

    @Test
    public void formRefusesAMissingFieldOrPhoto() {
        NewDaigouActivity form = loggedIn(NewDaigouActivity.class, new Intent());
        waitUntil(() -> ((TextView) form.findViewById(R.id.tv_currency)).length() > 0);

        fill(form, "");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("請輸入商品名", ShadowToast.getTextOfLatestToast());
        settle();

        ((EditText) form.findViewById(R.id.et_goods_name)).setText("Desk lamp");
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("請上傳圖片", ShadowToast.getTextOfLatestToast());
        settle();

        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void listPagesFifteenAtATimeAndOpensARequest() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        for (int i = 1; i <= 16; i++) submit("Item " + i);
        main.findViewById(R.id.rl_daigou).performClick();
        DaigouListActivity list = follow(main, DaigouListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        assertTrue(texts(list).contains("Item 16"));

        // Scrolling to the last of the fifteen rows loads the next page, which adds the sixteenth.
        rv.smoothScrollToPosition(14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);

        rv.scrollToPosition(0);
        settle();
        // Row 0 is the newest, "Item 16", and its detail screen shows that name.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        DaigouDetailActivity detail = follow(list, DaigouDetailActivity.class);
        assertTrue(texts(detail).contains("Item 16"));
    }

    @Test
    public void listPagesAgainAfterComingBackToIt() {
        loggedIn(MainActivity.class, new Intent());
        for (int i = 1; i <= 16; i++) submit("Item " + i);
        ActivityController<DaigouListActivity> screen = Robolectric.buildActivity(DaigouListActivity.class, new Intent()).setup();
        RecyclerView rv = screen.get().findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        rv.smoothScrollToPosition(14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);
        // Reaching row 15 asks for a third page, which comes back empty.
        rv.smoothScrollToPosition(15);   // the third page is empty: the end of the list
        settle();

        // Resuming reloads from the first page, back to fifteen rows; scrolling down again must
        // still load the sixteenth.
        screen.pause().resume();   // back from a request
        waitUntil(() -> rv.getAdapter().getItemCount() == 15);
        rv.scrollToPosition(0);
        settle();
        rv.smoothScrollToPosition(14);
        waitUntil(() -> rv.getAdapter().getItemCount() == 16);
    }

    @Test
    public void formWithoutACurrencyAsksForOneInsteadOfSending() {
        ConstanceUtil.CURRENCY_TYPE.clear();
        server.register("other_currency", call -> List.of());
        NewDaigouActivity form = loggedIn(NewDaigouActivity.class, new Intent());
        assertEquals(0, ((TextView) form.findViewById(R.id.tv_currency)).length());
        fill(form, "Desk lamp");
        pickPhoto(form);
        form.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals("請選擇幣種", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void detailOpensTheProductAndPhotosAndCancelsTheRequest() {
        DaigouDetailActivity detail = openOnlyRequest();
        String shown = texts(detail);
        assertTrue(shown.contains("Waiting for review"));
        assertTrue(shown.contains("Blue, EU 42"));
        assertTrue(shown.contains("- 參考商品價格：" + requests().get(0).product_currency_code + "$25.50"));
        assertTrue(shown.contains("聯絡人：　Demo Chan"));

        detail.findViewById(R.id.tv_jump_to_product).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        // The product link opens the URL that fill typed.
        assertEquals("https://shop.example.com/item", web.getStringExtra("url"));
        settle();
        detail.findViewById(R.id.banner).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photos.getComponent().getClassName());
        // The banner opens the photo viewer with exactly the image URLs stored for the request.
        assertEquals(requests().get(0).product_image, photos.getStringArrayListExtra("photourl"));
        settle();

        confirmCancel(detail);
        waitUntil(detail::isFinishing);
        assertEquals("Request cancelled", ShadowToast.getTextOfLatestToast());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void serverRefusesToCancelARequestNoLongerWaiting() {
        DaigouDetailActivity detail = openOnlyRequest();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_cancel).getVisibility());
        synchronized (server) {
            server.area(DaigouArea.class).quote(server.member("demo@example.com"), requests().get(0).code, 2, "420");
        }

        confirmCancel(detail);
        waitUntil(() -> "This request can no longer be cancelled".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
        assertEquals("1", requests().get(0).status);
    }

    @Test
    public void addressListDeletesSwitchesTypeAndPicksAnAddress() {
        loggedIn(MainActivity.class, new Intent());
        saveAddress("Chan Tai Man", "100");
        saveAddress("Lee Siu Ming", "100");
        saveAddress("Wong Mei", "3001");
        DaigouAddressListActivity screen = start(DaigouAddressListActivity.class, new Intent());
        RecyclerView rv = screen.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("Home delivery", ((TextView) screen.findViewById(R.id.tv_receive_type)).getText().toString());

        // Deleting a row shrinks the list to one, and the server then holds two of the three
        // addresses.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(2, server.area(AddressArea.class).addresses(server.member("demo@example.com")).size());

        screen.findViewById(R.id.fl_receive_type).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitUntil(() -> texts(screen).contains("Wong Mei"));
        screen.findViewById(R.id.fab_add).performClick();
        assertEquals("300", shadowOf(screen).getNextStartedActivity().getStringExtra("receiveType_id"));
        settle();

        // Registered only around the tap; the tap posts the picked address with its delivery type
        // and finishes the screen.
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        EventBus.getDefault().unregister(picked);
        assertEquals("Wong Mei", picked.event.getAddress().getCustomer_name());
        assertEquals("Pickup site", picked.event.getDeliveryType().getName());
        assertTrue(screen.isFinishing());
    }

    /** Receives the address the daigou address list hands back. */
    public static class Picked {
        /**
         * The last event posted while registered; null until one arrives.
         */
        DaigouSetAddressEvent event;

        @Subscribe
        public void onPicked(DaigouSetAddressEvent e) {
            event = e;
        }
    }

    /**
     * Saves an address directly on the server with the member's token, so loggedIn must have run;
     * only the fields these tests read are sent.
     */
    private void saveAddress(String name, String typeId) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("customer_name", name);
        d.put("customer_phone", "61234567");
        d.put("customer_address", "1 Nathan Road");
        d.put("order_type_id", typeId);
        assertEquals(1, server.call("member_address_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    /** One request of the member, opened from the list. */
    private DaigouDetailActivity openOnlyRequest() {
        // Signs in, seeds one request, opens the list from home and taps its only row.
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        submit("Leather wallet");
        main.findViewById(R.id.rl_daigou).performClick();
        DaigouListActivity list = follow(main, DaigouListActivity.class);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        return follow(list, DaigouDetailActivity.class);
    }

    private void confirmCancel(DaigouDetailActivity detail) {
        detail.findViewById(R.id.btn_cancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The cancel dialog's confirm button is found by its label in the dialog's view tree
        // rather than by button slot.
        button(dialog.getWindow().getDecorView(), "確定").performClick();
    }

    /**
     * Depth-first search returning the first Button whose text equals the label, or null when none
     * matches.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button b = button(((ViewGroup) view).getChildAt(i), text);
                if (b != null) return b;
            }
        }
        return null;
    }

    /**
     * Fills every field of the form except the photo; an empty name is allowed so the form's own
     * check can be tested.
     */
    private static void fill(Activity form, String name) {
        ((EditText) form.findViewById(R.id.et_goods_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_goods_url)).setText("https://shop.example.com/item");
        ((EditText) form.findViewById(R.id.et_goods_style)).setText("Blue, EU 42");
        ((EditText) form.findViewById(R.id.et_goods_price)).setText("25.50");
        ((EditText) form.findViewById(R.id.et_goods_qty)).setText("2");
        ((EditText) form.findViewById(R.id.et_contact_name)).setText("Demo Chan");
        ((EditText) form.findViewById(R.id.et_email)).setText("demo@example.com");
    }

    /** Taps the add tile and answers the system photo picker with one picture. */
    private static void pickPhoto(NewDaigouActivity form) {
        GridView grid = form.findViewById(R.id.gv_img);
        // Tile 0 is tapped, then the picker is answered with one picture.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        answerPicker(form, 1);
        // Consumes the picker's intent so later checks of started screens see only navigation.
        shadowOf(form).getNextStartedActivity();
        // After one picture the grid's adapter counts two items.
        assertEquals(2, grid.getAdapter().getCount());
    }

    /** A request of the signed-in member, as the form sends it. */
    private void submit(String name) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("product_name", name);
        d.put("product_url", "https://shop.example.com/item");
        // Uses the code of the first currency the server lists, so the request carries a code the
        // server knows.
        d.put("product_currency_code", server.call("other_currency", null, UserUtil.token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("code").getAsString());
        d.put("product_price", "25.50");
        d.put("product_qty", "2");
        d.put("style", "Blue, EU 42");
        d.put("customer_name", "Demo Chan");
        d.put("customer_email", "demo@example.com");
        d.put("remark", "");
        Map<String, String> image = new LinkedHashMap<>();
        image.put("image", "iVBORw0KGgo=");
        image.put("suffix", "jpg");
        d.put("product_image", List.of(image));
        // A status of 1 is the success answer from the save endpoint.
        assertEquals(1, server.call("procurement_service_order_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    private List<DaigouArea.Request> requests() {
        synchronized (server) {
            // Reads the member's requests from the server's daigou area while holding the server's
            // lock.
            return server.area(DaigouArea.class).requests(server.member("demo@example.com"));
        }
    }
}
