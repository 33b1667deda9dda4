/*
 * Adapts a list of ShareCategory to a ListView, showing each category's name in a single TextView
 * row. The list is kept by reference, so changes made to it show after notifyDataSetChanged.
 */
package com.albelio.shipbao.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.ShareCategory;

import java.util.List;

/**
 * 分享类型下拉列表: one row per category name.
 */
public class CategoryLvAdapter extends BaseAdapter {
    private final List<ShareCategory> categories;

    public CategoryLvAdapter(List<ShareCategory> categories) {
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public ShareCategory getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is. A new row is inflated with the application context
        // and no parent, so item_category's root must be a TextView or the cast fails.
        TextView textView = (TextView) (convertView != null ? convertView
                : View.inflate(ConstanceUtil.APP_CONTEXT, R.layout.item_category, null));
        textView.setText(categories.get(position).getName());
        return textView;
    }
}
