/*
 * Shows each TransferType as a collapsible card whose body lists its TransferList options through
 * a TransferTypeLvAdapter, with a search box that filters that list. Expand state and search text
 * are stored on the TransferType, so a recycled row is rebuilt in the same state. Tapping an
 * option posts an OrderPayMsg on the default EventBus. Unless mode is 2, options priced 0 are
 * removed from the item's own list before display.
 */
package app.adapter;

import org.greenrobot.eventbus.EventBus;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.DateUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.TransferType;
import com.albelio.shipbao.ui.adapter.TransferTypeLvAdapter;
import com.albelio.shipbao.widget.WrapHeightListView;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

public class TransferTypeAdapter extends BaseRecyclerAdapter<TransferType> {
    /**
     * Root view handed to TransitionManager so that expanding and collapsing are animated.
     */
    private ViewGroup parent;
    /**
     * Passed to each list adapter. Any value other than 2 also removes options priced 0.
     */
    private int mode;

    public TransferTypeAdapter(ViewGroup parentView, List<TransferType> transferTypes, int mode) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_transfer_type, transferTypes);
        this.parent = parentView;
        this.mode = mode;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final TransferType item) {
        holder.setText(R.id.tv_title, item.getName());

        WrapHeightListView lv_transferlist = holder.getView(R.id.lv_transferlist);
        // A new list adapter is built on every bind. removeFreeItems edits item.getList() in
        // place, so the removed options are gone from the model as well.
        TransferTypeLvAdapter adapter = new TransferTypeLvAdapter(removeFreeItems(item.getList()), mode, context);
         lv_transferlist.setAdapter(adapter);

        lv_transferlist.setOnItemClickListener((adapterView, view1, position, id) -> {
            // The clicked position refers to the adapter's current, possibly filtered, items.
            onTransferSelected(adapter, item, adapterView, view1, position, id);
        });

        View tv_arraw = holder.getView(R.id.view_raw);

        CardView card_title = holder.getView(R.id.contener_card);

        TextView tv_title = holder.getView(R.id.tv_title);
        RelativeLayout rl_title = holder.getView(R.id.rl_title);
        // These are the title's own LayoutParams. toggleExpand later changes this same object.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv_title.getLayoutParams();

        // Expanded: centred white title on green, arrow turned 90°. Collapsed: left-aligned dark
        // title on white. A recycled row may carry the other rule, so it is removed first.
        if (item.isExpand()) {
            holder.setVisible(R.id.ll_sub, true);
            tv_arraw.setRotation(90);

            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_title.setLayoutParams(lp);
            tv_title.setTextColor(0xFFFFFFFF);

            rl_title.setBackgroundResource(R.color.green1);
        } else {
            holder.setVisible(R.id.ll_sub, false);
            tv_arraw.setRotation(0);

            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tv_title.setLayoutParams(lp);
            tv_title.setTextColor(0xFF333333);
            rl_title.setBackgroundResource(R.color.white);
        }

        card_title.setOnClickListener(v -> {
            toggleExpand(item, holder, tv_arraw, lp, tv_title, rl_title, v);
        });

        EditText mSearchView = holder.getView(R.id.et_search);

        // The watcher left from the previous binding must go before setText, or it would copy this
        // item's search text into the previous item.
        TextWatcher oldSearchWatcher = (TextWatcher) mSearchView.getTag();
        if (oldSearchWatcher != null) {
            //存在,清除
            mSearchView.removeTextChangedListener(oldSearchWatcher);
        }

        mSearchView.setText(item.getSearchKey());

        TextWatcher searchWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                item.setSearchKey(s.toString());
            }
        };

        mSearchView.addTextChangedListener(searchWatcher);
        // The tag lets the next bind on this view remove this watcher.
        mSearchView.setTag(searchWatcher);

        // The saved search text is reapplied on every bind, so a rebuilt row keeps its filter. An
        // empty key resets the filter.
        if (!StringUtil.isEmpty(item.getSearchKey())) {
            adapter.filter(item.getSearchKey());
        } else {
            adapter.filter("");
        }



        // Runs the search on demand, using the text the watcher has already copied into the item.
        holder.setOnClickListener(R.id.tv_search, v -> {
            applySearch(mSearchView, adapter, item, v);
        });

        holder.setOnClickListener(R.id.view_clear, v -> {
            clearSearch(mSearchView, adapter, v);
        });

    }

    private static void applySearch(EditText mSearchView, TransferTypeLvAdapter adapter, TransferType item, View v) {
        // An empty box resets the filter. Otherwise the stored search key is used, which the
        // watcher keeps equal to the box text.
        if (StringUtil.isEmpty(mSearchView)) {
            adapter.filter("");
        } else {
            adapter.filter(item.getSearchKey());
        }
    }

    private static void clearSearch(EditText mSearchView, TransferTypeLvAdapter adapter, View v) {
        // setText("") also fires the search watcher, which clears the item's stored key.
        mSearchView.setText("");
        adapter.filter("");
    }

    private static void onTransferSelected(TransferTypeLvAdapter adapter, TransferType item, AdapterView adapterView, View view, int position, long l) {
        TransferType.TransferList transferList = (TransferType.TransferList) adapter.getItem(position);
        // The fourth argument is false only when the type code is "express".
        OrderPayMsg msg = new OrderPayMsg(transferList.getId(), item.getCode(), transferList.getName(), !item.getCode().equals("express"), transferList.getSpecial(), transferList.getPrice(), transferList.getAddress());
        EventBus.getDefault().post(msg);
    }

    private void toggleExpand(TransferType item, RecyclerViewHolder holder, View tv_arraw, RelativeLayout.LayoutParams lp, TextView tv_title, RelativeLayout rl_title, View v) {
        // Returns at once when DateUtil.isFastClick reports a rapid repeat, so a double tap does
        // not toggle twice.
        if (DateUtil.isFastClick()) {
            return;
        }
        // The views are switched to the state opposite the current flag, then the flag is flipped,
        // so the next bind draws the same state.
        TransitionManager.beginDelayedTransition(parent, new AutoTransition());
        if (item.isExpand()) {
            holder.setVisible(R.id.ll_sub, false);
            tv_arraw.setRotation(0);

            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            tv_title.setLayoutParams(lp);
            tv_title.setTextColor(0xFF333333);

            rl_title.setBackgroundResource(R.color.white);
        } else {
            holder.setVisible(R.id.ll_sub, true);
            tv_arraw.setRotation(90);

            lp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            tv_title.setLayoutParams(lp);
            tv_title.setTextColor(0xFFFFFFFF);

            rl_title.setBackgroundResource(R.color.green1);
        }
        // Flipped last because both branches above read the old value.
        item.setExpand(!item.isExpand());
    }

    /***
     * 移除价格为0的项（mode 为 2 时保留）
     */
    private List<TransferType.TransferList> removeFreeItems(List<TransferType.TransferList> list){
        // Removal happens in a second pass so the index loop does not change the list it walks.
        // For example, prices [0, 5, 0] with mode 1 leave [5], while mode 2 leaves all three.
        List<TransferType.TransferList> rmList = new ArrayList<>();
        for (int i = 0; i < list.size()  ; i++){
            if (list.get(i).getPrice() == 0 && mode != 2)
                rmList.add(list.get(i));
        }

        for (TransferType.TransferList transferList : rmList){
            list.remove(transferList);
        }

        return list;
    }
}
