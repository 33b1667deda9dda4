/*
 * Drives the parcel screens end to end under Robolectric against the server held in `server`. Each
 * test clicks views, answers dialogs and waits on toasts or screen text, then reads back what
 * ParcelArea recorded. Parcels come either from the app's own pre-alert form or are placed
 * straight on ParcelArea through receive, push, setStatus and addTrace, so later screens have data
 * to list. The choose, enter and confirm helpers each wait for the latest AlertDialog, act on it,
 * then settle the looper, so the next step sees the finished result of the one before.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.ui.activity.CalculateActivity;
import com.albelio.shipbao.ui.activity.GoodsStatusActivity;
import com.albelio.shipbao.ui.activity.GoodsStatusMenuActivity;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.PacketReceiveActivity;
import com.albelio.shipbao.ui.activity.QueryTrackActivity;
import com.albelio.shipbao.ui.activity.UpdateParcelMsgActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.Member;
import standin.ParcelArea;

/** Parcels: pre-alert, the status menu and lists, a pushed parcel, tracking and the calculators. */
public class ParcelTest extends TestSupport {

    /**
     * Follows one pre-alert from submission, through its receipt on the server, to the
     * in-warehouse list, where ticking it makes the operate bar total its weight.
     */
    @Test
    public void preAlertShowsUnderItsNewStatusOnceReceived() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_package).performClick();
        PacketReceiveActivity form = follow(main, PacketReceiveActivity.class);
        toGuangzhouByCainiao(form, "SF123456");
        // The parcel password has its own input dialog; the value is checked later against what
        // the server kept.
        form.findViewById(R.id.rl_password).performClick();
        enter("8888");
        fillGoods(form, "Running shoes");
        // Submit is an options-menu item, so the shadow clicks the menu item rather than a view.
        shadowOf(form).clickMenuItem(R.id.action_submit);
        toast("Pre-alert submitted");
        assertTrue(form.isFinishing());

        // The pre-alert is read back from ParcelArea rather than the screen, so these checks cover
        // what the app actually sent.
        ParcelArea parcels = server.area(ParcelArea.class);
        ParcelArea.Parcel p = parcels.parcels(demo()).get(0);
        assertEquals(ParcelArea.FORECAST, p.status_id);
        assertEquals("8888", p.password);
        assertEquals("Running shoes", p.parcel_info.get(0).get("name").getAsString());
        // Receiving it with weight 2.5 and sizes 30, 20 and 10 moves it out of FORECAST, which is
        // why the menu below counts In warehouse(1) and Pre-alerted(0).
        parcels.receive("101", "SF123456", 2.5, 30, 20, 10);

        main.findViewById(R.id.ll_status).performClick();
        GoodsStatusMenuActivity menu = follow(main, GoodsStatusMenuActivity.class);
        // The counts come from a server call, so `shown` waits; the second check then reads the
        // already loaded screen.
        shown(menu, "In warehouse(1)");
        assertTrue(texts(menu).contains("Pre-alerted(0)"));
        menu.findViewById(R.id.card_menu3).performClick();
        GoodsStatusActivity list = follow(menu, GoodsStatusActivity.class);
        shown(list, "Tracking no.: SF123456");
        assertTrue(texts(list).contains("30x20x10 cm"));
        // Ticking the row's send box updates the operate bar's weight, and the text must match
        // exactly, including the two spaces before KG.
        row(list, 0).findViewById(R.id.cb_send).performClick();
        TextView total = list.findViewById(R.id.rl_operate).findViewById(R.id.tv_weight);
        waitUntil(() -> total.getText().toString().equals("2.5  KG"));
    }

    /**
     * Submits the form again and again, each time refused by a different check, then proves that
     * no refused attempt reached the server.
     */
    @Test
    public void preAlertRefusesMissingFields() {
        PacketReceiveActivity form = loggedIn(PacketReceiveActivity.class, new Intent());
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // Without a warehouse, both submit and the courier picker refuse, each with its own
        // message.
        toast("Please choose a warehouse");
        form.findViewById(R.id.rl_company).performClick();
        toast("Please choose a warehouse first");

        form.findViewById(R.id.rl_address).performClick();
        // Choosing Taipei reveals the transport type row; Tokyo later hides it again, so that
        // field is required only for some warehouses.
        choose("Taipei");
        assertEquals(View.VISIBLE, form.findViewById(R.id.rl_transport_type).getVisibility());
        form.findViewById(R.id.rl_company).performClick();
        choose("Black Cat");
        form.findViewById(R.id.rl_num).performClick();
        enter("TW1");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        toast("Please choose the transport type");
        form.findViewById(R.id.rl_transport_type).performClick();
        choose("Sea freight");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // Warehouse, courier, number and transport are now all set, so the blank goods row is the
        // next thing refused.
        toast("Goods 1: some fields are empty");

        // Switching to Tokyo hides the transport row and, as the next toast shows, drops the
        // chosen courier, which must then be picked again.
        form.findViewById(R.id.rl_address).performClick();
        choose("Tokyo");
        assertEquals(View.GONE, form.findViewById(R.id.rl_transport_type).getVisibility());
        fillGoods(form, "Camera");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        toast("Please choose a courier company");
        form.findViewById(R.id.rl_company).performClick();
        choose("Yamato");
        // Turning on the shop switch makes the shop order number required.
        form.findViewById(R.id.switch_comfrom).performClick();
        shadowOf(form).clickMenuItem(R.id.action_submit);
        toast("Please enter the shop order number");
        ((EditText) form.findViewById(R.id.et_come_from_id)).setText("R-1");
        shadowOf(form).clickMenuItem(R.id.action_submit);
        // This warehouse also demands an invoice photo, and nothing has been stored for the
        // member.
        toast("This warehouse needs an invoice photo");
        assertTrue(server.area(ParcelArea.class).parcels(demo()).isEmpty());
    }

    /**
     * Creates a pre-alert by calling the API directly, then changes its password, opens its
     * tracking page and cancels it from the pre-alerted list.
     */
    @Test
    public void preAlertPasswordIsChangedTrackedAndCancelled() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // The call uses the member's token and skips the form; it gives one goods line and
        // password 1111, which the row then changes.
        server.call("parcel_forecast", "{\"warehouse_id\":\"101\",\"express_id\":\"13\",\"tracking_no\":\"CN42\",\"password\":\"1111\","
                + "\"parcel_info\":[{\"name\":\"Tea\",\"qty\":\"1\",\"price\":\"20\",\"unit\":\"box\",\"category\":\"food\",\"classification\":\"snacks\"}]}",
                server.member("demo@example.com").token);
        main.findViewById(R.id.ll_status).performClick();
        GoodsStatusMenuActivity menu = follow(main, GoodsStatusMenuActivity.class);
        shown(menu, "Pre-alerted(1)");
        // card_menu1 opens the pre-alerted list that the count above refers to.
        menu.findViewById(R.id.card_menu1).performClick();
        GoodsStatusActivity list = follow(menu, GoodsStatusActivity.class);
        shown(list, "Tracking no.: CN42");

        // The password dialog's value has to reach the server, so it is read back from ParcelArea
        // and not from the row.
        row(list, 0).findViewById(R.id.tv_password).performClick();
        enter("2468");
        toast("密码修改成功");
        ParcelArea.Parcel p = server.area(ParcelArea.class).parcels(demo()).get(0);
        assertEquals("2468", p.password);

        // The query button starts WebAppActivity; only the presence of the tracking number
        // anywhere in the intent's URI form is checked.
        row(list, 0).findViewById(R.id.btn_query).performClick();
        Intent web = shadowOf(list).getNextStartedActivity();
        assertEquals(WebAppActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0).contains("CN42"));

        // Deleting needs a confirmation; afterwards the server list is empty and the screen
        // switches to its empty view.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        confirm();
        toast("Pre-alert cancelled");
        assertTrue(server.area(ParcelArea.class).parcels(demo()).isEmpty());
        waitUntil(() -> list.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Confirming that a pushed parcel is the member's and then leaving without saving must not
     * settle it, so a second visit asks again and only then are the goods saved.
     */
    @Test
    public void pushedParcelConfirmedAndLeftOpensAgainAndItsGoodsAreSaved() {
        ParcelArea.Parcel p = pushedParcel("HK777");
        openPushed();
        confirm();   // it is mine, then back without saving its goods
        UpdateParcelMsgActivity edit = openPushed();
        confirm();
        // After the second confirmation the goods screen stays open, waiting for the goods.
        assertFalse(edit.isFinishing());
        fillGoods(edit, "Headphones");
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        toast("Parcel goods saved");
        assertTrue(edit.isFinishing());
        // Saving moves the parcel held from the server to IN_STOCK, sets its push field to "2" and
        // stores the entered goods line.
        assertEquals(ParcelArea.IN_STOCK, p.status_id);
        assertEquals("2", p.push);
        assertEquals("Headphones", p.parcel_info.get(0).get("name").getAsString());
    }

    /**
     * Answers that a pushed parcel is not the member's: the server unlinks it and the goods screen
     * closes by itself.
     */
    @Test
    public void pushedParcelThatIsNotMineGoesBackAndTheScreenCloses() {
        ParcelArea.Parcel p = pushedParcel("HK778");
        UpdateParcelMsgActivity edit = openPushed();
        AlertDialog choice = dialog();
        // The second entry of the choice list is picked, then the positive button submits that
        // choice.
        choice.getListView().performItemClick(null, 1, 1);
        choice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitUntil(edit::isFinishing);
        // The parcel's memberId drops to 0, and the member no longer has any parcels.
        assertEquals(0, p.memberId);
        assertTrue(server.area(ParcelArea.class).parcels(demo()).isEmpty());
    }

    /**
     * Cancelling the fill-in prompt raised by ticking a pushed parcel must undo that tick.
     */
    @Test
    public void leavingTheFillInPromptUnticksThePushedParcel() {
        // The pushed parcel is put straight into IN_STOCK, so it shows in the list opened with
        // statuId 4.
        server.area(ParcelArea.class).setStatus(pushedParcel("HK779"), ParcelArea.IN_STOCK);
        GoodsStatusActivity list = loggedIn(GoodsStatusActivity.class, new Intent().putExtra("statuId", 4).putExtra("title", "In warehouse"));
        shown(list, "HK779");
        row(list, 0).findViewById(R.id.cb_send).performClick();
        // cancel() acts as the back key would; after settle the row is rebound and its box must
        // read unchecked.
        dialog().cancel();   // back on the prompt
        settle();
        assertFalse(((CompoundButton) row(list, 0).findViewById(R.id.cb_send)).isChecked());
    }

    /**
     * A damaged invoice image stops the pre-alert with an error, and nothing is stored on the
     * server.
     */
    @Test
    public void anInvoiceThatCannotBeReadIsReportedAndThePreAlertStaysOpen() throws IOException {
        PacketReceiveActivity form = loggedIn(PacketReceiveActivity.class, new Intent());
        toGuangzhouByCainiao(form, "SF654321");
        fillGoods(form, "Kettle");
        // The picked image is damaged before submit, so the failure happens while the form is
        // being sent.
        pickDamagedImage(form);
        shadowOf(form).clickMenuItem(R.id.action_submit);
        unreadableImageReported(form);
        assertTrue(server.area(ParcelArea.class).parcels(demo()).isEmpty());
    }

    /**
     * On the goods screen of a pushed parcel, the same damaged image leaves the parcel's goods
     * list empty.
     */
    @Test
    public void aPickedImageThatCannotBeReadIsReportedAndTheGoodsStayOpen() throws IOException {
        ParcelArea.Parcel p = pushedParcel("HK780");
        UpdateParcelMsgActivity edit = openPushed();
        confirm();
        fillGoods(edit, "Lamp");
        pickDamagedImage(edit);
        shadowOf(edit).clickMenuItem(R.id.action_submit);
        unreadableImageReported(edit);
        assertTrue(p.parcel_info.isEmpty());
    }

    /**
     * Two trace lines are added oldest first, so the screen has to list the later one, Out for
     * delivery, above the earlier one.
     */
    @Test
    public void trackingShowsTheShipmentsTraceNewestFirst() {
        ParcelArea parcels = server.area(ParcelArea.class);
        // The arguments are the member, order HK0001, phone 61234567 and the line's text; the
        // search below must match the phone's last four digits.
        parcels.addTrace(demo(), "HK0001", "61234567", "Left the Guangzhou warehouse");
        parcels.addTrace(demo(), "HK0001", "61234567", "Out for delivery");
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_query_track).performClick();
        QueryTrackActivity track = follow(main, QueryTrackActivity.class);
        // With both fields empty the order number is refused first, then the phone; each toast is
        // compared as an exact string.
        track.findViewById(R.id.mBtnSearch).performClick();
        toast("訂單號不能為空");
        ((EditText) track.findViewById(R.id.mEtTrackNo)).setText("HK0001");
        track.findViewById(R.id.mBtnSearch).performClick();
        toast("手機號末四位不能為空");
        ((EditText) track.findViewById(R.id.mEtPhone)).setText("4567");
        track.findViewById(R.id.mBtnSearch).performClick();
        shown(track, "Out for delivery");
        String shown = texts(track);
        assertTrue(shown.indexOf("Out for delivery") < shown.indexOf("Left the Guangzhou warehouse"));
        // Child 1 keeps its bottom connector visible while child 2 hides it, so the drawn line
        // stops at the final entry.
        RecyclerView lines = track.findViewById(R.id.mRvTrack);
        assertEquals(View.VISIBLE, lines.getChildAt(1).findViewById(R.id.mViewLineBottom).getVisibility());
        assertEquals(View.INVISIBLE, lines.getChildAt(2).findViewById(R.id.mViewLineBottom).getVisibility());

        ((EditText) track.findViewById(R.id.mEtTrackNo)).setText("HK0404");
        track.findViewById(R.id.mBtnSearch).performClick();
        waitUntil(() -> track.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Refuses a calculation without a warehouse and then without a height, then expects 30 × 20 ×
     * 10 = 6000 cubic cm to show 1.00 KG.
     */
    @Test
    public void volumeWeightIsWorkedOutFromTheSizes() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_caculate_v).performClick();
        CalculateActivity calc = follow(main, CalculateActivity.class);
        calc.findViewById(R.id.btn_calcucate).performClick();
        toast("Please choose a warehouse");
        calc.findViewById(R.id.tv_warehouse).performClick();
        choose("Guangzhou");
        ((EditText) calc.findViewById(R.id.et_long)).setText("30");
        ((EditText) calc.findViewById(R.id.et_width)).setText("20");
        calc.findViewById(R.id.btn_calcucate).performClick();
        toast("Please enter the height");
        ((EditText) calc.findViewById(R.id.et_height)).setText("10");
        calc.findViewById(R.id.btn_calcucate).performClick();
        shown(calc, "Volume weight: 1.00 KG");

        // Switching to the fee calculator opens its card and carries the 1.00 volume weight into
        // the weight field.
        calc.findViewById(R.id.tv_calculate_money).performClick();
        waitUntil(() -> calc.findViewById(R.id.cardview_money).getVisibility() == View.VISIBLE);
        assertEquals("1.00", ((EditText) calc.findViewById(R.id.et_weight_money)).getText().toString());
    }

    /**
     * Opened from the fee tile, the money card shows at once; the order type cannot be picked
     * before a warehouse, and Taipei switches the unit to LB.
     */
    @Test
    public void shippingFeeFollowsTheOrderTypesRate() {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.rl_caculate_valus).performClick();
        CalculateActivity calc = follow(main, CalculateActivity.class);
        assertEquals(View.VISIBLE, calc.findViewById(R.id.cardview_money).getVisibility());
        calc.findViewById(R.id.tv_order_type).performClick();
        toast("Please choose a warehouse");
        calc.findViewById(R.id.tv_warehouse_money).performClick();
        choose("Taipei");
        assertEquals("LB", ((TextView) calc.findViewById(R.id.tv_unit)).getText().toString());
        calc.findViewById(R.id.btn_calcucate_money).performClick();
        toast("Please choose how to receive the goods");
        calc.findViewById(R.id.tv_order_type).performClick();
        choose("Sea freight");
        calc.findViewById(R.id.btn_calcucate_money).performClick();
        toast("Please enter the weight");
        ((EditText) calc.findViewById(R.id.et_weight_money)).setText("12");
        // For 12 LB the rate gives 60 for the first 5 plus 7 × 6 = 42 for the rest, so 102.00.
        calc.findViewById(R.id.btn_calcucate_money).performClick();
        // sea freight: 60 for the first 5 LB, then 6 for each further started LB
        shown(calc, "Shipping fee: HKD 102.00");
    }

    // ---- helpers ----------------------------------------------------------------------------

    private Member demo() {
        return server.member("demo@example.com");
    }

    /** An unclaimed parcel received in Hong Kong and pushed to the member. */
    private ParcelArea.Parcel pushedParcel(String trackingNo) {
        // The parcel is received at warehouse 103 with weight 1.2 and 20 cm on each side, then
        // pushed to the demo member; the pushed parcel is returned so callers can check its status
        // later.
        ParcelArea parcels = server.area(ParcelArea.class);
        return parcels.push(parcels.receive("103", trackingNo, 1.2, 20, 20, 20).id, "demo@example.com");
    }

    /** Fills the pre-alert's warehouse (Guangzhou), express company (Cainiao locker) and tracking number. */
    private void toGuangzhouByCainiao(PacketReceiveActivity form, String trackingNo) {
        // Each row opens a list or input dialog; the courier is chosen after the warehouse because
        // the courier picker refuses without one.
        form.findViewById(R.id.rl_address).performClick();
        choose("Guangzhou");
        form.findViewById(R.id.rl_company).performClick();
        choose("Cainiao locker");
        form.findViewById(R.id.rl_num).performClick();
        enter(trackingNo);
    }

    /** Picks one image for the screen's image grid, whose cached copy then no longer holds an image. */
    private void pickDamagedImage(Activity screen) throws IOException {
        ShadowBitmapFactory.setAllowInvalidImageData(false);   // decoding it gives null, as on a device
        ((GridView) screen.findViewById(R.id.gv_img)).performItemClick(null, 0, 0);
        answerPicker(screen, 1);
        // Every cache file named picked_* is overwritten with plain text, so decoding it at submit
        // fails.
        for (File f : app().getCacheDir().listFiles()) {
            if (f.getName().startsWith("picked_")) Files.write(f.toPath(), "damaged".getBytes());
        }
    }

    /** Home, status menu, "Found for you", the parcel, then its goods screen with the is-it-mine question. */
    private UpdateParcelMsgActivity openPushed() {
        // Each step waits for its data: the menu must read (1) and the list must hold exactly one
        // row before the row is tapped, and confirm then answers the dialog that tap opens.
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        main.findViewById(R.id.ll_status).performClick();
        GoodsStatusMenuActivity menu = follow(main, GoodsStatusMenuActivity.class);
        shown(menu, "Found for you(1)");
        menu.findViewById(R.id.card_menu2).performClick();
        GoodsStatusActivity list = follow(menu, GoodsStatusActivity.class);
        waitUntil(() -> ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount() == 1);
        row(list, 0).performClick();
        confirm();
        return follow(list, UpdateParcelMsgActivity.class);
    }

    /**
     * Uses the recycler's attached child views, so only rows currently laid out can be reached.
     */
    private View row(Activity screen, int i) {
        return ((RecyclerView) screen.findViewById(R.id.recyclerview)).getChildAt(i);
    }

    /** One goods row: name, quantity 2 at 300, unit, category and classification. */
    private void fillGoods(Activity screen, String name) {
        View row = row(screen, 0);
        ((EditText) row.findViewById(R.id.edit_name)).setText(name);
        ((EditText) row.findViewById(R.id.edit_count)).setText("2");
        ((EditText) row.findViewById(R.id.edit_value)).setText("300");
        row.findViewById(R.id.rl_unit).performClick();
        choose("pcs");
        row.findViewById(R.id.ll_category).performClick();
        choose("Electronics");
        row.findViewById(R.id.ll_classification).performClick();
        choose("Headphones");
    }

    /** The dialog now showing with a list or a button (not the loading dialog). */
    private AlertDialog dialog() {
        // A dialog counts only if it is an AlertDialog that is showing and has a list or a visible
        // positive button, which skips a bare loading dialog.
        waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && (((AlertDialog) d).getListView() != null
                    || ((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).getVisibility() == View.VISIBLE);
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Picks the first item whose text contains the given text, so a part of a longer label is
     * enough; no match fails the test with the missing text.
     */
    private void choose(String text) {
        ListView items = dialog().getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (items.getAdapter().getItem(i).toString().contains(text)) {
                items.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private void enter(String text) {
        // The first EditText found in the dialog's view tree receives the text before the positive
        // button is pressed.
        AlertDialog d = dialog();
        editText(d.getWindow().getDecorView()).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void confirm() {
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** Waits for the toast, then lets the click guard of the bound views reset before the next click. */
    /** Waits until the screen shows the text; says what it shows instead when it never does. */
    private void shown(Activity screen, String text) {
        // On timeout the error names the expected text, everything the screen shows and the latest
        // toast, instead of a bare timeout.
        try {
            waitUntil(() -> texts(screen).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + texts(screen) + "toast " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Only the latest toast is compared, so the check fails if another toast has replaced the
     * expected one.
     */
    private void toast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        settle();
    }

    /**
     * Searches depth first and returns the first EditText met, or null when the tree has none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText e = editText(((ViewGroup) view).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
