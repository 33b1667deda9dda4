package com.albelio.shipbao.Utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载: each page's whole image through Glide, fitted inside the page.
 */
public class GlideImageFitCenterLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context.getApplicationContext()).load(path).fitCenter().into(imageView);
    }
}
