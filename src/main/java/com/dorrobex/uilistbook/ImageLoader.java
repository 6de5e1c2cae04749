/*
 * load shows the default bitmap at once, tags the view with the url, and starts one thread per
 * call to run fetch. fetch downloads into the cache file only when that file is absent, then
 * decodes the file. The result is posted to the main thread and applied, together with the corner
 * radius, only while the view still carries the same url tag.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.dorrobex.uilistbook.view.RoundedImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Loads http images into row image views: the default image shows until the image is fetched off
 * the UI thread; fetched images are kept in the cache folder under a name ending in their format.
 */
public class ImageLoader {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Stays null until setDefaultBitmap is called, in which case rows show no picture while
     * loading.
     */
    private Bitmap defaultBitmap;

    public void setDefaultBitmap(Bitmap bitmap) {
        defaultBitmap = bitmap;
    }

    public void load(final RoundedImageView view, final String url, final int corner, String format) {
        // The name is the hex form of the url's hash followed by format exactly as given, so
        // format must carry its own dot, for example ".png" giving "uilistbook/<hex>.png".
        final File cacheFile = new File(view.getContext().getCacheDir(),
                "uilistbook/" + Integer.toHexString(url.hashCode()) + format);
        // The tag is set before the thread starts, so the later check sees the latest url
        // requested for this view.
        view.setTag(url);
        view.setImageBitmap(defaultBitmap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url, cacheFile);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A recycled row may show another contact by now.
                        if (bitmap != null && url.equals(view.getTag())) {
                            view.setImageBitmap(bitmap);
                            // The corner is applied only along with a fetched image; the default
                            // image keeps whatever radius the view already had.
                            view.setCornerRadius(corner);
                        }
                    }
                });
            }
        }).start();
    }

    private static Bitmap fetch(String url, File cacheFile) {
        if (!cacheFile.exists()) {
            // Creates the uilistbook folder on first use.
            cacheFile.getParentFile().mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(cacheFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partly written file, so the next load does not take a failed
                // download as cached.
                cacheFile.delete();
                return null;
            }
        }
        // A cached file is decoded without using the network; a null result leaves the default
        // image in place.
        return BitmapFactory.decodeFile(cacheFile.getPath());
    }
}
