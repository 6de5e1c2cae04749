/*
 * Every field is read once in the constructor and offered only through getters, so showing changed
 * data means building a new Contact from the updated JSON item.
 */
package com.dorrobex.uilistbook;

import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzkit.UZUtility;

import org.json.JSONObject;

/**
 * One contact of the list, read from one item of the open call's data. A missing phonetic key
 * becomes "#", which sorts after the letters; image paths go through the module's makeRealPath.
 */
public class Contact {
    private String phonetic;
    private String title;
    private String subTitle;
    private String label;
    private String subLable;
    private String imgPath;
    private String rightImagePath;
    private String rightSelectImagePath;
    private int rightWidth;

    public Contact(JSONObject item, UZModule module) {
        // optString gives "" for a missing key, so the isEmpty check covers both missing and empty
        // values.
        phonetic = item.optString("phonetic");
        if (TextUtils.isEmpty(phonetic)) {
            phonetic = "#";
        }
        title = item.optString("title");
        subTitle = item.optString("subTitle");
        label = item.optString("label");
        subLable = item.optString("subLable");
        // All three image paths go through makeRealPath as given, without first checking whether
        // the key exists.
        imgPath = module.makeRealPath(item.optString("imgPath"));
        rightImagePath = module.makeRealPath(item.optString("rightImagePath"));
        rightSelectImagePath = module.makeRealPath(item.optString("rightSelectImagePath"));
        // The width defaults to 30 dp when absent and is stored in pixels through dipToPix, like
        // the sizes in ItemStyle.
        rightWidth = UZUtility.dipToPix(item.optInt("rightWidth", 30));
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getLabel() {
        return label;
    }

    public String getSubLable() {
        return subLable;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getRightImagePath() {
        return rightImagePath;
    }

    public String getRightSelectImagePath() {
        return rightSelectImagePath;
    }

    public int getRightWidth() {
        return rightWidth;
    }
}
