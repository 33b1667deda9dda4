/*
 * Tests the main screen's Share and Message tabs against the server's ShareArea, with each test
 * opening MainActivity signed in and paging to the tab it needs. The Share tab is paged in tens,
 * filtered through its category popup, opens its links and photos, and posts new shares with
 * photos that are then checked in ShareArea and server.files. The Message tab shows pushes
 * delivered as the push service's broadcast, keeps them in SharedpreferenceUtil and pages them in
 * twenties. Fragments and their views are found through the activity's fragment manager, and some
 * private fields are read with ReflectionHelpers.
 */
package com.albelio.shipbao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.albelio.shipbao.Utils.SharedpreferenceUtil;
import com.albelio.shipbao.ui.activity.MainActivity;
import com.albelio.shipbao.ui.activity.NewShareActivity;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;
import com.albelio.shipbao.ui.mainfragment.MessageFragment;
import com.albelio.shipbao.ui.mainfragment.ShareFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import java.io.File;
import java.util.List;

import app.adapter.ShareAdapter;
import standin.ShareArea;

/** The Share and Message tabs: browsing and posting shares, the member's notifications and pushes. */
public class ShareAndMessageTest extends TestSupport {

    /**
     * Twelve extra shares are added, so with the two already there the list grows 10 → 14 and a
     * further scroll reports that there are no more.
     */
    @Test
    public void shareTabPagesAndFiltersByCategory() throws Exception {
        ShareArea area = server.area(ShareArea.class);
        for (int i = 0; i < 12; i++) {
            ShareArea.Share share = new ShareArea.Share();
            share.title = "Snack box " + i;
            share.content = "Arrived fine";
            share.category = 5;
            share.url = "https://shop.example.com/snack" + i;
            // Inserting at index 0 each time puts the last one, Snack box 11, first.
            area.shares.add(0, share);
        }
        MainActivity main = tab(1);
        RecyclerView list = view(main, ShareFragment.class, R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 10);

        // A pull to refresh while the next page is still on its way shows the first page alone.
        scrollToEnd(list);
        // Waits up to 10 s until the main looper has queued work from the scroll, then refreshes
        // before that work runs.
        long end = System.currentTimeMillis() + 10_000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) Thread.sleep(5);
        ((ShareFragment) fragment(main, ShareFragment.class)).onRefresh();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("Snack box 11", ((ShareAdapter) list.getAdapter()).getItem(0).getTitle());

        scrollToEnd(list);
        // The second page brings the total to 14: 12 added plus the 2 already there.
        waitUntil(() -> list.getAdapter().getItemCount() == 14);
        scrollToEnd(list);
        waitUntil(() -> "No more shares".equals(ShadowToast.getTextOfLatestToast()));

