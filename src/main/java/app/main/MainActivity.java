/*
 * Runs app start-up on top of BaseDrawerActivity: onCreate wires the toolbar, drawer and menus
 * from the controller, then runs the expiry check and then the access check. Only a granted access
 * check calls onAccessGranted, which unlocks the drawer and shows the player. Drawer items reach
 * the session's menu list through an ID offset, and toolbar items use the fixed IDs 1 to 3. A
 * changed setting is saved and applied here before the base class handles it.
 */
package app.main;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import app.audio.ui.PlayerFragment;
import app.audio.ui.ResizeKeyboardDialog;
import app.audio.ui.SettingsFragment;
import app.common.AppEventListener;
import app.dialog.style.TranslationGroup;
import app.menu.MenuEntry;
import app.navigation.NavCategory;
import app.settings.SettingItem;

/**
 * The launcher activity: the drawer shell over the app definition. Once access is granted it
 * shows the home screen, the player of the first audio item of the bottom navigation.
 */
public class MainActivity extends BaseDrawerActivity {

    private View contentView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // setController runs before every later call in this method that goes through
        // getController.
        setController(getAppState().getController());
        TranslationGroup.setLanguage(getSession().getLanguage());
        ensureContentView();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setupToolbar(toolbar);
        setTitle(getController().getAppName());
        // getToolbarBackgroundColor reads the bar's "background-color", getActionBarColor its "color".
        toolbar.setBackgroundColor(getToolbarBackgroundColor());
        toolbar.setTitleTextColor(getActionBarColor());
        tintOverflowIcon(R.id.toolbar);

        setupDrawer(R.id.drawer_layout, R.id.navigation_view);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Called after setDisplayHomeAsUpEnabled so the toggle draws the icon that matches the
        // drawer's current open or closed state.
        getDrawerToggle().syncState();

        populateMenu(getNavigationView().getMenu(), 0);
        // Example: item ID 1002 gives 1002 - 1000 = 2, the session's third menu item.
        getNavigationView().setNavigationItemSelectedListener(item -> {

            // populateMenu gives the entry at list position N the ID 1000 + N.
            handleMenuItem(getSession().getMenuItems().get(item.getItemId() - 1000));
            closeDrawer();
            return true;

        });
        applyDrawerStyle();

        applyLayoutDirection();
        applyKeepScreenOn();
        loadAds();
        // No content is reachable before access is granted.
        lockDrawer();
        checkDateLimit();
        // An expired app that closes shows its expiry message alone: no access check, no home screen.
        if (getSession().isDateLimitShown() && getSession().getDateLimit().closesApp()) return;

        // A false result does nothing here; only true shows the home screen.
        checkAccess(granted -> {

            if (granted) onAccessGranted();

        });

    }

    /**
     * The toolbar's menu: 1 settings, 2 share, 3 the admin PIN (user management).
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // These IDs are the ones onOptionsItemSelected compares against, so the two methods must
        // change together.
        menu.add(Menu.NONE, 1, Menu.NONE, translateText("Menu_Settings"));
        menu.add(Menu.NONE, 2, Menu.NONE, translateText("Menu_Share"));
        menu.add(Menu.NONE, 3, Menu.NONE, translateText("Menu_Admin"));

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        // The drawer toggle gets the first chance, so the home button opens the drawer and never
        // reaches the fixed IDs below.
        if (getDrawerToggle().onOptionsItemSelected(item)) return true;

        if (item.getItemId() == 1) {

            showFragment(new SettingsFragment(), "Fragment-Settings");
            return true;

        }

        if (item.getItemId() == 2) {

            showShareFragment();
            return true;

        }

        if (item.getItemId() == 3) {

            showDefaultPin();
            return true;

        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * The settings dialogs have stored the new value in the session preferences: it is kept in the
     * app's preferences for the next start, and the interface language and the keep-screen-on
     * flag take effect before the settings screen updates.
     */
    @Override
    public void onSettingChanged(SettingItem item) {

        // getValue reads what the dialogs stored in the session preferences, and apply writes it
        // in the background without blocking the UI.
        getSharedPrefs().edit().putString(item.getKey(), item.getValue(getPreferences())).apply();

        // A language change rebuilds every translated text. The drawer menu is cleared before it
        // is refilled, or its entries would appear twice, and invalidateOptionsMenu recreates the
        // toolbar menu with the new titles.
        if ("interface-language".equals(item.getKey())) {

            TranslationGroup.setLanguage(getSession().getLanguage());
            setTitle(getController().getAppName());
            getNavigationView().getMenu().clear();
            populateMenu(getNavigationView().getMenu(), 0);
            applyDrawerTypeface();
            invalidateOptionsMenu();
            applyLayoutDirection();

        } else if ("keep-screen-on".equals(item.getKey())) {

            applyKeepScreenOn();

        }

        super.onSettingChanged(item);

    }

    @Override
    public ResizeKeyboardDialog createResizeDialog(int index, AppEventListener listener) {

        return ResizeKeyboardDialog.newInstance(index);

    }

    @Override
    public View getContentView() {

        // Inflated without a parent on the first request; later calls return the same view.
        if (contentView == null) contentView = getLayoutInflater().inflate(R.layout.activity_main, null);

        return contentView;

    }

    @Override
    protected int getContainerId() {

        return R.id.container;

    }

    /**
     * A refused phone permission ends the access check as a refused device does.
     */
    @Override
    protected void onPermissionDenied(int requestCode) {

        // 200 is the request code PermissionRequest uses for the phone-state permission; any other
        // code is ignored here.
        if (requestCode == 200) showAccessDenied();

    }

    /**
     * Shows the home screen, usable: the player of the first audio item of the bottom navigation,
     * with the progress of a finished registration or calculator dismissed, toolbar and drawer back.
     */
    @Override
    protected void onAccessGranted() {

        dismissProgress();
        getSupportActionBar().show();
        unlockDrawer();

        String link = null;

        // Walks the bottom navigation in order and takes the link of the first audio entry in the
        // formatter's language. With no audio entry the link stays null and the player is created
        // with null.
        for (Object entry : getSession().getNavigation()) {

            MenuEntry item = (MenuEntry) entry;

            if (item.getCategory() == NavCategory.AUDIO) {

                link = item.getLink(getTextFormatter().getLanguage());
                break;

            }

        }

        showFragment(PlayerFragment.newInstance(link), "Fragment-Player");

    }

    @Override
    protected AudioLoader createFragmentHost() {

        return new AudioLoader(this, getController());

    }

}
