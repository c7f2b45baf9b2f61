/*
 * Checks MainActivity as started with the shipped definition: the toolbar and drawer it builds,
 * and what each drawer entry launches. It also covers the message dialog and its fate when the
 * activity is recreated, and how an interface language change renames menus and turns the layout
 * right to left. Each test starts its own activity and idles the main looper so posted work has
 * run. Drawer entries are triggered through the NavigationView menu, and the resulting intent is
 * read from Robolectric's record of started activities.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.audio.ui.MessageDialogFragment;

/**
 * MainActivity as the app starts it, with the shipped app definition.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity start() {

        // setup takes the activity to resumed, and idling then runs what it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;

    }

    /** Clicks the drawer entry at the position and returns the activity the click started. */
    private static Intent click(MainActivity activity, int position) {

        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        // Drawer items are triggered by an ID of 1000 plus their position. Idling lets the work
        // the click posted run.
        menu.performIdentifierAction(1000 + position, 0);
        ShadowLooper.idleMainLooper();
        // This returns null when the entry opened a screen inside the activity instead of starting
        // another activity, and it consumes the recorded intent.
        return shadowOf(activity).getNextStartedActivity();

    }

    @Test
    public void startShowsToolbarDrawerAndHome() {

        MainActivity activity = start();
        Menu menu = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();

        assertEquals("Sample Audio", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        // The drawer has seven entries, with About first and Call us last.
        assertEquals(7, menu.size());
        assertEquals("About", menu.getItem(0).getTitle().toString());
        assertEquals("Call us", menu.getItem(6).getTitle().toString());
        assertNotNull(menu.getItem(0).getIcon());
        // any-device: access is granted and the home screen is shown
        assertTrue(activity.hasFragment("Fragment-Player"));

    }

    @Test
    public void menuEntriesDoWhatTheirTypeSays() {

        MainActivity activity = start();

        // About opens a document fragment in place, so no activity is started.
        assertEquals(null, click(activity, 0));
        assertTrue(activity.hasFragment("Fragment-Document"));
        click(activity, 1);
        assertTrue(activity.hasFragment("Fragment-Feed"));

        // The image entry starts ImageViewer with the file name as an extra.
        Intent image = click(activity, 2);
        assertEquals(ImageViewer.class.getName(), image.getComponent().getClassName());
        assertEquals("illustrations/map.png", image.getStringExtra("image-filename"));

        // Entries 3 and 5 start view intents on the URIs the definition gives. Entry 6 uses
        // ACTION_DIAL, which opens the dialer without placing the call.
        assertEquals(Uri.parse("market://details?id=org.example.sampleaudio"), click(activity, 3).getData());
        assertEquals(Uri.parse("https://www.example.org/"), click(activity, 5).getData());

        Intent call = click(activity, 6);
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals(Uri.parse("tel:+15550100"), call.getData());

    }

    @Test
    public void facebookOpensThePageInTheAppElseOnTheWeb() {

        MainActivity activity = start();
        // Without activity checks, the in-app fb: URI is started as it is.
        assertEquals(Uri.parse("fb://page/100000000000000"), click(activity, 4).getData());

        // Without an app for fb: links, the web page opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        // Only the web intent is given a resolver, so it is the one that starts.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, info);

        assertEquals(web.getData(), click(activity, 4).getData());

    }

    @Test
    public void messageDialogShowsAndRunsItsDismissCallback() {

        MainActivity activity = start();
        // A one-element array lets the lambda record the call, because a captured local must be
        // effectively final.
        boolean[] dismissed = {false};

        activity.showDialog("Title", "Some text", () -> dismissed[0] = true, false);
        ShadowLooper.idleMainLooper();
        MessageDialogFragment fragment = activity.getMessageFragment();
        AlertDialog dialog = (AlertDialog) fragment.getDialog();

        assertTrue(dialog.isShowing());
        assertEquals("Some text", fragment.getBuilder().getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Pressing OK both runs the callback and dismisses the dialog.
        assertTrue(dismissed[0]);
        assertTrue(!dialog.isShowing());

    }

    @Test
    public void messageDialogShownWhileTheActivityIsRecreatedDoesNotCrash() {

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A null dismiss callback is accepted.
        controller.get().showDialog("Title", "Some text", null, false);
        ShadowLooper.idleMainLooper();

        // recreate destroys and rebuilds the activity. The new instance holds no message fragment,
        // so the dialog is not carried over.
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(null, controller.get().getMessageFragment());

    }

    @Test
    public void languageChangeRenamesDrawerEntriesAndToolbarMenu() {

        MainActivity activity = start();
        // The preference is written first, then onSettingChanged is called with setting 0, as the
        // settings screen does after storing a choice.
        activity.getPreferences().putString("interface-language", "ar");
        activity.onSettingChanged(activity.getController().getSettingItems().get(0));
        ShadowLooper.idleMainLooper();

        Menu drawer = ((NavigationView) activity.findViewById(R.id.navigation_view)).getMenu();
        assertEquals(7, drawer.size());
        assertEquals("حول التطبيق", drawer.getItem(0).getTitle().toString());
        // The toolbar's menu item is renamed along with the drawer entries.
        assertEquals("الإعدادات", ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().getItem(0).getTitle().toString());

    }

    @Test
    public void rightToLeftInterfaceLanguageLaysOutRightToLeft() {

        AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();
        // The language is stored in the application's session preferences before the activity
        // starts, so it is in force from the first layout.
        app.getController().getSession().getPreferences().putString("interface-language", "ar");

        MainActivity activity = start();

        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertEquals("تطبيق صوتي", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());

        // The drawer opens from the right: a system bar on the right pads its right side.
        NavigationView drawer = activity.findViewById(R.id.navigation_view);
        // The insets have 30 on the right side only. With the drawer opening from the right, that
        // inset becomes its right padding.
        ViewCompat.dispatchApplyWindowInsets(drawer, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 0, 30, 0)).build());
        assertEquals(30, drawer.getPaddingRight());

    }

}
