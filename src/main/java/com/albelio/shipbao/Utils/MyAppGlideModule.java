/*
 * Hooks Glide's component registry so that every GlideUrl image load runs through the OkHttpClient
 * returned by HttpUtil.getHttpClient instead of Glide's default network stack.
 */
package com.albelio.shipbao.Utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.albelio.shipbao.Utils.http.HttpUtil;

import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * 自定义glide配置，glide的初始化全部在这配置
 */
public class MyAppGlideModule extends AppGlideModule {

    /**
     * Uses replace rather than append, so Glide's default GlideUrl loader is no longer used.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // 使用应用自己的 OkHttpClient 加载网络图片
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(HttpUtil.getHttpClient()));
    }
}
