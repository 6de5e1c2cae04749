package com.uzmap.pkg.uzcore.uzmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.uzmap.pkg.uzcore.UZWebView;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Stand-in for the uzmap engine's module base class: the engine makes one module per web view and
 * calls its jsmethod_ methods on the UI thread.
 */
public class UZModule {
    protected Activity mContext;
    private final UZWebView webView;

    public UZModule(UZWebView webView) {
        this.webView = webView;
        this.mContext = webView.getContext();
    }

    public Activity getContext() {
        return mContext;
    }

    public Context context() {
        return mContext;
    }

    /** Reads {@code <feature name><param name value/></feature>} from the widget's config.xml; "" when absent. */
    public String getFeatureValue(String feature, String param) {
        try {
            File config = new File(webView.getWidgetPath(), "config.xml");
            NodeList features = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(config)
                    .getElementsByTagName("feature");
            for (int i = 0; i < features.getLength(); i++) {
                Element featureElement = (Element) features.item(i);
                if (!feature.equals(featureElement.getAttribute("name"))) {
                    continue;
                }
                NodeList params = featureElement.getElementsByTagName("param");
                for (int j = 0; j < params.getLength(); j++) {
                    Element paramElement = (Element) params.item(j);
                    if (param.equals(paramElement.getAttribute("name"))) {
                        return paramElement.getAttribute("value");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** widget:// is the app's folder, fs:// the app's file storage; other paths stay as they are. */
    public String makeRealPath(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("widget://")) {
            return new File(webView.getWidgetPath(), path.substring("widget://".length())).getPath();
        }
        if (path.startsWith("fs://")) {
            return new File(mContext.getFilesDir(), path.substring("fs://".length())).getPath();
        }
        return path;
    }

    public void runOnUiThread(Runnable action) {
        mContext.runOnUiThread(action);
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    public void insertViewToCurWindow(View view, RelativeLayout.LayoutParams params) {
        mContext.addContentView(view, params);
    }
}
