package com.sytatia.botkit;

import android.content.Context;
import android.util.Log;

import com.sytatia.botlib.VisitorInfo;

import java.util.Date;

/**
 * Stand-in for the chat kit's client (its chat service is not rebuilt): it keeps the visitor for
 * the chat screen and logs each call.
 */
public class BotKitClient {
    private static final String TAG = "BotKitClient";
    private static final BotKitClient INSTANCE = new BotKitClient();

    private VisitorInfo visitor;

    public static BotKitClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String key) {
        Log.i(TAG, "init with key " + key);
    }

    public void setVisitor(VisitorInfo visitor) {
        this.visitor = visitor;
        Log.i(TAG, "visitor " + visitor.userId + " " + visitor.userName);
    }

    public VisitorInfo getVisitor() {
        return visitor;
    }

    public void removeMessage(Date time) {
        Log.i(TAG, "remove message of " + time);
    }

    public void removeAllMessages() {
        Log.i(TAG, "remove all messages");
    }
}
