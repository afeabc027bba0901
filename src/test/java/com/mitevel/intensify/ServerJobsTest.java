/*
 * Robolectric tests that run the app against ReplacementServer. For each test the server is
 * started on its default port with the sample data and stopped afterwards. They cover start-up,
 * the location picker, confirmed and unconfirmed pushes, the POS connection, beacon monitoring and
 * the form bodies of requests. What the server records (publishedActions, connectedUsers) shows
 * what the app sent. Network answers are awaited with waitFor; purely local UI work only needs
 * idle.
 */
package com.mitevel.intensify;

import static com.mitevel.intensify.MainScreenTest.activeFragment;
import static com.mitevel.intensify.MainScreenTest.dialogMessage;
import static com.mitevel.intensify.MainScreenTest.litButton;
import static com.mitevel.intensify.TestSupport.idle;
import static com.mitevel.intensify.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.mitevel.intensify.activity.main.MainActivity;
import com.mitevel.intensify.activity.start.StartActivity;
import com.mitevel.intensify.beacons.BeaconsManager;
import com.mitevel.intensify.cache.LocalCacheData;
import com.mitevel.intensify.constants.AppData;
import com.mitevel.intensify.fragments.account.AccountFragment;
import com.mitevel.intensify.fragments.account.editAccount.EditAccountFragment;
import com.mitevel.intensify.fragments.gift.GiftFragment;
import com.mitevel.intensify.fragments.home.HomeFragmentContainer;
import com.mitevel.intensify.fragments.repertoire.preview.RepertoirePreviewFragment;
import com.mitevel.intensify.managers.StorageManager;
import com.mitevel.intensify.model.appParameters.AppParamsCollection;
import com.mitevel.intensify.model.appParameters.AppParamsRequest;
import com.mitevel.intensify.model.notification.PushNotification;
import com.mitevel.intensify.server.controllers.RequestGenerator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLDecoder;
import java.util.Collections;

import okhttp3.FormBody;
import server.ReplacementServer;

