/*
 * A ListView that measures itself at the full height of all its rows rather than scrolling within
 * a bounded height. Over-scroll effects are turned off and the view is made not focusable itself.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class WrapHeightListView extends ListView {

    public WrapHeightListView(Context context) {
        // Routes through the two-argument constructor so its setup runs for this path as well.
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST bound of Integer.MAX_VALUE>>2 fits in a MeasureSpec's size bits. ListView
        // then adds up its row heights to that bound and takes the total.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public WrapHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
        this.setFocusable(false);
    }

}
