/*
 * Joins a base URI and a path into the request URL and posts the JSON body through one OkHttp
 * client and one Gson instance shared by every request. It then parses the reply into the caller's
 * wrapper class. Exactly one callback method runs for each call.
 */
package com.torleren.sjsapp.network;

import android.content.Context;

import com.google.gson.Gson;
import com.torleren.sjsapp.application.DataManager;
import com.torleren.sjsapp.exception.AuthorityException;
import com.torleren.sjsapp.network.entity.WrapperEntity;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 同步 POST 请求，回调在调用线程执行（调用方都在 io 线程里）。
 * 请求体 {"clientInfo", "authority", "params"}；msgCode 101 表示登录信息失效。
 */
public class OKHttpRequest<T extends WrapperEntity> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final int MSG_CODE_TOKEN_INVALID = 101;
    private static final OkHttpClient sClient = new OkHttpClient();
    private static final Gson sGson = new Gson();

    private Context mContext;

    public OKHttpRequest(Context context) {
        mContext = context;
    }

    public void requestPost(String path, HashMap<String, Object> params, Class<T> cls, ResultCallback<T> callback) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("clientInfo", DataManager.getInstance().getClientInfo());
        body.put("authority", DataManager.getInstance().getAuthority());
        body.put("params", params);
        // The system property sjsapp.baseUri, when set, replaces Config.BASE_URI as the base.
        String baseUri = System.getProperty("sjsapp.baseUri", Config.BASE_URI);
        String url = baseUri.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON, sGson.toJson(body))).build();

        T result;
        // try-with-resources closes the response, which releases its connection even when parsing
        // fails.
        try (Response response = sClient.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            result = sGson.fromJson(response.body().string(), cls);
            // Gson returns null for an empty body, and getMsgCode below would otherwise fail on
            // it.
            if (result == null) {
                throw new IOException("空的返回结果");
            }
        } catch (Exception e) {
            // Catching Exception rather than only IOException also sends Gson parse errors here.
            // The return keeps the msgCode check from running on an unset result.
            callback.onFailure(e);
            return;
        }

        // Only 101 is handled here, and every other msgCode, error codes included, reaches
        // onSuccess. The login state is cleared before the failure callback, so the callback
        // already sees the logged-out state.
        if (result.getMsgCode() == MSG_CODE_TOKEN_INVALID) {
            DataManager.getInstance().loginStateFail();
            callback.onFailure(new AuthorityException());
        } else {
            callback.onSuccess(result);
        }
    }
}
