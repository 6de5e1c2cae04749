/*
 * Plays the app engine for module tests. It writes config.xml into a widget folder, builds a
 * Robolectric activity and a UZWebView rooted at that folder, and hands out Call contexts that
 * record callbacks instead of sending them to JavaScript.
 */
package com.uzmap.pkg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;

import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;

/** The engine's part for tests: a window, a widget folder with config.xml, and recorded callbacks. */
public class TestHost {
    public final Activity activity;
    public final UZWebView webView;
    public final File widget;

    public TestHost(File widget, String configFeatures) throws IOException {
        this.widget = widget;
        // Overwrites any config.xml already in the folder, so a second host on the same folder
        // replaces the features.
        try (FileWriter writer = new FileWriter(new File(widget, "config.xml"))) {
            writer.write("<widget>" + configFeatures + "</widget>");
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new UZWebView(activity, widget.getPath());
    }

    public Call call(String method, String params) throws JSONException {
        // org.json accepts the tests' single quotes and unquoted keys; malformed text throws
        // JSONException.
        return new Call(method, new JSONObject(params), webView);
    }

    /** Runs the main looper until the call has had n callbacks, for at most five seconds. */
    public static void awaitCallbacks(Call call, int n) {
        long end = System.currentTimeMillis() + 5000;
        // The do-while idles at least once even if n callbacks have already arrived. At the
        // five-second limit it returns quietly, leaving any failure to the caller's asserts.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        } while (call.rets.size() < n && System.currentTimeMillis() < end);
    }

    public static class Call extends UZModuleContext {
        /**
         * The three lists stay index-aligned: every callback adds one entry to each, with null in
         * errs for a success.
         */
        public final List<JSONObject> rets = new ArrayList<JSONObject>();
        public final List<JSONObject> errs = new ArrayList<JSONObject>();
        public final List<Boolean> dones = new ArrayList<Boolean>();

        public Call(String method, JSONObject params, UZWebView webView) {
            super(method, params, webView);
        }

        public JSONObject last() {
            // Throws IndexOutOfBoundsException when no callback has arrived.
            return rets.get(rets.size() - 1);
        }

        @Override
        public void success(JSONObject ret, boolean done) {
            rets.add(ret);
            errs.add(null);
            dones.add(done);
        }

        @Override
        public void error(JSONObject ret, JSONObject err, boolean done) {
            rets.add(ret);
            errs.add(err);
            dones.add(done);
        }
    }
}
