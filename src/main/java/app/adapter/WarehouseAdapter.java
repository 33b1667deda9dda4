/*
 * Renders warehouse rows: the name, an embedded ListView of addresses, the remark text and an
 * optional horizontal strip of remark images. Long-pressing an address opens a small popup under
 * it. Tapping that popup copies the address value to the clipboard, closes the popup and confirms
 * with a snackbar. Each bind builds its own address list, so the long-press handler indexes the
 * same list the ListView shows.
 */
package app.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.DisplayUtil;
import com.albelio.shipbao.model.Warehouse;
import com.albelio.shipbao.ui.adapter.StoreAddressLvAdapter;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class WarehouseAdapter extends BaseRecyclerAdapter<Warehouse> {
    public WarehouseAdapter(List<Warehouse> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_store, data);
    }

    /**
     * Popup of 156 by 60 dp, converted to pixels. It is focusable and closes on an outside touch.
     * The snackbar is anchored to the pressed address row.
     */
    private void showCopyPopup(final View anchor, final String text) {
        View popup_view = View.inflate(ConstanceUtil.APP_CONTEXT, R.layout.bg_pwindow, null);
        final PopupWindow popupWindow =
                new PopupWindow(popup_view,
                        (int) DisplayUtil.dip2px(156),
                        (int) DisplayUtil.dip2px(60));
        popupWindow.setBackgroundDrawable(ConstanceUtil.APP_CONTEXT.getResources().getDrawable(R.drawable.bg_container_shadow));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(anchor);
        popupWindow.update();
        popup_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager cm = (ClipboardManager) ConstanceUtil.APP_CONTEXT.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("msg", text);
                cm.setPrimaryClip(mClipData);
                popupWindow.dismiss();
                Snackbar.make(anchor, context.getString(R.string.copyed), Snackbar.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final Warehouse value) {
        ListView lv_address = holder.getView(R.id.lv_address);
        // A null or empty address list yields an empty list adapter rather than no adapter.
        final List<Warehouse.AddressMsg> addresses = new ArrayList<>();
        if (value.getAddress() != null && !value.getAddress().isEmpty()) {
            addresses.addAll(value.getAddress());
        }
        lv_address.setAdapter(new StoreAddressLvAdapter(addresses));

        lv_address.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Returning true marks the long press as consumed.
                showCopyPopup(view, addresses.get(i).getValue());
                return true;
            }
        });
        // Each remark line is followed by a newline, so the text ends with a line break: ["a","b"]
        // gives "a\nb\n".
        List<String> lines = value.getRemark().getText();
        StringBuilder msgSb = new StringBuilder();
        for (String line : lines) {
            msgSb.append(line).append("\n");
        }
        holder.setText(R.id.tv_address_title, value.getName());
        holder.setText(R.id.tv_remark, msgSb.toString());
        // The image strip shows only when the remark has images. Each bind gets a new horizontal
        // layout manager and ShareImageAdapter.
        if (!value.getRemark().getImages().isEmpty()) {
            holder.setVisible(R.id.img_rv, true);
            RecyclerView mRecyclerView = holder.getView(R.id.img_rv);
            // The nested strip is made non-focusable so it does not take focus inside the row.
            mRecyclerView.setFocusable(false);
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ConstanceUtil.APP_CONTEXT);
            mLinearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            mRecyclerView.setLayoutManager(mLinearLayoutManager);
            BaseRecyclerAdapter imageAdapter = new ShareImageAdapter(value.getRemark().getImages());
            mRecyclerView.setAdapter(imageAdapter);
        } else {
            holder.setVisible(R.id.img_rv, false);
        }
    }
}
