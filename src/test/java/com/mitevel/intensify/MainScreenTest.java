/*
 * Robolectric tests of the main screen's bottom menu, back handling, toolbar calls and
 * network-state handling. Each test starts from a fresh LocalCacheData and opens MainActivity
 * through Robolectric. The result is read from views, from the FragmentSetter's active tag and
 * from the latest alert dialog. Parameters, the language flag and sign-in are set before open(),
 * so that the new activity sees them while it is being set up. ServerJobsTest imports the static
 * helpers activeFragment, litButton and dialogMessage.
 */
package com.mitevel.intensify;

import static com.mitevel.intensify.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.mitevel.intensify.activity.main.MainActivity;
import com.mitevel.intensify.activity.main.MainActivity.BOTTOM_MENU;
import com.mitevel.intensify.cache.LocalCacheData;
import com.mitevel.intensify.fragments.account.AccountFragment;
import com.mitevel.intensify.fragments.account.editAccount.EditAccountFragment;
import com.mitevel.intensify.fragments.gift.GiftFragment;
import com.mitevel.intensify.fragments.handler.FragmentSetter;
import com.mitevel.intensify.fragments.home.HomeFragmentContainer;
import com.mitevel.intensify.fragments.settings.InfoFragment;
import com.mitevel.intensify.managers.CommonActionsManager;
import com.mitevel.intensify.model.appParameters.AppParamsRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The main screen with no server listening.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Only the LocalCacheData singleton is cleared here, so cached parameters and the language
        // flag from an earlier test cannot change this one.
        TestSupport.resetState();
    }

    private MainActivity open() {
        // setup() takes the activity through create, start and resume. Unlike ServerJobsTest.open,
        // this neither destroys earlier activities nor idles the looper afterwards.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String activeFragment(MainActivity activity) {
        // Package-private and static so that ServerJobsTest can reuse it; it asks the
        // FragmentSetter singleton for this activity's active tag.
        return FragmentSetter.getInstance(activity).getActiveFragment();
    }

    static BOTTOM_MENU litButton(MainActivity activity) {
        // The ids must stay in BOTTOM_MENU's order, because index i maps to values()[i]. The tests
        // expect home, profile, gifts and settings to map to HOME, ACCOUNT, GIFTS and INFO.
        int[] ids = {R.id.home_menu_item_btn, R.id.profile_menu_item_btn, R.id.gifts_menu_item_btn, R.id.settings_menu_item_btn};
        for (int i = 0; i < ids.length; i++) {
            // A button counts as lit when its text colour equals main_color. For example, if only
            // the profile button has that colour, i is 1 and the method returns ACCOUNT.
            if (((Button) activity.findViewById(ids[i])).getCurrentTextColor() == ContextCompat.getColor(activity, R.color.main_color)) {
                return BOTTOM_MENU.values()[i];
            }
        }
        // No button has main_color.
        return null;
    }

    static String dialogMessage() {
        // Reads only the most recent AlertDialog, so a caller must first make sure the dialog it
        // expects has been shown; an older dialog's message cannot be seen here.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the posted fragment transactions and handlers that the click queued, so the asserts
        // see the new screen.
        idle();
    }

    @Test
    public void giveAwaysOffHidesGiftsAndLanguageChangeOpensEditProfile() {
        // give_aways set to "0" is expected to hide the gifts button. The language-changed flag is
        // expected to open edit profile over the account screen, which gives two back-stack
        // entries, and to be cleared so that this happens only once.
        TestSupport.setParameters("{\"app_params\":[{\"code\":\"give_aways\",\"value\":\"0\"}]}");
        LocalCacheData.getInstance().setLanguageChanged(true);
        MainActivity main = open();
        assertEquals(View.GONE, main.findViewById(R.id.gifts_menu_item_btn).getVisibility());
        assertEquals(BOTTOM_MENU.ACCOUNT, litButton(main));
        assertEquals(EditAccountFragment.TAG, activeFragment(main));
        assertEquals(2, main.getFragmentManager().getBackStackEntryCount());
        assertFalse(LocalCacheData.getInstance().isLanguageChanged());
    }

    @Test
    public void bottomMenuOpensScreensAndAsksToSignIn() {
        MainActivity main = open();
        click(main, R.id.settings_menu_item_btn);
        assertEquals(InfoFragment.TAG, activeFragment(main));
        assertEquals(BOTTOM_MENU.INFO, litButton(main));
        click(main, R.id.home_menu_item_btn);
        assertEquals(HomeFragmentContainer.TAG, activeFragment(main));
        click(main, R.id.profile_menu_item_btn);
        assertEquals(main.getString(R.string.not_logged_in), dialogMessage());
        assertEquals(HomeFragmentContainer.TAG, activeFragment(main));
        assertEquals(BOTTOM_MENU.HOME, litButton(main));

        TestSupport.signIn();
        click(main, R.id.profile_menu_item_btn);
        assertEquals(AccountFragment.TAG, activeFragment(main));
        assertEquals(BOTTOM_MENU.ACCOUNT, litButton(main));
        click(main, R.id.gifts_menu_item_btn);
        // The gifts screen opened from the menu is expected to carry -1 as its "id" argument.
        assertEquals(-1, main.getFragmentManager().findFragmentByTag(GiftFragment.TAG).getArguments().getInt("id"));
        assertEquals(BOTTOM_MENU.GIFTS, litButton(main));
    }

    @Test
    public void backPopsAndRelightsLeavesFromHomeAndClosesOnLastEntry() {
        MainActivity first = open();
        first.onBackPressed();
        assertTrue(first.isFinishing());

        TestSupport.signIn();
        MainActivity main = open();
        click(main, R.id.profile_menu_item_btn);
        click(main, R.id.settings_menu_item_btn);
        main.onBackPressed();
        idle();
        assertEquals(AccountFragment.TAG, activeFragment(main));
        assertEquals(BOTTOM_MENU.ACCOUNT, litButton(main));
        assertFalse(main.isFinishing());
        click(main, R.id.home_menu_item_btn);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void toolbarCallsForFragments() throws Exception {
        TestSupport.loadSampleParameters();
        MainActivity main = open();
        TextView title = main.findViewById(R.id.title);
        View content = main.findViewById(R.id.content);
        // true means a transparent toolbar drawn over the content (top margin 0) with a white
        // title. false restores the tabs_bg colour on appBarLayout, a top margin equal to the
        // toolbar's height and a black title.
        main.setToolbarColor(true);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) main.getToolbar().getBackground()).getColor());
        assertEquals(0, ((CoordinatorLayout.LayoutParams) content.getLayoutParams()).topMargin);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // A second activity must give the same transparent result, so the toggle works on a fresh
        // instance as well.
        MainActivity recreated = open();
        recreated.setToolbarColor(true);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) recreated.getToolbar().getBackground()).getColor());
        main.setToolbarColor(false);
        assertEquals(ContextCompat.getColor(main, R.color.tabs_bg), ((ColorDrawable) main.findViewById(R.id.appBarLayout).getBackground()).getColor());
        assertEquals(main.getToolbar().getHeight(), ((CoordinatorLayout.LayoutParams) content.getLayoutParams()).topMargin);
        assertEquals(Color.BLACK, title.getCurrentTextColor());

        main.hideShowTitleToolbar(false);
        assertEquals(View.GONE, main.getTitle_layout().getVisibility());
        main.setTitleToolbar("Schedule", false);
        assertEquals("Schedule", title.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left, top,
        // right, bottom). After setTitleToolbar with false, none is expected there.
        assertNull(title.getCompoundDrawables()[2]);
        // Lights a menu button directly, without a click or a fragment change.
        main.setMenuButton(BOTTOM_MENU.GIFTS);
        assertEquals(BOTTOM_MENU.GIFTS, litButton(main));
    }

    @Test
    public void unreachableServerShowsNoConnectionDialog() throws Exception {
        MainActivity main = open();
        // No ReplacementServer is started in this class, so the parameters request fails. The
        // failure arrives on an OkHttp thread, hence waitFor rather than a single idle.
        CommonActionsManager.getInstance().getAppParameters(new AppParamsRequest());
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(main.getString(R.string.no_connection), dialogMessage());
    }

    private long networkStateBroadcasts(IntensifyApp app) {
        // Sends a "connected" connectivity broadcast (no-connectivity false), and idles so that
        // the app's receiver runs.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
        idle();
        // Shadow broadcast intents accumulate for the life of the application. The count is
        // therefore the total number of forwarded in-fragment broadcasts so far: 0 on the first
        // call, then 1 after the KITKAT call.
        return shadowOf(app).getBroadcastIntents().stream()
                .filter(i -> "com.retrieversoftware.bluesprings8networkStateListenerInFrag".equals(i.getAction())).count();
    }

    @Test
    public void networkStateIsStoredAndBroadcastBelowLollipopOnly() {
        IntensifyApp app = IntensifyApp.getInstance();
        assertEquals(0, networkStateBroadcasts(app));
        assertNull(app.getNetworkState());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.KITKAT);
        try {
            assertEquals(1, networkStateBroadcasts(app));
        } finally {
            // SDK_INT is a static field shared with later tests, so it is restored even if the
            // assert fails.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("CONNECTED", app.getNetworkState());
    }
}
