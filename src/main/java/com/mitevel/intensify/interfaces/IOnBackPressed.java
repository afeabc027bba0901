/*
 * Lets a fragment handle a back press, as HomeFragmentContainer does by closing its activity.
 */
package com.mitevel.intensify.interfaces;

public interface IOnBackPressed {
    void onBackPressed();
}
