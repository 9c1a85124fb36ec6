/*
 * Singleton BaseNet for NetApi that rewrites each outgoing request before it is sent. dealRequest
 * gathers the form fields of a POST FormBody, or the query values of any other method, into a
 * key-sorted map and adds a timestamp. It then RSA-encrypts the JSON of that map and sends it as
 * one "data" parameter on a URL stripped of its original query. getInstance must run first,
 * because only it calls RSAEncrypt.init. The other overrides supply the context, token, device id
 * and base URLs.
 */
package com.dorrerio.drive.study.nets;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.dorrerio.drive.study.application.App;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.utils.DeviceIdCreate;
import com.leo.afbaselibrary.nets.BaseNet;
import com.leo.afbaselibrary.nets.crypt.RSAEncrypt;
import com.leo.afbaselibrary.utils.JniProvider;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Comparator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;

/***********************************************************
 * 网络封装
 */

public class Net extends BaseNet<NetApi> {
    @Override
    protected Context getContext() {
        return App.getInstance().getApplicationContext();
    }

    @Override
    protected Request dealRequest(Request request) throws IOException {
        long timeMillis = System.currentTimeMillis();
        HttpUrl url = request.url()
                .newBuilder()
                .build();
        // Same scheme, host, port, path and fragment but no query, so the original parameters
        // never go out in clear.
        HttpUrl.Builder newHttpBuilder = dealNewHttpUrlBuild(url);
        // Ascending String order keeps the key order fixed, e.g. code, mobile, role, timestamp for
        // a login call.
        Map<String, Object> params = new TreeMap<>(new Comparator<String>() {
            public int compare(String key1, String key2) {
                return key1.compareTo(key2);
            }
        });
        boolean isPost = TextUtils.equals("POST", request.method());
        if (isPost) {
            // A POST whose body is not a FormBody adds nothing here, so only the timestamp gets
            // encrypted.
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                for (int i = 0; i < body.size(); i++) {
                    String key = body.encodedName(i);
                    String value;
                    try {
                        // Names stay encoded; only values are decoded, e.g. "%2C" becomes ",".
                        value = URLDecoder.decode(body.encodedValue(i), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                        //UTF-8 不可用时使用平台默认编码解码
                        value = URLDecoder.decode(body.encodedValue(i));
                    }
                    params.put(key, value);
                }
            }
        } else {
            for (String key : url.queryParameterNames()) {
                params.put(key, url.queryParameter(key));
            }
        }
        // Put last, so it overwrites any parameter named "timestamp"; it is a Long, while the
        // other values are Strings.
        params.put("timestamp", timeMillis);
        // A path in encryptExcept leaves with its original method, body and query; the map above
        // is discarded.
        if (encryptExcept != null && encryptExcept.contains(url.url().getPath())) {
            return request.newBuilder().url(url.newBuilder().build()).build();
        }
        String encrypt = RSAEncrypt.encryptAndroid(JSON.toJSONString(params), RSAEncrypt.publicKey);
        Logger.i("加密\nencrypt ---> %s", encrypt);
        if (isPost) {
            FormBody.Builder formBody = new FormBody.Builder();
            formBody.add("data", encrypt);
            return new Request.Builder()
                    .url(newHttpBuilder.build())
                    .headers(request.headers())
                    .post(formBody.build())
                    .build();
        } else {
            // Any method other than POST leaves here as GET.
            newHttpBuilder.addQueryParameter("data", encrypt);
            return new Request.Builder()
                    .url(newHttpBuilder.build())
                    .headers(request.headers())
                    .get()
                    .build();
        }
    }

    private HttpUrl.Builder dealNewHttpUrlBuild(HttpUrl url) {
        HttpUrl.Builder newBuild = new HttpUrl.Builder()
                .scheme(url.scheme())
                .encodedUsername(url.encodedUsername())
                .encodedPassword(url.encodedPassword())
                .host(url.host())
                .port(url.port())
                .encodedFragment(url.encodedFragment());
        for (String segmentUrl : url.encodedPathSegments()) {
            newBuild.addEncodedPathSegment(segmentUrl);
        }
        return newBuild;
    }

    private Net() {

    }

    private static Net mNet;

    /**
     * RSAEncrypt.init runs only when the instance is created, with the three values JniProvider
     * returns for indexes 1 to 3.
     */
    public static Net getInstance() {
        if (mNet == null) {
            mNet = new Net();
            //初始化加密
            RSAEncrypt.init(JniProvider.getParam(App.getContext(), 1), JniProvider.getParam(App.getContext(), 2), JniProvider.getParam(App.getContext(), 3));
        }
        return mNet;
    }

    @Override
    protected boolean isNeedHttps() {
        return false;
    }

    @Override
    public String getToken() {
        return DataSharedPreferences.getToken();
    }

    @Override
    public String getDeviceId() {
        return DeviceIdCreate.getSoleID();
    }

    private Set<String> encryptExcept;

    @Override
    protected String getBaseUrl() {
        return NetApi.baseUrl;
    }

    @Override
    protected String getCustomUrl() {
        return NetApi.rapUrl;
    }


}
