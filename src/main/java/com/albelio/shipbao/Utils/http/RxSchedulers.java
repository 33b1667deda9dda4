package com.albelio.shipbao.Utils.http;

import android.widget.Toast;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.NetworkUtil;

import io.reactivex.l_2;
import io.reactivex.q_2;
import io.reactivex.r_2;

import m5.a_2;

import n5.b_2;

/**
 * 接口数据流转预处理
 *
 */

public class RxSchedulers {

    //线程处理
    public static <T> r_2<T, T> compose() {
        return upstream -> upstream.subscribeOn(h6.a_2.b())
                .observeOn(a_2.a());
    }

    //线程切换，订阅时若无网络则提示
    public static <T> r_2<T, T> httpCompose() {
        return upstream -> upstream.subscribeOn(h6.a_2.b())
                .doOnSubscribe(disposable -> {
                    // This only warns. The subscription still proceeds, and an offline request
                    // reports its own failure separately.
                    if (!NetworkUtil.isNetworkAvailable())
                        Toast.makeText(ConstanceUtil.APP_CONTEXT, R.string.network_error, Toast.LENGTH_SHORT).show();
                })
                .observeOn(a_2.a());
    }
}
