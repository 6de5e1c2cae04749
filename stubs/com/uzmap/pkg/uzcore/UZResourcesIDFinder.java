package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * Stand-in for the uzmap engine's resource finder: looks a resource up by name in the app's
 * package; 0 when there is none.
 */
public class UZResourcesIDFinder {
    static Context context;

    public static int getResLayoutID(String name) {
        return find(name, "layout");
    }

    public static int getResIdID(String name) {
        return find(name, "id");
    }

    public static int getResDrawableID(String name) {
        return find(name, "drawable");
    }

    private static int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
