/*
 * Expansion state is held by expandedButtons, which is non-null only while the popup row is
 * showing. onClick opens the row or dismisses it. Every way of closing, whether a tap on a row
 * button, a second tap on the main button, or a touch outside, goes through the dismiss listener.
 * That listener clears the state, restores the main image and reports onCollapse. showState picks
 * the main image from the current state each time a bitmap, the button list or the state changes.
 */
package com.dorrobex.uilistbook.expandableButton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * A button that expands into more buttons. Button 0 is the main one: it shows the normal bitmap
 * while collapsed and the select bitmap while expanded, and a tap expands or collapses it. The other
 * buttons show in a row to the left of it, in a popup, since a list row leaves this view only its
 * own square; tapping one reports its index and collapses.
 */
public class AllAngleExpandableButton extends ImageView implements View.OnClickListener {
    /**
     * setButtonDatas keeps the list it is given rather than a copy; index 0 is the main button and
     * is never placed in the row.
     */
    private List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
    private ButtonEventListener buttonEventListener;
    private Bitmap normalBitmap;
    private Bitmap selectBitmap;
    private PopupWindow expandedButtons;

    public AllAngleExpandableButton(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setNormalBitmap(Bitmap bitmap) {
        normalBitmap = bitmap;
        showState();
    }

    public void setSelectBitmap(Bitmap bitmap) {
        selectBitmap = bitmap;
        showState();
    }

    public void setButtonDatas(List<ButtonData> buttonDatas) {
        this.buttonDatas = buttonDatas;
        showState();
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        buttonEventListener = listener;
    }

    @Override
    public void onClick(View view) {
        if (expandedButtons != null) {
            expandedButtons.dismiss();
        } else if (buttonDatas.size() > 1) {
            expand();
        }
    }

    private void expand() {
        LinearLayout row = new LinearLayout(getContext());
        // Each row button takes this view's current width and height, so the row matches the main
        // button's size.
        for (int i = 1; i < buttonDatas.size(); i++) {
            final int index = i;
            ImageView button = new ImageView(getContext());
            int padding = buttonDatas.get(i).getIconPadding();
            button.setPadding(padding, padding, padding, padding);
            button.setImageDrawable(buttonDatas.get(i).getIcon());
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (buttonEventListener != null) {
                        buttonEventListener.onButtonClicked(index);
                    }
                    // Dismissing after the listener runs means onButtonClicked always comes before
                    // onCollapse.
                    expandedButtons.dismiss();
                }
            });
            row.addView(button, new LinearLayout.LayoutParams(getWidth(), getHeight()));
        }
        // With 4 buttons and a width of 90 px, the row is 3 × 90 = 270 px wide.
        int rowWidth = (buttonDatas.size() - 1) * getWidth();
        // The popup is focusable, and together with the transparent background set next, a touch
        // outside it closes it and runs the dismiss listener.
        expandedButtons = new PopupWindow(row, rowWidth, getHeight(), true);
        expandedButtons.setBackgroundDrawable(new ColorDrawable(0));
        expandedButtons.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                expandedButtons = null;
                showState();
                if (buttonEventListener != null) {
                    buttonEventListener.onCollapse();
                }
            }
        });
        // Anchored at this view's bottom-left, then moved left by the row's width and up by this
        // view's height, so the row sits on the same line with its right edge at this view's left
        // edge.
        expandedButtons.showAsDropDown(this, -rowWidth, -getHeight());
        // Called after expandedButtons is set, so the select bitmap shows while the row is open.
        showState();
        if (buttonEventListener != null) {
            buttonEventListener.onExpand();
        }
    }

    private void showState() {
        // The select bitmap shows only while expanded and only if set; otherwise the normal bitmap
        // shows, then button 0's icon, and the image is left unchanged if none of these exist.
        Bitmap bitmap = expandedButtons != null && selectBitmap != null ? selectBitmap : normalBitmap;
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else if (!buttonDatas.isEmpty()) {
            setImageDrawable(buttonDatas.get(0).getIcon());
        }
    }
}
