/*
 * AllAngleExpandableButton calls onExpand once the row shows and onCollapse on every dismissal.
 */
package com.dorrobex.uilistbook.expandableButton;

public interface ButtonEventListener {
    /** index of the tapped button, 1 and up: button 0 is the main one. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
