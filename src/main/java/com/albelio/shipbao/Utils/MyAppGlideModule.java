package com.albelio.shipbao.Utils;

import android.content.Context;

import com.bumptech.glide.c_2;
import com.bumptech.glide.integration.okhttp3.b_2;
import com.bumptech.glide.j_2;
import com.albelio.shipbao.Utils.http.HttpUtil;

import h2.a_2;

import java.io.InputStream;

import y1.g_2;

/**
 * 自定义glide配置，glide的初始化全部在这配置
 */
public class MyAppGlideModule extends a_2 {

    @Override
    public void registerComponents(Context context, c_2 glide, j_2 registry) {
        // 使用应用自己的 OkHttpClient 加载网络图片
        registry.r(g_2.class, InputStream.class, new b_2.a_2(HttpUtil.getHttpClient()));
    }
}
