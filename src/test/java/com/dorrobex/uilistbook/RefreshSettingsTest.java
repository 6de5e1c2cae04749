/*
 * Checks how HeaderData and FooterData turn open's params into refresh settings: values that are
 * given are parsed, and missing ones take defaults.
 */
package com.dorrobex.uilistbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.uzmap.pkg.TestHost;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RefreshSettingsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void givenSettingsAreTakenAndAbsentOnesGetTheDefaults() throws Exception {
        TestHost host = new TestHost(folder.getRoot(), "");
        UIListBook module = new UIListBook(host.webView);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "spin.png"))) {
            Bitmap.createBitmap(12, 12, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        HeaderData header = new HeaderData(host.call("open",
                "{loadingImg: 'widget://spin.png', bgColor: '#123', textDown: 'pull'}"), module);
        assertEquals(12, header.getLoadingImg().getWidth());
        // The short form #123 doubles each digit, giving 0x11, 0x22 and 0x33.
        assertEquals(Color.rgb(0x11, 0x22, 0x33), header.getBgColor());
        // textColor, textUp and loadingText were not given, so the header's defaults apply.
        assertEquals(Color.rgb(0x8e, 0x8e, 0x8e), header.getTextColor());
        assertEquals("pull", header.getTextDown());
        assertEquals("松开开始刷新...", header.getTextUp());
        assertEquals("正在加载...", header.getLoadingText());

        FooterData footer = new FooterData(host.call("open", "{textColor: 'rgba(255, 0, 0, 0.5)'}"), module);
        // A missing loadingImg stays null rather than falling back to some image.
        assertNull(footer.getLoadingImg());
        assertEquals(Color.rgb(0xf5, 0xf5, 0xf5), footer.getBgColor());
        // Alpha 0.5 of 255 is 127.5, which comes out as 128.
        assertEquals(Color.argb(128, 255, 0, 0), footer.getTextColor());
        assertEquals("上拉加载更多...", footer.getTextUp());
    }
}
