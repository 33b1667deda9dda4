/*
 * Provides reusable RxJava transformers that run work on the IO scheduler and deliver results on
 * the Android main thread. httpCompose also shows an offline toast and accepts only BaseEntity
 * streams.
 */
package com.albelio.shipbao.Utils.http;

import android.widget.Toast;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.NetworkUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 接口数据流转预处理
 *
 */

public class RxSchedulers {

    //线程处理
    public static <T> ObservableTransformer<T, T> compose() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //线程切换，订阅时若无网络则提示
    public static <T> ObservableTransformer<BaseEntity<T>, BaseEntity<T>> httpCompose() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    if (!NetworkUtil.isNetworkAvailable())
                        Toast.makeText(ConstanceUtil.APP_CONTEXT, R.string.network_error, Toast.LENGTH_SHORT).show();
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
