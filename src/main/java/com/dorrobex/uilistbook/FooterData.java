/*
 * Reads the pull-up footer options from a module call's parameters once, at construction: the
 * loading image path is resolved with makeRealPath and loaded as a bitmap, the CSS color strings
 * are parsed with defaults of #f5f5f5 for the background and #8e8e8e for the text, and the prompt
 * text falls back to a built-in default. The getters only return these stored values.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

public class FooterData {
    private Bitmap loadingImg;
    private int bgColor;
    private int textColor;
    private String textUp;




    public FooterData(UZModuleContext uzModuleContext, UZModule mjsModule){
        String loadingImgPath = uzModuleContext.optString("loadingImg");
        loadingImg = UZUtility.getLocalImage(mjsModule.makeRealPath(loadingImgPath));
        bgColor = UZUtility.parseCssColor(uzModuleContext.optString("bgColor","#f5f5f5"));
        textColor = UZUtility.parseCssColor(uzModuleContext.optString("textColor","#8e8e8e"));
        textUp = uzModuleContext.optString("textUp", "上拉加载更多...");
    }

    public Bitmap getLoadingImg() {
        return loadingImg;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public String getTextUp() {
        return textUp;
    }
}
