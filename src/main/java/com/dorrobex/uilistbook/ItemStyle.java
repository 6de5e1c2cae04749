/*
 * Built from the open call's styles object, each field read under its own name with a default, so
 * an empty or null styles object gives the full default look. Colors stay strings, and text sizes
 * and the divider's width keep the numbers given. Margins, widths, heights and corners go through
 * size() into pixels. The check button's images stay paths, while the default image and the
 * right-hand round images are loaded here once and shared by all rows.
 */
package com.dorrobex.uilistbook;

import android.graphics.Bitmap;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list's look, read from the open call's styles under the fields' names. Sizes are given in dp
 * and kept in pixels; text sizes and the divider's width stay as given; images are paths, the
 * check button's kept as real paths and the others loaded.
 */
public class ItemStyle {
    /**
     * Colors are kept as the strings given, such as the default "#666666".
     */
    public String headerTextColor;
    /**
     * Text sizes are plain numbers with no dp conversion, unlike the fields filled by size().
     */
    public int headerTextSize;
    public String itemBgColor;
    public String itemActiveBgColor;
    public int listIndexLeftMargin;
    public int itemHeight;
    public int itemTitleMarginTop;
    public String itemTitleColor;
    public int itemTitleSize;
    public int labelMarginTop;
    public String labelColor;
    public int labelSize;
    public int labelBorderWide;
    public String labelBorderColor;
    public int labelBorderCorners;
    public int itemSubTitleMarginTop;
    public int itemSubTitleWidth;
    public String itemSubTitleColor;
    public int itemSubTitleSize;
    public int subLabelMarginTop;
    public int subLaberWidth;
    public String subLabelColor;
    public int subLabelSize;
    /**
     * Read with optDouble, so fractions are kept; the default is 0.5 and is not converted.
     */
    public float itemDivideLineLineWidth;
    public int itemDivideLineLeftMargin;
    public int itemDivideLineRightMargin;
    public String itemDivideLineColor;
    public int checkBtnSize;
    public int checkBtnMarginRight;
    public String checkBtnSelectedImg;
    public String checkBtnNormalImg;
    public int itemImgMarginLeft;
    public int itemImgMarginRight;
    public int itemImageWidth;
    public int itemImageHeight;
    public int itemImgCorner;
    /**
     * Loaded once here, so a single Bitmap serves every row.
     */
    public Bitmap defaultImg;
    /**
     * One bitmap per entry of the styles array, in the same order; without the array the list
     * stays empty.
     */
    public List<Bitmap> rightRoundBitmaps = new ArrayList<Bitmap>();
    /**
     * optBoolean gives false when the key is absent, so group headers show unless styles asks to
     * hide them.
     */
    public boolean isHideGroupHeader;

    public ItemStyle(JSONObject styles, UZModule module) {
        // Without styles every opt call below falls back to its default instead of failing on
        // null.
        if (styles == null) {
            styles = new JSONObject();
        }
        headerTextColor = styles.optString("headerTextColor", "#666666");
        headerTextSize = styles.optInt("headerTextSize", 14);
        itemBgColor = styles.optString("itemBgColor", "#ffffff");
        itemActiveBgColor = styles.optString("itemActiveBgColor", "#dddddd");
        listIndexLeftMargin = size(styles, "listIndexLeftMargin", 10);
        itemHeight = size(styles, "itemHeight", 60);
        itemTitleMarginTop = size(styles, "itemTitleMarginTop", 10);
        itemTitleColor = styles.optString("itemTitleColor", "#000000");
        itemTitleSize = styles.optInt("itemTitleSize", 16);
        labelMarginTop = size(styles, "labelMarginTop", 0);
        labelColor = styles.optString("labelColor", "#1e90ff");
        labelSize = styles.optInt("labelSize", 12);
        labelBorderWide = size(styles, "labelBorderWide", 1);
        labelBorderColor = styles.optString("labelBorderColor", "#1e90ff");
        labelBorderCorners = size(styles, "labelBorderCorners", 3);
        itemSubTitleMarginTop = size(styles, "itemSubTitleMarginTop", 4);
        itemSubTitleWidth = size(styles, "itemSubTitleWidth", 160);
        itemSubTitleColor = styles.optString("itemSubTitleColor", "#888888");
        itemSubTitleSize = styles.optInt("itemSubTitleSize", 13);
        subLabelMarginTop = size(styles, "subLabelMarginTop", 4);
        subLaberWidth = size(styles, "subLaberWidth", 80);
        subLabelColor = styles.optString("subLabelColor", "#888888");
        subLabelSize = styles.optInt("subLabelSize", 12);
        itemDivideLineLineWidth = (float) styles.optDouble("itemDivideLineLineWidth", 0.5);
        itemDivideLineLeftMargin = size(styles, "itemDivideLineLeftMargin", 0);
        itemDivideLineRightMargin = size(styles, "itemDivideLineRightMargin", 0);
        itemDivideLineColor = styles.optString("itemDivideLineColor", "#dddddd");
        checkBtnSize = size(styles, "checkBtnSize", 30);
        checkBtnMarginRight = size(styles, "checkBtnMarginRight", 0);
        // The check button's images are kept as real paths and not loaded here.
        checkBtnSelectedImg = module.makeRealPath(styles.optString("checkBtnSelectedImg"));
        checkBtnNormalImg = module.makeRealPath(styles.optString("checkBtnNormalImg"));
        itemImgMarginLeft = size(styles, "itemImgMarginLeft", 10);
        itemImgMarginRight = size(styles, "itemImgMarginRight", 10);
        itemImageWidth = size(styles, "itemImageWidth", 40);
        itemImageHeight = size(styles, "itemImageHeight", 40);
        itemImgCorner = size(styles, "itemImgCorner", 4);
        defaultImg = UZUtility.getLocalImage(module.makeRealPath(styles.optString("defaultImg")));
        JSONArray roundImages = styles.optJSONArray("rightRoundBitmaps");
        for (int i = 0; roundImages != null && i < roundImages.length(); i++) {
            rightRoundBitmaps.add(UZUtility.getLocalImage(module.makeRealPath(roundImages.optString(i))));
        }
        isHideGroupHeader = styles.optBoolean("isHideGroupHeader");
    }

    /**
     * The default is also in dp and goes through the same conversion; optInt truncates a value
     * such as 12.7 to 12 first.
     */
    private static int size(JSONObject styles, String name, int defaultDp) {
        return UZUtility.dipToPix(styles.optInt(name, defaultDp));
    }
}
