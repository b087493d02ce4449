/*
 * Builds Retrofit clients for WebService against Constants.SERVER_URL, using OkHttp with fixed
 * timeouts, full logging of each exchange, and the null-writing Gson from GsonFactory. The two
 * factory methods are identical except that getInstanceWithHeader adds a shared interceptor that
 * puts a DeviceToken header on each request. Both store the caller's application context in a
 * static field first, because the interceptor reads that field only when a request is sent.
 */
package com.example.shahnawaz.fifawc.retrofit;

import android.content.Context;
import android.util.Log;

import com.example.shahnawaz.fifawc.Configs.Constants;
import com.example.shahnawaz.fifawc.Utils.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class WebServiceFactory {
    /**
     * Holds the application context of the most recent getInstance or getInstanceWithHeader call.
     * The interceptor reads it.
     */
    static Context context;
    /**
     * Created once in the static block and shared by every adapter that getInstanceWithHeader
     * builds.
     */
    static RequestInterceptor requestInterceptor;

    static {
        requestInterceptor = new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // The token is looked up per request, so it reflects whatever Utils.getDeviceToken
                // returns at send time for the stored context.
                request.addHeader("DeviceToken", Utils.getDeviceToken(context));
            }
        };
    }

    /**
     * Each call makes a new OkHttpClient and RestAdapter with nothing cached, and the requests
     * carry no DeviceToken header.
     */
    public static WebService getInstance(Context context) {
        WebServiceFactory.context = context.getApplicationContext();
        OkHttpClient client=new OkHttpClient();
        // A read may wait 20 seconds and a connect 21 seconds before the call fails to its
        // Callback.
        client.setReadTimeout(20, TimeUnit.SECONDS);
        client.setConnectTimeout(21, TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.SERVER_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(client))
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.v("retro", "" + message);
                    }
                })
                .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()))
                .build();

        return restAdapter.create(WebService.class);
    }


    public static WebService getInstanceWithHeader(Context context) {
        WebServiceFactory.context = context.getApplicationContext();
        OkHttpClient client=new OkHttpClient();
        client.setReadTimeout(20, TimeUnit.SECONDS);
        client.setConnectTimeout(21, TimeUnit.SECONDS);
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(Constants.SERVER_URL)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setClient(new OkClient(client))
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        Log.v("retro", "" + message);
                    }
                })
                .setConverter(new GsonConverter(GsonFactory.getConfiguredGson()))
                .setRequestInterceptor(requestInterceptor)
                .build();

        return restAdapter.create(WebService.class);
    }
}
