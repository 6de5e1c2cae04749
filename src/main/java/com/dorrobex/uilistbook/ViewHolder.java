/*
 * Plain public references to one row's child views, with no behaviour of their own; whoever binds
 * the row fills and reads them.
 */
package com.dorrobex.uilistbook;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.uilistbook.expandableButton.AllAngleExpandableButton;
import com.dorrobex.uilistbook.view.RoundedImageView;

/** The views of one booklist_item row. */
public class ViewHolder {
    public TextView index;
    public RelativeLayout relayout_message;
    public RoundedImageView leftImageView;
    public TextView name;
    public TextView message;
    public TextView tag;
    public TextView post;
    public AllAngleExpandableButton rightImageView;
    public View divider;
}
