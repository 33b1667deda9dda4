/*
 * Lists transfer options, each with its name, its price in the session currency, and an address
 * line hidden when empty. The adapter keeps the full list in all and the visible subset in shown.
 * filter rebuilds shown from all and notifies the ListView, and every position-based method reads
 * shown, so positions always refer to the filtered rows.
 */
package com.albelio.shipbao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.TransferType;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 一組運輸方式的列表：名稱、運費、自取地址；filter 按名稱或地址篩選
 */
public class TransferTypeLvAdapter extends BaseAdapter {
    /**
     * Never changed after construction; filtering always starts again from this full list.
     */
    private final List<TransferType.TransferList> all;
    private final List<TransferType.TransferList> shown = new ArrayList<>();
    private final Context context;

    public TransferTypeLvAdapter(List<TransferType.TransferList> list, int mode, Context context) {
        // A null list becomes an empty one, so getCount and filter work without a null check.
        this.all = list == null ? new ArrayList<>() : list;
        this.context = context;
        shown.addAll(all);
    }

    public void filter(String key) {
        shown.clear();
        // The key is trimmed and lowercased; a null or blank key matches every item. For example,
        // " Sea " becomes "sea" and matches a name of "SEA FREIGHT".
        String k = key == null ? "" : key.trim().toLowerCase(Locale.ROOT);
        for (TransferType.TransferList item : all) {
            // The match is a case-insensitive substring test on either the name or the address.
            // Locale.ROOT keeps lowercasing independent of the device language.
            if (k.isEmpty() || StringUtil.parseEmpty(item.getName()).toLowerCase(Locale.ROOT).contains(k)
                    || StringUtil.parseEmpty(item.getAddress()).toLowerCase(Locale.ROOT).contains(k)) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public Object getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_transfer_lv, null);
        // The name and price rows are filled from this item. The price uses two decimals after the
        // login's CURRENCY, so with CURRENCY "HKD" and price 12.5 it reads "HKD 12.50".
        TransferType.TransferList item = shown.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.tv_price)).setText(ConstanceUtil.CURRENCY + " " + new DecimalFormat("0.00").format(item.getPrice()));
        TextView address = view.findViewById(R.id.tv_address);
        // Visibility is set on every bind, because a recycled row may come from an item whose
        // address was hidden.
        address.setVisibility(StringUtil.isEmpty(item.getAddress()) ? View.GONE : View.VISIBLE);
        address.setText(item.getAddress());
        return view;
    }
}
