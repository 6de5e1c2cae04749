/*
 * Binds a list of Contact objects to list rows, styling every row from one ItemStyle and marking
 * the first row of each initial-letter group with a header. getView inflates a row or reuses a
 * recycled one through a ViewHolder, then resets every styled property on it. It picks the left
 * image from a local file, a remote http load through ImageLoader, or the style's default, and
 * builds the expandable right-hand button from the style's round bitmaps. Group headers rely on
 * getSectionForPosition and getPositionForSection, which treat the first character of a contact's
 * phonetic key as the section, so the list must already be ordered (for example by
 * ContactComparator) for each group to be contiguous. Clicks on the round buttons go to the
 * optional RoundButtonListener with the row position and a bitmap index.
 */
package com.dorrobex.uilistbook;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.Shape;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.dorrobex.uilistbook.expandableButton.AllAngleExpandableButton;
import com.dorrobex.uilistbook.expandableButton.ButtonData;
import com.dorrobex.uilistbook.expandableButton.ButtonEventListener;
import com.dorrobex.uilistbook.view.RoundedImageView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzkit.UZUtility;

import java.util.ArrayList;
import java.util.List;

public class ContactsListAdapter extends BaseAdapter implements SectionIndexer {


    /**
     * The caller's own list, held by reference; getContactList returns that same object, so edits
     * to it appear once the adapter is told the data changed.
     */
    private List<Contact> mContactsList;
    private LayoutInflater mInflater;
    /**
     * 37% of the window width less 90 dp, fixed at construction; e.g. a 1080 px window where 90 dp
     * is 270 px gives (1080 - 270) * 0.37 = 299 px.
     */
    private int mNameWidth;
    /**
     * Holds the holder of whichever row getView is binding at the moment, so it only means
     * something during a single getView call.
     */
    private ViewHolder holder;
    private boolean mHeadHidden;
    private ItemStyle mItemStyle;
    /**
     * Check button images loaded from the style's paths in the constructor; the two setters below
     * replace them.
     */
    private Bitmap selectedBmp;
    private Bitmap normalBmp;

    private Context mContext;

    public List<Contact> getContactList() {
        return mContactsList;
    }

    /**
     * One loader is shared by all rows; getView sets its default bitmap whenever the style has
     * one.
     */
    private ImageLoader mLoader;

    /**
     * The context must be an Activity, because the window width is read through its window manager
     * and a plain Context fails the cast.
     */
    public ContactsListAdapter(List<Contact> list, Context context, ItemStyle style, boolean headHidden) {
        this.mContactsList = list;
        mInflater = LayoutInflater.from(context);
        final int width = getWindowWidth((Activity) context);
        mNameWidth = (int) (width * 0.37);
        mHeadHidden = headHidden;
        mItemStyle = style;
        selectedBmp = UZUtility.getLocalImage(mItemStyle.checkBtnSelectedImg);
        normalBmp = UZUtility.getLocalImage(mItemStyle.checkBtnNormalImg);
        mContext = context;
        mLoader = new ImageLoader();
    }

    @Override
    public int getCount() {
        return mContactsList.size();
    }

    @Override
    public Object getItem(int position) {
        return mContactsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so an id does not follow a contact when the list changes.
        return position;
    }

    public void setNormalBmp(Bitmap normalBmp) {
        this.normalBmp = normalBmp;
    }

    public void setSelectedBmp(Bitmap selectedBmp) {
        this.selectedBmp = selectedBmp;
    }

