package com.albelio.shipbao.Utils.http;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;

import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求入口: every ApiService call on one shared client. Requests go to the base URL setting
 * until RetrofitUrlManager is given the server of the member's country.
 */
public interface HttpUtil extends ApiService {

    static HttpUtil getInstance() {
        return Holder.API;
    }

    static OkHttpClient getHttpClient() {
        return Holder.CLIENT;
    }

    final class Holder {
        static final OkHttpClient CLIENT = RetrofitUrlManager.getInstance()
                .with(new OkHttpClient.Builder()).build();
        static final HttpUtil API = new Retrofit.Builder()
                .baseUrl(ConstanceUtil.APP_CONTEXT.getString(R.string.api_base_url))
                .client(CLIENT)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HttpUtil.class);
    }
}
