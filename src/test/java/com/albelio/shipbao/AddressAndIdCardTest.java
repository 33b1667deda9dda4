/*
 * Robolectric tests that drive the delivery-address and ID-card screens against the test server
 * inherited from TestSupport, then check both what the screens show and what the server stored.
 * Every entry point (open, saveAddress, saveIdCard) signs the seeded member in first when
 * UserUtil.token is still empty, so tests never call signIn themselves. Screen-to-screen
 * navigation is followed by taking the next started intent from the current screen's shadow and
 * launching it through open, which also records the controller for teardown. Server state is read
 * back through AddressArea as lists copied under the server's lock, and pick screens are observed
 * through Catcher on the default EventBus.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.event.OrderEvent;
import com.albelio.shipbao.ui.activity.AddAddressActivity;
import com.albelio.shipbao.ui.activity.AddressListActivity;
import com.albelio.shipbao.ui.activity.IDCardAddActivity;
import com.albelio.shipbao.ui.activity.IDCardDetailActivity;
import com.albelio.shipbao.ui.activity.IDCardListActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.AddressArea;

/** Delivery addresses, ID cards and the photo viewer. */
public class AddressAndIdCardTest extends TestSupport {
    /**
     * Controllers of every screen this test opened, keyed by the activity so a test can reach a
     * screen's lifecycle (the address list is paused and resumed this way); the LinkedHashMap
     * keeps opening order, which teardown reverses.
     */
    private final Map<Activity, ActivityController<?>> screens = new LinkedHashMap<>();

    @After
    public void closeScreens() {
        // Closed screens leave the event bus, so a later test's events reach only its own screens.
        List<ActivityController<?>> open = new ArrayList<>(screens.values());
        // Walks the copy newest first, so a form opened from a list is destroyed before the list
        // under it, the way a back stack would unwind.
        for (int i = open.size() - 1; i >= 0; i--) open.get(i).pause().stop().destroy();
    }