    /**
     * Every styled property is set again on each call because a recycled row still carries the
     * previous contact's values; anything set in only one branch has to be undone in the other, as
     * the visibility and select bitmap handling below does.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Contact contact = mContactsList.get(position);


        // New rows are inflated without a parent and keep their child views in a ViewHolder stored
        // as the row's tag; recycled rows take that holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(UZResourcesIDFinder.getResLayoutID("booklist_item"), null);
            holder = new ViewHolder();
            holder.index = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_index"));
            holder.relayout_message = (RelativeLayout) convertView.findViewById(UZResourcesIDFinder.getResIdID("relayout_meg"));
            holder.leftImageView = (RoundedImageView) convertView.findViewById(UZResourcesIDFinder.getResIdID("roundedImageView"));
            holder.name = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_name"));
            holder.message = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_message"));
            holder.tag = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_tag"));
            holder.post = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("tv_post"));
            holder.rightImageView = (AllAngleExpandableButton) convertView.findViewById(UZResourcesIDFinder.getResIdID("iv_right"));
            holder.divider = convertView.findViewById(UZResourcesIDFinder.getResIdID("itemDivider"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.index.setTextColor(UZUtility.parseCssColor(mItemStyle.headerTextColor));
        holder.index.setTextSize(mItemStyle.headerTextSize);
        // The header gets the same normal and pressed background colors as the row body.
        holder.index.setBackgroundDrawable(ViewUtil.addStateDrawable(UZUtility.parseCssColor(mItemStyle.itemBgColor), UZUtility.parseCssColor(mItemStyle.itemActiveBgColor)));
        holder.index.setPadding(mItemStyle.listIndexLeftMargin,holder.index.getPaddingTop(),holder.index.getPaddingRight(),holder.index.getPaddingBottom());
        LinearLayout.LayoutParams relayout_messageParams = (LinearLayout.LayoutParams) holder.relayout_message.getLayoutParams();
        relayout_messageParams.height = mItemStyle.itemHeight;
        ViewGroup.MarginLayoutParams nameParams = (ViewGroup.MarginLayoutParams) holder.name.getLayoutParams();
        nameParams.topMargin = mItemStyle.itemTitleMarginTop;
        holder.name.setText(contact.getTitle());
        holder.name.setTextColor(UZUtility.parseCssColor(mItemStyle.itemTitleColor));
        holder.name.setTextSize(mItemStyle.itemTitleSize);
        // An empty or null label hides the tag but keeps its space, since INVISIBLE rather than
        // GONE is used.
        if (TextUtils.isEmpty(contact.getLabel())) {
            holder.post.setVisibility(View.INVISIBLE);
        } else {
            holder.post.setVisibility(View.VISIBLE);
            ViewGroup.MarginLayoutParams postParams = (ViewGroup.MarginLayoutParams) holder.post.getLayoutParams();
            // The label is pushed down by the difference between the title and label text sizes;
            // e.g. labelMarginTop 4, title 16 and label 12 give 4 + (16 - 12) = 8.
            postParams.topMargin = mItemStyle.labelMarginTop + (mItemStyle.itemTitleSize - mItemStyle.labelSize);
            holder.post.setTextColor(UZUtility.parseCssColor(mItemStyle.labelColor));
            holder.post.setTextSize(mItemStyle.labelSize);
            GradientDrawable shapeDrawable = new GradientDrawable();
            shapeDrawable.setShape(GradientDrawable.RECTANGLE);
            shapeDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            shapeDrawable.setStroke(mItemStyle.labelBorderWide, UZUtility.parseCssColor(mItemStyle.labelBorderColor));
            shapeDrawable.setCornerRadius(mItemStyle.labelBorderCorners);
            holder.post.setBackgroundDrawable(shapeDrawable);
            holder.post.setText(contact.getLabel());
        }

        holder.message.setText(contact.getSubTitle());
        ViewGroup.MarginLayoutParams messageParams = (ViewGroup.MarginLayoutParams) holder.message.getLayoutParams();
        messageParams.topMargin = mItemStyle.itemSubTitleMarginTop;
        messageParams.width = mItemStyle.itemSubTitleWidth;
        holder.message.setTextColor(UZUtility.parseCssColor(mItemStyle.itemSubTitleColor));
        holder.message.setTextSize(mItemStyle.itemSubTitleSize);
        ViewGroup.MarginLayoutParams subLabelParams = (ViewGroup.MarginLayoutParams) holder.tag.getLayoutParams();
        subLabelParams.topMargin = mItemStyle.subLabelMarginTop;
        subLabelParams.width = mItemStyle.subLaberWidth;
        holder.tag.setText(contact.getSubLable());
        holder.tag.setTextColor(UZUtility.parseCssColor(mItemStyle.subLabelColor));
        holder.tag.setTextSize(mItemStyle.subLabelSize);
        LinearLayout.LayoutParams dividerParams = (LinearLayout.LayoutParams) holder.divider.getLayoutParams();
        // The style's line width is scaled by the pixels in one dp and truncated to int; e.g. 2
        // with 3 px per dp gives a 6 px divider.
        dividerParams.height = (int) (mItemStyle.itemDivideLineLineWidth * UZUtility.dipToPix(1));
        dividerParams.leftMargin = mItemStyle.itemDivideLineLeftMargin;
        dividerParams.rightMargin = mItemStyle.itemDivideLineRightMargin;
        holder.divider.setBackgroundColor(UZUtility.parseCssColor(mItemStyle.itemDivideLineColor));
        RelativeLayout.LayoutParams checkBtnParams = (RelativeLayout.LayoutParams) holder.rightImageView.getLayoutParams();
        checkBtnParams.width = mItemStyle.checkBtnSize;
        checkBtnParams.height = mItemStyle.checkBtnSize;
        // The right margin always adds 20 dp on top of the style's value.
        checkBtnParams.rightMargin = mItemStyle.checkBtnMarginRight + UZUtility.dipToPix(20);
        convertView.setBackgroundDrawable(ViewUtil.addStateDrawable(UZUtility.parseCssColor(mItemStyle.itemBgColor), UZUtility.parseCssColor(mItemStyle.itemActiveBgColor)));
        // Each bind gives the row fresh FrameLayout params that fill the width and wrap the
        // height.
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        convertView.setLayoutParams(itemParams);
        ViewGroup.MarginLayoutParams imgSizeParams = (ViewGroup.MarginLayoutParams) holder.leftImageView.getLayoutParams();
        imgSizeParams.leftMargin = mItemStyle.itemImgMarginLeft;
        imgSizeParams.rightMargin = mItemStyle.itemImgMarginRight;
        imgSizeParams.width = mItemStyle.itemImageWidth;
        imgSizeParams.height = mItemStyle.itemImageHeight;
        // The local load is tried first for any path; a non-null bitmap is shown directly and no
        // remote load starts.
        Bitmap itemBmp = UZUtility.getLocalImage(contact.getImgPath());
        // A load still running for this row's earlier contact must not land on this one.
        holder.leftImageView.setTag(null);
        // These are the same params object as imgSizeParams above, so this leftMargin from
        // listIndexLeftMargin replaces itemImgMarginLeft.
        RelativeLayout.LayoutParams leftImageParams= (RelativeLayout.LayoutParams) holder.leftImageView.getLayoutParams();
        leftImageParams.leftMargin=mItemStyle.listIndexLeftMargin;
        if (!TextUtils.isEmpty(contact.getImgPath())) {
            holder.leftImageView.setVisibility(View.VISIBLE);
            if (mItemStyle.defaultImg != null) {
                mLoader.setDefaultBitmap(mItemStyle.defaultImg);
            }
            if (itemBmp != null) {
                holder.leftImageView.setImageBitmap(itemBmp);
                holder.leftImageView.setCornerRadius(mItemStyle.itemImgCorner);
            } else {
                // The loader is told .png only for paths ending in .png, otherwise .jpg; e.g. an
                // http path ending in .webp is passed as .jpg.
                String imageFormat;
                if (!TextUtils.isEmpty(contact.getImgPath()) && contact.getImgPath().endsWith(".png")) {
                    imageFormat = ".png";
                } else {
                    imageFormat = ".jpg";
                }

                // Only http paths are fetched by the loader. A non-http path whose local load
                // returned null shows the default image, or none.
                if (!TextUtils.isEmpty(contact.getImgPath()) && contact.getImgPath().startsWith("http")) {
                    mLoader.load(holder.leftImageView, contact.getImgPath(), mItemStyle.itemImgCorner, imageFormat);

                } else {
                    holder.leftImageView.setImageBitmap(mItemStyle.defaultImg);
                }
            }
        } else {
            // With no image path the row shows the default image, or hides the image view while
            // keeping its space when the style has none.
            if (mItemStyle.defaultImg != null) {
                holder.leftImageView.setImageBitmap(mItemStyle.defaultImg);
            } else {
                holder.leftImageView.setVisibility(View.INVISIBLE);
            }
        }
        // Same params object as checkBtnParams above, so the contact's right width replaces
        // checkBtnSize for both width and height.
        ViewGroup.MarginLayoutParams imageParams= (ViewGroup.MarginLayoutParams) holder.rightImageView.getLayoutParams();
        imageParams.width=contact.getRightWidth();
        imageParams.height=contact.getRightWidth();
        // Without any round bitmaps the right button is hidden, and no button data or listener is
        // set for this bind.
        if(mItemStyle.rightRoundBitmaps.size()>0){
            if (!TextUtils.isEmpty(contact.getRightImagePath())) {
                Bitmap rightBitmap = UZUtility.getLocalImage(contact.getRightImagePath());
                holder.rightImageView.setVisibility(View.VISIBLE);
                holder.rightImageView.setNormalBitmap(rightBitmap);
            } else {
                holder.rightImageView.setVisibility(View.INVISIBLE);
            }
            // The select bitmap is cleared first so a recycled row does not keep the previous
            // contact's; it is set again only when its file loads.
            holder.rightImageView.setSelectBitmap(null);
            if (!TextUtils.isEmpty(contact.getRightSelectImagePath())) {
                Bitmap selBitmap = UZUtility.getLocalImage(contact.getRightSelectImagePath());
                if (selBitmap != null) {
                    holder.rightImageView.setSelectBitmap(selBitmap);
                }
            }
            ButtonData buttonData = null;
            List<ButtonData> buttonDatas = new ArrayList<ButtonData>();
            // The first button is the main one; the rest use the round bitmaps in reverse order
            for (int i = 0; i < mItemStyle.rightRoundBitmaps.size() + 1; i++) {
                buttonData = ButtonData.buildIconButton(mContext, UZResourcesIDFinder.getResDrawableID("uz_icon"), 0);
                if (i > 0) {

                    // With three round bitmaps, buttons 1, 2 and 3 show bitmaps 2, 1 and 0, while
                    // button 0 keeps the uz_icon drawable.
                    buttonData.setIcon(new BitmapDrawable(mItemStyle.rightRoundBitmaps.get(mItemStyle.rightRoundBitmaps.size() - i)));
                }
                buttonDatas.add(buttonData);
            }
            holder.rightImageView.setButtonDatas(buttonDatas);
            holder.rightImageView.setButtonEventListener(new ButtonEventListener() {
                @Override
                public void onButtonClicked(int index) {
                    // Reports the captured row position and bitmap count minus button index, which
                    // for buttons 1 and up is the index of the bitmap shown on it: with three
                    // bitmaps button 1 reports 2, and index 0 would report 3. Clicks are dropped
                    // while no listener is set.
                    if(roundListener!=null){
                        roundListener.onRoundClick(position,mItemStyle.rightRoundBitmaps.size()-index);
                    }
                }

                @Override
                public void onExpand() {

                }

                @Override
                public void onCollapse() {

                }
            });
        }else {
            holder.rightImageView.setVisibility(View.INVISIBLE);
        }


        // Show the group header only on the first item of its section
        final int section = getSectionForPosition(position);
        final int flag = getPositionForSection(section);
        // A header shows only on the first row in the list with its initial and only while sorting
        // is on; the tag records that choice, and the isHideGroupHeader check below hides the view
        // without changing the tag. Each contact's phonetic key must be non-empty, since charAt(0)
        // is read for every bound row.
        if (position == flag && ContactComparator.isSort) {
            holder.index.setVisibility(View.VISIBLE);
            holder.index.setText(String.valueOf(contact.getPhonetic().charAt(0)));
            holder.index.setTag(true);
        } else {
            holder.index.setVisibility(View.GONE);
            holder.index.setTag(false);
        }
        if(mItemStyle.isHideGroupHeader){
            holder.index.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Builds an oval ShapeDrawable filled with the given color; the oval shape is resized to 60 dp
     * square while the drawable's bounds are set to 5 by 5.
     */
    public Drawable iconBackground(int color) {
        ShapeDrawable bkg = new ShapeDrawable();
        bkg.setBounds(0, 0, 5, 5);

        Shape iconRect = new OvalShape();
        iconRect.resize(UZUtility.dipToPix(60), UZUtility.dipToPix(60));
        bkg.getPaint().setColor(color);
        bkg.setShape(iconRect);
        return bkg;
    }

    @Override
    public Object[] getSections() {
        // No section objects are exposed; a section is only a character code passed between the
        // two methods below.
        return new Object[0];
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        for (int i = 0; i < mContactsList.size(); i++) {
            if (mContactsList.get(i).getPhonetic().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the code of the first character of the phonetic key at position, e.g. 'b' gives 98,
     * so upper and lower case letters are different sections; -1 only for a null or empty list.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (mContactsList != null && mContactsList.size() > 0) {
            Contact contact = mContactsList.get(position);
            return contact.getPhonetic().charAt(0);
        }
        return -1;
    }

    /**
     * Reads the default display's width in pixels and subtracts 90 dp.
     */
    private int getWindowWidth(Activity context) {
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        return width - UZUtility.dipToPix(90);
    }

    /**
     * Optional; set through setRoundListener and may stay null.
     */
    private RoundButtonListener roundListener;

    public void setRoundListener(RoundButtonListener listener) {
        roundListener = listener;
    }

    /**
     * Receives the row position and the bitmap index computed in the round button click handler.
     */
    interface RoundButtonListener {
        public void onRoundClick(int position, int btnPosition);
    }

}