/**
 * The jobs that talk to the replacement server from stubs/, started with the sample data.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Used to build intents and to read resource strings.
     */
    private final Context app = IntensifyApp.getInstance();
    private ReplacementServer server;
    /**
     * Controller of the one live MainActivity. open() destroys it before building the next one.
     */
    private ActivityController<MainActivity> current;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetState();
        server = new ReplacementServer(TestSupport.SAMPLE_DATA, ReplacementServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        // Frees the port at once so that the next setUp can bind it.
        server.stop();
    }

    /**
     * One MainActivity at a time: every live one would take a forwarded notification.
     */
    private MainActivity open(Intent intent) {
        if (current != null) {
            current.destroy();
        }
        current = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Lets work posted during setup, such as fragment transactions and dialogs, finish before
        // the caller asserts.
        idle();
        return current.get();
    }

    /**
     * The README's start command runs this test, which prints what the main screen shows.
     */
    @Test
    public void startLoadsParametersAndOpensMainScreen() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The start screen finishes once the parameters have arrived from the server. The intent
        // it started is then used to open MainActivity, so any extras it added reach the main
        // screen.
        waitFor(start::isFinishing);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = open(next);
        TextView title = main.findViewById(R.id.title);
        boolean giftsShown = main.findViewById(R.id.gifts_menu_item_btn).getVisibility() == View.VISIBLE;
        // With the sample data this prints: Main screen: title "Intensify" with the location
        // arrow, lit button HOME, fragment <HomeFragmentContainer tag>, gifts button shown.
        System.out.println("Main screen: title \"" + title.getText() + "\"" + (title.getCompoundDrawables()[2] != null ? " with the location arrow" : "")
                + ", lit button " + litButton(main) + ", fragment " + activeFragment(main) + ", gifts button " + (giftsShown ? "shown" : "gone"));
        assertEquals("Intensify", title.getText().toString());
        assertNotNull(title.getCompoundDrawables()[2]);
        assertEquals(MainActivity.BOTTOM_MENU.HOME, litButton(main));
        assertEquals(HomeFragmentContainer.TAG, activeFragment(main));
        assertTrue(giftsShown);
    }

    private RecyclerView openLocationPicker(MainActivity main) {
        main.findViewById(R.id.title_layout).performClick();
        // Tapping the title opens the picker dialog.
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.locations_list);
        // A RecyclerView has no child views until it is measured and laid out, so without these
        // two calls getChildAt would return null. It is given an exact width of 480 and a height
        // of at most 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, 800);
        return list;
    }

    @Test
    public void pickingLocationSavesRetitlesAndRefetchesParameters() throws Exception {
        TestSupport.loadSampleParameters();
        MainActivity main = open(null);
        TextView title = main.findViewById(R.id.title);
        View tab = main.getFragmentManager().findFragmentByTag(HomeFragmentContainer.TAG).getView();
        assertEquals(View.GONE, tab.getVisibility());
        RecyclerView list = openLocationPicker(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.closeImg).getVisibility());
        assertEquals("Riverside", ((TextView) list.getChildAt(1)).getText().toString());

        // Kept so that the refetch can be detected by object identity; the server answers with the
        // same data, so the content would not change.
        AppParamsCollection before = LocalCacheData.getInstance().getAppParamsCollection();
        list.getChildAt(1).performClick();
        idle();
        assertEquals("Riverside", StorageManager.getInstance().getSelectedLocation().getLocation_name());
        assertEquals("Riverside", title.getText().toString());
        assertEquals(View.VISIBLE, tab.getVisibility());
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.retrieversoftware.bluesprings8locationChangedListenerInFrag".equals(i.getAction())));
        waitFor(() -> LocalCacheData.getInstance().getAppParamsCollection() != before);
        assertNotSame(before, LocalCacheData.getInstance().getAppParamsCollection());
        openLocationPicker(main);
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById(R.id.closeImg).getVisibility());

        // With a single listed location, the new activity is expected to select it by itself and
        // to show no right-hand arrow on the title.
        TestSupport.setParameters("{\"locations\":[{\"location_name\":\"Harbor\"}]}");
        main = open(null);
        assertEquals("Harbor", StorageManager.getInstance().getSelectedLocation().getLocation_name());
        assertNull(((TextView) main.findViewById(R.id.title)).getCompoundDrawables()[2]);
    }

    private MainActivity confirmPush(String json) {
        // Parses the push as Gson would and passes it to a new MainActivity as the BODY extra. It
        // checks that the confirmation dialog shows the push message, then presses the positive
        // button and idles so that the screen for the push's type opens.
        PushNotification push = new Gson().fromJson(json, PushNotification.class);
        MainActivity main = open(new Intent(app, MainActivity.class).putExtra(AppData.INTENT_EXTRA.BODY.value(), push));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(push.getMessage(), dialogMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        return main;
    }

    @Test
    public void confirmedPushOpensScreenOfItsType() {
        MainActivity main = confirmPush("{\"id\":42,\"message\":\"New film\",\"message_type\":\"event\"}");
        // An "event" push opens the repertoire preview with the push's id, 42, as its "id"
        // argument.
        assertEquals(42, main.getFragmentManager().findFragmentByTag(RepertoirePreviewFragment.TAG).getArguments().getInt("id"));
        confirmPush("{\"id\":5,\"message\":\"A gift\",\"message_type\":\"gift\"}");
        // dialogMessage now reads the newest dialog: the not_logged_in one shown after confirming
        // a gift push with no stored user.
        assertEquals(app.getString(R.string.not_logged_in), dialogMessage());
        TestSupport.signIn();
        assertEquals(GiftFragment.TAG, activeFragment(confirmPush("{\"id\":5,\"message\":\"A gift\",\"message_type\":\"gift\"}")));

        main = confirmPush("{\"message\":\"Read on\",\"message_type\":\"link\",\"next_url\":\"https://example.org/news\"}");
        // A "link" push starts an ACTION_VIEW intent whose data is the push's next_url.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.org/news", browser.getDataString());

        assertEquals(AccountFragment.TAG, activeFragment(confirmPush("{\"message\":\"History\",\"message_type\":\"purchase_history\"}")));
        // This takes effect because confirmPush opens a new activity, which reads the cache again.
        // With purchase_history set to "0", the same push is expected to land on edit account
        // instead of account.
        TestSupport.setParameters("{\"app_params\":[{\"code\":\"purchase_history\",\"value\":\"0\"}]}");
        assertEquals(EditAccountFragment.TAG, activeFragment(confirmPush("{\"message\":\"History\",\"message_type\":\"purchase_history\"}")));
    }

    @Test
    public void pointsPushRefreshesProfileAndConfirmedPushIsPublished() throws Exception {
        TestSupport.signIn();
        PushNotification points = new Gson().fromJson("{\"message\":\"+120\",\"message_type\":\"points\"}", PushNotification.class);
        // A "points" push shows no confirmation dialog. The app refreshes the profile from
        // /user/profile, and the change of points from the signed-in "0" to "120" shows that the
        // server's user has been stored.
        open(new Intent(app, MainActivity.class).putExtra(AppData.INTENT_EXTRA.BODY.value(), points));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        waitFor(() -> "120".equals(StorageManager.getInstance().getUser().getPoints()));
        assertEquals("120", StorageManager.getInstance().getUser().getPoints());

        confirmPush("{\"message_id\":31,\"id\":4,\"message\":\"Premiere\",\"message_type\":\"movie\"}");
        waitFor(() -> !server.publishedActions.isEmpty());
        // The push's message_id, 31 and not its id 4, becomes the action id, with an empty value.
        // The server then appends app_user_id 7 from the user matched by auth_data.
        assertEquals("{\"action\":\"notification\",\"id\":\"31\",\"value\":\"\",\"app_user_id\":\"7\"}", server.publishedActions.get(0).toString());
    }

    @Test
    public void connectToPOSStoresAnsweredProfileForStoredUserOnly() throws Exception {
        MainActivity main = open(null);
        // With no stored user, no dialog appears, so nothing is sent.
        main.connectToPOS(true);
        assertNull(ShadowDialog.getLatestDialog());
        TestSupport.signIn();
        main.connectToPOS(true);
        // After signIn, a progress dialog is shown while /user/connect_pos is in flight and is
        // dismissed when the answer arrives. The server then lists user 7, and the answered
        // profile with 120 points is stored.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        waitFor(() -> !progress.isShowing());
        assertFalse(progress.isShowing());
        assertEquals("[7]", server.connectedUsers.toString());
        assertEquals("120", StorageManager.getInstance().getUser().getPoints());
    }

    @Test
    public void beaconMonitoringFollowsActivityAndEnteredRegionNotifies() {
        MainActivity main = open(null);
        // Opening MainActivity is expected to ask for ACCESS_FINE_LOCATION and to give
        // BeaconsManager a beaconManager; destroying the activity sets that field back to null.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        assertNotNull(ReflectionHelpers.getField(BeaconsManager.getInstance(), "beaconManager"));
        current.destroy();
        // Cleared so that the later open() does not destroy this controller a second time.
        current = null;
        assertNull(ReflectionHelpers.getField(BeaconsManager.getInstance(), "beaconManager"));

        BeaconsManager.getInstance().startEstimoteBeaconsServices(app);
        // Called by hand, because nothing else reports an entered region in these tests. The
        // notification it posts must open MainActivity, which shows the beacon_message dialog.
        BeaconsManager.getInstance().onEnteredRegion(null, Collections.emptyList());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        open(tap);
        assertEquals(app.getString(R.string.beacon_message), dialogMessage());
    }

    private String fields(Object body) {
        // Lists a FormBody as "name=value " pairs in field order, with decoded values and a
        // trailing space. The cast fails if createRequest returns any other body type.
        StringBuilder fields = new StringBuilder();
        for (int i = 0; i < ((FormBody) body).size(); i++) {
            fields.append(((FormBody) body).name(i)).append('=').append(((FormBody) body).value(i)).append(' ');
        }
        return fields.toString();
    }

    @Test
    public void requestBodiesCarryFieldsAsCommented() throws Exception {
        AppParamsRequest params = new AppParamsRequest();
        params.setIs_smart("1");
        String auth = "{\"app_user_id\":\"7\"}";
        // Field order is lang, version, data, auth_data and platform. createRequest(null) sends
        // data {}. With null data and the auth flag set, data is left out and auth_data is {}.
        assertTrue(fields(RequestGenerator.createRequest(null)).startsWith("lang=en version=2.4.1 data={} platform={\"code\":\"android\",\"version\":\""));
        assertTrue(fields(RequestGenerator.createRequest(params, new Gson().fromJson(auth, Object.class), true))
                .startsWith("lang=en version=2.4.1 data={\"is_smart\":\"1\"} auth_data=" + auth + " platform="));
        assertTrue(fields(RequestGenerator.createRequest(null, null, true)).startsWith("lang=en version=2.4.1 auth_data={} platform="));
        // The plain-text form puts auth_data before data and URL-encodes each value, so {} becomes
        // %7B%7D.
        assertEquals("lang=en&version=2.4.1&auth_data=%7B%7D&data=%7B%22is_smart%22%3A%221%22%7D", RequestGenerator.createPlainTextRequest(params, null, true));
        params.setIs_smart("a+b@example.com");
        // With auth off, index 2 is the data pair. Its + and @ are encoded, so decoding gives the
        // original value back.
        assertEquals("data={\"is_smart\":\"a+b@example.com\"}", URLDecoder.decode(RequestGenerator.createPlainTextRequest(params, null, false).split("&")[2], "UTF-8"));
        // With the auth flag false, the given auth is ignored, and null data adds no data field,
        // which leaves only lang and version.
        assertEquals("lang=en&version=2.4.1", RequestGenerator.createPlainTextRequest(null, auth, false));
    }
}
