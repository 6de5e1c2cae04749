/*
 * Checks BotSDK against a config.xml whose pdBot feature holds AccessKey key-42. Construction
 * alone initialises the client, startChat opens ChatActivity with the visitor's names, and
 * removeMessage removes one message or all of them by time. The client is observed only through
 * its log lines under BotKitClient.
 */
package com.sytatia.pdbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.uzmap.pkg.TestHost;

import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BotSDKTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private TestHost host;
    private BotSDK module;

    @Before
    public void setUp() throws Exception {
        host = new TestHost(folder.getRoot(),
                "<feature name=\"pdBot\"><param name=\"AccessKey\" value=\"key-42\"/></feature>");
        module = new BotSDK(host.webView);
    }

    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BotKitClient")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void creatingTheModuleInitialisesTheClientWithTheAccessKey() {
        // The key reaches the client in the constructor, before any method is called.
        assertTrue(logged("init with key key-42"));
    }

    @Test
    public void startChatOpensTheChatScreenForTheVisitor() throws Exception {
        TestHost.Call call = host.call("startChat", "{userId: 'u1', userName: 'Ann', nickName: 'annie'}");
        module.jsmethod_startChat(call);

        // startChat succeeds once with a null return and done true, so its callback ends.
        assertNull(call.last());
        assertEquals(true, call.dones.get(0));
        Intent started = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), started.getComponent().getClassName());
        // Building ChatActivity from the captured intent and running setup creates the fragment
        // whose TextView shows userName followed by nickName in brackets.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started).setup().get();
        TextView screen = (TextView) chat.getFragmentManager().findFragmentById(R.id.pd_char_fragment).getView();
        assertEquals("Chat with Ann (annie)", screen.getText().toString());
    }

    @Test
    public void removeMessageRemovesOneMessageForAPositiveTimeAndAllOtherwise() throws Exception {
        TestHost.Call one = host.call("removeMessage", "{time: 1700000000000}");
        module.jsmethod_removeMessage(one);
        // A positive time, here 1700000000000 ms, removes the message at new Date(time) and
        // answers once; time 0 removes all messages.
        assertTrue(logged("remove message of " + new Date(1700000000000L)));
        assertEquals(1, one.rets.size());

        module.jsmethod_removeMessage(host.call("removeMessage", "{time: 0}"));
        assertTrue(logged("remove all messages"));
    }
}
