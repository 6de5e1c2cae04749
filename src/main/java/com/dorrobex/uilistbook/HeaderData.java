/*
 * Reads the pull-down header options from a module call's parameters once, at construction, the
 * same way FooterData does: the loading image path is resolved with makeRealPath and loaded, and
 * background and text colors are parsed from CSS strings with defaults of #f5f5f5 and #8e8e8e.
 * textDown, textUp and loadingText hold the pull, release and loading prompts, each falling back
 * to a built-in text when the option is absent. The getters only return these stored values.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;

public class HeaderData {
    private Bitmap loadingImg;
    private int bgColor;
    private int textColor;
    private String textDown;
    private String textUp;
    private String loadingText;



    public HeaderData(UZModuleContext uzModuleContext, UZModule mjsModule){
        String loadingImgPath = uzModuleContext.optString("loadingImg");
        loadingImg = UZUtility.getLocalImage(mjsModule.makeRealPath(loadingImgPath));
        bgColor = UZUtility.parseCssColor(uzModuleContext.optString("bgColor","#f5f5f5"));
        textColor = UZUtility.parseCssColor(uzModuleContext.optString("textColor","#8e8e8e"));
        textDown = uzModuleContext.optString("textDown","下拉可以刷新...");
        textUp = uzModuleContext.optString("textUp","松开开始刷新...");
        loadingText = uzModuleContext.optString("loadingText","正在加载...");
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

    public String getTextDown() {
        return textDown;
    }

    public String getTextUp() {
        return textUp;
    }

    public String getLoadingText() {
        return loadingText;
    }

}
