/*
 * Home screen whose view is a single food-and-drink button built in code, shown or hidden
 * according to the location saved in StorageManager. When the tab shows, the hosting activity,
 * which must implement OnClickMenuButtonCallback, is told to select the HOME menu button. Back
 * presses routed to it through IOnBackPressed close the activity.
 */
package com.mitevel.intensify.fragments.home;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mitevel.intensify.R;
import com.mitevel.intensify.activity.main.MainActivity;
import com.mitevel.intensify.interfaces.IOnBackPressed;
import com.mitevel.intensify.interfaces.OnClickMenuButtonCallback;
import com.mitevel.intensify.managers.StorageManager;
import com.mitevel.intensify.model.appParameters.Location;

public class HomeFragmentContainer extends Fragment implements IOnBackPressed {
    public static final String TAG = "HomeFragmentContainer";

    private Button foodDrinkTab;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        foodDrinkTab = new Button(getActivity());
        foodDrinkTab.setText(R.string.food_drink);
        // Must follow the button's creation, since manageWithFoodDrinkTab uses foodDrinkTab; a
        // call before onCreateView would hit a null field.
        manageWithFoodDrinkTab();
        return foodDrinkTab;
    }

    /**
     * The food and drink tab shows only when the selected location offers food and drink.
     */
    public void manageWithFoodDrinkTab() {
        Location location = StorageManager.getInstance().getSelectedLocation();
        // No saved location, as before the user picks one, hides the tab.
        if (location != null && location.isFood_and_drink()) {
            foodDrinkTab.setVisibility(View.VISIBLE);
            ((OnClickMenuButtonCallback) getActivity()).setMenuButton(MainActivity.BOTTOM_MENU.HOME);
        } else {
            foodDrinkTab.setVisibility(View.GONE);
        }
    }

    /**
     * Back on the home screen leaves the app.
     */
    @Override
    public void onBackPressed() {
        getActivity().finish();
    }
}
