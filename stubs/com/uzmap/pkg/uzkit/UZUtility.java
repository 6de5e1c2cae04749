package com.uzmap.pkg.uzkit;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** Stand-in for the uzmap engine's utilities that the modules call. */
public class UZUtility {

    /** The image at a file path, or null when the path is empty, missing or not an image. */
    public static Bitmap getLocalImage(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /** #rgb, #rrggbb, #aarrggbb, rgb(r,g,b) or rgba(r,g,b,a) with a from 0 to 1; transparent when unreadable. */
    public static int parseCssColor(String css) {
        try {
            String color = css.trim().toLowerCase();
            if (color.startsWith("rgb")) {
                String[] parts = color.substring(color.indexOf('(') + 1, color.indexOf(')')).split(",");
                int alpha = parts.length > 3 ? Math.round(Float.parseFloat(parts[3].trim()) * 255) : 255;
                return Color.argb(alpha, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()),
                        Integer.parseInt(parts[2].trim()));
            }
            if (color.length() == 4) {
                color = new String(new char[]{'#', color.charAt(1), color.charAt(1), color.charAt(2),
                        color.charAt(2), color.charAt(3), color.charAt(3)});
            }
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    public static int dipToPix(int dip) {
        return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static InputStream guessInputStream(String path) throws IOException {
        return new FileInputStream(path);
    }
}