        click(view(main, ShareFragment.class, R.id.rl_category));
        // The popup is private to the fragment, so it is read with ReflectionHelpers to reach its
        // list.
        ListView categories = ((PopupWindow) ReflectionHelpers.getField(fragment(main, ShareFragment.class),
                "categoryPopup")).getContentView().findViewById(R.id.lv_category);
        // Position 4 filters down to a single share and sets the label to Electronics.
        categories.performItemClick(null, 4, 4);
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(texts(main).contains("Headphones, no customs trouble"));
        assertEquals("Electronics", ((TextView) view(main, ShareFragment.class, R.id.tv_type)).getText().toString());
    }

    @Test
    public void shareOpensItsLinkAndPhotos() {
        MainActivity main = tab(1);
        RecyclerView list = view(main, ShareFragment.class, R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // The first share's item view supplies the more link, the main image and the content text
        // used below.
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(texts(main).contains("Visits: 12"));

        first.findViewById(R.id.tv_more).performClick();
        assertEquals("https://shop.example.com/jacket", next(main, WebAppActivity.class).getStringExtra("url"));

        first.findViewById(R.id.main_img).performClick();
        Intent photos = next(main, PhotoViewActivity.class);
        // Index 1 of photourl is the second photo, served under server.url() + "files/".
        assertEquals(server.url() + "files/share2.png", photos.getStringArrayListExtra("photourl").get(1));

        TextView content = first.findViewById(R.id.tv_content);
        ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class)[0].onClick(content);
        assertEquals("https://shop.example.com/jacket", next(main, WebAppActivity.class).getStringExtra("url"));
    }

    @Test
    public void postedShareIsKeptWithItsPhotoAndShowsAfterRefresh() throws Exception {
        MainActivity main = tab(1);
        click(view(main, ShareFragment.class, R.id.rl_share));
        NewShareActivity post = follow(main, NewShareActivity.class);
        ((EditText) post.findViewById(R.id.et_title)).setText("Lamp from the warehouse");
        ((EditText) post.findViewById(R.id.ed_content)).setText("Well packed");
        pickPhoto(post);
        click(post.findViewById(R.id.rl_category));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 5, 5);
        click(post.findViewById(R.id.rl_link));
        AlertDialog link = (AlertDialog) ShadowDialog.getLatestDialog();
        find(link.getWindow().getDecorView(), EditText.class).setText("https://shop.example.com/lamp");
        link.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(post.findViewById(R.id.rl_warehouse));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        settle();

        // A photo that can no longer be read stops the post with a message, and the form stays.
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes a missing file to null, as a device does
        // The path at index 1 of imagePaths is deleted, so that photo can no longer be decoded at
        // submit.
        String gone = ReflectionHelpers.<List<String>>getField(post, "imagePaths").get(1);
        assertTrue(new File(gone).delete());
        shadowOf(post).clickMenuItem(R.id.action_submit);
        unreadableImageReported(post);
        // The error toast ends with the deleted file's path and is compared as an exact string.
        assertEquals("圖片解析出錯！error：Cannot decode image: " + gone, ShadowToast.getTextOfLatestToast());
        // Still two shares on the server, and a new photo is picked to replace the lost one.
        assertEquals(2, server.area(ShareArea.class).shares.size());
        pickPhoto(post);

        shadowOf(post).clickMenuItem(R.id.action_submit);
        waitUntil(post::isFinishing);
        ShareArea.Share saved = server.area(ShareArea.class).shares.get(0);
        assertEquals("Lamp from the warehouse", saved.title);
        assertEquals(6, saved.category);
        assertEquals("https://shop.example.com/lamp", saved.url);
        assertEquals(1, saved.photos.size());
        // The saved photo URL, minus the server's files prefix, is the key the uploaded file was
        // stored under.
        assertNotNull(server.files.get(saved.photos.get(0).substring((server.url() + "files/").length())));

        ((ShareFragment) fragment(main, ShareFragment.class)).onRefresh();
        waitUntil(() -> texts(main).contains("Lamp from the warehouse"));
        assertTrue(texts(main).contains("Home"));
    }

    @Test
    public void newShareRefusesWhatIsMissing() {
        NewShareActivity post = loggedIn(NewShareActivity.class, new Intent());
        shadowOf(post).clickMenuItem(R.id.action_submit);
        assertEquals(post.getString(R.string.title_cannot_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.et_title)).setText("Lamp");
        ((EditText) post.findViewById(R.id.ed_content)).setText("Well packed");
        click(post.findViewById(R.id.rl_category));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 7, 7);
        shadowOf(post).clickMenuItem(R.id.action_submit);
        assertEquals(post.getString(R.string.please_enter_link), ShadowToast.getTextOfLatestToast());
        // Settling first makes sure no post was sent late before the server is checked.
        settle();
        assertEquals(2, server.area(ShareArea.class).shares.size());
        assertFalse(post.isFinishing());
    }

    @Test
    public void messageTabShowsEmptyThenAPushedPickupCodeThatOpensItsQrPage() {
        MainActivity main = tab(2);
        View empty = view(main, MessageFragment.class, R.id.empy_view);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);

        // The message content carries the pickup code 8848, which the tap below turns into the QR
        // page's URL.
        ShareArea.Message pushed = server.area(ShareArea.class).push(server.member("demo@example.com").id,
                "system", "Pickup", "Parcel SB1 提貨密碼：8848");
        // What the push service delivers to the app.
        app().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", server.gson.toJson(pushed)));
        waitUntil(() -> texts(main).contains("Pickup：Parcel SB1 提貨密碼：8848"));
        assertEquals(View.GONE, empty.getVisibility());
        // The message is also saved in shared preferences, newest at index 0.
        assertEquals(pushed.content, SharedpreferenceUtil.getInstance().getMessages().get(0).getContent());

        RecyclerView list = view(main, MessageFragment.class, R.id.recyclerview);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the row opens the QR page whose URL ends in the code from the content, here
        // /qr/c/8848.
        assertEquals("https://www.parcel-service.example/qr/c/8848", next(main, WebAppActivity.class).getStringExtra("url"));
    }

    @Test
    public void messagesArePagedByTwentyAndRefreshRestartsAtTheNewest() {
        ShareArea area = server.area(ShareArea.class);
        // With 25 messages the first page shows 20 and a scroll to the end loads the last 5.
        for (int i = 1; i <= 25; i++) area.push(server.member("demo@example.com").id, "parcel", "Parcel", "Parcel " + i + " received");
        MainActivity main = tab(2);
        RecyclerView list = view(main, MessageFragment.class, R.id.recyclerview);
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        scrollToEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == 25);

        area.push(server.member("demo@example.com").id, "order", "Order", "Order SO1 shipped");
        SwipeRefreshLayout swipe = view(main, MessageFragment.class, R.id.swiperefresh);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
        // A refresh starts again from the first page, so the count drops back to 20 with the new
        // order message at the top.
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
        list.scrollToPosition(0);
        settle();
        assertTrue(texts(main).contains("Order：Order SO1 shipped"));
    }

    private MainActivity tab(int index) {
        // Index 1 of the pager is the Share tab and index 2 the Message tab, as the tests use
        // them.
        MainActivity main = loggedIn(MainActivity.class, new Intent());
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(index);
        settle();
        return main;
    }

    private static Fragment fragment(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first fragment of the given type and fails the test when none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f;
        throw new AssertionError("no " + type.getSimpleName());
    }

    @SuppressWarnings("unchecked")
    private static <V extends View> V view(MainActivity main, Class<? extends Fragment> type, int id) {
        // The cast is unchecked, so a wrong view type only fails where the caller uses the result.
        return (V) fragment(main, type).requireView().findViewById(id);
    }

    /** A tap, then the looper runs (ButterKnife takes one tap per frame). */
    private void click(View view) {
        view.performClick();
        settle();
    }

    private void scrollToEnd(RecyclerView list) {
        // Scrolls to the last item, settles, then reports the idle scroll state so the load-more
        // check runs.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent and fails unless it targets the expected activity.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Answers the photo picker with one PNG, as the system picker would. */
    private void pickPhoto(NewShareActivity post) {
        ((GridView) post.findViewById(R.id.gv_img)).performItemClick(null, 0, 0);
        answerPicker(post, 1);
        settle();
    }

    private static <V extends View> V find(View root, Class<V> type) {
        // Searches depth first and returns the first view of the type, or null when there is none.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), type);
                if (v != null) return v;
            }
        }
        return null;
    }
}
