package com.sytatia.botkit;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytatia.botlib.VisitorInfo;

/** Stand-in for the chat kit's chat screen: it shows who the chat is with. */
public class ChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VisitorInfo visitor = BotKitClient.getInstance().getVisitor();
        TextView view = new TextView(getActivity());
        view.setText(visitor == null ? "Chat" : "Chat with " + visitor.userName + " (" + visitor.nickName + ")");
        return view;
    }
}
