/*
 * Builds a centred horizontal tab view from a title TextView followed by a small dot that starts
 * hidden. setHasNews shows or hides the dot, and toggle restyles the title for the selected or
 * unselected state.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.DisplayUtil;

/**
 * TabLayout 的自定義標籤：標題加一個紅點（有新消息時顯示）
 */
public class GoodsStatusTabItem extends LinearLayout {
    private final TextView title;
    private final View news;

    public GoodsStatusTabItem(Context context, String text) {
        super(context);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setText(text);
        addView(title);
        news = new View(context);
        news.setBackgroundResource(R.drawable.tab_has_news);
        // The dot is 6 dp square; with a 3 dp left margin and top gravity, it sits just beside the
        // top of the title.
        int size = (int) DisplayUtil.dip2px(6);
        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = size / 2;
        lp.gravity = Gravity.TOP;
        addView(news, lp);
        // GONE takes no space, so the title stays centred while there is no news.
        news.setVisibility(GONE);
    }

    /** 選中時用主色加粗，未選中時灰色 */
    public void toggle(boolean selected) {
        // 0xFF666666 is an opaque gray; the selected color comes from the colorPrimary resource.
        title.setTextColor(selected ? getResources().getColor(R.color.colorPrimary) : 0xFF666666);
        title.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    public void setHasNews(boolean hasNews) {
        news.setVisibility(hasNews ? VISIBLE : GONE);
    }
}
