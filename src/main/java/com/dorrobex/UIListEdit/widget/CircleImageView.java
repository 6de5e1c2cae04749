/*
 * Keeps the inherited corner radius at half the shorter side, recomputed on every size change, so
 * a square view shows a circle.
 */
package com.dorrobex.UIListEdit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.dorrobex.uilistbook.view.RoundedImageView;

/** An ImageView whose picture shows inside a circle: corners rounded by half the shorter side. */
public class CircleImageView extends RoundedImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For an 80 by 60 view the radius becomes 30.
        setCornerRadius(Math.min(w, h) / 2f);
    }
}
