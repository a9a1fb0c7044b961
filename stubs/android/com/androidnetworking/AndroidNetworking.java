/*
 * Replacement for Fast Android Networking (served by no registry), over OkHttp: GET requests with
 * headers and a tag, the body handed back as a String on the main thread, and cancelling by tag
 * (a cancelled request reports nothing). Only the members the app calls.
 */
package com.androidnetworking;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AndroidNetworking {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Does nothing in this stub, unlike Fast Android Networking, where initialize sets up the
     * library before any request.
     */
    public static void initialize(Context context) {
    }

    public static GetRequestBuilder get(String url) {
        return new GetRequestBuilder(url);
    }

    /** Cancels every request made with this tag that has not answered yet. */
    public static void cancel(Object tag) {
        for (Call call : CLIENT.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : CLIENT.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static class GetRequestBuilder {
        private final String url;
        private final Map<String, String> headers = new HashMap<>();
        private Object tag;

        GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder addHeaders(Map<String, String> headers) {
            this.headers.putAll(headers);
            return this;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).headers(Headers.of(headers)).tag(tag).build());
        }
    }

    public static class ANRequest {
        private final Request request;

        ANRequest(Request request) {
            this.request = request;
        }

        public void getAsString(StringRequestListener listener) {
            CLIENT.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) MAIN.post(() -> listener.onError(new ANError(e.toString())));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() == null ? "" : response.body().string();
                    boolean ok = response.isSuccessful();
                    response.close();
                    if (call.isCanceled()) return;
                    MAIN.post(() -> {
                        if (ok) listener.onResponse(body);
                        else listener.onError(new ANError("HTTP " + response.code() + ": " + body));
                    });
                }
            });
        }
    }
}
