/*
 * Holds references to the views of one list row so callers can read and assign them directly;
 * every field is public and starts null until assigned.
 */
package com.dorrobex.UIListEdit.ViewUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrobex.UIListEdit.widget.CircleImageView;

public class ViewHolder {
	public View mBorder;
	/**
	 * Typed as the project's CircleImageView rather than a plain ImageView, so only that widget
	 * type can be stored here.
	 */
	public CircleImageView mItemIv;
	public TextView mTitleTv;
	public TextView mSubTitleTv;
	public LinearLayout remarkGroupLayout;//包含jobTitle Label noKeyPersonTxt三个文本
	public TextView jobTitle;
	public TextView labelTxt;
	public TextView noKeyPersonTxt;
	public TextView mRemarkTv;
	public ImageView mIconIv;
    public View mFrontView;
    public ImageView selectIcon;
    public ImageView deleteIcon;
    public FrameLayout leftLayout;

}
