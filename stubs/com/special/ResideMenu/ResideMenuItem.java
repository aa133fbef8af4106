/*
 * Stand-in for the side menu library com.special.ResideMenu, which no package registry serves,
 * written from its callers: a menu item holding the views of a layout.
 */
package com.special.ResideMenu;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public class ResideMenuItem extends FrameLayout {
    public ResideMenuItem(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
    }
}
