/*
 * Runs OkHttp requests asynchronously and reports each outcome, tagged with the caller's request
 * code, to the attached CurrencyView on the main thread. GET and form POST build a request from a
 * parameter map, and the RequestBody overload accepts any body, such as multipart. All three feed
 * request. Its callback runs on an OkHttp thread and hands a string or null to result, which posts
 * the view call.
 */
package com.app.dongdukeji.studentsreading.currency.mvp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 通用网络请求，结果在主线程交给 CurrencyView
 */
public class CurrencyPresenter {
    /**
     * Static, so every presenter shares one connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CurrencyView view;

    public void attachView(CurrencyView view) {
        this.view = view;
    }

    public void requestGet(int requestCode, String url, Map<String, String> parameters) {
        // HttpUrl.get throws IllegalArgumentException for a malformed url, and the builder
        // percent-encodes the query values.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        request(requestCode, new Request.Builder().url(builder.build()).build());
    }

    public void requestPost(int requestCode, String url, Map<String, String> parameters) {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            builder.add(entry.getKey(), entry.getValue());
        }
        requestPost(requestCode, url, builder.build());
    }

    public void requestPost(int requestCode, String url, RequestBody body) {
        request(requestCode, new Request.Builder().url(url).post(body).build());
    }

    private void request(final int requestCode, Request request) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result(requestCode, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status becomes null and so looks to the view like a network error. A
                // 2xx empty body arrives as an empty string, not as a failure.
                result(requestCode, response.isSuccessful() ? response.body().string() : null);
            }
        });
    }

    private void result(final int requestCode, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // view is read only when the posted task runs, so attachView must have been called
                // before any response arrives.
                if (msg == null) {
                    view.requestCurrencyViewFailed(requestCode);
                } else {
                    view.requestCurrencyView(requestCode, msg);
                }
            }
        });
    }
}
