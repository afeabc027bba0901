package com.mitevel.intensify.interfaces;

import com.mitevel.intensify.activity.main.MainActivity;

/**
 * The host activity implements this so fragments can select a bottom-menu button.
 */
public interface OnClickMenuButtonCallback {
    void setMenuButton(MainActivity.BOTTOM_MENU button);
}
