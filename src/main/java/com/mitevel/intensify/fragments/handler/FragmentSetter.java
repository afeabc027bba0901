/*
 * Per-activity helper that swaps screens inside main_fragment_container. Each swap is a replace
 * transaction tagged and named with the fragment's TAG and pushed on the back stack. getInstance
 * keeps one helper and rebuilds it when a different activity asks, and clearStack drops it so a
 * closed activity is not held. Screens tied to an item, the gift and repertoire preview screens,
 * receive that item's id as an "id" argument, and getActiveFragment reads the current tag back.
 */
package com.mitevel.intensify.fragments.handler;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.mitevel.intensify.R;
import com.mitevel.intensify.fragments.account.AccountFragment;
import com.mitevel.intensify.fragments.account.editAccount.EditAccountFragment;
import com.mitevel.intensify.fragments.gift.GiftFragment;
import com.mitevel.intensify.fragments.home.HomeFragmentContainer;
import com.mitevel.intensify.fragments.repertoire.preview.RepertoirePreviewFragment;
import com.mitevel.intensify.fragments.settings.InfoFragment;

/**
 * Puts each screen in main_fragment_container under its TAG and on the back stack.
 */
public class FragmentSetter {

    private static FragmentSetter instance;
    private final Activity activity;

    private FragmentSetter(Activity activity) {
        this.activity = activity;
    }

    public static FragmentSetter getInstance(Activity activity) {
        // Compares by identity. After a recreation, such as on rotation, the new activity object
        // gets a fresh helper instead of one bound to the destroyed activity.
        if (instance == null || instance.activity != activity) {
            instance = new FragmentSetter(activity);
        }
        return instance;
    }

    /**
     * Lets go of the activity when it closes.
     */
    public static void clearStack() {
        instance = null;
    }

    /**
     * With clearBackStack the screens under home are dropped first.
     */
    public void setHomeFragmentContainer(boolean clearBackStack) {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry, so the home
        // screen added next becomes the only one.
        if (clearBackStack)
            activity.getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        setFragment(new HomeFragmentContainer(), HomeFragmentContainer.TAG);
    }

    public void setAccountFragment() {
        setFragment(new AccountFragment(), AccountFragment.TAG);
    }

    public void setEditProfileFragment() {
        setFragment(new EditAccountFragment(), EditAccountFragment.TAG);
    }

    /**
     * id is handed to the fragment only through its arguments bundle.
     */
    public void setGiftFragment(int id) {
        setFragment(withId(new GiftFragment(), id), GiftFragment.TAG);
    }

    public void setInfoFragment() {
        setFragment(new InfoFragment(), InfoFragment.TAG);
    }

    public void setRepertoirePreviewFragment(int id) {
        setFragment(withId(new RepertoirePreviewFragment(), id), RepertoirePreviewFragment.TAG);
    }

    /**
     * TAG of the fragment now in main_fragment_container, null when there is none.
     */
    public String getActiveFragment() {
        Fragment fragment = activity.getFragmentManager().findFragmentById(R.id.main_fragment_container);
        // Depends on every screen being added with its TAG as tag; a fragment added without one
        // would also give null here.
        return fragment != null ? fragment.getTag() : null;
    }

    private Fragment withId(Fragment fragment, int id) {
        Bundle arguments = new Bundle();
        // Stored under the key "id"; the receiving fragment has to read that same key.
        arguments.putInt("id", id);
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setFragment(Fragment fragment, String tag) {
        // Each call adds a back-stack entry, so back undoes the replace and shows the previous
        // screen. commit only queues the transaction, so findFragmentById may still return the old
        // fragment right after this returns.
        activity.getFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
