/*
 * A single static helper that builds a background whose color changes while the view is pressed.
 */
package com.dorrobex.uilistbook;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

public class ViewUtil {

    /** A background of normalColor that shows pressedColor while pressed. */
    public static Drawable addStateDrawable(int normalColor, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // Added last on purpose: StateListDrawable uses the first matching entry, and the empty
        // state set matches everything.
        drawable.addState(new int[]{}, new ColorDrawable(normalColor));
        return drawable;
    }
}
