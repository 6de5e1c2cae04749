package com.uzmap.pkg.uzcore;

import android.app.Activity;

/**
 * Stand-in for the uzmap engine's web view: it carries the app's Activity (the window the modules
 * draw in) and the app's widget folder, which widget:// paths and config.xml are read from.
 */
public class UZWebView {
    private final Activity activity;
    private final String widgetPath;

    public UZWebView(Activity activity, String widgetPath) {
        this.activity = activity;
        this.widgetPath = widgetPath;
        UZResourcesIDFinder.context = activity.getApplicationContext();
    }

    public Activity getContext() {
        return activity;
    }

    public String getWidgetPath() {
        return widgetPath;
    }
}
