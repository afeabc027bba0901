/*
 * Hosts the app's main screen. It binds the toolbar and a four-button bottom menu, picks the first
 * screen, and turns taps, back presses and notifications into screen switches through
 * FragmentSetter. Local broadcasts connect the parts: onResume resends a push or beacon
 * notification found in the launching intent under the action "broadcastNotReceived", and the
 * inner receiver turns it into a dialog, a profile refresh or a screen change.
 * setBottomMenuButtons keeps the menu highlight in step with the visible screen; clicks, the
 * back-stack listener and fragments (through setMenuButton) all call it. The toolbar title also
 * works as a location picker when more than one location is cached, and setToolbarColor moves the
 * content under or below the app bar.
 */
package com.mitevel.intensify.activity.main;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.estimote.coresdk.common.requirements.SystemRequirementsChecker;
import com.google.android.material.appbar.AppBarLayout;
import com.mitevel.intensify.IntensifyApp;
import com.mitevel.intensify.R;
import com.mitevel.intensify.activity.base.RootActivity;
import com.mitevel.intensify.beacons.BeaconNotificationPush;
import com.mitevel.intensify.beacons.BeaconsManager;
import com.mitevel.intensify.cache.LocalCacheData;
import com.mitevel.intensify.constants.AppData;
import com.mitevel.intensify.fragments.account.AccountFragment;
import com.mitevel.intensify.fragments.account.editAccount.EditAccountFragment;
import com.mitevel.intensify.fragments.account.ordersHistory.OrderHistoryFragment;
import com.mitevel.intensify.fragments.account.winningHistory.WinningHistoryFragment;
import com.mitevel.intensify.fragments.booking.BookingFragment;
import com.mitevel.intensify.fragments.booking.WebBookingFragment;
import com.mitevel.intensify.fragments.gift.GiftFragment;
import com.mitevel.intensify.fragments.handler.FragmentSetter;
import com.mitevel.intensify.fragments.home.HomeFragmentContainer;
import com.mitevel.intensify.fragments.payment.MercuryWebviewFragment;
import com.mitevel.intensify.fragments.payment.MsuWebviewFragment;
import com.mitevel.intensify.fragments.payment.PaymentFragment;
import com.mitevel.intensify.fragments.repertoire.RepertoireFragment;
import com.mitevel.intensify.fragments.repertoire.preview.RepertoirePreviewFragment;
import com.mitevel.intensify.fragments.settings.InfoFragment;
import com.mitevel.intensify.fragments.soon.SoonFragment;
import com.mitevel.intensify.interfaces.IOnBackPressed;
import com.mitevel.intensify.interfaces.OnClickMenuButtonCallback;
import com.mitevel.intensify.managers.ActionBarManager;
import com.mitevel.intensify.managers.CommonActionsManager;
import com.mitevel.intensify.managers.DialogManager;
import com.mitevel.intensify.managers.PublishUserActionManager;
import com.mitevel.intensify.managers.StorageManager;
import com.mitevel.intensify.model.appParameters.AppParamsRequest;
import com.mitevel.intensify.model.notification.PushNotification;
import com.mitevel.intensify.utils.LogUtil;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements View.OnClickListener for the bottom-menu buttons and OnClickMenuButtonCallback so
 * hosted fragments can change the highlighted tab.
 */
public class MainActivity extends RootActivity implements View.OnClickListener, OnClickMenuButtonCallback {

    /**
     * Compared with IntensifyApp's checkThemeActivated result in setToolbarColor to pick the title
     * text color.
     */
    public enum THEME {
        LIGHT, DARK
    }

