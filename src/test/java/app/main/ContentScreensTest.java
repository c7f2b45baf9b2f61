/*
 * Drives MainActivity under Robolectric with the shipped definition and checks the screens it
 * opens. These are documents and feeds, including missing files and unknown IDs, the image viewer,
 * the share screen, and the settings list with its language, checkbox and time settings. Each test
 * starts a fresh activity. Helpers idle the main looper so fragment transactions are committed,
 * then find the shown fragment's view by tag. texts flattens a view tree into one string, so
 * expectations are written as pipe-separated sequences.
 */
package app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.audio.ui.SettingsFragment;
import app.dialog.style.Preferences;
import app.settings.SettingItem;
import documents.Document;
import feeds.Feed;

/**
 * The content and settings screens the activity opens, with the shipped app definition.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {

    private static MainActivity start() {

        // setup takes the activity to the resumed state, and idling runs the work it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;

    }

    private static View shownView(MainActivity activity, String tag) {

        // Fragment transactions commit on the main looper, so it is idled before the lookup. If no
        // fragment has the tag, this throws.
        ShadowLooper.idleMainLooper();
        return activity.getSupportFragmentManager().findFragmentByTag(tag).getView();

    }

    private static String documentText(MainActivity activity) {

        // The document fragment's view is a WebView, and its shadow records the HTML last passed
        // to loadDataWithBaseURL.
        return shadowOf((WebView) shownView(activity, "Fragment-Document")).getLastLoadDataWithBaseURL().data;

    }

    /** The texts of the text views of a screen, each followed by "|". */
    private static String texts(View view) {

        // Buttons and checkboxes are TextViews too, so their texts are included. Any other view is
        // cast to ViewGroup, so the recursion works only on trees whose leaves are TextViews.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) result.append(texts(((ViewGroup) view).getChildAt(i)));
        return result.toString();

    }

    @Test
    public void documentAndFeedShowTheirContent() {

        MainActivity activity = start();

        // The document name and the feed ID must both exist in the shipped definition.
        activity.showDocument("about.html");
        assertTrue(documentText(activity).contains("This sample app plays recordings"));

        activity.showFeed("news");
        assertEquals("New recordings|Three new chapters can be played now.|App released|The first version of the app is out.|",
                texts(shownView(activity, "Fragment-Feed")));

    }

    @Test
    public void missingDocumentOrFeedFileSaysSo() {

        MainActivity activity = start();
        // The entries are added to the running project so the activity can resolve them, while the
        // files they name do not exist.
        core.AppController project = activity.getController().getProject();
        Document document = new Document();
        document.setFilename("gone.html", false);
        project.getDocuments().add(document);
        Feed feed = new Feed();
        feed.setId("old");
        feed.setFilename("gone.xml");
        project.getFeeds().add(feed);

        activity.showDocument("gone.html");
        assertTrue(documentText(activity).contains("This document is not available."));
        activity.showFeed("old");
        assertEquals("This feed is not available.|", texts(shownView(activity, "Fragment-Feed")));
        // An ID that is not in the project at all gives the same message as a missing file.
        activity.showFeed("unknown");
        assertEquals("This feed is not available.|", texts(shownView(activity, "Fragment-Feed")));

    }

    @Test
    public void imageViewerShowsTheNamedImage() {

        MainActivity activity = start();
        // The true argument asks for full screen and is passed on as the fullscreen extra.
        activity.openImageViewer("illustrations/map.png", true);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fullscreen", false));

        // The viewer is built from the captured intent, so it sees the same extras.
        ImageViewer viewer = Robolectric.buildActivity(ImageViewer.class, intent).setup().get();
        ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);

        // An intrinsic width shows that the named image was actually decoded.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());

    }

    @Test
    public void shareSendsTheAppLink() {

        MainActivity activity = start();
        activity.showShareFragment();
        ((ViewGroup) shownView(activity, "Fragment-Share")).getChildAt(0).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the send intent in EXTRA_INTENT, as Intent.createChooser does.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);

        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the app's package ID.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=org.example.sampleaudio"));

    }

    @Test
    public void languageChosenInTheListIsStoredShownAndTurnsTheLayout() {

        MainActivity activity = start();
        Preferences preferences = activity.getPreferences();
        activity.showFragment(new SettingsFragment(), "Fragment-Settings");
        // The settings view's first child holds one row per setting: row 0 is the interface
        // language and row 1 holds the checkbox.
        ViewGroup rows = (ViewGroup) ((ViewGroup) shownView(activity, "Fragment-Settings")).getChildAt(0);
        // Before a choice the row shows the language in use, and the list has it checked.
        assertTrue(texts(rows).startsWith("Interface language|English|"));

        rows.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        DialogFragment list = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List");
        ListView choices = ((AlertDialog) list.getDialog()).getListView();
        assertEquals(0, choices.getCheckedItemPosition());
        // performItemClick with a null view fires the dialog's item listener as a tap would.
        // Position 1 is the Arabic entry.
        choices.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();

        assertEquals("ar", preferences.getString("interface-language", ""));
        // Making a choice closes the list dialog.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-List"));
        // The row texts are now in Arabic, so the settings screen was rebuilt with the new
        // language.
        assertTrue(texts(shownView(activity, "Fragment-Settings")).startsWith("لغة الواجهة|العربية|"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());

        // A checkbox setting is stored at once.
        ((CheckBox) ((ViewGroup) rows.getChildAt(1)).getChildAt(1)).performClick();
        assertTrue(preferences.getBoolean("keep-screen-on", false));
        // The keep-screen-on flag is set on the window as soon as the box is checked.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        // Started again, the app keeps the chosen language.
        activity.getApplication().onCreate();
        assertEquals("ar", start().getPreferences().getString("interface-language", ""));

    }

    @Test
    public void timeChosenIsStored() {

        MainActivity activity = start();
        // The setting is added to the controller's list before the settings screen is built, so it
        // appears as a third row, at index 2.
        activity.getController().getSettingItems().add(new SettingItem("reminder-time", "Reminder", SettingItem.Type.TIME));
        activity.showFragment(new SettingsFragment(), "Fragment-Settings");
        ViewGroup rows = (ViewGroup) ((ViewGroup) shownView(activity, "Fragment-Settings")).getChildAt(0);

        rows.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("Fragment-Settings-Time");
        TimePickerDialog dialog = (TimePickerDialog) ((DialogFragment) picker).getDialog();
        // The stored value is zero-padded as hours and minutes, so 7 and 30 become 07:30.
        dialog.updateTime(7, 30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertEquals("07:30", activity.getPreferences().getString("reminder-time", ""));
        // The row shows the same text that was stored.
        assertTrue(texts(shownView(activity, "Fragment-Settings")).endsWith("Reminder|07:30|"));

    }

}
