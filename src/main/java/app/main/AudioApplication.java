/*
 * The Android application object, created before any screen. onCreate opens the preferences, wraps
 * them in the settings store and creates the device state. It then loads the definition from
 * assets through loadDefinition, which builds a new AppController, copies every saved preference
 * into the session and marks the app ready. Screens reach the controller and the shared helpers
 * through the getters. pauseApp and resumeApp switch the ready flag and the active session's
 * visibility, and both need a loaded controller. Permission results received while the app is not
 * ready wait in two single-slot queues, where -1 means empty.
 */
package app.main;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import app.ads.AdManager;
import app.common.FileUtils;
import app.common.PlayerSettings;
import app.session.AppController;
import app.tasks.TrackLoader;
import app.util.SettingsStore;

import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;

/**
 * The application: loads the app definition shipped in the assets into the one controller, and
 * keeps the state the screens share (preferences, device, pending permission results).
 */
public class AudioApplication extends Application {

    private AppController     controller;
    private SharedPreferences prefs;
    private SettingsStore     settingsStore;
    private DeviceState       deviceState;
    private final DeviceInfo    deviceInfo    = new DeviceInfo();
    private final InsetsHandler insetsHandler = new InsetsHandler();
    private final AdManager     adManager     = new AdManager();
    private boolean ready       = false;
    /**
     * Each field holds one request code, with -1 meaning none; queueing a second code before
     * clearing overwrites the first.
     */
    private int     pendingGrant = -1;
    private int     pendingDeny  = -1;

    @Override
    public void onCreate() {

        super.onCreate();

        // This must come before loadDefinition, which copies these preferences into the session.
        prefs = getSharedPreferences("app-preferences", MODE_PRIVATE);
        settingsStore = new SettingsStore(prefs);
        deviceState = new DeviceState(this);

        try (InputStream input = getAssets().open("app-definition.xml")) {

            loadDefinition(input);

        } catch (IOException | SAXException e) {

            // A definition that cannot be read stops the app from starting, rather than leaving it
            // without a controller.
            throw new IllegalStateException("The app definition could not be loaded", e);

        }

    }

    /**
     * Loads an app definition into a new controller; screens opened afterwards use it.
     */
    public void loadDefinition(InputStream input) throws IOException, SAXException {

        // Replaces any earlier controller.
        controller = AppController.load(this, input);
        // The values the settings screens chose (MainActivity.onSettingChanged keeps them).
        controller.getSession().getPreferences().putAll(prefs.getAll());
        // Set only after the session holds the saved preferences.
        ready = true;

    }

    public AppController getController() {

        return controller;

    }

    // The app is ready while it has its controller and is not paused.

    public void pauseApp() {

        ready = false;
        // Needs a loaded controller, which onCreate provides.
        controller.getSession().getActiveSession().setVisible(false);

    }

    public void resumeApp() {

        ready = true;
        controller.getSession().getActiveSession().setVisible(true);

    }

    public boolean isReady() {

        return ready;

    }

    // Permission results that arrive while the app is not ready, replayed on resume.

    public void queuePendingGrant(int requestCode) {

        pendingGrant = requestCode;

    }

    public void queuePendingDeny(int requestCode) {

        pendingDeny = requestCode;

    }

    public boolean hasPendingGrant() {

        return pendingGrant != -1;

    }

    public int getPendingGrantCode() {

        return pendingGrant;

    }

    public void clearPendingGrant() {

        pendingGrant = -1;

    }

    public boolean hasPendingDeny() {

        return pendingDeny != -1;

    }

    public int getPendingDenyCode() {

        return pendingDeny;

    }

    public void clearPendingDeny() {

        pendingDeny = -1;

    }

    /**
     * The activity class of the app.main package with that simple name, or null.
     */
    public Class findClass(String name) {

        try {

            // Only the simple name is passed: "MainActivity" resolves to app.main.MainActivity,
            // while a misspelt name or a class in another package gives null.
            return Class.forName("app.main." + name);

        } catch (ClassNotFoundException e) {

            return null;

        }

    }

    public Class getMainActivityClass() {

        return MainActivity.class;

    }

    public SharedPreferences getPrefs() {

        return prefs;

    }

    public SettingsStore getSettingsStore() {

        return settingsStore;

    }

    public DeviceState getDeviceState() {

        return deviceState;

    }

    public DeviceInfo getDeviceInfo() {

        return deviceInfo;

    }

    public InsetsHandler getInsetsHandler() {

        return insetsHandler;

    }

    public AdManager getAdManager() {

        return adManager;

    }

    public PlayerSettings getPlayerSettings() {

        // Returns a new PlayerSettings on every call, so changes made to one instance are not seen
        // through the next.
        return new PlayerSettings();

    }

    public TrackLoader createTrackLoader(FragmentActivity activity, int id) {

        return new TrackLoader();

    }

    public void deleteTempFile(String path) {

        FileUtils.delete(path);

    }

}