    /**
     * One value per bottom-menu button; these are the keys of the buttons map.
     */
    public enum BOTTOM_MENU {
        HOME, ACCOUNT, GIFTS, INFO
    }

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until that call, so
     * every method that touches them needs onCreate to have run first.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.content)
    RelativeLayout content;
    @BindView(R.id.home_menu_item_btn)
    Button home_menu_item_btn;
    @BindView(R.id.profile_menu_item_btn)
    Button profile_menu_item_btn;
    @BindView(R.id.gifts_menu_item_btn)
    Button gifts_menu_item_btn;
    @BindView(R.id.settings_menu_item_btn)
    Button settings_menu_item_btn;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.title_layout)
    RelativeLayout title_layout;
    @BindView(R.id.title)
    TextView tvTitle;

    /**
     * EnumMap iterates in declaration order HOME, ACCOUNT, GIFTS, INFO. onCreate fills it and
     * setBottomMenuButtons walks it to tint one entry as selected.
     */
    Map<BOTTOM_MENU, Button> buttons = new EnumMap<>(BOTTOM_MENU.class);
    public static final String TAG = "MainActivity";
    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    private NotificationReceivedReceiver notificationReceivedReceiver;
    /**
     * Starts false, so a first setToolbarColor(false) call changes nothing.
     */
    public boolean isTransparentToolbar = false;

    /**
     * The order of steps matters. Views are bound before any listener or button is used, and the
     * buttons map is filled before setLayout and setBottomMenuButtons read it. When the cached
     * language-changed flag is set, the account and edit-profile screens open instead of home, and
     * the flag is cleared so that later starts open home.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Beacon services start here only if beacon notifications are turned on; onDestroy stops
        // them either way.
        startBeaconServices();
        // Receivers init
        connectivityLostReceiver = new ConnectivityLostReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.retrieversoftware.bluesprings8NoInternetNetListenerInFrag");
        // connectivityLostReceiver is inherited from the parent activity. RECEIVER_NOT_EXPORTED
        // limits delivery to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, connectivityLostReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        notificationReceivedReceiver = new NotificationReceivedReceiver();
        IntentFilter notificationReceived = new IntentFilter();
        notificationReceived.addAction("broadcastNotReceived");
        // Receives the broadcast that onResume sends. The action string must match the one used
        // there and the one checked in onReceive.
        ContextCompat.registerReceiver(this, notificationReceivedReceiver, notificationReceived, ContextCompat.RECEIVER_NOT_EXPORTED);

        buttons.put(BOTTOM_MENU.HOME, home_menu_item_btn);
        buttons.put(BOTTOM_MENU.ACCOUNT, profile_menu_item_btn);
        buttons.put(BOTTOM_MENU.GIFTS, gifts_menu_item_btn);
        buttons.put(BOTTOM_MENU.INFO, settings_menu_item_btn);
        setSupportActionBar(toolbar);
        setLayout();
        // Switching the tab highlight and opening a screen are separate calls, so each branch must
        // do both to keep them matched.
        if (!LocalCacheData.getInstance().isLanguageChanged()) {
            setBottomMenuButtons(BOTTOM_MENU.HOME);
            FragmentSetter.getInstance(this).setHomeFragmentContainer(false);
        } else {
            setBottomMenuButtons(BOTTOM_MENU.ACCOUNT);
            FragmentSetter.getInstance(this).setAccountFragment();
            FragmentSetter.getInstance(this).setEditProfileFragment();
            LocalCacheData.getInstance().setLanguageChanged(false);
        }
        ActionBarManager.getInstance(this).hideTitle();
    }


    /**
     * Stores a new launching intent so the onResume that follows reads its notification extras. A
     * null intent keeps the previous one.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            setIntent(intent);
        }
    }

    /**
     * Forwards any push or beacon extra from the current intent as a local broadcast. It then
     * calls setIntent(null), so getIntent returns null on later resumes and the same notification
     * is not replayed. If both extras are present, only the push is forwarded. If neither is
     * present, an empty broadcast still goes out, and the receiver ignores it because both extras
     * read as null.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = this.getIntent();
        if (intent != null) {
            //forward the clicked notification to the notification receiver
            PushNotification notification = (PushNotification) intent.getSerializableExtra(AppData.INTENT_EXTRA.BODY.value());
            BeaconNotificationPush notificationBeacon = intent.getParcelableExtra(AppData.INTENT_EXTRA.BEACON.value());
            Intent localIntent = new Intent().setAction("broadcastNotReceived");
            if (notification != null) {
                localIntent.putExtra(AppData.INTENT_EXTRA.BODY.value(), notification);
            } else if (notificationBeacon != null) {
                localIntent.putExtra(AppData.INTENT_EXTRA.BEACON.value(), notificationBeacon);
            }
            // Sent through the application context. Because the broadcast comes from this app, the
            // not-exported receiver still gets it.
            IntensifyApp.getInstance().sendBroadcast(localIntent);
            setIntent(null);
        }
        // Asks the framework to rebuild the options menu on every resume.
        invalidateOptionsMenu();
    }

    private void startBeaconServices() {
        //check if beacon notifications turned on to activate them in main activity
        if (BeaconsManager.getInstance().areBeaconsNotificationsTurnedOn()) {
            // Shows the library's default dialogs for any unmet system requirement before the
            // beacon services are started.
            SystemRequirementsChecker.checkWithDefaultDialogs(this);
            BeaconsManager.getInstance().startEstimoteBeaconsServices(this);
        }
    }

    /**
     * Only delegates to the superclass; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //init layout
    private void setLayout() {
        // Any exception while wiring the layout is logged at level 2 instead of stopping onCreate.
        try {
            home_menu_item_btn.setOnClickListener(this);
            profile_menu_item_btn.setOnClickListener(this);
            String giveAways = LocalCacheData.getInstance().getAppParamValueByCode(AppData.APP_PARAM_NAMES.GIVE_AWAYS.value());
            // The gifts tab is hidden only when the GIVE_AWAYS parameter exists and is not "1". A
            // missing parameter (null) keeps it visible and clickable. A hidden button stays in
            // the buttons map and is still tinted by setBottomMenuButtons.
            if (giveAways != null && !giveAways.equals("1")) {
                gifts_menu_item_btn.setVisibility(View.GONE);
            } else {
                gifts_menu_item_btn.setOnClickListener(this);
            }
            settings_menu_item_btn.setOnClickListener(this);
            // The navigation icon reuses onBackPressed, so the icon and the system back button
            // follow the same stack rules.
            toolbar.setNavigationOnClickListener(v -> onBackPressed());

            //set location text and select location dialog clicklistener
            if (LocalCacheData.getInstance().getAppParamsCollection().getLocations() != null && !LocalCacheData.getInstance().getAppParamsCollection().getLocations().isEmpty()) {
                setTitleToolbar(StorageManager.getInstance().getSelectedLocation() != null ? StorageManager.getInstance().getSelectedLocation().getLocation_name() : getString(R.string.app_name), true);
            } else {
                setTitleToolbar(getString(R.string.app_name), false);
            }
        } catch (final Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "setLayout ", e);
        }
    }

    /**
     * A null titleName falls back to the stored selected location's name, then to the app name.
     * The down arrow and the click handler are set only when more than one location exists and
     * needToShowSelectLocation is true; in every other case both are cleared. Example: with
     * locations [A, B] and true, the arrow shows and a tap opens the dialog; with [A], A is saved
     * as selected and no arrow shows.
     */
    public void setTitleToolbar(String titleName, boolean needToShowSelectLocation) {
        if (titleName != null) {
            tvTitle.setText(titleName);
        } else {
            String title = StorageManager.getInstance().getSelectedLocation().getLocation_name();
            tvTitle.setText(title != null ? title : getString(R.string.app_name));
        }
        if (LocalCacheData.getInstance().getAppParamsCollection() != null && LocalCacheData.getInstance().getAppParamsCollection().getLocations() != null && LocalCacheData.getInstance().getAppParamsCollection().getLocations().size() > 1) { //1 to leave dialog if there will be only one
            if (needToShowSelectLocation) {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                title_layout.setOnClickListener(v -> showSelectLocationDialog());
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                title_layout.setOnClickListener(null);
            }
        } else {
            // With exactly one location, that location is saved as selected so the user never has
            // to pick. With zero locations, nothing is saved.
            if (LocalCacheData.getInstance().getAppParamsCollection() != null && LocalCacheData.getInstance().getAppParamsCollection().getLocations() != null && !LocalCacheData.getInstance().getAppParamsCollection().getLocations().isEmpty()) {
                StorageManager.getInstance().saveSelectedLocation(LocalCacheData.getInstance().getAppParamsCollection().getLocations().get(0));
            }
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            title_layout.setOnClickListener(null);
        }
    }

    /**
     * The null check covers calls made before ButterKnife has bound the views.
     */
    public void hideShowTitleToolbar(boolean condition) {
        if (title_layout != null) {
            title_layout.setVisibility(condition ? View.VISIBLE : View.GONE);
        }
    }

    //show dialog to select locations
    private void showSelectLocationDialog() {
        // The dialog cannot be cancelled by the back key or by an outside touch. Only the close
        // icon or picking a location dismisses it.
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_select_location);
            ImageView closeImg = dialog.findViewById(R.id.closeImg);
            RecyclerView listView = dialog.findViewById(R.id.locations_list);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            listView.setHasFixedSize(true);
            listView.setLayoutManager(layoutManager);
            // The adapter reports the chosen name as a string, and findLocationByName maps it back
            // to a location object before it is saved.
            SelectLocationListAdapter adapter = new SelectLocationListAdapter(LocalCacheData.getInstance().getLocationsForAdapter(), this, new SelectLocationListAdapter.onClickCallback() {
                @Override
                public void onClickItem(String item) {
                    StorageManager.getInstance().saveSelectedLocation(LocalCacheData.getInstance().findLocationByName(item));
                    tvTitle.setText(StorageManager.getInstance().getSelectedLocation().getLocation_name());
                    // App parameters are requested again with is_smart set to "1", after the new
                    // location has been saved.
                    AppParamsRequest params = new AppParamsRequest();
                    params.setIs_smart("1");
                    CommonActionsManager.getInstance().getAppParameters(params);
                    // Tells listening fragments the location changed. Their filters must use this
                    // exact action string.
                    Intent localIntent = new Intent().setAction("com.retrieversoftware.bluesprings8locationChangedListenerInFrag");
                    IntensifyApp.getInstance().sendBroadcast(localIntent);
                    // If the home container is on screen, manageWithFoodDrinkTab runs on it right
                    // away; other screens rely on the broadcast alone.
                    Fragment fragmentInProgress = getFragmentManager().findFragmentById(R.id.main_fragment_container);
                    if (fragmentInProgress != null && fragmentInProgress.getTag().equalsIgnoreCase(HomeFragmentContainer.TAG)) {
                        HomeFragmentContainer fragmentContainer = (HomeFragmentContainer) fragmentInProgress;
                        if (fragmentContainer != null) {
                            fragmentContainer.manageWithFoodDrinkTab();
                        }
                    }
                    dialog.dismiss();
                }
            });
            listView.setAdapter(adapter);
            closeImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The close icon is invisible until some location has been selected, so on first use
            // the user must choose one to leave the dialog.
            if (StorageManager.getInstance().getSelectedLocation() != null) {
                closeImg.setVisibility(View.VISIBLE);
            } else {
                closeImg.setVisibility(View.INVISIBLE);
            }
            dialog.show();
        } catch (final Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "showSelectLocationDialog ", e);
        }
    }

    /**
     * Walks all four map entries. The matching button gets main_color on its top drawable and its
     * text; every other button gets tabs_text, so exactly one tab looks selected. Index 1 of
     * getCompoundDrawables is the top drawable (order is left, top, right, bottom), so each menu
     * button must have a top icon.
     */
    public void setBottomMenuButtons(BOTTOM_MENU button) {
        Iterator<Map.Entry<BOTTOM_MENU, Button>> iterator = buttons.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<BOTTOM_MENU, Button> pair = iterator.next();
            BOTTOM_MENU key = pair.getKey();
            Button value = pair.getValue();

            if (button == key) {
                Drawable[] drawables = value.getCompoundDrawables();
                drawables[1].setTint(getResources().getColor(R.color.main_color));
                value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.main_color));
            } else {
                Drawable[] drawables = value.getCompoundDrawables();
                drawables[1].setTint(getResources().getColor(R.color.tabs_text));
                value.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.tabs_text));
            }
        }
    }

    /**
     * With exactly one back-stack entry, the activity clears FragmentSetter's stack and
     * ActionBarManager and then finishes. Otherwise, a fragment that implements IOnBackPressed
     * handles back itself; any other fragment is popped.
     */
    @Override
    public void onBackPressed() {
        try {
            if (getFragmentManager().getBackStackEntryCount() == 1) {
                FragmentSetter.clearStack();
                ActionBarManager.clear();
                finish();
            } else {
                Fragment frag = getFragmentManager().findFragmentById(R.id.main_fragment_container);
                if (frag instanceof IOnBackPressed) {
                    ((IOnBackPressed) frag).onBackPressed();
                } else {
                    // popBackStack runs asynchronously, so the fragment on top is only known after
                    // the stack changes.
                    getFragmentManager().popBackStack();
                    // A one-shot listener removes itself on the first change and then reads the
                    // fragment now shown, so repeated back presses do not pile up listeners.
                    getFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                        public void onBackStackChanged() {
                            getFragmentManager().removeOnBackStackChangedListener(this);
                            Fragment frag = getFragmentManager().findFragmentById(R.id.main_fragment_container);
                            if (frag != null) {
                                // Maps the tag of the revealed fragment to its tab. Repertoire,
                                // soon, preview, booking and payment screens map to HOME; account
                                // screens to ACCOUNT; gift to GIFTS; info to INFO. Any other tag
                                // leaves the highlight unchanged.
                                if (frag.getTag().equalsIgnoreCase(RepertoireFragment.TAG) || frag.getTag().equalsIgnoreCase(SoonFragment.TAG)
                                        || frag.getTag().equalsIgnoreCase(RepertoirePreviewFragment.TAG) || frag.getTag().equalsIgnoreCase(BookingFragment.TAG)
                                        || frag.getTag().equalsIgnoreCase(WebBookingFragment.TAG) || frag.getTag().equalsIgnoreCase(PaymentFragment.TAG)
                                        || frag.getTag().equals(MercuryWebviewFragment.TAG) || frag.getTag().equals(MsuWebviewFragment.TAG)) {
                                    setBottomMenuButtons(BOTTOM_MENU.HOME);
                                } else if (frag.getTag().equalsIgnoreCase(AccountFragment.TAG) || frag.getTag().equalsIgnoreCase(EditAccountFragment.TAG)
                                        || frag.getTag().equalsIgnoreCase(OrderHistoryFragment.TAG) || frag.getTag().equalsIgnoreCase(WinningHistoryFragment.TAG)) {
                                    setBottomMenuButtons(BOTTOM_MENU.ACCOUNT);
                                } else if (frag.getTag().equalsIgnoreCase(GiftFragment.TAG)) {
                                    setBottomMenuButtons(BOTTOM_MENU.GIFTS);
                                } else if (frag.getTag().equalsIgnoreCase(InfoFragment.TAG)) {
                                    setBottomMenuButtons(BOTTOM_MENU.INFO);
                                }
                            }
                        }
                    });
                }
            }
        } catch (final Exception e) {
            LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, TAG, "onBackPressed ", e);
        }
    }

    @Override
    public void onClick(View view) {
        // Home reloads only when the active fragment is known and is neither the repertoire nor
        // the soon screen. Gifts and account require login; otherwise the not-logged-in dialog
        // shows and the highlight does not change. Info always opens.
        switch (view.getId()) {
            case R.id.home_menu_item_btn:
                if (FragmentSetter.getInstance(this).getActiveFragment() != null && !FragmentSetter.getInstance(this).getActiveFragment().equalsIgnoreCase(RepertoireFragment.TAG)
                        && !FragmentSetter.getInstance(this).getActiveFragment().equalsIgnoreCase(SoonFragment.TAG)) {
                    setBottomMenuButtons(BOTTOM_MENU.HOME);
                    FragmentSetter.getInstance(this).setHomeFragmentContainer(false);
                }
                break;
            case R.id.gifts_menu_item_btn:
                if (StorageManager.getInstance().isLoggedIn()) {
                    setBottomMenuButtons(BOTTOM_MENU.GIFTS);
                    // Passes -1 here, where the notification path passes a gift id from the push.
                    FragmentSetter.getInstance(this).setGiftFragment(-1);
                } else {
                    DialogManager.getInstance(this).notLoggedInDialog();
                }
                break;
            case R.id.settings_menu_item_btn:
                setBottomMenuButtons(BOTTOM_MENU.INFO);
                FragmentSetter.getInstance(this).setInfoFragment();
                break;
            case R.id.profile_menu_item_btn:
                if (StorageManager.getInstance().isLoggedIn()) {
                    setBottomMenuButtons(BOTTOM_MENU.ACCOUNT);
                    FragmentSetter.getInstance(this).setAccountFragment();
                } else {
                    DialogManager.getInstance(this).notLoggedInDialog();
                }
                break;
            default:
                break;
        }
    }

    //change bottom menu item selection from home fragment
    @Override
    public void setMenuButton(BOTTOM_MENU button) {
        // Only recolors the tabs; the fragment on screen is not replaced.
        setBottomMenuButtons(button);
    }

    public RelativeLayout getTitle_layout() {
        return title_layout;
    }

    /**
     * When transparent, the toolbar and app bar get a transparent background, the app bar is drawn
     * on top, and the content's top margin is 0, so the content draws under the bar. When opaque,
     * both use tabs_bg and the margin equals the toolbar's current height. Example: a toolbar 56
     * px tall gives topMargin 56, but before the toolbar is laid out its height reads 0. The title
     * is white in both dark and transparent modes and black only when opaque with the light theme.
     */
    public void setToolbarColor(boolean needToMakeTransparent) {
        // A repeated call with the same value returns without touching the layout.
        if (needToMakeTransparent != isTransparentToolbar) {
            isTransparentToolbar = needToMakeTransparent;
            THEME theme = IntensifyApp.getInstance().checkThemeActivated();
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) content.getLayoutParams();
            if (toolbar != null) {
                if (needToMakeTransparent) {
                    toolbar.setBackgroundColor(Color.TRANSPARENT);
                    appBarLayout.setBackgroundColor(Color.TRANSPARENT);
                    appBarLayout.bringToFront();
                    params.topMargin = 0;
                    if (theme == THEME.DARK) {
                        tvTitle.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvTitle.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    toolbar.setBackgroundColor(getResources().getColor(R.color.tabs_bg));
                    appBarLayout.setBackgroundColor(getResources().getColor(R.color.tabs_bg));
                    params.topMargin = toolbar.getHeight();
                    if (theme == THEME.DARK) {
                        tvTitle.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        tvTitle.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                // The params are changed in place and set again so the next layout pass applies
                // the new margin.
                content.setLayoutParams(params);
            }
        }
    }

    /**
     * Handles the broadcast from onResume. A points or money push refreshes the user profile
     * without a dialog. Any other push with a non-null type shows a dialog whose positive button
     * opens the matching screen. A push with a null type is ignored. The beacon extra is handled
     * only when no push extra is present.
     */
    private class NotificationReceivedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() != null && intent.getAction().equals("broadcastNotReceived")) {
                final PushNotification pushArrived = (PushNotification) intent.getSerializableExtra(AppData.INTENT_EXTRA.BODY.value());
                final BeaconNotificationPush notificationBeacon = intent.getParcelableExtra(AppData.INTENT_EXTRA.BEACON.value());
                if (pushArrived != null) {
                    if (pushArrived.getMessage_type() == PushNotification.MESSAGE_TYPE.points || pushArrived.getMessage_type() == PushNotification.MESSAGE_TYPE.money) {
                        CommonActionsManager.getInstance().refreshUserProfileData(MainActivity.this);
                    } else if (pushArrived.getMessage_type() != null) {
                        DialogManager.getInstance(MainActivity.this).showNotificationDialog(pushArrived.getMessage(), new DialogManager.baseButtonsCallback() {
                            @Override
                            public void positiveClick() {
                                if (StorageManager.getInstance().isLoggedIn()) {
                                    // For logged-in users, the tap is reported as a "notification"
                                    // action carrying the message id.
                                    PublishUserActionManager.getInstance().publishUserAction("notification", String.valueOf(pushArrived.getMessage_id()), "", MainActivity.this);
                                }
                                LogUtil.getInstance(IntensifyApp.getInstance().getApplicationContext()).add(2, MainActivity.TAG, pushArrived.getMessage_type().toString(), null);
                                // Movie and event both open the repertoire preview for the push
                                // id. Gift requires login. Link opens an external viewer only when
                                // the URL is non-empty. Purchase history requires login: if the
                                // PURCHASE_HISTORY parameter exists and is not "1", edit profile
                                // opens; if it is "1" or missing, account opens.
                                switch (pushArrived.getMessage_type()) {
                                    case movie:
                                    case event:
                                        FragmentSetter.getInstance(MainActivity.this).setRepertoirePreviewFragment(pushArrived.getId());
                                        break;
                                    case gift:
                                        if (StorageManager.getInstance().isLoggedIn()) {
                                            FragmentSetter.getInstance(MainActivity.this).setGiftFragment(pushArrived.getId());
                                        } else {
                                            DialogManager.getInstance(MainActivity.this).notLoggedInDialog();
                                        }
                                        break;
                                    case link:
                                        if (pushArrived.getNext_url() != null && !pushArrived.getNext_url().isEmpty()) {
                                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(pushArrived.getNext_url())));
                                        }
                                        break;
                                    case purchase_history:
                                        if (StorageManager.getInstance().isLoggedIn()) {
                                            String purchaseHistory = LocalCacheData.getInstance().getAppParamValueByCode(AppData.APP_PARAM_NAMES.PURCHASE_HISTORY.value());
                                            if (purchaseHistory != null && !purchaseHistory.equals("1")) {
                                                FragmentSetter.getInstance(MainActivity.this).setEditProfileFragment();
                                            } else {
                                                FragmentSetter.getInstance(MainActivity.this).setAccountFragment();
                                            }
                                        } else {
                                            DialogManager.getInstance(MainActivity.this).notLoggedInDialog();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }

                            // Declining the dialog leaves the current screen unchanged.
                            @Override
                            public void negativeClick() {

                            }
                        });
                    }
                } else if (notificationBeacon != null) {
                    BeaconsManager.getInstance().showBeaconDialogMessage(notificationBeacon, MainActivity.this);
                }
            }
        }
    }

    //unregister receivers
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks skip any receiver that was never created.
        if (connectivityLostReceiver != null)
            unregisterReceiver(connectivityLostReceiver);
        if (notificationReceivedReceiver != null)
            unregisterReceiver(notificationReceivedReceiver);
        // Resets the cached clicked event to null when this activity is destroyed.
        LocalCacheData.getInstance().setClickedEvent(null);
        // Stops the beacon services even when startBeaconServices skipped starting them.
        BeaconsManager.getInstance().stopEstimoteBeaconsServices();
    }

    /**
     * Public wrapper around the inherited connectUserToPOS, passing isVisible through unchanged.
     */
    public void connectToPOS(boolean isVisible) {
        connectUserToPOS(isVisible);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }
}
