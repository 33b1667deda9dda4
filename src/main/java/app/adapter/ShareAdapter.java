/*
 * Renders shared posts: a main image, an optional horizontal strip of further photos, a title, a
 * category, a visit count and rich-text content. Links in the content open in WebAppActivity.
 * Tapping the main image or a strip photo opens PhotoViewActivity on the post's photo list at the
 * matching index. The Activity passed in is kept to start these screens, while the base class gets
 * the application context.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.Share;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;
import com.albelio.shipbao.ui.activity.WebAppActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class ShareAdapter extends BaseRecyclerAdapter<Share> {
    private Activity activity;

    public ShareAdapter(Activity activity, List<Share> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_share, data);
        this.activity = activity;

    }

    /**
     * Always returns true; the only caller shown ignores the result.
     */
    private boolean openUrl(String url) {
        WebAppActivity.Companion.start(activity, url);
        return true;
    }

    /**
     * Passes the count, the start index and a new copy of the urls under photo_count,
     * photo_position and photourl. Does nothing for a null or empty list.
     */
    private void openPhotos(int position, List<String> photos) {
        if (photos == null || photos.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("photo_count", photos.size());
        intent.putExtra("photo_position", position);
        intent.putStringArrayListExtra("photourl", new ArrayList<>(photos));
        activity.startActivity(intent);
    }

    /**
     * The main image opens the viewer at index 0 of the photo list, not at the separate main photo
     * url.
     */
    private void openMainPhotos(Share item, View view) {
        openPhotos(0, item.getPhotos());
    }

    private void openPhotoAt(Share item, View view, int position) {
        openPhotos(position, item.getPhotos());
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Share value) {
        holder.setImageUrl(R.id.main_img, StringUtil.parseEmpty(value.getPhoto()))
                .setOnClickListener(R.id.main_img, view -> openMainPhotos(value, view));
        RecyclerView mRecyclerView = holder.getView(R.id.recyclerview_img);
        // The strip appears only with two or more photos; a lone photo is reached through the main
        // image.
        if (value.getPhotos() == null || value.getPhotos().isEmpty() || value.getPhotos().size() == 1) {
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and ShareImageAdapter are created on every bind, so the strip
            // shows the current post's photos.
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ConstanceUtil.APP_CONTEXT);
            mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            BaseRecyclerAdapter mAdapter = new ShareImageAdapter(value.getPhotos());
            mRecyclerView.setAdapter(mAdapter);
            // Strip position p opens the viewer at index p of the same photo list.
            mAdapter.setOnItemClickListener((view, position) -> openPhotoAt(value, view, position));
        }
        holder.setText(R.id.tv_title, value.getTitle())
                .setText(R.id.tv_type, value.getCategory())
                .setText(R.id.tv_visi_count,
                        context.getString(R.string.visit) + value.getClick_times());
        // The content is rich text: its links open through openUrl.
        Spannable content = new SpannableString(Html.fromHtml(StringUtil.parseEmpty(value.getContent())));
        // Each URLSpan from Html.fromHtml is replaced by a ClickableSpan over the same range, so
        // taps go to openUrl. A link over characters 10 to 20 gets its replacement over 10 to 20,
        // and then the original span is removed.
        for (URLSpan link : content.getSpans(0, content.length(), URLSpan.class)) {
            content.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openUrl(link.getURL());
                }
            }, content.getSpanStart(link), content.getSpanEnd(link), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.removeSpan(link);
        }
        TextView contentView = holder.getView(R.id.tv_content);
        contentView.setText(content);
        // Without LinkMovementMethod, the ClickableSpans would not receive taps.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        TextView moreTextView = holder.getView(R.id.tv_more);
        // setFlags replaces all paint flags, so anti-aliasing is switched back on after the
        // underline is set. The more label's click goes through the base class's position
        // listener.
        moreTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        moreTextView.getPaint().setAntiAlias(true);
        holder.setOnPositionClickListener(R.id.tv_more, new BaseRecyclerAdapter.PositionClickListener());
    }
}
