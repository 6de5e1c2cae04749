/*
 * Drives AppsFlyerSDK's jsmethod_ entries through TestHost calls under Robolectric and checks the
 * callbacks each call receives and the log lines written under fixed tags. Every test gets a fresh
 * host and module in its own temporary folder, so no callbacks or state carry over. ShadowLog
 * output is read back through log(), and deep links are delivered by starting new activities with
 * a VIEW intent.
 */
package com.appsflyer.apicloud.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.uzmap.pkg.TestHost;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppsFlyerSDKTest {
    /**
     * JUnit creates a new folder for each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestHost host;
    private AppsFlyerSDK module;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(folder.getRoot(), "");
        module = new AppsFlyerSDK(host.webView);
    }

    /**
     * Joins the messages logged under tag, one per line: messages "a" and "b" give "a\nb\n", and
     * no messages give "".
     */
    private static String log(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /**
     * Setting up an activity with a VIEW intent for the uri is how a deep link opening the app is
     * simulated.
     */
    private static void openDeepLink(String uri) {
        Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup();
    }

    @Test
    public void trackAppLaunchReturnsTheConversionDataAndThenTheDeepLinks() throws Exception {
        // Parameters are lenient JSON with unquoted keys and single quotes, which org.json's
        // parser accepts.
        TestHost.Call call = host.call("trackAppLaunch", "{af_dev_key: 'dev-key'}");
        module.jsmethod_trackAppLaunch(call);
        // The test goes on once the call holds the number of callbacks given; errs, dones and the
        // payloads are indexed by callback in arrival order.
        TestHost.awaitCallbacks(call, 1);

        assertNull(call.errs.get(0));
        assertEquals("Organic", call.last().getString("af_status"));
        assertEquals("true", call.last().getString("is_first_launch"));
        assertTrue(call.last().getBoolean("af_on_install_conversion_data_loaded"));
        // The first callback is expected not to be final, since the deep links arrive later on the
        // same call.
        assertEquals(false, call.dones.get(0));

        openDeepLink("myapp://open?campaign=spring");
        // Deep links are expected as further callbacks on the trackAppLaunch call, not on a new
        // one.
        TestHost.awaitCallbacks(call, 2);
        assertNull(call.errs.get(1));
        assertEquals("spring", call.last().getString("campaign"));
        assertEquals("myapp://open?campaign=spring", call.last().getString("link"));
        assertTrue(call.last().getBoolean("af_on_app_open_attribution"));

        // A link without a campaign is expected to give the failure flag and an error that names
        // the link.
        openDeepLink("myapp://open");
        TestHost.awaitCallbacks(call, 3);
        assertTrue(call.last().getBoolean("af_on_app_open_attribution_failure"));
        assertTrue(call.errs.get(2).getString("error").contains("myapp://open"));
    }

    @Test
    public void trackAppLaunchWithoutAKeyReturnsTheFailure() throws Exception {
        // An empty object carries no af_dev_key.
        TestHost.Call call = host.call("trackAppLaunch", "{}");
        module.jsmethod_trackAppLaunch(call);
        TestHost.awaitCallbacks(call, 1);

        assertTrue(call.last().getBoolean("af_install_conversion_error"));
        assertEquals("AppsFlyer dev key is empty", call.errs.get(0).getString("error"));
    }

    @Test
    public void setDebugLogTurnsTheModulesLogOnAndOff() throws Exception {
        module.jsmethod_setDebugLog(host.call("setDebugLog", "{open_appsflyer_debug_log: true}"));
        module.jsmethod_reportSession(host.call("reportSession", "{}"));
        assertTrue(log("AppsFlyerSDK_Debug").contains("report Session"));
        assertTrue(log("AppsFlyerLib").contains("debug log on"));

        module.jsmethod_setDebugLog(host.call("setDebugLog", "{open_appsflyer_debug_log: false}"));
        // Cleared after debug logging is turned off, so any line logged while it was on, including
        // by setDebugLog itself, does not count.
        ShadowLog.clear();
        module.jsmethod_reportSession(host.call("reportSession", "{}"));
        assertEquals("", log("AppsFlyerSDK_Debug"));
    }

    @Test
    public void reportSessionReportsASession() throws Exception {
        module.jsmethod_reportSession(host.call("reportSession", "{}"));
        assertTrue(log("AppsFlyerLib").contains("session reported for " + host.activity.getPackageName()));
    }

    @Test
    public void reportInAppEventSendsEveryValueOrNone() throws Exception {
        module.jsmethod_reportInAppEvent(host.call("reportInAppEvent",
                "{af_event_name: 'purchase', af_event_value: {price: 9.5, item: 'book'}}"));
        String sent = log("AppsFlyerLib");
        assertTrue(sent.contains("event purchase {"));
        // Checked piece by piece, so the order of the pairs inside the braces does not matter.
        assertTrue(sent.contains("price=9.5"));
        assertTrue(sent.contains("item=book"));

        ShadowLog.clear();
        module.jsmethod_reportInAppEvent(host.call("reportInAppEvent", "{af_event_name: 'open'}"));
        // Without af_event_value the event carries empty braces; the single newline comes from
        // log().
        assertEquals("event open {}\n", log("AppsFlyerLib"));
    }
}
