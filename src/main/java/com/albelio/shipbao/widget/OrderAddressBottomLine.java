/*
 * Draws a thin horizontal line made of nine equal views placed side by side, each painted with the
 * order_address_bottom_unit drawable and two dp tall. Every constructor calls initView, so the
 * strip is built once when the view is created.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.DisplayUtil;

public class OrderAddressBottomLine extends LinearLayout {
    
    
    public OrderAddressBottomLine(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    
    public OrderAddressBottomLine(Context context,  AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    
    public OrderAddressBottomLine( Context context) {
        super(context);
        initView(context);
    }
    
    private void initView(Context context) {
        // The value is split into nine with integer division, which drops the remainder: 1080
        // gives 120 per unit, and 1085 also gives 120.
        int w = ConstanceUtil.SCREEN_WIDTH/ 9;
        setOrientation(HORIZONTAL);
        for (int i = 0;i < 9;i++){
            View view = new View(context);
            view.setBackgroundResource(R.drawable.order_address_bottom_unit);
            view.setLayoutParams(new LayoutParams(w, (int) DisplayUtil.dip2px(2.0f)));
            addView(view);
        }
    }
}
