/*
 * Checks that CircleImageView clips its drawable to a circle: a red ColorDrawable is laid out at
 * exactly 100 by 100, drawn into a bitmap, and pixels are read back.
 */
package com.dorrobex.UIListEdit.widget;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CircleImageViewTest {

    @Test
    public void thePictureShowsInsideACircle() {
        CircleImageView view = new CircleImageView(RuntimeEnvironment.getApplication());
        view.setImageDrawable(new ColorDrawable(Color.RED));
        view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));

        // The centre and (50, 2), which is 48 px from the centre (50, 50), fall inside the
        // inscribed circle of radius 50 and show red. (3, 3) and (96, 96) lie about 66 px from the
        // centre, outside that circle, so they must stay fully transparent, value 0.
        assertEquals(Color.RED, drawn.getPixel(50, 50));
        assertEquals(Color.RED, drawn.getPixel(50, 2));
        assertEquals(0, drawn.getPixel(3, 3));
        assertEquals(0, drawn.getPixel(96, 96));
    }
}
