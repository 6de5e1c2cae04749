/*
 * Filled by buildIconButton, whose icon setIcon can replace; AllAngleExpandableButton reads both
 * values through package-private getters.
 */
package com.dorrobex.uilistbook.expandableButton;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** One button of an AllAngleExpandableButton: its icon and the padding around it. */
public class ButtonData {
    private Drawable icon;
    private int iconPadding;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData buttonData = new ButtonData();
        buttonData.icon = context.getDrawable(iconResId);
        // Converts dp to pixels and truncates: 8 dp at density 2.0 gives 16, and 2.5 dp at density
        // 1.5 gives 3.75, then 3.
        buttonData.iconPadding = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        return buttonData;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    Drawable getIcon() {
        return icon;
    }

    int getIconPadding() {
        return iconPadding;
    }
}
