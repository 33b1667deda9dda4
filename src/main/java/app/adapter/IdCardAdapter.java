/*
 * Binds each ID card record to a card row with the name, the code, the first character of the name
 * and two images, and each image opens a full-screen viewer on that pair. Tapping the card does
 * one of two things. In select mode 1 it posts the card on the default EventBus and finishes the
 * host activity. Otherwise it toggles a details section with an animated layout change and a
 * rotated arrow. The expanded state is kept on the IDCard itself, so rebinding a recycled row
 * restores it.
 */
package app.adapter;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.DateUtil;
import com.albelio.shipbao.model.IDCard;
import com.albelio.shipbao.ui.activity.PhotoViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class IdCardAdapter extends BaseRecyclerAdapter<IDCard> {
    /**
     * Only the value 1 is checked in the click handler, so any other value behaves like 0.
     */
    private int selectMode = 0;                             //0 表示查看和编辑  1选中
    /**
     * Used as the scene root of the delayed transition, so the other rows animate too when one row
     * changes height.
     */
    private RecyclerView recyclerView;
    private Activity activity;

    public IdCardAdapter(Context context, RecyclerView recyclerView, List<IDCard> datas, int selectMode) {
        super(context, R.layout.item_idcard, datas);
        this.recyclerView = recyclerView;
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // needed to start the viewer and to finish in select mode.
        this.activity = (Activity) context;
        this.selectMode = selectMode;
    }

    /**
     * 查看大图
     */
    private void openPhotoViewer(int index, ArrayList<String> urls) {
        Intent intent = new Intent(activity, PhotoViewActivity.class);
        intent.putExtra("photo_count", urls.size());
        // The index picks which of the two URLs the viewer opens on first.
        intent.putExtra("photo_position", index);
        intent.putStringArrayListExtra("photourl", urls);
        activity.startActivity(intent);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final IDCard card) {
        // Built on each bind so that both image listeners of this row share one two-entry list,
        // with image_1 at 0 and image_2 at 1.
        final ArrayList<String> urls = new ArrayList<>();
        urls.add(card.getImage_1());
        urls.add(card.getImage_2());
        holder.setText(R.id.tv_name, card.getName())
                .setText(R.id.tv_idnum, card.getCode())
                .setText(R.id.tv_icontext, card.getName().substring(0, 1))
                .setImageUrl(R.id.img_idcard1, card.getImage_1())
                .setImageUrl(R.id.img_idcard2, card.getImage_2())
                .setOnClickListener(R.id.img_idcard1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoViewer(0, urls);
                    }
                })
                .setOnClickListener(R.id.img_idcard2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openPhotoViewer(1, urls);
                    }
                });

        final View rawView = holder.getView(R.id.view_raw);
        final CardView cardView = holder.getView(R.id.contener_card);
        // Applied on every bind because a recycled view keeps the previous card's visibility and
        // rotation.
        if (card.isExpand()) {
            holder.setVisible(R.id.ll_msg, true);
            rawView.setRotation(90.0f);
        } else {
            holder.setVisible(R.id.ll_msg, false);
            rawView.setRotation(0.0f);
        }

        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning before the mode check means a rejected tap neither selects the card
                // nor toggles it.
                if (DateUtil.isFastClick()) return;
                if (selectMode == 1) {
                    EventBus.getDefault().post(card);
                    activity.finish();
                    return;
                }

                // Must run before the visibility change so the transition captures the layout as
                // it was and animates to the new one.
                TransitionManager.beginDelayedTransition(recyclerView, new AutoTransition());
                if (card.isExpand()) {
                    holder.setVisible(R.id.ll_msg, false);
                    rawView.setRotation(0.0f);
                } else {
                    holder.setVisible(R.id.ll_msg, true);
                    rawView.setRotation(90.0f);
                }

                // Flipped only after the views are updated, so the branch above reads the old
                // state; for example, a collapsed card shows ll_msg and then stores expand as
                // true.
                card.setExpand(!card.isExpand());
            }
        });

        holder.setOnPositionClickListener(R.id.btn_delete, new PositionClickListener());
    }
}
