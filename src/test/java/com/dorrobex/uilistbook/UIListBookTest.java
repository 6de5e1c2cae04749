/*
 * Drives UIListBook end to end on a Robolectric activity. open builds a ListView from JSON data
 * and styles, and rows() reads its visible rows back as text. The data methods, tap callbacks and
 * remote image loading are then checked against those rows, against DataCache and against the
 * calls' recorded callbacks.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrobex.uilistbook.view.RoundedImageView;
import com.sun.net.httpserver.HttpServer;
import com.uzmap.pkg.TestHost;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIListBookTest {
    /**
     * Four contacts, out of order, one with a # phonetic; only Li carries a label, a face image
     * and a right image.
     */
    private static final String DATA = "[{phonetic: 'Zhang', title: 'Zhang San'}, {phonetic: '#1', title: 'Number'},"
            + " {phonetic: 'Li', title: 'Li Si', label: 'VIP', imgPath: 'widget://face.png', rightImagePath: 'widget://btn.png'},"
            + " {phonetic: 'Lu', title: 'Lu Wu'}]";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestHost host;
    private UIListBook module;
    private TestHost.Call openCall;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(folder.getRoot(), "");
        module = new UIListBook(host.webView);
        // Each PNG has its own size, so a test can tell which file a view shows from its bitmap
        // width.
        for (int size : new int[]{10, 20, 30, 40}) {
            saveImage("image" + size + ".png", size);
        }
        saveImage("face.png", 40);
        saveImage("btn.png", 30);
    }

    /**
     * Also returns the PNG bytes, so the HTTP test can serve the same image it saved.
     */
    private byte[] saveImage(String name, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), name))) {
            out.write(png.toByteArray());
        }
        return png.toByteArray();
    }

    private ListView open(String data, String styles) throws Exception {
        openCall = host.call("open", "{data: " + data + ", styles: " + styles + "}");
        module.jsmethod_open(openCall);
        // Runs whatever open left queued on the main looper before the view tree is read.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // Takes the newest child of the content view, so a second open returns its own new list.
        return (ListView) content.getChildAt(content.getChildCount() - 1);
    }

    private static View find(View row, String name) {
        return row.findViewById(UZResourcesIDFinder.getResIdID(name));
    }

    /**
     * Reads only attached rows, so all rows must fit on screen. A row with a visible tv_index
     * header reads like "[L] Li Si; " and one without like "Lu Wu; ".
     */
    private static String rows(ListView list) {
        // Idles first, so that changes from the data methods are laid out before reading.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView header = (TextView) find(list.getChildAt(i), "tv_index");
            if (header.getVisibility() == View.VISIBLE) {
                text.append('[').append(header.getText()).append("] ");
            }
            text.append(((TextView) find(list.getChildAt(i), "tv_name")).getText()).append("; ");
        }
        return text.toString();
    }

    @Test
    public void openShowsTheSortedContactsWithGroupHeaders() throws Exception {
        ListView list = open(DATA, "{}");

        // Li and Lu share the L group, so only Li shows a header; #1 forms the last group, [#].
        assertEquals("[L] Li Si; Lu Wu; [Z] Zhang San; [#] Number; ", rows(list));
        // DataCache holds the sorted order: Li Si, third in the input, is now index 0.
        assertEquals("Li Si", DataCache.data.getJSONObject(0).getString("title"));
        View first = list.getChildAt(0);
        assertEquals(View.VISIBLE, find(first, "tv_post").getVisibility());
        // Rows without a label hide tv_post as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, find(list.getChildAt(1), "tv_post").getVisibility());
        ImageView image = (ImageView) find(first, "roundedImageView");
        assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertEquals(View.INVISIBLE, find(list.getChildAt(1), "roundedImageView").getVisibility());
        // rightImagePath alone does not show the right button under empty styles; the next test
        // shows it once rightRoundBitmaps is given.
        assertEquals(View.INVISIBLE, find(first, "iv_right").getVisibility());

        ListView hidden = open(DATA, "{isHideGroupHeader: true}");
        assertEquals("Li Si; Lu Wu; Zhang San; Number; ", rows(hidden));
    }

    @Test
    public void rowAndRoundButtonTapsComeBackThroughTheOpenCallback() throws Exception {
        ListView list = open(DATA, "{rightRoundBitmaps: ['widget://image10.png', 'widget://image20.png', 'widget://image30.png']}");
        // Row 1 reports clickContent with index 1, and done false keeps the open callback live for
        // later events.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("{\"eventType\":\"clickContent\",\"index\":1}", openCall.last().toString());
        assertEquals(false, openCall.dones.get(0));

        View button = find(list.getChildAt(0), "iv_right");
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup expanded = (ViewGroup) popup.getContentView();
        // There is one icon per rightRoundBitmaps entry. The first icon is 30 px wide, so it is
        // image30, the last entry, and tapping it reports btnIndex 2 for row 0.
        assertEquals(3, expanded.getChildCount());
        ImageView firstIcon = (ImageView) expanded.getChildAt(0);
        assertEquals(30, ((BitmapDrawable) firstIcon.getDrawable()).getBitmap().getWidth());
        firstIcon.performClick();

        assertEquals("{\"eventType\":\"clickRightBtn\",\"index\":0,\"btnIndex\":2}", openCall.last().toString());
        // Tapping an icon also closes the popup.
        assertFalse(popup.isShowing());
    }

    @Test
    public void dataMethodsChangeTheCacheAndTheRows() throws Exception {
        ListView list = open(DATA, "{}");

        module.jsmethod_appendData(host.call("appendData", "{data: [{phonetic: 'Ma', title: 'Ma Liu'}]}"));
        assertEquals("[L] Li Si; Lu Wu; [M] Ma Liu; [Z] Zhang San; [#] Number; ", rows(list));
        // Index 1 counts in the sorted cache (Li, Lu, Ma, Zhang, #1), so Lu Wu is replaced and Ba
        // Qi moves into a new B group.
        module.jsmethod_updateItem(host.call("updateItem", "{index: 1, data: {phonetic: 'Ba', title: 'Ba Qi'}}"));
        assertEquals("[B] Ba Qi; [L] Li Si; [M] Ma Liu; [Z] Zhang San; [#] Number; ", rows(list));
        // After that resort the order is Ba, Li, Ma, Zhang, #1, so index 4 removes Number and
        // leaves 4 items.
        module.jsmethod_deleteItem(host.call("deleteItem", "{index: 4}"));
        assertEquals("[B] Ba Qi; [L] Li Si; [M] Ma Liu; [Z] Zhang San; ", rows(list));
        assertEquals(4, DataCache.data.length());
        // reloadData drops all earlier rows instead of adding to them.
        module.jsmethod_reloadData(host.call("reloadData", "{data: [{phonetic: 'Yu', title: 'Yu Ba'}]}"));
        assertEquals("[Y] Yu Ba; ", rows(list));
        assertEquals("Yu Ba", DataCache.data.getJSONObject(0).getString("title"));
    }

    @Test
    public void anHttpImageIsLoadedOverTheDefaultImage() throws Exception {
        final byte[] png = saveImage("remote.png", 20);
        // Port 0 lets the system pick a free local port, which is read back below to build the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/face.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/face.png";
            ListView list = open("[{phonetic: 'A', title: 'Remote', imgPath: '" + url + "'}]",
                    "{defaultImg: 'widget://image40.png'}");
            RoundedImageView image = (RoundedImageView) find(list.getChildAt(0), "roundedImageView");
            // The 40 px default image shows until the 20 px remote one arrives.
            assertEquals(40, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
            long end = System.currentTimeMillis() + 5000;
            // Polls for up to five seconds, idling the main looper each round so the finished
            // download can reach the view.
            while (((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 40 && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(20, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        } finally {
            // Stopped in finally, so a failing assertion does not leave the server running.
            server.stop(0);
        }
    }
}