    /**
     * Opens the address list from the home screen, adds a Hong Kong address through the
     * three-wheel region picker, and checks both the stored fields and the reloaded list.
     */
    @Test
    public void addressAddedFromHomeWithTheRegionPickerIsListed() {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_address_setting).performClick();
        AddressListActivity list = next(main, AddressListActivity.class);
        waitUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.fab_add).performClick();
        AddAddressActivity form = next(list, AddAddressActivity.class);
        fillContact(form);
        chooseType(form, "Hong Kong delivery");
        form.findViewById(R.id.rl_area).performClick();
        // The picker dialog is built asynchronously; the test waits until the dialog shows all
        // three ListView wheels, found by walking its view tree.
        waitUntil(() -> dialogOf(form) != null && lists(dialogOf(form).getWindow().getDecorView(), new ArrayList<>()).size() == 3);
        List<ListView> wheels = lists(dialogOf(form).getWindow().getDecorView(), new ArrayList<>());
        assertEquals(3, wheels.size());
        // Choosing position 1 on the first wheel refills the second, whose first entry then
        // becomes 油尖旺區; the asserts check that the lower wheels follow the upper choice.
        wheels.get(0).performItemClick(null, 1, 1);
        assertEquals("油尖旺區", wheels.get(1).getAdapter().getItem(0));
        wheels.get(1).performItemClick(null, 0, 0);
        wheels.get(2).performItemClick(null, 1, 1);
        // The form shows the three choices joined by spaces, while the server stores them as
        // separate province, city and district fields, as checked below.
        assertEquals("九龍 油尖旺區 油麻地", text(form, R.id.tv_area));
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("Flat 3A, 8 Shanghai Street");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitUntil(form::isFinishing);
        assertEquals("Address added", ShadowToast.getTextOfLatestToast());

        // The form set no default, yet the member's first address comes back with isdefault "1";
        // order_type_id "1" goes with the "Hong Kong delivery" type name.
        AddressArea.Address saved = addresses().get(0);
        assertEquals("Chan Tai Man", saved.customer_name);
        assertEquals("852", saved.customer_phone_area_code);
        assertEquals("九龍/油尖旺區/油麻地", saved.province + "/" + saved.city + "/" + saved.district);
        assertEquals("Hong Kong delivery", saved.order_type);
        assertEquals("1", saved.order_type_id);
        assertEquals("1", saved.isdefault);

        // Pausing and resuming the list makes it fetch again, so the new row shows only after that
        // reload.
        screens.get(list).pause().resume();
        waitUntil(() -> texts(list).contains("Flat 3A, 8 Shanghai Street"));
        assertTrue(texts(list).contains("Hong Kong delivery"));
    }

    /**
     * Seeds two addresses, then exercises the list's default checkbox, edit link and delete link,
     * each confirmed through an AlertDialog where needed.
     */
    @Test
    public void addressListChangesSetsTheDefaultAndDeletes() {
        saveAddress("Home", "1 Queen's Road");
        saveAddress("Office", "2 King's Road");
        AddressListActivity list = open(AddressListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter().getItemCount() == 2);
        // The default (the first saved) comes first.
        assertEquals("Home", rowText(rv, 0, R.id.tv_name));

        // Ticking the checkbox on the second row (Office) asks for confirmation; once accepted the
        // list refetches, Office moves to the top and the server swaps the two isdefault flags.
        row(rv, 1, R.id.cb_setdefault).performClick();
        ((AlertDialog) dialogOf(list)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Office".equals(rowText(rv, 0, R.id.tv_name)));
        assertEquals("1", address("Office").isdefault);
        assertEquals("0", address("Home").isdefault);

        // After the reorder, Home sits at position 1, so its edit link is on that row and the form
        // opens prefilled with Home's data.
        row(rv, 1, R.id.tv_change).performClick();
        AddAddressActivity form = next(list, AddAddressActivity.class);
        assertEquals("Home", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
        // Lets the prefilled form finish loading before its area picker is opened.
        settle();
        // The area picker closed without a choice leaves the stored area as it is.
        form.findViewById(R.id.rl_area).performClick();
        waitUntil(() -> dialogOf(form) != null && lists(dialogOf(form).getWindow().getDecorView(), new ArrayList<>()).size() == 3);
        dialogOf(form).cancel();
        ((EditText) form.findViewById(R.id.edit_phone)).setText("98765432");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitUntil(form::isFinishing);
        AddressArea.Address changed = address("Home");
        assertEquals("98765432", changed.customer_phone);
        assertEquals("Hong Kong delivery", changed.order_type);
        // The stored area is still the one saveAddress wrote, since the cancelled picker set
        // nothing; only the phone changed, and no new address was created.
        assertEquals("香港島中西區中環", changed.province + changed.city + changed.district);
        assertEquals(2, addresses().size());

        // Row 0 is Office, the default after the earlier swap; deleting it leaves only Home on
        // both the list and the server.
        row(rv, 0, R.id.tv_delete).performClick();
        ((AlertDialog) dialogOf(list)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals(1, addresses().size());
        assertEquals("Home", addresses().get(0).customer_name);
    }

    /**
     * Each refused submit shows a toast naming the first field still missing, in the order name,
     * phone, transport type, then postal code and street for the postal type.
     */
    @Test
    public void addressFormRefusesMissingFieldsAndTakesAPostalCodeType() {
        AddAddressActivity form = open(AddAddressActivity.class, new Intent());
        assertSubmitRefused(form, "Please enter the receiver's name");
        ((EditText) form.findViewById(R.id.edit_name)).setText("Lee Siu Ming");
        assertSubmitRefused(form, "Please enter your phone number");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("55512345");
        assertSubmitRefused(form, "Please choose the transport type");

        // The postal-code type hides the area row and asks for a postal code in its place.
        chooseType(form, "Postal delivery (postal code)");
        assertEquals(View.GONE, form.findViewById(R.id.rl_area).getVisibility());
        assertSubmitRefused(form, "Please enter the postal code");
        form.findViewById(R.id.rl_postal_code).performClick();
        Dialog postal = dialogOf(form);
        // The postal-code dialog is searched for EditTexts and the first one found takes the code.
        edits(postal.getWindow().getDecorView(), new ArrayList<>()).get(0).setText("10001");
        ((AlertDialog) postal).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertSubmitRefused(form, "Please enter the street address");
        // None of the refused submits reached the server.
        assertTrue(addresses().isEmpty());

        ((EditText) form.findViewById(R.id.et_detail_address)).setText("PO Box 12");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitUntil(form::isFinishing);
        AddressArea.Address saved = addresses().get(0);
        assertEquals("10001", saved.customer_zipcode);
        // The postal type is stored with order_type_id "5" and the code from the dialog as
        // customer_zipcode.
        assertEquals("5", saved.order_type_id);
    }

    /**
     * Checks that under the overseas type the area row opens a popup of three text fields, and
     * that its typed values replace an area picked earlier on the wheels.
     */
    @Test
    public void overseasAddressTakesATypedInArea() {
        AddAddressActivity form = open(AddAddressActivity.class, new Intent());
        fillContact(form);
        // An area picked under another type first is replaced by the typed one.
        chooseType(form, "Hong Kong delivery");
        form.findViewById(R.id.rl_area).performClick();
        waitUntil(() -> dialogOf(form) != null && lists(dialogOf(form).getWindow().getDecorView(), new ArrayList<>()).size() == 3);
        List<ListView> wheels = lists(dialogOf(form).getWindow().getDecorView(), new ArrayList<>());
        // Takes the first entry on each wheel, giving 香港島 中西區 中環.
        for (ListView wheel : wheels) wheel.performItemClick(null, 0, 0);
        assertEquals("香港島 中西區 中環", text(form, R.id.tv_area));
        chooseType(form, "Overseas delivery (typed address)");
        settle();
        // Under the overseas type the area row opens a popup with et_input1 to et_input3 instead
        // of the wheels.
        form.findViewById(R.id.rl_area).performClick();
        Dialog popup = dialogOf(form);
        // Confirming with empty fields is refused with a toast and the popup stays open; with all
        // three filled, confirm closes it and the area shows them joined by spaces.
        popup.findViewById(R.id.btn_confirm).performClick();
        assertEquals("請輸入州/省", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_input1)).setText("California");
        ((EditText) popup.findViewById(R.id.et_input2)).setText("Los Angeles");
        ((EditText) popup.findViewById(R.id.et_input3)).setText("Sunset Blvd");
        popup.findViewById(R.id.btn_confirm).performClick();
        assertFalse(popup.isShowing());
        assertEquals("California Los Angeles Sunset Blvd", text(form, R.id.tv_area));

        ((TextView) form.findViewById(R.id.tv_postal_code)).setText("90028");
        ((EditText) form.findViewById(R.id.et_detail_address)).setText("6801 Hollywood Blvd");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitUntil(form::isFinishing);
        AddressArea.Address saved = addresses().get(0);
        assertEquals("California/Los Angeles/Sunset Blvd", saved.province + "/" + saved.city + "/" + saved.district);
        assertEquals("90028", saved.customer_zipcode);
    }

    /**
     * Extra "type" 2 opens the address list in picking mode: the row's edit and delete bar
     * (rl_operate) is hidden, and tapping a row posts an OrderEvent and finishes the list.
     */
    @Test
    public void pickingAnAddressReturnsItToTheOrder() {
        saveAddress("Home", "1 Queen's Road");
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            // The order carried in is the one the OrderEvent hands back, now holding the picked
            // address.
            Intent intent = new Intent().putExtra("type", 2)
                    .putExtra("order_msg", new OrderPayMsg(1, "HKAIR", "Air to Hong Kong", false, 0, 80.0, ""));
            AddressListActivity list = open(AddressListActivity.class, intent);
            RecyclerView rv = list.findViewById(R.id.recyclerview);
            waitUntil(() -> rv.getAdapter().getItemCount() == 1);
            assertEquals(View.GONE, row(rv, 0, R.id.rl_operate).getVisibility());
            rv.findViewHolderForAdapterPosition(0).itemView.performClick();
            assertTrue(list.isFinishing());
            assertEquals("HKAIR", catcher.order.getOrderPayMsg().getOrderCode());
            assertEquals(addresses().get(0).id, catcher.order.getOrderPayMsg().getAddress().getId());
            assertEquals("1 Queen's Road", catcher.order.getOrderPayMsg().getAddress().getCustomer_address());
        } finally {
            // Unregistering in finally keeps this catcher off the default bus for later tests,
            // even when an assert fails.
            EventBus.getDefault().unregister(catcher);
        }
    }

    /**
     * Adds an ID card from the account screen, checks the upload, the list row, the photo viewer
     * and deletion.
     */
    @Test
    public void idCardAddedFromAccountIsListedAndItsPhotosOpen() throws IOException {
        MainActivity main = open(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_sfz).performClick();
        IDCardListActivity list = next(main, IDCardListActivity.class);
        waitUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        list.findViewById(R.id.fabBtn).performClick();
        // The list starts the add form for a result, so the form is opened from that same intent
        // and its result is later handed back to the list by hand.
        ShadowActivity.IntentForResult add = shadowOf(list).getNextStartedActivityForResult();
        IDCardAddActivity form = open(IDCardAddActivity.class, add.intent);
        ((EditText) form.findViewById(R.id.edit_name)).setText("Chan Tai Man");
        ((EditText) form.findViewById(R.id.edit_idnum)).setText("A1234563");
        pickPhoto(form, R.id.fab_takephoto_zheng);
        pickPhoto(form, R.id.fab_takephoto_fan);
        shadowOf(form).clickMenuItem(R.id.action_submit);
        waitUntil(form::isFinishing);
        // The form finishes with result code 201, and that code is what the list receives below to
        // refresh.
        assertEquals(201, shadowOf(form).getResultCode());
        AddressArea.IdCard card = idCards().get(0);
        assertEquals("A1234563", card.code);
        // Each stored image field is a URL whose last path segment is the name of a file the
        // server received.
        assertTrue(server.files.containsKey(card.image_1.substring(card.image_1.lastIndexOf('/') + 1)));
        assertTrue(server.files.containsKey(card.image_2.substring(card.image_2.lastIndexOf('/') + 1)));

        shadowOf(list).receiveResult(add.intent, 201, null);
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        settle();
        assertTrue(texts(list).contains("A1234563"));
        // Tapping the card expands it, making the detail part ll_msg visible.
        row(rv, 0, R.id.contener_card).performClick();
        assertEquals(View.VISIBLE, row(rv, 0, R.id.ll_msg).getVisibility());

        // Tapping the back photo opens the viewer with both URLs, front first, positioned on the
        // second, hence "2/2"; paging to item 0 changes the counter to "1/2".
        row(rv, 0, R.id.img_idcard2).performClick();
        Intent photos = shadowOf(list).getNextStartedActivity();
        assertEquals(List.of(card.image_1, card.image_2), photos.getStringArrayListExtra("photourl"));
        PhotoViewActivity viewer = open(PhotoViewActivity.class, photos);
        assertEquals("2/2", text(viewer, R.id.tv_photo_count));
        ((ViewPager) viewer.findViewById(R.id.photo_viewpage)).setCurrentItem(0);
        assertEquals("1/2", text(viewer, R.id.tv_photo_count));

        row(rv, 0, R.id.btn_delete).performClick();
        ((AlertDialog) dialogOf(list)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        assertTrue(idCards().isEmpty());
    }

    /**
     * Each refused submit names the next missing input: name, number, front photo, then back
     * photo; the form stays open and nothing is stored.
     */
    @Test
    public void idCardFormRefusesAMissingNameNumberOrPhoto() throws IOException {
        IDCardAddActivity form = open(IDCardAddActivity.class, new Intent());
        assertSubmitRefused(form, "Please enter the name");
        ((EditText) form.findViewById(R.id.edit_name)).setText("Chan Tai Man");
        assertSubmitRefused(form, "Please enter the ID card number");
        ((EditText) form.findViewById(R.id.edit_idnum)).setText("A1234563");
        assertSubmitRefused(form, "Please choose the photo of the front");
        pickPhoto(form, R.id.fab_takephoto_zheng);
        assertSubmitRefused(form, "Please choose the photo of the back");
        assertFalse(form.isFinishing());
        assertTrue(idCards().isEmpty());
    }

    /**
     * Extra "type" 1 opens the card list in picking mode, where tapping a card posts the IDCard on
     * the bus and finishes; the picked card is then passed to the detail screen, whose delete
     * finishes with result 200.
     */
    @Test
    public void pickingAnIdCardReturnsItAndTheDetailScreenDeletesOne() {
        saveIdCard("Chan Tai Man", "A1234563");
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        try {
            IDCardListActivity list = open(IDCardListActivity.class, new Intent().putExtra("type", 1));
            RecyclerView rv = list.findViewById(R.id.recyclerview);
            waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
            settle();
            row(rv, 0, R.id.contener_card).performClick();
            assertTrue(list.isFinishing());
            assertEquals(idCards().get(0).id, catcher.card.getId());
            assertEquals("Chan Tai Man", catcher.card.getName());
        } finally {
            EventBus.getDefault().unregister(catcher);
        }

        // The card object caught from the bus goes to the detail screen as the "idCard" extra.
        IDCardDetailActivity detail = open(IDCardDetailActivity.class, new Intent().putExtra("idCard", catcher.card));
        assertTrue(texts(detail).contains("Name: Chan Tai Man"));
        assertTrue(texts(detail).contains("ID card number: A1234563"));
        ImageView front = detail.findViewById(R.id.img_idcard1), back = detail.findViewById(R.id.img_idcard2);
        // Both images can decode because saveIdCard stored a real picture for each.
        waitUntil(() -> front.getDrawable() != null && back.getDrawable() != null);
        detail.findViewById(R.id.btn_delete).performClick();
        ((AlertDialog) dialogOf(detail)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(detail::isFinishing);
        assertEquals(200, shadowOf(detail).getResultCode());
        assertTrue(idCards().isEmpty());
    }

    /**
     * Seeds three cards and deletes the top row three times; after each delete the server must
     * hold one card fewer and none with the number that was tapped, so the row removed is the one
     * shown.
     */
    @Test
    public void idCardsDeletedOneAfterAnotherAreTheOnesTapped() {
        saveIdCard("Ann Lee", "A1111111");
        saveIdCard("Ben Lee", "B2222222");
        saveIdCard("Cat Lee", "C3333333");
        IDCardListActivity list = open(IDCardListActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        settle();
        for (int left = 2; left >= 0; left--) {
            String tapped = rowText(rv, 0, R.id.tv_idnum);
            row(rv, 0, R.id.btn_delete).performClick();
            ((AlertDialog) dialogOf(list)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // The loop variable changes, so the count is copied into an effectively final local
            // for the lambda.
            int count = left;
            waitUntil(() -> rv.getAdapter().getItemCount() == count);
            settle();
            assertEquals(count, idCards().size());
            for (AddressArea.IdCard kept : idCards()) assertFalse(tapped.equals(kept.code));
        }
    }

    /** Receives what the pick screens post. */
    public static class Catcher {
        /**
         * Latest event of each kind posted while registered; null until one arrives.
         */
        OrderEvent order;
        IDCard card;

        @Subscribe
        public void onOrder(OrderEvent event) {
            order = event;
        }

        @Subscribe
        public void onCard(IDCard picked) {
            card = picked;
        }
    }

    // ---- screens ----------------------------------------------------------------------------

    /** Starts a screen as the signed-in seeded member, keeping it to be closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Signs in lazily on first use; setup then creates, starts and resumes the screen before
        // it is recorded for teardown and given time to settle.
        if (UserUtil.token.isEmpty()) signIn();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /**
     * Consumes the next intent started by from, fails unless it targets the expected class, then
     * opens that intent as a tracked screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /**
     * Stores the login, then sets UserUtil's static account, token and login flag; the token comes
     * from the server for the seeded member, so its calls are authorised as that member.
     */
    private void signIn() {
        saveLogin();
        UserUtil.account = "demo@example.com";
        UserUtil.token = server.newToken(server.member("demo@example.com"));
        UserUtil.userisLogin = true;
    }

    private void fillContact(AddAddressActivity form) {
        ((EditText) form.findViewById(R.id.edit_name)).setText("Chan Tai Man");
        ((EditText) form.findViewById(R.id.edit_phone)).setText("61234567");
    }

    /** Opens the transport types and chooses one by name. */
    private void chooseType(AddAddressActivity form, String name) {
        // Waits for the type dialog's list, then picks the first item whose string value equals
        // name and checks the form now shows it; an unknown name fails the test.
        form.findViewById(R.id.rl_transport_type).performClick();
        waitUntil(() -> dialogOf(form) instanceof AlertDialog && ((AlertDialog) dialogOf(form)).getListView() != null);
        ListView types = ((AlertDialog) dialogOf(form)).getListView();
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if (name.equals(String.valueOf(types.getAdapter().getItem(i)))) {
                types.performItemClick(null, i, i);
                assertEquals(name, text(form, R.id.tv_transport_type));
                return;
            }
        }
        throw new AssertionError("no transport type " + name);
    }

    /**
     * The toast is read right after the submit tap; settling afterwards keeps this attempt from
     * spilling into the next check.
     */
    private void assertSubmitRefused(Activity form, String toast) {
        shadowOf(form).clickMenuItem(R.id.action_submit);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        settle();
    }

    /** Taps a photo button and answers the system photo picker with one picture. */
    private void pickPhoto(IDCardAddActivity form, int button) {
        // Answers the system picker with one picture and waits for the form to take it in.
        form.findViewById(button).performClick();
        answerPicker(form, 1);
        settle();
    }

    /** The newest dialog still showing that belongs to the screen, or null. */
    private static Dialog dialogOf(Activity activity) {
        // Searches the shown dialogs newest first, skipping any no longer showing, and returns the
        // first whose context leads back to the activity.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context c = shown.get(i).getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c == activity && shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    private static View row(RecyclerView rv, int position, int id) {
        // Works only for rows that are laid out: findViewHolderForAdapterPosition gives null for
        // any other position, and this line then throws.
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        return ((TextView) row(rv, position, id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first collection in child order, which is why the picker's wheels come back left to
     * right; a ListView's own children are not searched.
     */
    private static List<ListView> lists(View view, List<ListView> out) {
        if (view instanceof ListView) out.add((ListView) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) lists(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /**
     * Same walk as lists, collecting EditTexts instead.
     */
    private static List<EditText> edits(View view, List<EditText> out) {
        if (view instanceof EditText) out.add((EditText) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) edits(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    // ---- the member's data on the server ----------------------------------------------------

    /** An address of the signed-in member, as the form sends it (Hong Kong delivery). */
    private void saveAddress(String name, String street) {
        if (UserUtil.token.isEmpty()) signIn();
        Map<String, String> d = new LinkedHashMap<>();
        d.put("customer_name", name);
        d.put("customer_phone", "61234567");
        d.put("customer_phone_area_code", "852");
        d.put("province", "香港島");
        d.put("city", "中西區");
        d.put("district", "中環");
        d.put("customer_address", street);
        d.put("isdefault", "0");
        d.put("order_type", "Hong Kong delivery");
        d.put("order_type_id", "1");
        // A status of 1 is the success answer; anything else fails the seeding step.
        assertEquals(1, server.call("member_address_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    /** A real picture (1 x 1 PNG, Base64), so that a screen showing the card can decode it. */
    private static final String ONE_PIXEL_PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * Seeds a card directly on the server with the same picture for both sides.
     */
    private void saveIdCard(String name, String code) {
        if (UserUtil.token.isEmpty()) signIn();
        Map<String, String> d = new LinkedHashMap<>();
        d.put("name", name);
        d.put("code", code);
        d.put("image_1", ONE_PIXEL_PNG);
        d.put("image_1_suffix", "jpg");
        d.put("image_2", ONE_PIXEL_PNG);
        d.put("image_2_suffix", "jpg");
        assertEquals(1, server.call("member_id_card_save", server.gson.toJson(d), UserUtil.token).get("status").getAsInt());
    }

    private List<AddressArea.Address> addresses() {
        // Copies the member's addresses while holding the server's lock, so the test reads a
        // snapshot that requests made later cannot change.
        synchronized (server) {
            return new ArrayList<>(server.area(AddressArea.class).addresses(server.member("demo@example.com")));
        }
    }

    /**
     * Returns the first address with that receiver name, failing if none matches.
     */
    private AddressArea.Address address(String name) {
        for (AddressArea.Address a : addresses()) if (a.customer_name.equals(name)) return a;
        throw new AssertionError("no address " + name);
    }

    private List<AddressArea.IdCard> idCards() {
        synchronized (server) {
            return new ArrayList<>(server.area(AddressArea.class).idCards(server.member("demo@example.com")));
        }
    }
}
