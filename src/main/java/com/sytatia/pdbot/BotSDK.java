/*
 * Bridges JavaScript calls to the shared BotKitClient singleton. The constructor queues client
 * setup on the UI thread, using the "pdBot" AccessKey feature value. startChat stores visitor
 * details on the client, then opens ChatActivity. removeMessage deletes one message by timestamp,
 * or all of them.
 */
package com.sytatia.pdbot;

import android.content.Intent;

import com.sytatia.botkit.BotKitClient;
import com.sytatia.botlib.VisitorInfo;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.util.Date;

public class BotSDK extends UZModule {

    public BotSDK(UZWebView webView) {
        super(webView);
        // Setup runs later on the UI thread, not inside the constructor.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                String key = getFeatureValue("pdBot","AccessKey");
                BotKitClient botKitClient = BotKitClient.getInstance();
                botKitClient.init(context(), key);
            }
        });
    }

    public void jsmethod_startChat(UZModuleContext moduleContext) {
        VisitorInfo visitorInfo = new VisitorInfo();
        // Each visitor field stays null when JS omits that argument.
        visitorInfo.userId = moduleContext.optString("userId", null);
        visitorInfo.userName = moduleContext.optString("userName", null);
        visitorInfo.nickName = moduleContext.optString("nickName", null);
        visitorInfo.phone = moduleContext.optString("phone", null);
        visitorInfo.mail = moduleContext.optString("mail", null);
        visitorInfo.qq = moduleContext.optString("qq", null);
        visitorInfo.company = moduleContext.optString("company", null);
        visitorInfo.remarks = moduleContext.optString("remarks", null);

        BotKitClient botKitClient = BotKitClient.getInstance();
        botKitClient.setVisitor(visitorInfo);

        Intent intent = new Intent();
        intent.setClass(context(), ChatActivity.class);
        startActivity(intent);

        // Success is reported right after the activity is launched, not when the chat ends.
        moduleContext.success(null, true);
    }

    public void jsmethod_removeMessage(UZModuleContext moduleContext) {
        // A missing, zero or negative time clears every message; a positive one, such as
        // 1500000000000, removes only the message at that Date.
        Long time = moduleContext.optLong("time", 0);
        if (time > 0) {
            BotKitClient botKitClient = BotKitClient.getInstance();
            botKitClient.removeMessage(new Date(time));
        } else {
            BotKitClient botKitClient = BotKitClient.getInstance();
            botKitClient.removeAllMessages();
        }

        moduleContext.success(null, true);
    }
}
