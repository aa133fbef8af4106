/*
 * Stand-in for the side menu library com.special.ResideMenu, which no package registry serves,
 * written from its callers: a menu laid over the activity's window, closed until opened.
 */
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /** Told when the menu opens (true) and closes (false). */
    public interface ResideMenuOpenListener {
        void setResideMenuOpenListener(boolean flag);
    }

    private final ResideMenuOpenListener listener;
    private final LinearLayout leftMenu;
    private final LinearLayout rightMenu;
    private View content;
    private float scaleValue = 1f;
    private boolean use3D;
    private boolean opened;
    private int vpCurrentItem;

    public ResideMenu(Context context, ResideMenuOpenListener listener) {
        super(context);
        this.listener = listener;
        leftMenu = addSide(context, Gravity.START);
        rightMenu = addSide(context, Gravity.END);
        setVisibility(GONE);
        // Taps that no item takes land here and close the menu.
        setOnClickListener(v -> closeMenu(0));
    }

    /** A vertical item column on one side, 70% of the width. */
    private LinearLayout addSide(Context context, int gravity) {
        LinearLayout row = new LinearLayout(context);
        row.setWeightSum(1f);
        row.setGravity(gravity);
        LinearLayout items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        items.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(items, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0.7f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return items;
    }

    /** With 3D on, the content also turns a little while the menu is open. */
    public void setUse3D(boolean use3D) {
        this.use3D = use3D;
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    /** Lays the menu over the activity's window content, closed. */
    public void attachToActivity(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.findViewById(android.R.id.content);
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The scale of the activity's content while the menu is open. */
    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        (direction == DIRECTION_LEFT ? leftMenu : rightMenu).addView(item,
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void openMenu(int direction) {
        ((View) leftMenu.getParent()).setVisibility(direction == DIRECTION_LEFT ? VISIBLE : GONE);
        ((View) rightMenu.getParent()).setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        if (content != null) {
            content.setScaleX(scaleValue);
            content.setScaleY(scaleValue);
            content.setRotationY(use3D ? (direction == DIRECTION_LEFT ? -10 : 10) : 0);
        }
        opened = true;
        listener.setResideMenuOpenListener(true);
    }

    /** Closes the menu after delayMillis; a closed menu stays as it is. */
    public void closeMenu(int delayMillis) {
        postDelayed(() -> {
            if (!opened) {
                return;
            }
            setVisibility(GONE);
            if (content != null) {
                content.setScaleX(1f);
                content.setScaleY(1f);
                content.setRotationY(0);
            }
            opened = false;
            listener.setResideMenuOpenListener(false);
        }, delayMillis);
    }

    /** Keeps the pager page of the activity. */
    public void setVpCurrentItem(int vpCurrentItem) {
        this.vpCurrentItem = vpCurrentItem;
    }
}
