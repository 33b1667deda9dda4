/*
 * Collects a title, a text colour and a back-button flag for a Toolbar, then applies them and
 * makes it the activity's support action bar. Setters only store values and return the builder for
 * chaining. Nothing reaches the toolbar until build(), so a setter called after build() has no
 * effect unless build() runs again.
 */
package com.albelio.shipbao.widget;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.DisplayUtil;

public class ToolBarBuilder {

    private  AppCompatActivity activity;
    private boolean defaultBackbtnVisiable = true;
    /**
     * Opaque white in ARGB.
     */
    private int defaultTextColor = 0xffffffff;
    private int defaultBackGroundColor;
    private String title="";
    private Toolbar toolbar;
    public ToolBarBuilder(AppCompatActivity activity, Toolbar toolbar){
        this.activity = activity;
        this.toolbar = toolbar;
        // Read once from the colorPrimary resource. No setter changes it, so every built toolbar
        // gets this background.
        defaultBackGroundColor = activity.getResources().getColor(R.color.colorPrimary);
    }
    public void build(){
        toolbar.setTitle(title);
        toolbar.setTitleTextColor(defaultTextColor);
        toolbar.setBackgroundColor(defaultBackGroundColor);
        toolbar.setMinimumHeight((int) DisplayUtil.dip2px(56));
        activity.setSupportActionBar(toolbar);
        // The icon and listener are only set when the flag is true. Passing false does not remove
        // an icon set earlier on the same toolbar.
        if(defaultBackbtnVisiable){
            toolbar.setNavigationIcon(R.drawable.back_menu);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the navigation icon acts like the system back key.
                    activity.onBackPressed();
                }
            });
        }
    }

    public ToolBarBuilder setCanBack(boolean isCanBack){
        this.defaultBackbtnVisiable = isCanBack;
        return ToolBarBuilder.this;
    }
    public ToolBarBuilder setTextColor(int textColor){
        this.defaultTextColor = textColor;
        return ToolBarBuilder.this;
    }

    public ToolBarBuilder setTitle(String title){
        this.title = title;
        return ToolBarBuilder.this;
    }

    public ToolBarBuilder setTitle(int title){
        // The resource id is resolved at once. An unknown id makes getString throw
        // Resources.NotFoundException here, not in build().
        this.title = activity.getResources().getString(title);
        return ToolBarBuilder.this;
    }
}
