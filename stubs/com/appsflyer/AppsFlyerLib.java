/*
 * Answers locally instead of contacting the AppsFlyer servers as the real SDK does. Conversion
 * data is always Organic, with is_first_launch kept in shared preferences, and attribution comes
 * only from a resumed activity's deep-link query.
 */
package com.appsflyer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the attribution service's SDK (an ad service, not rebuilt here). It answers as the
 * service would, on the main thread: the install's conversion data once tracking starts, and the
 * deep link's parameters when an activity resumes with a deep-link URI. What it sends is logged.
 */
public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener listener;
    private Application trackedApplication;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void init(String devKey, AppsFlyerConversionListener listener) {
        this.devKey = devKey;
        this.listener = listener;
    }

    public void startTracking(Application application) {
        Log.i(TAG, "startTracking with key " + devKey);
        if (TextUtils.isEmpty(devKey)) {
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onInstallConversionFailure("AppsFlyer dev key is empty");
                }
            });
            return;
        }
        SharedPreferences preferences = application.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        final Map<String, String> conversionData = new HashMap<String, String>();
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", String.valueOf(!preferences.getBoolean("launched", false)));
        preferences.edit().putBoolean("launched", true).apply();
        answer(new Runnable() {
            @Override
            public void run() {
                listener.onInstallConversionDataLoaded(conversionData);
            }
        });
        if (trackedApplication != application) {
            trackedApplication = application;
            application.registerActivityLifecycleCallbacks(new DeepLinkWatcher());
        }
    }

    /**
     * Only writes a log line here; the real SDK switches its own debug logging.
     */
    public void setDebugLog(boolean debugLog) {
        Log.i(TAG, "debug log " + (debugLog ? "on" : "off"));
    }

    public void reportTrackSession(Context context) {
        Log.i(TAG, "session reported for " + context.getPackageName());
    }

    /**
     * Only logs the event here; the real SDK sends it to the AppsFlyer servers.
     */
    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "event " + eventName + " " + eventValues);
    }

    private void answer(Runnable call) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(call);
        }
    }

    private class DeepLinkWatcher implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            final Uri uri = activity.getIntent() == null ? null : activity.getIntent().getData();
            if (uri == null) {
                return;
            }
            if (uri.isOpaque() || uri.getQueryParameterNames().isEmpty()) {
                answer(new Runnable() {
                    @Override
                    public void run() {
                        listener.onAttributionFailure("no attribution data in " + uri);
                    }
                });
                return;
            }
            final Map<String, String> attributionData = new HashMap<String, String>();
            for (String name : uri.getQueryParameterNames()) {
                attributionData.put(name, uri.getQueryParameter(name));
            }
            attributionData.put("link", uri.toString());
            answer(new Runnable() {
                @Override
                public void run() {
                    listener.onAppOpenAttribution(attributionData);
                }
            });
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
