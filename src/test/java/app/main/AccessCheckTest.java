/*
 * Runs MainActivity under Robolectric against access-controlled test definitions and checks what
 * the user sees for each outcome. The cases are a listed device, an unlisted one, a device with no
 * ID, a refused permission, a required access code and an expired date limit. start loads a
 * definition into the shared AudioApplication, sets the Android ID and the permission, builds and
 * sets up the activity, then drains the main looper so queued checks have run. Results are read
 * from the message fragment, the fragments the activity holds, application state and Robolectric
 * shadows.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.provider.Settings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

/**
 * The access modes and the date limit of test definitions, through MainActivity as the app
 * starts it. No test enters a valid access code.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessCheckTest {

    /**
     * This is the test application instance. The definition, ID and grants applied to it are what
     * the activity reads when it starts.
     */
    private final AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();

    /** Loads the test definition, gives this device the Android ID (null: none) and grants the phone permission if asked. */
    private ActivityController<MainActivity> start(String definition, String androidId, boolean permission) throws Exception {

        // All three settings are applied before the activity is built, so the checks that run
        // while it starts see them.
        app.loadDefinition(getClass().getResourceAsStream("/definitions/" + definition));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        if (permission) shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

        // setup drives the activity through create, start and resume. Idling the main looper then
        // runs work those steps posted.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        return controller;

    }

    private static String message(MainActivity activity) {

        // The text is read from the message fragment's builder. If no message fragment exists, the
        // call throws.
        return activity.getMessageFragment().getBuilder().getMessage();

    }

    @Test
    public void listedDeviceIsGrantedOnlyAfterThePermissionResultReplayedOnResume() throws Exception {

        // With no permission at start, the first message asks for the permission instead of
        // checking the ID.
        ActivityController<MainActivity> controller = start("restricted.xml", "a1b2c3d4", false);
        MainActivity activity = controller.get();
        assertEquals("The app needs to read the device ID.", message(activity));

        // The grant arrives while the app is paused: it is queued, then replayed on resume.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Pausing first makes the permission result arrive while the activity is not resumed.
        controller.pause();
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(app.hasPendingGrant());
        // The grant is held by the application, and no player is shown yet.
        assertFalse(activity.hasFragment("Fragment-Player"));

        controller.resume();
        ShadowLooper.idleMainLooper();
        // After resume and idling, the pending grant has been used up and the player fragment
        // appears. The device name is taken from the definition's entry for this ID.
        assertFalse(app.hasPendingGrant());
        assertTrue(activity.hasFragment("Fragment-Player"));
        assertEquals("Office tablet", app.getDeviceInfo().getDeviceName());

    }

    @Test
    public void refusedPermissionEndsAsARefusedDevice() throws Exception {

        MainActivity activity = start("restricted.xml", "a1b2c3d4", false).get();
        ((AlertDialog) activity.getMessageFragment().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Pressing OK on the first message and then feeding in a denial follows the path of a user
        // who refuses.
        activity.onRequestPermissionsResult(200, new String[] {Manifest.permission.READ_PHONE_STATE}, new int[] {PackageManager.PERMISSION_DENIED});
        ShadowLooper.idleMainLooper();

        // No content behind the message: no home screen, the drawer locked; OK closes the app.
        assertTrue(message(activity).endsWith(" may not use this app."));
        assertFalse(activity.hasFragment("Fragment-Player"));
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));
        ((AlertDialog) activity.getMessageFragment().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // isFinishing confirms the activity called finish after the second OK.
        assertTrue(activity.isFinishing());

    }

    @Test
    public void unlistedDeviceIsDeniedWithItsId() throws Exception {

        // The permission is granted at start, so the ID is checked straight away against the
        // definition's list.
        MainActivity activity = start("restricted.xml", "ffee0011", true).get();

        // The message embeds the ID as StringUtils.formatId formats it with 2, so the expectation
        // is built the same way rather than spelled out.
        assertEquals("Device " + StringUtils.formatId("ffee0011", 2) + " may not use this app.", message(activity));
        assertFalse(activity.hasFragment("Fragment-Player"));
        // An unlisted device is given an empty name, not null.
        assertEquals("", app.getDeviceInfo().getDeviceName());

        // Closing the message closes the app.
        ((AlertDialog) activity.getMessageFragment().getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

    }

    @Test
    public void codeRequiredShowsTheDialogAndRefusesAWrongCode() throws Exception {

        // The code is saved before start, so the activity finds a stored code when it launches.
        app.getPrefs().edit().putString("access-code", "123456").apply();
        MainActivity activity = start("code.xml", "a1b2c3d4", true).get();

        // A wrong code saved earlier does not open the app: the dialog shows this device's ID.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");
        // The access code dialog's view is a WebView. Its last loaded HTML has to contain the
        // formatted device ID.
        WebView page = (WebView) dialog.getView();
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains(StringUtils.formatId("a1b2c3d4", 2)));

        // A submit is simulated by handing the page's WebViewClient the URL the form navigates to,
        // with the code as a query parameter.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/page/submit?code=000000");
        ShadowLooper.idleMainLooper();
        assertEquals("The access code is not valid.", ShadowToast.getTextOfLatestToast());
        // After a wrong code the dialog stays added, so the user can try again.
        assertTrue(dialog.isAdded());
        assertFalse(activity.hasFragment("Fragment-Player"));

    }

    @Test
    public void deviceWithoutIdsGetsTheFatalMessage() throws Exception {

        // With no Android ID set, the fatal message is shown and the access code dialog is never
        // added.
        MainActivity activity = start("code.xml", null, true).get();

        assertEquals("Device ID not found", message(activity));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code"));

    }

    @Test
    public void dateLimitShowsItsMessageOnceAndClosesTheApp() throws Exception {

        List<MediaPlayer> players = new ArrayList<>();
        // Every player reports a duration of 500 and is recorded when it is created, so the loop
        // below can check that none plays.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        MainActivity first = start("expiry.xml", "a1b2c3d4", false).get();
        AlertDialog dialog = (AlertDialog) first.getMessageFragment().getDialog();
        assertTrue(dialog.isShowing());
        assertFalse(first.isFinishing());
        // The definition's home track does not play behind the message.
        for (MediaPlayer player : players) assertFalse(player.isPlaying());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isFinishing());

        // The message was shown in this session: the next start closes at once, without it.
        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(second.isFinishing());
        assertFalse(second.hasMessageFragment());

    }

}
