/*
 * Shows the layout pd_activity_chat as this activity's content; nothing else happens on creation.
 */
package com.sytatia.pdbot;

import android.app.Activity;
import android.os.Bundle;

/** Shows the chat kit's chat screen (fragment pd_char_fragment) for the visitor BotSDK set. */
public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pd_activity_chat);
    }
}
