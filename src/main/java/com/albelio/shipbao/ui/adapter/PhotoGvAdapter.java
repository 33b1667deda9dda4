/*
 * Feeds a grid of photo paths. A non-empty path is loaded into its cell with Glide, and an empty
 * string shows the add_photo drawable as the add tile. Cells are recycled when the grid hands back
 * a convertView.
 */
package com.albelio.shipbao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.albelio.shipbao.R;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 图片网格: the chosen photos; an "" entry is the add tile, which calls onAddClick when one is
 * given (otherwise the grid's own item click handles it).
 */
public class PhotoGvAdapter extends BaseAdapter {
    private final List<String> paths;
    private final Context context;
    /**
     * May be null; the add tile then gets no listener from this adapter.
     */
    private final View.OnClickListener onAddClick;

    public PhotoGvAdapter(List<String> paths, Context context, View.OnClickListener onAddClick) {
        this.paths = paths;
        this.context = context;
        this.onAddClick = onAddClick;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The root of item_photo_gv must be an ImageView, because both recycled and newly inflated
        // cells are cast to one.
        ImageView imageView = (ImageView) (convertView != null ? convertView
                : View.inflate(context, R.layout.item_photo_gv, null));
        String path = paths.get(position);
        if (path.isEmpty()) {
            imageView.setImageResource(R.drawable.add_photo);
            if (onAddClick != null) imageView.setOnClickListener(onAddClick);
        } else {
            // Glide.with(context) ties the load to that context's lifecycle, so loads stop when it
            // is destroyed.
            Glide.with(context).load(path).into(imageView);
        }
        return imageView;
    }
}
