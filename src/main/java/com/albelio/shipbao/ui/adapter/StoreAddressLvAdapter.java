/*
 * Adapts the address lines of a warehouse to a ListView, showing each AddressMsg's value in one
 * TextView row. The list is held by reference and is not copied.
 */
package com.albelio.shipbao.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.Warehouse;

import java.util.List;

/**
 * 仓库地址列表: one row per address line.
 */
public class StoreAddressLvAdapter extends BaseAdapter {
    private final List<Warehouse.AddressMsg> addresses;

    public StoreAddressLvAdapter(List<Warehouse.AddressMsg> addresses) {
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Warehouse.AddressMsg getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with the application context and no parent, so
        // item_store_address's root must be a TextView for the cast to hold.
        TextView textView = (TextView) (convertView != null ? convertView
                : View.inflate(ConstanceUtil.APP_CONTEXT, R.layout.item_store_address, null));
        textView.setText(addresses.get(position).getValue());
        return textView;
    }
}
