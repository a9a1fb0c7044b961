/*
 * Intercepts OkHttp calls to log requests and responses when debug logging is enabled for the tag,
 * and rewrites some JSON responses. The request body is copied into a separate buffer, the call
 * proceeds, and the response body is fully buffered and read from a clone so the original stream
 * stays readable. A body mentioning download_url has two data fields cached in ACache. Responses
 * from two v2 API paths and from get_real_url_v2 get an AES-encrypted field decrypted and parsed
 * in place and are returned with a new body; hasBody and stringToLong decide whether a body is
 * read at all.
 */
package com.mobile.ftfx_xatrjych.http.repository;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobile.base.common.BaseApplication;
import com.mobile.ftfx_xatrjych.m3u8download.ACache;
import com.mobile.ftfx_xatrjych.utils.AESUtil;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpLoggingInterceptor2 implements Interceptor {

    private static final String TAG = "HttpLoggingInterceptor";

    /**
     * Checked on every use, so changing the tag's log level takes effect without restarting.
     */
    private static boolean isLoggingEnabled() {
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody requestBody = request.body();
        String requestBodyString = null;
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            requestBody.writeTo(requestBuffer);
            // UTF-8 is used when the body has no content type or its content type names no
            // charset.
            Charset charset = Charset.forName("UTF8");
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                charset = contentType.charset(charset);
            }
            requestBodyString = requestBuffer.readString(charset);
        }
        if (isLoggingEnabled()) {
            String headers = request.headers().toString();
            Log.d(TAG, String.format("SEND request\n method：%s\n url：%s\n headers: %s\n body：%s", request.method(), request.url(), headers, requestBodyString));
        }
        // Timing covers only chain.proceed, not the request-body copy above.
        long startNs = System.nanoTime();

        Response response = chain.proceed(request);

        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        ResponseBody responseBody = response.body();
        String responseBodyString = null;
        if (hasBody(request, response)) {
            BufferedSource source = responseBody.source();
            // Loads the whole body into the source's buffer; reading a clone below leaves that
            // buffer intact for whoever consumes the response.
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.buffer();
            Charset charset = Charset.forName("UTF8");
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(charset);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            responseBodyString = buffer.clone().readString(charset);
        }
        // The substring check avoids parsing most bodies; if download_url is cached but
        // share_cover is missing, getString throws after the first put, so only the download
        // address is stored.
        if (responseBodyString != null && responseBodyString.contains("download_url")){
            try {
                JSONObject jsonObject = new JSONObject(responseBodyString);
                JSONObject dataJson = jsonObject.getJSONObject("data");
                //缓存下载地址和分享封面
                ACache.get(BaseApplication.context).put("download_url",dataJson.getString("download_url"));
                ACache.get(BaseApplication.context).put("share_cover",dataJson.getString("share_cover"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // For these paths the string in result is decrypted, parsed and put back as a JSON object.
        // Gson maps numbers to Double, so a field 5 is re-serialized as 5.0.
        if (request.url().toString().contains("/api.php/v2") || request.url().toString().contains("/api/v2/gjs2")){
            // Any failure here, such as a body that is not JSON, is caught below and control falls
            // through, so the original buffered response is returned.
            try {
                Gson gson = new GsonBuilder().create();
                Map map = gson.fromJson(responseBodyString, Map.class);
                if (map.keySet().contains("result")) {
                    Object  encryptStr = map.get("result");
                    if(encryptStr != null){
                        String str = encryptStr.toString();
                        String decryptedStr = AESUtil.getInstance().decrypt(str, "utf-8","YOUR_AES_KEY_16B","YOUR_AES_IV_16B_");
                        if (isLoggingEnabled()) {
                            System.out.println("解密内容后"+decryptedStr);
                        }
                        // Replacing the string with the parsed object makes the rebuilt body carry
                        // plain JSON structure rather than an encrypted string.
                        map.put("result", gson.fromJson(decryptedStr, Object.class));
                    }
                }
                // Returning early keeps the original content type but skips the response log at
                // the end.
                ResponseBody decryptedBody = ResponseBody.create(response.body().contentType(), gson.toJson(map).getBytes());
                return response.newBuilder().body(decryptedBody).build();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //对response进行数据解密
        if (request.url().toString().contains("/get_real_url_v2")){
            try {
                Gson gson = new GsonBuilder().create();
                Map map = gson.fromJson(responseBodyString, Map.class);
                // Decryption happens only when both keys exist and crypt is exactly "aes128";
                // otherwise the map is still re-serialized and returned as a new body.
                if (map.keySet().contains("data") && map.keySet().contains("crypt")){
                    if (map.get("crypt").equals("aes128")){
                        Object encryptStr = map.get("data");
                        if(encryptStr != null){
                            String str = encryptStr.toString();
                            if (isLoggingEnabled()) {
                                Log.e("encryptStr:",str);
                            }
                            // This path uses a different key and IV from the v2 API paths.
                            String decryptedStr = AESUtil.getInstance().decrypt(str, "utf-8","YOUR_KEY2_16BYTE","YOUR_IV2_16BYTES");
                            if (isLoggingEnabled()) {
                                System.out.println("解密内容后"+decryptedStr);
                            }
                            map.put("data", gson.fromJson(decryptedStr, Object.class));
                        }
                    }
                }
                ResponseBody decryptedBody = ResponseBody.create(response.body().contentType(), gson.toJson(map).getBytes());
                return response.newBuilder().body(decryptedBody).build();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Reached only for responses that were not rewritten, or whose rewrite threw.
        if (isLoggingEnabled()) {
            Log.d("jsonBody:", String.valueOf(responseBodyString));

            Log.d(TAG, String.format("RECEIVE response\n responseCode:%s\n message:%s\n time:%s\n request url：%s\n request body：%s\n response body：%s", response.code(), response.message(), tookMs, response.request().url(), requestBodyString, responseBodyString));
        }
        return response;
    }

    private boolean hasBody(Request request, Response response) {
        // HEAD responses never carry a body, whatever their headers say.
        if (response.request().method().equals("HEAD")) {
            return false;
        }
        int responseCode = response.code();
        // A 200 or 404 counts as having a body at once; 1xx, 204 and 304 fall through to the
        // header checks.
        if ((responseCode < 100 || responseCode >= 200)
                && responseCode != HttpURLConnection.HTTP_NO_CONTENT
                && responseCode != HttpURLConnection.HTTP_NOT_MODIFIED) {
            return true;
        }
        // 1xx, 204 and 304 only count as having a body if a length or chunked encoding is declared
        return stringToLong(response.header("Content-Length")) != -1
                || "chunked".equalsIgnoreCase(response.header("Transfer-Encoding"));
    }

    /**
     * A missing or unparsable header gives -1, so "abc" counts as no declared length, while "0"
     * counts as a declared length and makes hasBody true.
     */
    private long stringToLong(String s) {
        if (s == null) return -1;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
