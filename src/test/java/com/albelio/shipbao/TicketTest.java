package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.problemsystem.ProblemFeedbackActivity;
import com.albelio.shipbao.ui.problemsystem.ProblemListActivity;
import com.albelio.shipbao.ui.problemsystem.ProblemRecordActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import app.adapter.ShareImageAdapter;
import standin.TicketArea;

/** Problem tickets: a new ticket, the member's ticket list, and a ticket's reply thread. */
public class TicketTest extends TestSupport {

    @Test
    public void newTicketFromTheAccountTabIsSavedWithItsImages() throws IOException {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        waitUntil(() -> texts(main).contains("demo@example.com"));
        main.findViewById(R.id.rl_new_problem).performClick();
        ProblemFeedbackActivity feedback = follow(main, ProblemFeedbackActivity.class);
        // The form is expected to arrive pre-filled with the seeded member's mobile number and
        // e-mail.
        assertEquals("61234567", text(feedback, R.id.et_mobile));
        assertEquals("demo@example.com", text(feedback, R.id.et_email));

        feedback.findViewById(R.id.rl_bill_type).performClick();
        // Dialog items are zero-based and stored as type index plus one, so item 1 becomes type 2
        // (checked below) and item 2 becomes type 3 in the next test.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(feedback, R.id.et_ordernum, "SO1001");
        type(feedback, R.id.et_problem_title, "Parcel damaged");
        type(feedback, R.id.et_problem_detail, "The box arrived crushed.");
        pickImages(feedback, R.id.gv_img, 2);
        settle();
        // imagePaths index 1 is the second picked image, so the first stays readable and only one
        // bad image is enough to stop the send.
        sendingAnUnreadablePhotoShowsWhyAndSendsNothing(feedback, ReflectionHelpers.<List<String>>getField(feedback, "imagePaths").get(1),
                () -> feedback.findViewById(R.id.btn_confirm).performClick());
        // The refused send must not have reached the server.
        assertTrue(server.area(TicketArea.class).tickets.isEmpty());
        feedback.findViewById(R.id.btn_confirm).performClick();
        waitUntil(feedback::isFinishing);

        assertEquals(app().getString(R.string.problem_feedback_success), ShadowToast.getTextOfLatestToast());
        TicketArea.Ticket t = server.area(TicketArea.class).tickets.get(0);
        assertEquals(2, t.type);
        assertEquals("SO1001", t.order_num);
        assertEquals("Parcel damaged", t.title);
        assertEquals("61234567", t.mobile);
        // Both picked images travel as attachments of the ticket's first record.
        assertEquals(2, t.records.get(0).attachments.size());
        String url = t.records.get(0).attachments.get(0).get("url");
        // The attachment URL's last path segment is the key under which the server kept the
        // uploaded file.
        assertTrue(server.files.containsKey(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void feedbackRefusesMissingFieldsAndTheThirdTypeNeedsNoOrderNumber() {
        ProblemFeedbackActivity feedback = loggedIn(ProblemFeedbackActivity.class, new Intent());
        View orderField = feedback.findViewById(R.id.ti_layout);
        // With no type chosen yet, the order number is the first field checked.
        confirmExpecting(feedback, R.string.waybill_num_cannot_empty);

        feedback.findViewById(R.id.rl_bill_type).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        settle();
        // The third type hides the order number field, so the next confirm moves on to the title.
        assertEquals(View.GONE, orderField.getVisibility());
        // Each confirm shows a toast for the first empty field in this order: title, detail,
        // mobile, then e-mail.
        confirmExpecting(feedback, R.string.peoblem_title_cannot_empty);
        type(feedback, R.id.et_problem_title, "App question");
        confirmExpecting(feedback, R.string.problem_detail_cannot_empty);
        type(feedback, R.id.et_problem_detail, "How do I change my e-mail?");
        type(feedback, R.id.et_mobile, "");
        confirmExpecting(feedback, R.string.phone_cannot_empty);
        type(feedback, R.id.et_mobile, "61234567");
        type(feedback, R.id.et_email, "");
        confirmExpecting(feedback, R.string.email_cannot_empty);
        assertTrue(server.area(TicketArea.class).tickets.isEmpty());

        type(feedback, R.id.et_email, "demo@example.com");
        feedback.findViewById(R.id.btn_confirm).performClick();
        waitUntil(feedback::isFinishing);
        TicketArea.Ticket t = server.area(TicketArea.class).tickets.get(0);
        assertEquals(3, t.type);
        // With the field hidden, the ticket is saved with an empty order number rather than a
        // missing one.
        assertEquals("", t.order_num);
    }

    @Test
    public void ticketListPagesAndOpensTheThreadWhereAReplyIsSent() throws IOException {
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        // Eleven tickets are saved straight through the server's ticket_save call with the
        // member's token, bypassing the app. Index 10 is the last one saved.
        for (int i = 1; i <= 11; i++) {
            server.call("ticket_save", "{\"title\":\"Ticket " + i + "\",\"detail\":\"Detail " + i
                    + "\",\"mobile\":\"61234567\",\"email\":\"demo@example.com\",\"type\":3,\"attachments\":[{\"name\":\"a.png\","
                    + "\"content\":\"iVBORw0KGgo=\"}]}", server.member("demo@example.com").token);
        }
        String newest = server.area(TicketArea.class).tickets.get(10).refference_no;
        // Answering the newest ticket gives it the ANSWERED status and a second record in its
        // thread.
        server.area(TicketArea.class).answer(newest, "We are looking into it.");
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        settle();
        main.findViewById(R.id.rl_problem_record).performClick();
        ProblemListActivity list = follow(main, ProblemListActivity.class);
        RecyclerView tickets = list.findViewById(R.id.recyclerview);
        // The first page holds 10 tickets, so the eleventh can only arrive through paging.
        waitUntil(() -> tickets.getAdapter().getItemCount() == 10);
        assertTrue(texts(list).contains(newest));
        assertTrue(texts(list).contains(TicketArea.ANSWERED));
        tickets.scrollToPosition(9);
        settle();
        // Scrolling to the last item and reporting an idle scroll state asks the list for its next
        // page. This brings the count to 11.
        tickets.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        waitUntil(() -> tickets.getAdapter().getItemCount() == 11);

        tickets.scrollToPosition(0);
        settle();
        // Position 0 opens the ticket whose thread shows "Detail 11", so the list puts the newest
        // ticket first.
        tickets.findViewHolderForAdapterPosition(0).itemView.performClick();
        ProblemRecordActivity thread = follow(list, ProblemRecordActivity.class);
        RecyclerView messages = thread.findViewById(R.id.rv_msg);
        // The thread holds the ticket's own detail and the server's answer.
        waitUntil(() -> messages.getAdapter().getItemCount() == 2);
        assertTrue(texts(thread).contains("Detail 11"));
        assertTrue(texts(thread).contains("We are looking into it."));
        // Tapping the first message's attachment opens an ACTION_VIEW Intent on the attachment's
        // stored URL.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_attachment).performClick();
        Intent view = shadowOf(thread).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(server.area(TicketArea.class).tickets.get(10).records.get(0).attachments.get(0).get("url"),
                view.getData().toString());

        type(thread, R.id.et_text, "Thanks, here is a photo.");
        thread.findViewById(R.id.rl_photo).performClick();
        answerPicker(thread, 1);
        settle();
        sendingAnUnreadablePhotoShowsWhyAndSendsNothing(thread,
                ReflectionHelpers.<ShareImageAdapter>getField(thread, "imageAdapter").getData().get(0),
                () -> thread.findViewById(R.id.fab_send).performClick());
        // The refused reply left the thread at its two records.
        assertEquals(2, server.area(TicketArea.class).tickets.get(10).records.size());
        thread.findViewById(R.id.fab_send).performClick();
        waitUntil(() -> messages.getAdapter().getItemCount() == 3);
        assertEquals(app().getString(R.string.reply_success), ShadowToast.getTextOfLatestToast());
        // After a successful reply the text field is emptied.
        assertEquals("", text(thread, R.id.et_text));
        TicketArea.Record reply = server.area(TicketArea.class).tickets.get(10).records.get(2);
        assertEquals("Thanks, here is a photo.", reply.content);
        assertEquals(1, reply.attachments.size());
        // A member's reply moves the ticket from answered back to waiting.
        assertEquals(TicketArea.WAITING, server.area(TicketArea.class).tickets.get(10).status);
    }

    /**
     * Sends while the picked photo at path can't be read: the screen names the error, hides its
     * loading and stays; then the photo is put back.
     */
    private void sendingAnUnreadablePhotoShowsWhyAndSendsNothing(Activity a, String path, Runnable send) throws IOException {
        File photo = new File(path.replace("file://", ""));
        // The bytes are kept so the photo can be written back for the real send.
        byte[] bytes = Files.readAllBytes(photo.toPath());
        Files.delete(photo.toPath());
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes a missing file to null, as a device does
        send.run();
        unreadableImageReported(a);
        // Restoring the file lets the following send read the photo.
        Files.write(photo.toPath(), bytes);
    }

    /**
     * Clicks confirm, runs the looper and compares only the latest toast, so each call relies on a
     * new toast replacing the previous one.
     */
    private void confirmExpecting(Activity a, int message) {
        a.findViewById(R.id.btn_confirm).performClick();
        settle();
        assertEquals(a.getString(message), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads an EditText's current content, for checking pre-filled and cleared fields.
     */
    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    /** Taps the add tile of a photo grid and answers the picker with {@code count} PNGs. */
    static void pickImages(Activity a, int grid, int count) {
        ((GridView) a.findViewById(grid)).performItemClick(null, 0, 0);
        answerPicker(a, count);
    }
}
