/*
 * Loads a test definition for each mode, builds MainActivity and works the register, add-user,
 * users-list, PIN, calculator and access-code screens. Each WebView screen is read from the HTML
 * it was last loaded with and driven by handing asset URLs to its WebViewClient: a query string
 * acts as a form submit and a bare word as an action. Native screens are driven by clicking
 * buttons found by their label. Stored users are read back from the users folder under the app's
 * files directory with UserListParserFactory. The application, its preferences and that folder are
 * shared by every open() within a test, which is how a later start sees the earlier one's state.
 */
package app.audio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.access.User;
import app.access.UserList;
import app.access.UserListParserFactory;
import app.access.UserListWriter;
import app.main.AudioApplication;
import app.main.MainActivity;
import app.main.R;
import app.page.BasePage;
import app.util.StringTools;

/**
 * The access screens through MainActivity with the test definitions of each mode. No
 * test enters a valid access code in the code-required dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessScreensTest {

    /**
     * The Robolectric application. open() builds activities on this same instance, so definitions,
     * preferences and controller settings set here persist between starts.
     */
    private final AudioApplication app = (AudioApplication) RuntimeEnvironment.getApplication();
    /**
     * Where the tests expect stored user files, one per day, named by UserListWriter.fileNameFor.
     */
    private final File usersFolder = new File(app.getFilesDir(), "users");

    private void load(String definition) throws Exception {

        app.loadDefinition(getClass().getResourceAsStream("/definitions/" + definition));
        // Gives the app a fixed Android id, with the phone-state permission granted. The code
        // dialog test expects this id shown grouped in pairs and shared unchanged.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);

    }

    private static MainActivity open() {

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles after setup so fragments the start posts are added before tests look them up by
        // tag.
        ShadowLooper.idleMainLooper();
        return activity;

    }

    private static Fragment find(MainActivity activity, String tag) {

        return activity.getSupportFragmentManager().findFragmentByTag(tag);

    }

    private static String html(WebView page) {

        // Pages are loaded with loadDataWithBaseURL, so this is the HTML as last generated, and an
        // unchanged string shows the page was not reloaded.
        return shadowOf(page).getLastLoadDataWithBaseURL().data;

    }

    /** Follows a link or form submit of the page, as the WebView would. */
    private static void go(WebView page, String target) {

        // Prefixing BasePage.ASSET_URL makes the URL one the page's client handles, and idling
        // then runs the screen changes it posts.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, BasePage.ASSET_URL + target);
        ShadowLooper.idleMainLooper();

    }

    private static String sharedText(MainActivity activity) {

        // The share is started as a chooser whose EXTRA_INTENT carries the text, so the text is
        // read through that wrapper.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

    }

    private static UserList readUsers(File file) throws Exception {

        UserList users = new UserList();
        UserListParserFactory factory = new UserListParserFactory();
        factory.setUsers(users);
        // Same setUsers-then-parse order as the store test: the factory fills the list it was
        // given.
        factory.parse(new FileInputStream(file));
        return users;

    }

    /** Clicks the button with this label, searching the view tree. */
    private static boolean click(View view, String label) {

        // Searches depth-first and returns what performClick returns on the first matching button.
        // It returns false when no button has the label, which the PIN test uses to assert that a
        // button is absent.
        if (view instanceof Button && ((Button) view).getText().toString().equals(label)) return view.performClick();

        if (view instanceof ViewGroup) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {

                if (click(((ViewGroup) view).getChildAt(i), label)) return true;

            }

        }

        return false;

    }

    /** The home screen after registration or calculator: no progress over it, the toolbar shown. */
    private static void assertUsable(MainActivity activity) {

        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(activity.getSupportActionBar().isShowing());

    }

    private static String today() {

        // Same yyyy-MM-dd shape, in Locale.US, as the skip date the app stores.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

    }

    @Test
    public void registrationStoresTheUserInTodaysFileAndStartOpensTheApp() throws Exception {

        load("register.xml");
        MainActivity activity = open();
        WebView form = (WebView) find(activity, "Fragment-Users-Register").getView();
        assertTrue(html(form).contains("name=\"input-name\""));

        // The + decodes to a space, so the stored name is Ann Lee. The user is written to today's
        // file and a non-empty registered-user-id is saved.
        go(form, "?input-name=Ann+Lee&input-phone=555");

        User user = (User) readUsers(new File(usersFolder, UserListWriter.fileNameFor(new Date()))).get(0);
        assertEquals("Ann Lee", user.getDetails().getValue("name"));
        assertEquals("555", user.getDetails().getValue("phone"));
        assertFalse(app.getPrefs().getString("registered-user-id", "").isEmpty());
        assertTrue(html(form).contains("Thanks Ann Lee (555)"));

        // An empty submit on the thanks page closes the form and shows the player.
        go(form, "?");
        assertNull(find(activity, "Fragment-Users-Register"));
        assertNotNull(find(activity, "Fragment-Player"));

        // Registered: the next start opens the app at once.
        assertNull(find(open(), "Fragment-Users-Register"));

    }

    @Test
    public void registrationRefusesAMissingRequiredDetailOrAWrongLength() throws Exception {

        load("register.xml");
        MainActivity activity = open();
        WebView form = (WebView) find(activity, "Fragment-Users-Register").getView();
        String page = html(form);

        // An empty name with a phone number triggers the required-field message.
        go(form, "?input-name=&input-phone=555");
        assertEquals("Name: please fill in this field.", ShadowToast.getTextOfLatestToast());

        // Submits 101 characters, one past the allowed 100, built by replacing the NUL chars of a
        // fresh 101-char array with x.
        go(form, "?input-name=" + new String(new char[101]).replace('\0', 'x'));
        assertEquals("Name: the value must have 0 to 100 characters.", ShadowToast.getTextOfLatestToast());

        // Both refusals leave the page as it was and write nothing, not even the users folder.
        assertEquals(page, html(form));
        assertFalse(usersFolder.exists());
        assertNotNull(find(activity, "Fragment-Users-Register"));

    }

    @Test
    public void skipActionDecidesWhetherTheFormReturnsOnTheNextStart() throws Exception {

        load("register.xml");
        String[] actions = {"every-time", "never-again", "after-days"};
        boolean[] returns = {true, false, false};

        for (int i = 0; i < actions.length; i++) {

            // Clearing the prefs on each pass drops the registration and skip state the previous
            // pass saved.
            app.getPrefs().edit().clear().commit();
            // The feature is set on the controller's session, which survives into the next open().
            app.getController().getSession().getSettings().getFeatures().addFeature("register-skip-action", actions[i]);
            MainActivity activity = open();

            go((WebView) find(activity, "Fragment-Users-Register").getView(), "SKIP");
            assertEquals(today(), app.getPrefs().getString("registration-skip-date", ""));
            assertNull(find(activity, "Fragment-Users-Register"));
            assertUsable(activity);

            // When the skip date is today, only every-time brings the form back on the next start.
            assertEquals(actions[i], returns[i], find(open(), "Fragment-Users-Register") != null);

        }

        // After the default 3 days the form returns.
        long threeDaysAgo = System.currentTimeMillis() - 3 * 24 * 3600 * 1000L;
        // Three days is 3 × 24 × 3600 × 1000 = 259,200,000 ms. The skip-action feature still holds
        // after-days from the last pass, and the registration stays cleared from that pass's
        // start.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(threeDaysAgo));
        app.getPrefs().edit().putString("registration-skip-date", date).commit();
        assertNotNull(find(open(), "Fragment-Users-Register"));

    }

    @Test
    public void addUserShowsTheCodeOfEachAlgorithmAndSharesIt() throws Exception {

        load("admin.xml");
        MainActivity activity = open();
        // Codes for device id 0a1b2c3d, key k3y and 8 digits, worked out apart from the app.
        String[][] codes = {{"A", "89720332"}, {"BB", "80510051"}, {"C", "81152095"}, {"HMAC", "92444323"}};

        // Each pass chooses an algorithm, opens the add-user form through action 1, submits a user
        // and shares the code.
        for (String[] code : codes) {

            app.getController().getSession().getSettings().getFeatures().addFeature("access-code-algorithm", code[0]);
            activity.onActionChosen(1);
            ShadowLooper.idleMainLooper();
            WebView form = (WebView) find(activity, "Fragment-Users-Add").getView();
            assertTrue(html(form).contains("name=\"device-id\""));

            // A and C get the id grouped as the pages show it, the others as one string.
            go(form, "?input-name=Bo&device-id=" + (code[0].length() == 1 ? "0a+1b+2c+3d" : "0a1b2c3d"));
            // The page shows the expected code split by StringTools.groupCharacters into groups of
            // 2, while the shared text is the bare code.
            assertTrue(code[0], html(form).contains(StringTools.groupCharacters(code[1], 2)));

            go(form, "SHARE");
            assertEquals(code[1], sharedText(activity));

        }

        // Each of the four passes stored its user, all in today's file.
        assertEquals(4, readUsers(new File(usersFolder, UserListWriter.fileNameFor(new Date()))).size());

    }

    @Test
    public void adminPinOpensTheListOfStoredUsersAndAWrongPinIsRefused() throws Exception {

        // Users stored on two days.
        usersFolder.mkdirs();
        for (String[] stored : new String[][] {{"Ann", "2024-03-01"}, {"Bo", "2024-03-02"}}) {

            // Parsed in Locale.US and the default zone. The same Date sets both the user's date
            // and the file name.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(stored[1]);
            UserList users = new UserList();
            users.addUser().putDetail("name", stored[0]);
            ((User) users.get(0)).setDate(day);
            try (FileOutputStream out = new FileOutputStream(new File(usersFolder, UserListWriter.fileNameFor(day)))) {

                // Written with the app's own writer, so the list screen reads these files as it
                // would its own.
                out.write(new UserListWriter().toXml(users, day).getBytes(StandardCharsets.UTF_8));

            }

        }

        load("admin.xml");
        MainActivity activity = open();
        // Puts the PIN screen straight into the main container under the tag pin, without going
        // through a menu.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, PinEntryFragment.newInstance(1), "pin").commitNow();
        View pinScreen = find(activity, "pin").getView();
        // Assumes the PIN field is the second child of the screen's root.
        EditText pin = (EditText) ((ViewGroup) pinScreen).getChildAt(1);

        pin.setText("9999");
        click(pinScreen, "OK");
        assertEquals("Wrong PIN.", ShadowToast.getTextOfLatestToast());
        // After a wrong PIN no Users list button exists, so click finds nothing and returns false.
        assertFalse(click(pinScreen, "Users list"));

        pin.setText("1234");
        click(pinScreen, "OK");
        // Under admin.xml, 1234 is accepted and the Users list button appears; clicking it opens
        // the list page.
        assertTrue(click(pinScreen, "Users list"));
        ShadowLooper.idleMainLooper();

        String page = html((WebView) find(activity, "Fragment-Users-List").getView());
        assertTrue(page.contains("Ann") && page.contains("Bo"));
        // Ann, stored on the earlier day, is listed before Bo.
        assertTrue(page.indexOf("Ann") < page.indexOf("Bo"));

    }

    @Test
    public void calculatorCalculatesAndThePinEndsItsFlow() throws Exception {

        load("calculator.xml");
        MainActivity activity = open();
        Fragment calculator = find(activity, "Fragment-Calculator");
        TextView display = (TextView) ((ViewGroup) calculator.getView()).getChildAt(0);

        for (String key : new String[] {"1", "2", "+", "3", "*", "2", "="}) click(calculator.getView(), key);
        // Advances the main looper by 400 ms so delayed updates to the display run.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // The result 30 shows evaluation from left to right: (12 + 3) × 2 = 30, rather than 12 + 3
        // × 2 = 18.
        assertEquals("30", display.getText().toString());
        // An ordinary result keeps the calculator on screen.
        assertNotNull(find(activity, "Fragment-Calculator"));

        for (String key : new String[] {"1", "2", "3", "4", "="}) click(calculator.getView(), key);
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Entering 1234 and = ends the calculator flow and shows the player.
        assertNull(find(activity, "Fragment-Calculator"));
        assertNotNull(find(activity, "Fragment-Player"));
        assertUsable(activity);

    }

    @Test
    public void codeDialogRefusesAWrongCodeSharesTheDeviceIdAndCancellingClosesTheApp() throws Exception {

        load("code.xml");
        MainActivity activity = open();
        DialogFragment dialog = (DialogFragment) find(activity, "Fragment-Users-Input-Access-Code");
        WebView page = (WebView) dialog.getView();
        // The device id set in load(), shown in pairs.
        assertTrue(html(page).contains("a1 b2 c3 d4"));

        go(page, "?code=000000");
        assertEquals("The access code is not valid.", ShadowToast.getTextOfLatestToast());
        // After a wrong code the dialog stays added.
        assertTrue(dialog.isAdded());

        go(page, "SHARE");
        // Sharing sends the id without the spaces.
        assertEquals("a1b2c3d4", sharedText(activity));

        // Cancelling the dialog finishes the activity, which closes the app.
        dialog.getDialog().cancel();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());

    }

}
