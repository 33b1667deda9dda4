/*
 * A GridView that measures itself tall enough to show all of its items instead of scrolling inside
 * a fixed height. At construction it disables over-scroll effects and is made not focusable
 * itself.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapHeightGridView extends GridView {
    public WrapHeightGridView(Context context) {
        // Delegates so the over-scroll and focus setup in the two-argument constructor also
        // applies.
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE>>2 fits the size bits of a MeasureSpec. With AT_MOST, GridView sums
        // its rows up to this bound, giving the full content height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public WrapHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        this.setFocusable(false);
    }
}
