/*
 * Runs UzhanvonVehicleCard's vehiclecardImage against HWCloudManager, which answers code 0 with
 * empty fields and, when cropping, returns the photo itself as the crop. The tests check the
 * returned JSON, the crop saved under the external cache folder UzhanvonVehicleCard, clearCache,
 * and that an empty key or path ends with only a log line.
 */
package com.example.hanvonvehiclecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.uzmap.pkg.TestHost;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UzhanvonVehicleCardTest {
    /**
     * A config.xml feature holding the android_api_key that the module reads; the last test builds
     * a host with no features to get an empty key.
     */
    private static final String KEY = "<feature name=\"hanvonVehicleCard\"><param name=\"android_api_key\" value=\"k\"/></feature>";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestHost host;
    private UzhanvonVehicleCard module;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(folder.getRoot(), KEY);
        module = new UzhanvonVehicleCard(host.webView);
        // A 40 by 20 red JPEG; its 40 px width identifies a saved crop as this photo.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(folder.getRoot(), "card.jpg"))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Waits up to five seconds, idling the main looper, for the first callback, and returns the
     * latest one.
     */
    private JSONObject recognise(String params) throws Exception {
        TestHost.Call call = host.call("vehiclecardImage", params);
        module.jsmethod_vehiclecardImage(call);
        TestHost.awaitCallbacks(call, 1);
        return call.last();
    }

    @Test
    public void aCroppedCardIsReturnedAndSavedThenClearCacheDeletesIt() throws Exception {
        JSONObject ret = recognise("{path: 'widget://card.jpg', cropped: true}");

        assertEquals("0", ret.getString("code"));
        JSONObject card = ret.getJSONObject("vehicleCard");
        // plateno is empty because HWCloudManager fills no field.
        assertEquals("", card.getString("plateno"));
        File saved = new File(card.getString("destPath"));
        // cropPath is not given here, yet destPath is filled, so the crop is written to this
        // folder and its path reported.
        assertEquals(new File(host.activity.getExternalCacheDir(), "UzhanvonVehicleCard"), saved.getParentFile());
        assertEquals(40, BitmapFactory.decodeFile(saved.getPath()).getWidth());

        // clearCache deletes the whole folder and shows the success toast; a second call finds no
        // folder and shows the other message.
        module.jsmethod_clearCache(host.call("clearCache", "{}"));
        assertFalse(saved.getParentFile().exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        module.jsmethod_clearCache(host.call("clearCache", "{}"));
        assertEquals("文件夹不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void destPathIsEmptyUnlessCroppedWithCropPath() throws Exception {
        // With cropPath false the crop is still written (one file in the folder), but destPath
        // stays empty; https false picks the plain call, which is answered the same way.
        JSONObject withoutCropPath = recognise("{path: 'widget://card.jpg', cropped: true, cropPath: false, https: false}");
        assertEquals("", withoutCropPath.getJSONObject("vehicleCard").getString("destPath"));
        assertEquals(1, new File(host.activity.getExternalCacheDir(), "UzhanvonVehicleCard").list().length);

        JSONObject notCropped = recognise("{path: 'widget://card.jpg'}");
        assertEquals("", notCropped.getJSONObject("vehicleCard").getString("destPath"));
        // Without cropped, cropped_image is JSON null, which getString reads as "null".
        assertEquals("null", notCropped.getJSONObject("vehicleCard").getString("cropped_image"));
    }

    @Test
    public void aCroppedAnswerWithoutAnImageSavesNothing() throws Exception {
        TestHost.Call call = host.call("vehiclecardImage", "{path: 'widget://card.jpg', cropped: true}");
        module.jsmethod_vehiclecardImage(call);
        TestHost.awaitCallbacks(call, 1);

        // parseJson is fed a cropped answer directly, and its result lands on call, the module's
        // latest context. No crop is saved for the null image, so the folder keeps only the file
        // from the first answer.
        module.parseJson("{code: '0', result: 'ok', vehicleCard: {plateno: 'A1', cropped_image: null}}", host.activity);
        JSONObject card = call.last().getJSONObject("vehicleCard");
        assertEquals("A1", card.getString("plateno"));
        assertEquals("", card.getString("destPath"));
        assertEquals(1, new File(host.activity.getExternalCacheDir(), "UzhanvonVehicleCard").list().length);
    }

    @Test
    public void anotherCodeReturnsOnlyCodeAndResult() throws Exception {
        JSONObject ret = recognise("{path: 'widget://missing.jpg'}");
        assertEquals("-1", ret.getString("code"));
        assertEquals("no image to recognise", ret.getString("result"));
        // A missing file gives HWCloudManager no bitmap, so it answers code -1 with a reason, and
        // only those two keys come back.
        assertEquals(2, ret.length());
    }

    @Test
    public void anEmptyKeyOrPathEndsWithALogLine() throws Exception {
        TestHost.Call emptyPath = host.call("vehiclecardImage", "{}");
        module.jsmethod_vehiclecardImage(emptyPath);
        // Empty params log under a tag that is the message itself and produce no callback.
        assertEquals(1, ShadowLog.getLogsForTag("传入数据不能为空").size());

        host = new TestHost(folder.newFolder(), "");
        module = new UzhanvonVehicleCard(host.webView);
        TestHost.Call emptyKey = host.call("vehiclecardImage", "{path: 'widget://card.jpg'}");
        module.jsmethod_vehiclecardImage(emptyKey);
        assertEquals(1, ShadowLog.getLogsForTag("key不能为空").size());
        assertTrue(emptyKey.rets.isEmpty() && emptyPath.rets.isEmpty());
    }
}
