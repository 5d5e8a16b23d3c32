package com.dorvevia.egg.Util.Network;

import com.dorvevia.egg.Util.Network.Request.RequestApi;
import com.dorvevia.egg.Util.Network.Request.URLS;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit API on the base URL in effect (URLS.apiBaseUrl()). The setting is read on
 * every call, and the API is built again when it has changed.
 */
public class NetWorkManager {

    private static RequestApi request;
    private static String requestBaseUrl;

    public static synchronized RequestApi getRequest() {
        String baseUrl = URLS.apiBaseUrl();
        if (request == null || !baseUrl.equals(requestBaseUrl)) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            request = retrofit.create(RequestApi.class);
            requestBaseUrl = baseUrl;
        }
        return request;
    }
}
