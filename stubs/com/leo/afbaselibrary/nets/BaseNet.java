/*
 * Stand-in for com.leo.afbaselibrary.nets.BaseNet (the app's base library, not shipped with the
 * sources). Written from the app's Net (extends BaseNet<NetApi>, never passes the API class) and
 * NetService (getApi): the base URL is the system property "drive.baseUrl" (default
 * http://127.0.0.1:8080/, the stand-in backend), so getBaseUrl()/getCustomUrl() are declared for
 * Net to override but not contacted. Every request gets the headers "token" and "deviceId" and is
 * then passed through dealRequest. Responses are unwrapped by ResultConverterFactory and delivered
 * as RxJava 1 Observables.
 */
package com.leo.afbaselibrary.nets;

import android.content.Context;

import com.google.gson.Gson;
import com.leo.afbaselibrary.nets.converters.ResultConverterFactory;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public abstract class BaseNet<T> {

    public static final String BASE_URL_PROPERTY = "drive.baseUrl";
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    public static final String HEADER_TOKEN = "token";
    public static final String HEADER_DEVICE_ID = "deviceId";

    private OkHttpClient mClient;
    private T mApi;

    protected BaseNet() {
    }

    public synchronized T getApi() {
        if (mApi == null) {
            mClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            return chain.proceed(dealRequest(addHeaders(chain.request())));
                        }
                    })
                    .build();
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(getServerUrl())
                    .client(mClient)
                    .addConverterFactory(new ResultConverterFactory(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            mApi = retrofit.create(getApiClass());
        }
        return mApi;
    }

    /**
     * Drops the cached client and API, so the next getApi() builds them again.
     */
    public synchronized void clear() {
        mApi = null;
        mClient = null;
    }

    private Request addHeaders(Request request) {
        String token = getToken();
        String deviceId = getDeviceId();
        return request.newBuilder()
                .header(HEADER_TOKEN, token == null ? "" : token)
                .header(HEADER_DEVICE_ID, deviceId == null ? "" : deviceId)
                .build();
    }

    private static String getServerUrl() {
        String url = System.getProperty(BASE_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        url = url.trim();
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * The API interface is the type argument given to BaseNet by the subclass chain.
     */
    @SuppressWarnings("unchecked")
    private Class<T> getApiClass() {
        Class<?> clazz = getClass();
        while (clazz != null && clazz.getSuperclass() != BaseNet.class) {
            clazz = clazz.getSuperclass();
        }
        if (clazz != null) {
            Type type = clazz.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<T>) arg;
                }
            }
        }
        throw new IllegalStateException(getClass().getName() + " must extend BaseNet<ApiInterface>");
    }

    protected abstract Context getContext();

    protected abstract Request dealRequest(Request request) throws IOException;

    protected abstract boolean isNeedHttps();

    public abstract String getToken();

    public abstract String getDeviceId();

    protected abstract String getBaseUrl();

    protected abstract String getCustomUrl();
}
