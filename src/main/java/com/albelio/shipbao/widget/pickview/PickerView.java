/*
 * Builds a dialog with a line of text over three side-by-side lists that walk the levels of a
 * PickerData. Each list shows its items without the "-index" suffix, while its tag keeps the raw
 * items so a clicked position maps back to the raw item. A click selects that item in the
 * PickerData, which clears the lower levels, then refreshes the text, fills the next list with the
 * item's children and empties any list past it. When the chosen item has no children, the
 * listener, if set, receives the PickerData. show() places the dialog across the screen just under
 * an anchor view.
 */
package com.albelio.shipbao.widget.pickview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A popup under its anchor with three linked lists over a PickerData: choosing an item of one
 * level fills the next. When an item with nothing below it is chosen, the listener gets the data.
 */
public class PickerView {
    private final PickerData pickerData;
    private final Dialog dialog;
    private final TextView tvSelect;
    /**
     * Index 0..2 holds levels 1..3; fill sets each list's tag to the raw items its adapter shows.
     */
    private final ListView[] lists = new ListView[3];
    private OnPickerClickListener listener;

    public PickerView(Context context, PickerData pickerData) {
        this.pickerData = pickerData;
        // Sizes are given in dp and turned into pixels by the density; at density 2 the 12 dp
        // padding is 24 px and the lists are 600 px tall.
        float dp = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        tvSelect = new TextView(context);
        int pad = (int) (12 * dp);
        tvSelect.setPadding(pad, pad, pad, pad);
        tvSelect.setTextColor(Color.DKGRAY);
        root.addView(tvSelect);
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (300 * dp)));
        for (int i = 0; i < 3; i++) {
            final int level = i + 1;
            lists[i] = new ListView(context);
            lists[i].setOnItemClickListener((parent, view, position, id) -> onChoose(level, position));
            // Width 0 with weight 1 splits the row into three equal columns.
            row.addView(lists[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Only the first level starts filled; the lower lists stay empty until an item above them
        // is chosen.
        fill(0, pickerData.getFirstDatas());
        fill(1, new ArrayList<String>());
        fill(2, new ArrayList<String>());
        tvSelect.setText(pickerData.getSelectText());

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    private void fill(int index, List<String> items) {
        List<String> shown = new ArrayList<>();
        for (String item : items) shown.add(PickerData.shown(item));
        lists[index].setTag(items);
        lists[index].setAdapter(new ArrayAdapter<>(lists[index].getContext(), android.R.layout.simple_list_item_1, shown));
    }

    @SuppressWarnings("unchecked")
    private void onChoose(int level, int position) {
        // The raw item, suffix included, is what select stores and what children are keyed by.
        String item = ((List<String>) lists[level - 1].getTag()).get(position);
        pickerData.select(level, item);
        tvSelect.setText(pickerData.getSelectText());
        // The third level has nothing below it, so a pick there always counts as final.
        List<String> next = level < 3 ? pickerData.getChildren(level, item) : new ArrayList<String>();
        // For level 1 with children [a, b], list 1 gets [a, b] and list 2 is emptied; for level 3
        // the loop does nothing.
        for (int i = level; i < 3; i++) fill(i, i == level ? next : new ArrayList<String>());
        // The dialog stays open after the listener fires; closing it is left to dismiss().
        if (next.isEmpty() && listener != null) listener.OnPickerClick(pickerData);
    }

    /**
     * Shows the lists just below anchor, across the screen.
     */
    public void show(View anchor) {
        Window window = dialog.getWindow();
        if (window != null) {
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.TOP;
            // With TOP gravity y is measured from the screen top, so an anchor at y 200 and 48 px
            // tall puts the dialog's top at 248.
            params.y = location[1] + anchor.getHeight();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void setOnPickerClickListener(OnPickerClickListener listener) {
        this.listener = listener;
    }

    public PickerData getPickerData() {
        return pickerData;
    }
}
