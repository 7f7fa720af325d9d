/*
 * Supplies ApiService instances for HttpUtil. getUrlRetrofit builds a Retrofit with
 * LoadConverterFactory and the RxJava call adapter, and the two loaders point it at the main API
 * host or the gift host.
 */
package com.beltato.xylive.tools.http;

import com.cyjh.core.http.ApiServiceHelp;

import retrofit.Retrofit;
import retrofit.RxJavaCallAdapterFactory;

/**
 * Description:
 * ApiService代理类
 */
public class LoadApiServiceHelp extends ApiServiceHelp {

    /**
     * 构建Retrofit
     * @param base
     * @return
     */
    public static Retrofit getUrlRetrofit(String base) {
        // Static, so it hides the ApiServiceHelp method rather than overriding it; calls written
        // as ApiServiceHelp.getUrlRetrofit never reach it.
        return new Retrofit.Builder().baseUrl(base)
                .addConverterFactory(LoadConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * 获得ApiService的实现类
     *
     * @return
     */
    public static ApiService loadApiService() {
        // A new Retrofit and a new proxy are built on every call, and nothing is cached.
        Retrofit retrofit = getUrlRetrofit("http://api.live-service.example/api/");
        return retrofit.create(ApiService.class);
    }

    /**
     * 获得礼物ApiService的实现类
     *
     * @return
     */
    public static ApiService loadGiftApiService() {
        Retrofit retrofit = getUrlRetrofit("http://gift.live-service.example/api/");
        return retrofit.create(ApiService.class);
    }
}
