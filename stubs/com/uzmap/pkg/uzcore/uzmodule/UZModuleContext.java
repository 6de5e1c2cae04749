package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;

import com.uzmap.pkg.uzcore.UZWebView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the uzmap engine's call context: the params of one JS call and its callback. With
 * no JS here, a callback is printed as one line: {@code <method> success <ret> done=<b>} or
 * {@code <method> error <ret> <err> done=<b>}.
 */
public class UZModuleContext {
    private final String method;
    private final JSONObject params;
    private final UZWebView webView;

    public UZModuleContext(String method, JSONObject params, UZWebView webView) {
        this.method = method;
        this.params = params == null ? new JSONObject() : params;
        this.webView = webView;
    }

    public String optString(String name) {
        return params.optString(name);
    }

    public String optString(String name, String defaultValue) {
        return params.optString(name, defaultValue);
    }

    public boolean optBoolean(String name) {
        return params.optBoolean(name);
    }

    public boolean optBoolean(String name, boolean defaultValue) {
        return params.optBoolean(name, defaultValue);
    }

    public int optInt(String name) {
        return params.optInt(name);
    }

    public long optLong(String name, long defaultValue) {
        return params.optLong(name, defaultValue);
    }

    public JSONObject optJSONObject(String name) {
        return params.optJSONObject(name);
    }

    public JSONArray optJSONArray(String name) {
        return params.optJSONArray(name);
    }

    public Activity getContext() {
        return webView.getContext();
    }

    public void success(JSONObject ret, boolean done) {
        System.out.println(method + " success " + ret + " done=" + done);
    }

    public void error(JSONObject ret, JSONObject err, boolean done) {
        System.out.println(method + " error " + ret + " " + err + " done=" + done);
    }
}
