/*
 * Base activity for a drawer-based app. It sets up an edge-to-edge toolbar and navigation drawer
 * styled from session style values, routes menu entries to fragments, intents or external apps,
 * and gates entry through checkAccess. A page supplies its content view and container id and calls
 * setController before anything reads the session; setupToolbar and setupDrawer then install
 * insets, colors and the drawer toggle. checkAccess picks a path by access mode: a permission
 * explanation, the restricted device list, an access code dialog whose codes come from one of four
 * digit schemes, a registration form or a calculator. Permission results that arrive while the
 * application is not ready are queued there and replayed in onResume. Fragments shown through
 * showFragment get numbered back stack names and update fragmentId, and message dialogs share one
 * tag that each new message replaces.
 */
package app.main;

import app.common.AppEventListener;
import app.common.DismissCallback;
import app.common.FontSpan;
import app.common.PermissionCallback;
import app.common.ProgressDialogs;

import app.audio.ui.AccessCodeDialog;
import app.audio.ui.AudioFragment;
import app.audio.ui.CalculatorFragment;
import app.audio.ui.DocumentFragment;
import app.audio.ui.MessageBuilder;
import app.audio.ui.MessageCallback;
import app.audio.ui.MessageCallbacks;
import app.audio.ui.MessageDialogFragment;
import app.audio.ui.PinEntryFragment;
import app.audio.ui.ResizeKeyboardDialog;
import app.audio.ui.SettingsFragment;
import app.audio.ui.SettingsListFragment;
import app.audio.ui.ShareFragment;
import app.audio.ui.TimePickerFragment;
import app.audio.ui.UserFormFragment;
import app.audio.ui.UsersListFragment;

import app.session.AppController;
import app.session.AppSession;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.ColorUtils;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.model.AccessMode;
import app.model.AppSettings;
import app.model.DateLimit;
import app.dialog.style.DialogButton;
import app.dialog.style.Position;
import app.dialog.style.Preferences;
import app.dialog.style.Device;
import app.model.SkipAction;
import app.dialog.style.TextDirection;
import app.dialog.style.TranslationGroup;

import app.menu.MenuEntry;

import app.settings.SettingItem;

import app.feed.FeedFragment;

import app.ads.AdManager;

import app.dialogs.DialogListeners;

import app.util.SettingsStore;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.util.Translator;

import app.graphics.KeyedEncoder;
import app.util.ViewUtils;

import app.text.TextFormatter;

import com.google.android.material.navigation.NavigationView;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements the listener interfaces of its own dialogs and fragments, so callbacks such as
 * onItemChosen, onSettingChanged, onLanguageChanged and onCloseRequested arrive here and are
 * turned into the protected hooks below; the only abstract member is createFragmentHost, which is
 * used when the date limit expires.
 */
public abstract class BaseDrawerActivity extends AppCompatActivity
        implements AppEventListener, DialogListeners.ItemListener, PinEntryFragment.FragmentListener, CalculatorFragment.SettingsListener {

    // region Fields

    /**
     * Counter for generating unique transaction tags.
     */
    private int transactionCounter = 0;

    /**
     * Null until setupDrawer runs; disableDrawerIndicator, showDrawerIndicator and
     * updateDrawerIcon check it and do nothing before then, while applyDrawerStyle needs it set.
     */
    private ActionBarDrawerToggle drawerToggle = null;
    /**
     * Also set only by setupDrawer; the open, close, lock and unlock helpers do nothing while it
     * is null.
     */
    private DrawerLayout           drawerLayout;
    private NavigationView         navigationView;
    private ProgressDialogs        progressDialog;
    /**
     * Callback passed to the last checkAccess call, kept so that a permission granted with request
     * code 200 can run checkAccess again with the same receiver.
     */
    private PermissionCallback     pendingCallback;
    /**
     * Guards ensureContentView so the layout from getContentView is installed only once, however
     * many of showCalculator and showRegistration run.
     */
    private boolean                contentViewSet = false;
    /**
     * Source of the session; getSession and getController return null, and the helpers built on
     * them fail, until setController has been called.
     */
    private AppController          controller     = null;
    private Toolbar                toolbar        = null;
    /**
     * Cleared by hideActionBar through setActionBarEnabled.
     */
    private boolean                actionBarEnabled = true;
    /**
     * Number of the page now shown. The show methods set it explicitly (4 share, 8 document, 9
     * feed, 5 calculator, 22 add user, 24 registration), and syncFragmentId and refreshFragmentId
     * take it from an AudioFragment's layout id.
     */
    private int                    fragmentId = 0;


    // endregion
    // region Public methods

    public View getContentView() {

        // Returns null here, yet ensureContentView passes the result to setContentView and
        // setupDrawer calls findViewById on it, so a page using either must return its inflated
        // root view.
        return null;

    }

    @Override
    public View onCreateView(@Nullable View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {

        return super.onCreateView(parent, name, context, attrs);

    }

    @Override
    protected void onPause() {

        super.onPause();
        // The application state is told of the pause; onRequestPermissionsResult asks the same
        // object whether it isReady before acting on a result.
        getAppState().pauseApp();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first result is read, so a request for several permissions counts as granted
        // when the first one is; an empty array, as after a cancelled request, takes the denied
        // path.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            // When the application is not ready, the request code is stored instead of handled,
            // and onResume replays it after resumeApp.
            if (getAppState().isReady()) {

                onPermissionGranted(requestCode);

            } else {

                getAppState().queuePendingGrant(requestCode);

            }

        } else {

            if (getAppState().isReady()) {

                onPermissionDenied(requestCode);

            } else {

                getAppState().queuePendingDeny(requestCode);

            }

        }

    }

    @Override
    protected void onResume() {

        super.onResume();

        AudioApplication app = getAppState();

        app.resumeApp();

        // A queued grant or denial is cleared before its handler runs, so a handler that queues a
        // new result is not undone by the clear; a grant is replayed before a denial when both are
        // queued.
        if (app.hasPendingGrant()) {

            int code = app.getPendingGrantCode();
            app.clearPendingGrant();
            onPermissionGranted(code);

        }

        if (app.hasPendingDeny()) {

            int code = app.getPendingDenyCode();
            app.clearPendingDeny();
            onPermissionDenied(code);

        }

    }

    @Override
    public void setSupportActionBar(@Nullable Toolbar toolbar) {

        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;

    }

    /**
     * Forwards dialog item choices to the onItemSelected hook, which does nothing in this class.
     */
    @Override
    public void onItemChosen(int id) {

        onItemSelected(id);

    }

    @Override
    public void onActionChosen(int id) {

        // Action 1 opens the add-user form and action 2 the users list; both do nothing unless
        // requiresAccessCode is true, and any other id is ignored.
        switch (id) {
            case 1:
                showAddUserDialog();
                break;
            case 2:
                showUsersList();
                break;
        }

    }

    @Override
    public void onSettingChanged(SettingItem item) {

        // The pick list is removed before the settings page is updated; a change to the
        // interface-language key also runs the onFragmentChanged hook.
        removeSettingsList();
        SettingsFragment settings = findSettingsFragment();
        if (settings != null) {

            settings.updateSetting(item);
            String key = item.getKey();
            if (key != null && key.equals("interface-language")) onFragmentChanged();

        }

    }

    /**
     * Settings option choices go to the onLeaveSettings hook, and refresh notices below go to
     * onRecheckRequested; both do nothing here.
     */
    @Override
    public void onOptionSelected(int id) {

        onLeaveSettings(id);

    }

    @Override
    public void onDataRefreshed() {

        onRecheckRequested();

    }

    @Override
    public void onLanguageChanged(@NonNull String language) {

        AppSettings settings = getAppSettings();
        // The incoming string is compared with the PIN from the app settings. Only on a match is
        // registration ended, 400 ms later on the main looper, which removes the calculator and
        // registration fragments and calls onAccessGranted; any other value does nothing.
        if (settings != null && settings.getPin().equals(language)) {

            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    onRegistrationFinished();

                }

            }, 400);

        }

    }

    @Override
    public void onCloseRequested() {

        finish();

    }

    /**
     * Uses the top of the window's visible frame, e.g. 63 px when that frame starts below a 63 px
     * status bar. When the frame top is 0 it falls back to the system status_bar_height dimension,
     * and it returns 0 if that resource is missing.
     */
    public int getStatusBarHeight() {

        Rect rectangle = new Rect();
        Window window = this.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        int statusBarHeight = Math.max(rectangle.top, 0);

        if (statusBarHeight == 0) {

            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {

                statusBarHeight = getResources().getDimensionPixelSize(resourceId);

            }

        }

        return statusBarHeight;

    }

    /**
     * Returns the height of the action bar, falling back to the theme's action bar size.
     */

    public int getActionBarHeight() {

        // The bar's measured height is 0 until it has been laid out; the theme's actionBarSize is
        // then converted to pixels, e.g. 56dp at density 3.0 gives 168 px, and 0 stays if the
        // theme lacks the attribute.
        int height = getSupportActionBar().getHeight();

        if (height == 0) {

            TypedValue value = new TypedValue();
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {

                height = TypedValue.complexToDimensionPixelSize(value.data, getResources().getDisplayMetrics());

            }

        }

        return height;

    }

    /**
     * Hides the support action bar when one is installed, and records the action bar as disabled
     * even when there is none.
     */
    public void hideActionBar() {

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) supportActionBar.hide();

        setActionBarEnabled(false);

    }

    /**
     * Adds the fullscreen and no-limits flags and clears FLAG_FORCE_NOT_FULLSCREEN, the exact
     * reverse of setImmersiveMode; whichever of the two runs last decides the window state.
     */
    public void setFullscreen() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

    }

    /**
     * Forces the window out of fullscreen: it sets the non-fullscreen flag and clears the two
     * flags setFullscreen adds.
     */
    public void setImmersiveMode() {

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    // endregion
    // region Protected methods

    protected void onFragmentChanged() {
        // Subclasses can override this to react to fragment changes.
    }

    protected void showProgress() {

        // Keeps the handle so dismissProgress can close the dialog; a second call replaces the
        // stored handle, so dismissProgress closes only the latest dialog.
        progressDialog = ProgressDialogs.show(this);

    }

    protected void dismissProgress() {

        // Does nothing when showProgress never ran; the handle is kept after dismissing, so a
        // repeat call dismisses the same dialog again.
        if (progressDialog != null) progressDialog.dismiss();

    }

    protected void ensureContentView() {

        // Only the first call installs the layout; showCalculator and showRegistration both call
        // this before adding fragments into the container, which must exist by then.
        if (!contentViewSet) {

            setContentView(getContentView());
            contentViewSet = true;

        }

    }

    /**
     * Turns on edge-to-edge drawing for the whole window, then makes the toolbar absorb the top
     * and side insets so its content stays clear of the status bar and display cutouts while its
     * background extends under them.
     */
    protected void setupToolbar(@Nullable Toolbar toolbar) {

        Window window = getWindow();
        // With decor fitting off, the window no longer pads content for the system bars; the
        // toolbar listener below and applyDrawerInsets supply that padding instead.
        WindowCompat.setDecorFitsSystemWindows(window, false);

        // Before API 35 the bars get transparent colors explicitly; from API 35 these setters are
        // not called.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);

        }

        if (toolbar != null) {

            WindowInsetsControllerCompat insetsController = WindowCompat.getInsetsController(getWindow(), toolbar);
            // Status bar icons follow the toolbar color: a luminance above 0.5, e.g. white at 1.0,
            // asks for dark icons on a light bar, while black at 0.0 keeps light icons.
            double luminance = ColorUtils.calculateLuminance(getToolbarBackgroundColor());
            insetsController.setAppearanceLightStatusBars(luminance > 0.5);

            ViewCompat.setOnApplyWindowInsetsListener(toolbar, new OnApplyWindowInsetsListener() {

                @Override
                public @NonNull WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat insets) {

                    Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                    DisplayCutoutCompat cutout = insets.getDisplayCutout();

                    // A missing cutout counts as zero, and each side takes the larger of the
                    // system-bar and cutout inset, so a 0 px bar inset beside an 80 px cutout
                    // gives 80 px of padding.
                    int cutoutLeft = cutout != null ? cutout.getSafeInsetLeft() : 0;
                    int cutoutRight = cutout != null ? cutout.getSafeInsetRight() : 0;

                    int left = Math.max(systemInsets.left, cutoutLeft);
                    int right = Math.max(systemInsets.right, cutoutRight);

                    // The top padding equals the status bar inset and the existing bottom padding
                    // is kept; the insets are returned unconsumed, so they still pass on to other
                    // views.
                    view.setPadding(left, systemInsets.top, right, view.getPaddingBottom());

                    return insets;

                }

            });

        }

    }

    protected int getToolbarBackgroundColor() {

        // Parses the session's action bar background color name, with black as the fallback given
        // to ViewUtils.parseColorOr; reading the name needs a session.
        return ViewUtils.parseColorOr(getActionBarBackgroundColorName(), Color.BLACK);

    }

    /**
     * Checks only the START drawer; it is false when setupDrawer has not run.
     */
    protected boolean isDrawerOpen() {

        return drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START);

    }

    protected boolean isDrawerClosed() {

        return !isDrawerOpen();

    }

    /**
     * Needs getContentView to return the root holding both ids. The order matters: the toggle is
     * built and tinted, its icon is set for the current direction, it is registered as the drawer
     * listener, and finally the navigation view gets its inset handling.
     */
    protected void setupDrawer(int drawerLayoutId, int navigationViewId) {

        drawerLayout      = getContentView().findViewById(drawerLayoutId);
        navigationView    = getContentView().findViewById(navigationViewId);
        // DrawerStrings supplies the open and close description strings the toggle needs; the two
        // overrides only call super.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
            DrawerStrings.drawerOpen, DrawerStrings.drawerClose) {

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {

                super.onDrawerOpened(drawerView);

            }

        };

        drawerToggle.getDrawerArrowDrawable().setColor(getActionBarColor());
        updateDrawerIcon();

        drawerLayout.addDrawerListener(drawerToggle);
        // The drawer's status bar background is made transparent to match the transparent bars set
        // in setupToolbar.
        drawerLayout.setStatusBarBackgroundColor(Color.TRANSPARENT);

        applyDrawerInsets(drawerLayout, navigationView);

    }

    /**
     * Turns the indicator off and applies the directional icon again through updateDrawerIcon;
     * showDrawerIndicator does not redo the icon.
     */
    protected void disableDrawerIndicator() {

        if (drawerToggle != null) {

            drawerToggle.setDrawerIndicatorEnabled(false);
            updateDrawerIcon();

        }

    }

    protected void showDrawerIndicator() {

        if (drawerToggle != null) drawerToggle.setDrawerIndicatorEnabled(true);

    }

    protected int getActionBarColor() {

        // Foreground color for the drawer arrow, the overflow icon and the drawer icon, with white
        // as the fallback passed to parseColorOr.
        return ViewUtils.parseColorOr(getActionBarColorName(), Color.WHITE);

    }

    protected String getActionBarColorName() {

        AppSession session = getSession();

        // Returns null without a session, whereas getActionBarBackgroundColorName reads the
        // session directly and needs one.
        if (session != null) return session.getStyleValue("ui.bar.action", "color");

        return null;

    }

    protected String getActionBarBackgroundColorName() {

        return getSession().getStyleValue("ui.bar.action", "background-color");

    }

    protected void tintOverflowIcon(int toolbarId) {

        Toolbar toolbar = findViewById(toolbarId);
        if (toolbar != null) {

            Drawable icon = toolbar.getOverflowIcon();
            if (icon != null) {

                // mutate gives this drawable its own state, so tinting it does not change other
                // users of the same resource; the wrapped drawable is set back on the toolbar.
                icon = DrawableCompat.wrap(icon.mutate());
                DrawableCompat.setTint(icon, getActionBarColor());
                toolbar.setOverflowIcon(icon);

            }

        }

    }

    protected void openDrawer() {

        if (drawerLayout != null) drawerLayout.openDrawer(GravityCompat.START);

    }

    protected void closeDrawer() {

        if (drawerLayout != null) drawerLayout.closeDrawer(GravityCompat.START);

    }

    /**
     * Locks the drawer closed so swipes cannot open it; showCalculator and showRegistration lock
     * it and onRegistrationFinished unlocks it.
     */
    protected void lockDrawer() {

        if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    protected void unlockDrawer() {

        if (drawerLayout != null) drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

    }

    protected void setHeaderImage(int imageViewId, int imageResId) {

        NavigationView view = getNavigationView();
        // Only the first header view is searched; nothing happens without a header or a matching
        // ImageView.
        if (view != null && view.getHeaderCount() > 0) {

            ImageView imageView = view.getHeaderView(0).findViewById(imageViewId);
            if (imageView != null) imageView.setImageResource(imageResId);

        }

    }

    protected void onRecheckRequested() {

        // Subclasses can override this.

    }

    protected void onLeaveSettings(int id) {

        // Subclasses can override this.

    }

    /**
     * Called once access to the app has been granted. Does nothing by default.
     */

    protected void onAccessGranted() {

    }

    protected void onPermissionDenied(int requestCode) {

        // Subclasses can override this.

    }

    protected void onPermissionGranted(int requestCode) {

        // Request code 200 belongs to the access check and re-runs checkAccess with the callback
        // kept in pendingCallback; code 203 is passed to the share fragment if it is attached;
        // other codes are ignored here.
        if (requestCode == 200) {

            // Permission needed for the access check.

            checkAccess(pendingCallback);

        } else if (requestCode == 203) {

            Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Share");
            if (fragment != null) ((ShareFragment) fragment).onPermissionGranted();

        }

    }

    private Class findClassByName(String name) {

        // The application object resolves classes by short name; the intro and image viewer
        // classes are found this way, while the main class has its own getter.
        return getAppState().findClass(name);

    }

    protected Class getIntroClass() {

        return findClassByName("Intro");

    }

    protected Class getMainClass() {

        return getAppState().getMainActivityClass();

    }

    protected Class getImageViewerClass() {

        return findClassByName("ImageViewer");

    }

    protected void openLink(String link) {

        if (StringUtils.isNotEmpty(link)) {

            if (!link.contains(":")) link = "http://" + link;
            this.openUrl(link);

        }

    }

    protected boolean openUrl(String url) {

        // Opens the URL with ACTION_VIEW and returns false when no installed app handles it, which
        // openFacebookLink uses to fall back to the web link.
        return launchIntent(url, Intent.ACTION_VIEW);

    }

    public void showInfoMessage(String title, String message) {

        showDialog(title, message, null, true);

    }

    public void showSimpleMessage(String message) {

        showDialog("", message, null, false);

    }

    public void showDialog(final String title, final String message,
                           final DismissCallback callback, boolean cancellable) {

        // The dialog always has exactly one OK button, and pressing it calls the DismissCallback
        // if one was given.
        MessageBuilder builder = new MessageBuilder(title, message);
        builder.setButtons(EnumSet.of(DialogButton.OK));
        builder.setCallback(new MessageCallback() {

            @Override
            public void onButtonClicked(@NonNull final MessageDialogFragment dialog,
                                        @NonNull final DialogButton button) {

                if (callback != null) callback.onDismiss();

            }

            @Override
            public void onOptionToggled(@NonNull final MessageDialogFragment dialog,
                                        int optionId, boolean checked) {

                // Option toggles get the default handling from MessageCallbacks.
                MessageCallbacks.applyDefault(this, dialog, optionId, checked);

            }

        });

        // Goes through showMessageDialog, so the message is dropped when the app is not ready, the
        // activity is finishing or destroyed, or the fragment state is saved.
        showMessageDialog(builder);

    }

    public void showMessageDialogPublic(@NonNull final MessageBuilder builder) {

        showMessageDialog(builder);

    }

    protected Preferences getPreferences() {

        // Requires setController to have run, since the session preferences are read through the
        // controller.
        return getController().getSession().getPreferences();

    }

    protected boolean isSettingsShown() {

        return hasFragment("Fragment-Settings");

    }

    protected boolean isShareShown() {

        return hasFragment("Fragment-Share");

    }

    protected boolean isAboutShown() {

        return hasFragment("Fragment-About");

    }

    protected boolean hasFragment(String tag) {

        // True when the fragment manager finds a fragment under the tag given by showFragment or a
        // dialog's show call.
        return getSupportFragmentManager().findFragmentByTag(tag) != null;

    }

    protected boolean isRightToLeft() {

        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

    }

    protected int getLayoutDirection() {

        // Maps the session's TextDirection to a view layout direction: RIGHT_TO_LEFT forces RTL,
        // FROM_INTERFACE_LANGUAGE follows the formatter locale, FROM_TEXT asks
        // getDefaultDirection, and no session, no setting or any other value gives LTR.
        int direction = View.LAYOUT_DIRECTION_LTR;

        AppSession session = getSession();

        if (session != null) {

            TextDirection textDirection = session.getTextDirection();

            if (textDirection != null) {

                switch (textDirection) {

                    case RIGHT_TO_LEFT: {

                        direction = View.LAYOUT_DIRECTION_RTL;
                        break;

                    }

                    case FROM_INTERFACE_LANGUAGE: {

                        TextFormatter formatter = session.getFormatter();
                        if (formatter != null && formatter.getLocale().isRightToLeft()) {

                            direction = View.LAYOUT_DIRECTION_RTL;

                        }
                        break;

                    }

                    case FROM_TEXT: {

                        direction = getDefaultDirection();
                        break;

                    }

                    default:
                        break;

                }

            }

            // Every call with a session stores the result under layout-direction in the session
            // preferences, so isRightToLeft and updateDrawerIcon also write it.
            Preferences preferences = session.getPreferences();
            preferences.putInt("layout-direction", direction);

        }

        return direction;

    }

    protected void applyLayoutDirection() {

        int direction = getLayoutDirection();

        // Applies the direction to the decor view so the whole view hierarchy mirrors, then
        // redraws the drawer icon, since updateDrawerIcon picks a different icon for RTL.
        getWindow().getDecorView().setLayoutDirection(direction);
        updateDrawerIcon();

    }

    private void openMarketPage() {

        // Tries the store app's market scheme for this package first; the flags keep the store out
        // of this task's history and open it as a separate document. When nothing handles that
        // scheme, the web store page opens instead, without those flags.
        Uri url = Uri.parse("market://details?id=" + getController().getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {

            startActivity(intent);

        } catch (ActivityNotFoundException e) {

            url = Uri.parse("http://play.google.com/store/apps/details?id=" + getController().getPackageName());
            startActivity(new Intent(Intent.ACTION_VIEW, url));

        }

    }

    protected Typeface loadTypeface(String key) {

        // Typeface lookup goes through the shared AudioHelper instance with the controller and
        // this context; the key is a style path such as ui.drawer.item.text.
        return getTypefaceLoader().getTypeface(getController(), key, this);

    }

    protected TextFormatter getTextFormatter() {

        AppSession session = getSession();
        if (session != null) return session.getFormatter();

        return null;

    }

    protected String translateText(String pattern) {

        // Translation is delegated to the shared Translator instance; setMenuItemTitle handles a
        // null result.
        return Translator.INSTANCE.translate(pattern);

    }

    protected void setMenuItemTitle(MenuItem item, String text, Typeface typeface) {

        if (item != null) {

            // With a typeface, the translated title gets a FontSpan over its whole length and the
            // plain text becomes the condensed title, while a null translation clears the title to
            // empty. Without a typeface the translated text, possibly null, is set as it is.
            String title = translateText(text);

            if (typeface != null) {

                if (title != null) {

                    SpannableString spannable = new SpannableString(title);
                    spannable.setSpan(new FontSpan(typeface), 0, spannable.length(), 0);
                    item.setTitle(spannable);
                    item.setTitleCondensed(title);

                } else {

                    item.setTitle("");

                }

            } else {

                item.setTitle(title);

            }

        }

    }

    protected void preventScreenshots() {

        Window window = getWindow();
        if (window != null) {

            // FLAG_SECURE keeps the window out of screenshots and off non-secure displays; no
            // method here clears it again.
            window.setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        }

    }

    protected void applyDrawerStyle() {

        AppSession session = getSession();

        if (session != null) {

            NavigationView view = getNavigationView();
            // Colors the navigation view from three style keys, each with its own fallback: white
            // background, black item text, black item icon. A navigation view and a drawer toggle
            // are needed, so setupDrawer must have run.
            view.setBackgroundColor(ViewUtils.parseColorOr(session.getStyleValue("ui.drawer", "background-color"), Color.WHITE));

            // Three state sets, unchecked, checked and any, all map to one color, so checked items
            // look the same as the others.
            int[][] states = new int[][] {
                new int[] {- android.R.attr.state_checked},
                new int[] {android.R.attr.state_checked},
                new int[] { }
            };

            int textColor = ViewUtils.parseColorOr(session.getStyleValue("ui.drawer.item.text", "color"), Color.BLACK);
            int[] textColors = new int[] {textColor, textColor, textColor};

            int iconColor = ViewUtils.parseColorOr(session.getStyleValue("ui.drawer.item.icon", "color"), Color.BLACK);
            int[] iconColors = new int[] {iconColor, iconColor, iconColor};

            view.setItemTextColor(new ColorStateList(states, textColors));
            view.setItemIconTintList(new ColorStateList(states, iconColors));
            applyDrawerTypeface();

            // The toggle arrow is tinted again with the current action bar color, as in
            // setupDrawer.
            drawerToggle.getDrawerArrowDrawable().setColor(getActionBarColor());

        }

    }

    protected void applyDrawerTypeface() {

        AppSession session = getSession();

        if (session != null) {

            Typeface typeface = loadTypeface("ui.drawer.item.text");
            TextFormatter formatter = session.getFormatter();

            // Scale stays 0 when there is no formatter or the scale is exactly 100 percent;
            // otherwise it is a size from a base of 14, e.g. 120 percent gives 16.8 and 80 percent
            // gives 11.2.
            float scale = 0.0f;

            if (formatter != null && formatter.getScalePercent() != 100) {

                scale = (float) (formatter.getScalePercent() * 14 / 100.0);

            }

            Menu menu = getNavigationView().getMenu();
            int size = menu.size();

            for (int i = 0; i < size; i ++) {

                MenuItem item = menu.getItem(i);
                Menu subMenu = item.getSubMenu();

                // Items of a submenu are styled first and their parent item after them, so group
                // headings get the same font.
                if (subMenu != null && subMenu.size() > 0) {

                    int subSize = subMenu.size();

                    for (int j = 0; j < subSize; j ++) {

                        MenuItem subItem = subMenu.getItem(j);
                        applyMenuTypeface(subItem, typeface, scale);

                    }

                }

                applyMenuTypeface(item, typeface, scale);

            }

        }

    }

    private void openFacebookLink(@NonNull MenuEntry item) {

        // The link and the page id are both chosen for the formatter's language; with a page id
        // the app URI is tried first, and the plain link opens only when no app handles it.
        String link   = item.getLink(getTextFormatter().getLanguage());
        String pageId = item.getPageId(getTextFormatter().getLanguage());

        if (StringUtils.isNotEmpty(pageId)) {

            if (!openUrl("fb://page/" + pageId)) openUrl(link);

        } else {

            openUrl(link);

        }

    }

    public void handleMenuItem(MenuEntry item) {

        // Dispatches on the menu entry type. Documents, feeds and images use the link stored under
        // the default translation key, while entries in the default branch use the link for the
        // current language.
        switch (item.getType()) {

            case APP_RATING:
                openMarketPage();
                return;

            case FACEBOOK:
                openFacebookLink(item);
                return;

            case DOCUMENT:
                showDocument(item.getLink(TranslationGroup.defaultKey));
                return;

            case FEED:
                showFeed(item.getLink(TranslationGroup.defaultKey));
                return;

            case IMAGE:
                // Image links are relative to the illustrations asset folder and open without
                // immersive mode.
                openImageViewer("illustrations/" + item.getLink(TranslationGroup.defaultKey), false);
                return;

            default: {

                String link = item.getLink(getTextFormatter().getLanguage());
                Log.i("AB-MenuItem", "Link: " + link);

                if (link.toLowerCase().startsWith("tel:")) {

                    launchIntent(link, Intent.ACTION_DIAL);
                    return;

                }

                openLink(link);
                return;

            }

        }

    }

    protected void showShareFragment() {

        ShareFragment fragment = new ShareFragment();
        showFragment(fragment, "Fragment-Share");
        // The explicit id is set after showFragment, so it overrides any id syncFragmentId took
        // from the fragment; documents (8) and feeds (9) follow the same pattern.
        setFragmentId(4);
        onFragmentChanged();

    }

    protected void showDocument(String fileName) {

        DocumentFragment fragment = DocumentFragment.newInstance(fileName);
        // The file name is saved as current-document-filename in the session preferences before
        // the fragment is shown.
        getPreferences().putString("current-document-filename", fileName);
        showFragment(fragment, "Fragment-Document");
        setFragmentId(8);
        onFragmentChanged();

    }

    protected void showFeed(String feedId) {

        FeedFragment fragment = FeedFragment.newInstance(feedId, -1);
        getPreferences().putString("current-feed-id", feedId);
        showFragment(fragment, "Fragment-Feed");
        setFragmentId(9);
        // Besides the preference, the feed id is stored in the settings store under 9, the same
        // number used as the fragment id.
        getSettingsStore().store(9, feedId);
        onFragmentChanged();

    }

    private void applyMenuTypeface(MenuItem item, Typeface typeface, float scale) {

        // Rebuilds the title as a Spannable with a FontSpan when there is a typeface or a positive
        // scale, and SPAN_INCLUSIVE_INCLUSIVE lets the span cover text inserted at either end;
        // with neither, the title is set back unchanged.
        if (typeface != null || scale > 0) {

            Spannable title = new SpannableString(item.getTitle());
            FontSpan span   = new FontSpan(typeface, this, scale);

            title.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            item.setTitle(title);

        } else {

            item.setTitle(item.getTitle());

        }

    }

    protected void setController(@NonNull AppController controller) {

        // Must be called before anything that reads the session, since getSession and
        // getController return null until then.
        this.controller = controller;

    }

    protected void applyKeepScreenOn() {

        // Reads keep-screen-on from the session preferences, default false, and sets or clears the
        // window flag to match, so calling it again after the preference changes updates the
        // window.
        if (getPreferences().getBoolean("keep-screen-on", false)) {

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        } else {

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }

    }

    protected SharedPreferences getSharedPrefs() {

        // SharedPreferences of the application object, separate from the session Preferences; the
        // start date, access code, registration user id and skip date live here.
        SharedPreferences prefs = null;
        AudioApplication application = getAppState();

        if (application != null) {

            prefs = application.getPrefs();

        }

        return prefs;

    }

    protected String getTransactionPin() {

        // Empty string when no PIN transaction has been recorded; needs a session.
        return getSession().getPreferences().getString("transaction-pin", "");

    }

    protected void clearTransactionPin() {

        if (getSession() != null) {

            getSession().getPreferences().remove("transaction-pin");

        }

    }

    protected boolean hasMainScreen() {

        return getSession() != null;

    }

    protected boolean hasTransactionPin() {

        // True once showPinEntry has stored a transaction tag, and until clearTransactionPin
        // removes it.
        return StringUtils.isNotEmpty(getTransactionPin());

    }

    protected boolean requiresAccessCode() {

        // True only when the access mode is CODE_REQUIRED and one of this device's ids is in the
        // allowed device list, and checkRestrictedDevices records the matching device name as a
        // side effect. The PIN entry, users list and add-user screens are gated by this.
        AppSession session = getSession();
        if (session != null) {

            AppSettings settings = session.getSettings();
            if (settings.getAccessMode() == AccessMode.CODE_REQUIRED) {

                // check if this is one of the restricted devices

                return checkRestrictedDevices(settings);

            }

        }

        return false;

    }

    protected void showFragment(Fragment fragment, String tag) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(this.getContainerId(), fragment, tag);
        // Each replace goes on the back stack under a fresh name from transactionCounter, tr-1,
        // tr-2 and so on; commit, unlike the commitAllowingStateLoss used elsewhere, throws once
        // the activity state has been saved.
        transaction.addToBackStack(this.makeTransactionTag());
        transaction.commit();
        // The fragment id is updated at once from the fragment's layout id, before the transaction
        // has executed.
        syncFragmentId(fragment);

    }

    protected void populateMenu(Menu menu, int groupId) {

        AppSession session = getSession();
        if (session != null) {

            // Put the menu items in and attach icons.

            int index = 0;

            // Adds one item per session menu entry, labelled for the current language.
            for (MenuEntry menuItem : session.getMenuItems()) {

                String label = menuItem.getLabel(getTextFormatter().getLanguage());

                // Ids start at 1000 and also serve as the sort order, so the third entry gets id
                // and order 1002.
                int id = 1000 + index;
                MenuItem item = menu.add(groupId, id, id, label);

                if (menuItem.hasIcon()) {

                    int iconSize = ViewUtils.dpToPixels(this, 24);

                    // Icon images are picked for a 24dp square in pixels, e.g. 72 px at density
                    // 3.0; if no image fits that size the last one is used, and it is then loaded
                    // from assets.
                    Position position = menuItem.getImages().findVerse(iconSize, iconSize);

                    if (position == null) position = menuItem.getImages().findLastVerse();

                    Bitmap bitmap = ViewUtils.loadBitmap(this.getAssets(), position.getPath());
                    Drawable drawable = new BitmapDrawable(getResources(), bitmap);

                    item.setIcon(drawable);

                }

                index++;

            }

        }

    }

    protected void loadAds() {

        AppSession session = getSession();
        // Ads are set up and loaded only when a session exists and has ads enabled, and setup
        // receives this activity and the controller before load runs.
        if (session != null && session.isAdsEnabled()) {

            AdManager adManager = getAppState().getAdManager();
            adManager.setup(this, getController());
            adManager.load();

        }

    }

    /**
     * Shows the expiry message once the configured date limit has passed, and closes the app if the
     * limit requires it.
     */

    protected void checkDateLimit() {

        // The limit is read only when a session exists; without one, or when the limit is
        // disabled, nothing happens.
        AppSession session = getSession();
        DateLimit dateLimit;

        if (session != null) {

            dateLimit = session.getDateLimit();

        } else {

            dateLimit = null;

        }

        if (dateLimit != null && dateLimit.isEnabled()) {

            Calendar start = Calendar.getInstance();
            // Until a stored date replaces it, the start is today with the hour field set to 0.
            start.set(Calendar.HOUR, 0);

            SharedPreferences preferences = getSharedPrefs();
            // The first-run date lives in the application SharedPreferences as yyyy-MM-dd, so the
            // limit counts from first launch and survives restarts; a stored value that fails to
            // parse is logged and today is used instead.
            String startDate = preferences.getString("start-date", "");
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd");

            if (StringUtils.isNotEmpty(startDate)) {

                try {

                    Date date = format.parse(startDate);
                    if (date != null) start.setTime(date);

                } catch (ParseException e) {

                    e.printStackTrace();

                }

            } else {

                // First run: remember the start date.

                SharedPreferences.Editor editor = preferences.edit();
                // Only the day is stored, so later runs parse it back to midnight of that day.
                editor.putString("start-date", format.format(start.getTime()));
                editor.apply();

            }

            Calendar now = Calendar.getInstance();
            now.set(Calendar.HOUR, 0);

            if (dateLimit.isExpired(start, now)) {

                // The host returned by createFragmentHost is told to stop everything before the
                // message appears.
                createFragmentHost().stopAll();

                DismissCallback callback = new DismissCallback() {

                    @Override
                    public void onDismiss() {

                        // The callback reads the limit again from the session at dismissal and
                        // finishes only if that limit closes the app.
                        if (getSession().getDateLimit().closesApp()) BaseDrawerActivity.this.finish();

                    }

                };

                // The message shows once per session, tracked by the session flag; on later checks
                // an app-closing limit finishes at once without a dialog, and a non-closing one
                // does nothing.
                if (!session.isDateLimitShown()) {

                    session.setDateLimitShown(true);
                    showDialog("", dateLimit.getMessage(), callback, false);

                } else if (dateLimit.closesApp()) {

                    finish();

                }

            }

        }

    }

    /**
     * Checks whether this device may use the app, according to the configured access mode, and
     * reports the result to the callback.
     *
     * @param   callback    Receives the result, may be null.
     */

    protected void checkAccess(PermissionCallback callback) {

        AppSession session = getSession();
        // The callback is stored before anything else, so a permission grant with code 200 can
        // repeat this check.
        pendingCallback = callback;

        if (session != null) {

            AppSettings settings = session.getSettings();
            AccessMode accessMode = settings.getAccessMode();
            DeviceState deviceState = getDeviceState();
            PermissionRequest request = createPermissionRequest();
            boolean permissionRequired = settings.isPermissionRequired();
            boolean granted = false;

            // When the settings require a permission that the device needs and lacks, only an
            // explanation is shown and the permission is requested once that dialog is dismissed;
            // the callback is not called on this path.
            if (permissionRequired && deviceState.needsPermission() && !deviceState.hasPermission(request)) {

                // Explain the permission first, then ask for it.

                DismissCallback onDismiss = new DismissCallback() {

                    @Override
                    public void onDismiss() {

                        // A new PermissionRequest is built at dismissal time instead of reusing
                        // the earlier one.
                        getDeviceState().requestPermission(createPermissionRequest());

                    }

                };

                // The explanation comes from the settings translations under
                // Access_Explain_Permission, with the app name as title.
                String message = settings.getTranslations().getValue("Access_Explain_Permission");
                showDialog(getController().getAppName(), message, onDismiss, false);
                return;

            }

            // True is reported for ANY_DEVICE, for a listed device under RESTRICTED_DEVICES, for a
            // listed device or valid saved code under CODE_REQUIRED, and for REGISTER when no form
            // is due; every other path reports false, and the access code dialog and registration
            // form later call onAccessGranted themselves.
            switch (accessMode) {

                case ANY_DEVICE:
                    granted = true;
                    break;

                case RESTRICTED_DEVICES:
                    granted = checkRestrictedDevices(settings);
                    if (!granted) showAccessDenied();
                    break;

                case CODE_REQUIRED:
                    // requiresAccessCode is true here exactly for devices on the allowed list, so
                    // listed devices pass without entering a code.
                    granted = requiresAccessCode();
                    if (!granted) {

                        // Without any device id no code can be checked, so a fatal message closes
                        // the activity.
                        if (!deviceState.hasDeviceCodes()) {

                            showFatalMessage("Device ID not found");

                        } else {

                            // A code saved by an earlier accepted dialog is checked again against
                            // the current device ids on each call.
                            if (isAccessCodeValid(getSavedAccessCode())) {

                                granted = true;
                                break;

                            }

                            // The dialog's accept path saves the code and calls onAccessGranted,
                            // while the callback below still receives false now.
                            showAccessCodeDialog();

                        }

                    }
                    break;

                case REGISTER:
                    // The form is shown unless the user is already registered or skipped it
                    // recently enough; when it is shown, granted stays false, and completing or
                    // cancelling the form calls onAccessGranted.
                    if (shouldShowRegistration()) {

                        showRegistration();
                        break;

                    }
                    granted = true;
                    break;

                case CALCULATOR:
                    // The calculator is shown and granted stays false.
                    showCalculator();
                    break;

                default:
                    break;

            }

            // The result is reported only when a session exists; without one the callback is never
            // called.
            if (callback != null) callback.onResult(granted);

        }

    }

    /**
     * Returns the unique Fragment ID for the current page.
     *
     * @return  int     Fragment ID.
     */

    protected int getFragmentId() {

        return fragmentId;

    }

    /**
     * Assigns a unique Fragment ID for the current page.
     *
     * @param   fragmentId  int     Fragment ID.
     */

    protected void setFragmentId(int fragmentId) {

        this.fragmentId = fragmentId;

    }

    /**
     * Updates the Fragment ID from the given fragment's layout ID, if it has one.
     *
     * @param   fragment    Target Fragment.
     */

    protected void syncFragmentId(final Fragment fragment) {

        // Only AudioFragment layout ids count, and an id of 0 leaves the current id unchanged.
        if (fragment instanceof AudioFragment) {

            int id = ((AudioFragment) fragment).getLayoutId();
            if (id != 0) {

                setFragmentId(id);

            }

        }

    }

    /**
     * Returns the ID of the container into which Fragments are attached.  Defaults to 0.
     *
     * @return  Integer resource ID, or 0.
     */

    protected int getContainerId() {

        // showFragment, showCalculator and showRegistration all place fragments in this container
        // and refreshFragmentId looks there, so a page using them must return its real container
        // id.
        return 0;

    }

    /**
     * Hook for subclasses; does nothing by default.
     */

    protected void onHookText(String resId) {

        // Subclasses can override this.

    }

    /**
     * Sets the Fragment ID from the fragment currently in the main container, or 0 if it provides
     * none.
     *
     * @return  int     Layout ID.
     */

    protected int refreshFragmentId() {

        int layoutId;

        // Unlike syncFragmentId, a missing fragment or one that is not an AudioFragment resets the
        // id to 0.
        Fragment fragment = getSupportFragmentManager().findFragmentById(getContainerId());
        if (fragment != null && fragment instanceof AudioFragment) {

            layoutId = ((AudioFragment) fragment).getLayoutId();

        } else {

            layoutId = 0;

        }

        setFragmentId(layoutId);

        return layoutId;

    }

    /**
     * Invoked when an item is chosen.  Does nothing by default.
     *
     * @param   id      int     Item ID.
     */

    protected void onItemSelected(final int id) {

        // Subclasses can override this.

    }

    /**
     * Returns the layout direction used when the direction is taken from the text.  Defaults to
     * left-to-right.
     *
     * @return  int     View layout direction.
     */

    protected int getDefaultDirection() {

        return View.LAYOUT_DIRECTION_LTR;

    }

    private void applyDrawerInsets(DrawerLayout drawerLayout, NavigationView navigationView) {

        ViewCompat.setOnApplyWindowInsetsListener(navigationView, (view, insets) -> {

            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            DisplayCutoutCompat displayCutout = insets.getDisplayCutout();

            int cutoutLeft = displayCutout != null ? displayCutout.getSafeInsetLeft() : 0;
            int cutoutRight = displayCutout != null ? displayCutout.getSafeInsetRight() : 0;

            int left = Math.max(systemBars.left, cutoutLeft);
            int right = Math.max(systemBars.right, cutoutRight);

            // Insets go to one side only, chosen from the drawer's absolute gravity: a START
            // drawer in a right-to-left layout resolves to RIGHT, so it keeps its left padding and
            // takes the right inset.
            DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) view.getLayoutParams();
            int gravity = GravityCompat.getAbsoluteGravity(params.gravity, view.getLayoutDirection());

            boolean isStart = (gravity & Gravity.LEFT) == Gravity.LEFT;

            if (isStart) {

                right = view.getPaddingRight();

            } else {

                left = view.getPaddingLeft();

            }

            // The top padding is kept, and the bottom padding becomes the system bar inset.
            view.setPadding(left, view.getPaddingTop(), right, systemBars.bottom);

            return insets;

        });

        // Asks for insets to be dispatched now, so the padding is set even if insets were
        // delivered before the listener existed.
        ViewCompat.requestApplyInsets(navigationView);

    }

    /**
     * Returns the navigation drawer toggle, or null if none.
     *
     * @return  ActionBarDrawerToggle  Navigation drawer toggle.
     */

    protected ActionBarDrawerToggle getDrawerToggle() {

        return drawerToggle;

    }

    /**
     * Returns the navigation drawer's view or null if none.
     *
     * @return  NavigationView  Navigation drawer view.
     */

    protected NavigationView getNavigationView() {

        return navigationView;

    }

    /**
     * Sets the drawer toggle's icon for the current layout direction, tinted with the action bar color.
     */

    protected void updateDrawerIcon() {

        if (drawerToggle != null) {

            // Right-to-left layouts use the back icon and left-to-right layouts the menu icon,
            // both tinted with the action bar color; calling isRightToLeft also stores the
            // direction in the preferences.
            int drawableId = isRightToLeft() ? DrawerIcons.BACK_ICON : DrawerIcons.MENU_ICON;
            Drawable icon = getDrawable(drawableId, getActionBarColor());
            drawerToggle.setHomeAsUpIndicator(icon);

        }

    }

    /**
     * Loads the selected Drawable resource matching the requested color.
     *
     * @param   drawableId  Drawable resource ID.
     * @param   tint        Target text color.
     *
     * @return  Drawable    Final drawable.
     */

    protected Drawable getDrawable(final int drawableId, final int tint) {

        return ViewUtils.loadDrawable(this, drawableId, tint);

    }

    /**
     * Shows an image viewer to display the given image.
     *
     * @param   fileName    Image file path.
     * @param   showImmersive   True if immersive mode on.
     */

    protected void openImageViewer(String fileName, boolean showImmersive) {

        if (StringUtils.isNotEmpty(fileName)) {

            Intent viewer = new Intent(this, getImageViewerClass());
            Bundle bundle = new Bundle();
            // The viewer class found by name receives the file name as image-filename and the
            // immersive choice as fullscreen; an empty file name opens nothing.
            bundle.putString("image-filename", fileName);
            bundle.putBoolean("fullscreen", showImmersive);
            viewer.putExtras(bundle);
            startActivity(viewer);

        }

    }

    /**
     * Marks the current instance as having the full action bar available.
     *
     * @param   enabled True/False.
     */

    protected void setActionBarEnabled(boolean enabled) {

        actionBarEnabled = enabled;

    }

    /**
     * Provides access to the current application shell.
     *
     * @return  Current shell reference.
     */

    protected AudioApplication getAppState() {

        // The application object must be an AudioApplication or this cast throws
        // ClassCastException; permission queues, shared preferences, device state and ads all come
        // from it.
        return (AudioApplication) this.getApplicationContext();

    }

    /**
     * Provides access to the current settings store from the application.
     *
     * @return  Target settings store.
     */

    protected SettingsStore getSettingsStore() {

        return getAppState().getSettingsStore();

    }

    /**
     * Starts an activity for the given URI and action.
     *
     * @param   uri             URI to open.
     * @param   action          Intent action.
     *
     * @return  False if no activity can handle it.
     */

    private boolean launchIntent(String uri, String action) {

        // Stays true unless startActivity throws ActivityNotFoundException; other exceptions are
        // not caught and propagate.
        boolean success = true;

        try {

            Intent intent = new Intent(action);
            intent.setData(Uri.parse(uri));
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {

            // This is thrown when there is no application installed for this type
            // of content (telephone, email, and so on).

            success = false;

        }

        return success;

    }

    protected void showPinEntry(int pinMode) {

        showFragment(PinEntryFragment.newInstance(pinMode), "Fragment-PIN-Entry");
        // showFragment has just incremented transactionCounter, so nextTransactionTag returns the
        // name of that same back stack entry, e.g. tr-3, which is stored as transaction-pin.
        getSession().getPreferences().putString("transaction-pin", this.nextTransactionTag());

    }

    protected void showDefaultPin() {

        // Mode 1 is shown only when requiresAccessCode passes, while mode 2 in
        // showPinEntryForRegister is shown without that check.
        if (requiresAccessCode()) {

            showPinEntry(1);
            onFragmentChanged();

        }

    }

    protected void showPinEntryForRegister() {

        showPinEntry(2);
        onFragmentChanged();

    }

    protected void showUsersList() {

        if (requiresAccessCode()) {

            showFragment(UsersListFragment.newInstance(), "Fragment-Users-List");
            onFragmentChanged();

        }

    }

    // endregion
    // region Access Methods

    private void showAddUserDialog() {

        if (requiresAccessCode()) {

            // Form mode 22 matches the fragment id set below, and the form gets access codes for a
            // device id from generateAccessCode through its listener.
            UserFormFragment fragment = UserFormFragment.newInstance(22);
            fragment.setListener(new UserFormFragment.Listener() {

                @Override
                public void onCancelled() {

                }

                @Override
                public String computeAccessCode(String deviceCode) {

                    return generateAccessCode(deviceCode);

                }

                @Override
                public void onCompleted() {

                }

            });

            showFragment(fragment, "Fragment-Users-Add");
            setFragmentId(22);
            onFragmentChanged();

        }

    }

    private void showAccessCodeDialog() {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Input-Access-Code");

        // An earlier access-code dialog under the same tag is removed in the same transaction that
        // shows the new one, so at most one is attached.
        if (fragment != null) transaction.remove(fragment);

        AccessCodeDialog dialog = AccessCodeDialog.newInstance(getStatusBarHeight());
        dialog.setCallback(new AccessCodeDialog.Callback() {

            @Override
            public String getDeviceId() {

                // The first device code, or empty text when there is none, is given to the dialog
                // as this device's id.
                List<String> deviceCodes = getDeviceState().getDeviceCodes();
                if (deviceCodes != null && !deviceCodes.isEmpty()) return deviceCodes.get(0);

                return "";

            }

            @Override
            public void onCodeAccepted(String code) {

                // An accepted code is saved before onAccessGranted runs, so the next checkAccess
                // finds it already valid.
                saveAccessCode(code);
                onAccessGranted();

            }

            @Override
            public boolean isCodeValid(String code) {

                return isAccessCodeValid(code);

            }

            @Override
            public void onCancelled() {

                // Cancelling code entry closes the activity, so the app cannot be used without a
                // code.
                BaseDrawerActivity.this.finish();

            }

        });

        dialog.show(transaction, "Fragment-Users-Input-Access-Code");

    }

    private void showCalculator() {

        // The content view must exist before the calculator is added to the container; any earlier
        // calculator is removed in the same transaction, and the progress dialog is closed.
        ensureContentView();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");

        if (fragment != null) transaction.remove(fragment);

        dismissProgress();

        CalculatorFragment calculator = CalculatorFragment.newInstance();
        calculator.setListener(this);
        transaction.add(getContainerId(), calculator, "Fragment-Calculator");
        // commitAllowingStateLoss lets this commit even after the state is saved, at the cost of
        // the transaction not being restored with it.
        transaction.commitAllowingStateLoss();

        // Fragment id 5 marks the calculator; the drawer hook runs, and the drawer stays locked
        // closed until onRegistrationFinished unlocks it.
        setFragmentId(5);
        hideFragmentDrawer();
        lockDrawer();

    }

    private void showRegistration() {

        ensureContentView();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");

        if (fragment != null) transaction.remove(fragment);

        dismissProgress();

        // Same steps as showCalculator with form mode and fragment id 24, plus hiding the action
        // bar; cancelling and completing the form both end registration, so cancelling also grants
        // access.
        UserFormFragment form = UserFormFragment.newInstance(24);
        form.setListener(new UserFormFragment.Listener() {

            @Override
            public void onCancelled() {

                onRegistrationFinished();

            }

            @Override
            public String computeAccessCode(String deviceCode) {

                // The registration form never gets access codes from here.
                return null;

            }

            @Override
            public void onCompleted() {

                onRegistrationFinished();

            }

        });

        transaction.add(getContainerId(), form, "Fragment-Users-Register");
        transaction.commitAllowingStateLoss();

        setFragmentId(24);
        hideFragmentDrawer();
        hideActionBar();
        lockDrawer();

    }

    private void onRegistrationFinished() {

        // Shows the progress dialog, removes the calculator and registration fragments in one
        // transaction, unlocks the drawer and calls onAccessGranted; it is reached from the form
        // and from onLanguageChanged.
        showProgress();

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        Fragment calculator = getSupportFragmentManager().findFragmentByTag("Fragment-Calculator");
        if (calculator != null) transaction.remove(calculator);

        Fragment register = getSupportFragmentManager().findFragmentByTag("Fragment-Users-Register");
        if (register != null) transaction.remove(register);

        transaction.commitAllowingStateLoss();

        unlockDrawer();
        onAccessGranted();

    }

    private void showFatalMessage(String message) {

        // Dismissing this dialog finishes the activity; the app name is the title.
        DismissCallback callback = new DismissCallback() {

            @Override
            public void onDismiss() {

                BaseDrawerActivity.this.finish();

            }

        };

        showDialog(getController().getAppName(), message, callback, false);

    }

    protected void showAccessDenied() {

        // The denied message is taken for the current language, with a fixed English text when the
        // translation group is missing.
        TranslationGroup translation = getAppSettings().getTranslations().getTranslations("Access_Permission_Denied");
        String message = translation != null
                ? translation.getValue(getTextFormatter().getLanguage())
                : "Error: message missing for access denied";

        // Every %device-id% in the message is replaced by the first device code as formatted by
        // StringUtils.formatId, or by empty text when the device has none.
        showFatalMessage(message.replaceAll("%device-id%", getDeviceIdLabel()));

    }

    private void saveAccessCode(String code) {

        // The accepted code is stored under access-code in the application SharedPreferences, and
        // checkAccess validates it again against the device ids on later calls.
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString("access-code", code);
        editor.apply();

    }

    private String getSavedAccessCode() {

        // Empty when no code has been saved, which isAccessCodeValid treats as invalid.
        return getSharedPrefs().getString("access-code", "");

    }

    private PermissionRequest createPermissionRequest() {

        return new PermissionRequest(this);

    }

    /**
     * Returns true if the code matches the access code of one of this device's IDs.
     */

    private boolean isAccessCodeValid(String code) {

        DeviceState deviceState = getDeviceState();
        boolean hasCode = StringUtils.isNotEmpty(code);
        boolean valid = false;

        if (hasCode && deviceState.hasDeviceCodes()) {

            for (String deviceCode : deviceState.getDeviceCodes()) {

                String expected = generateAccessCode(deviceCode);
                // Spaces in the entered code are ignored, so 12 34 56 matches a generated 123456;
                // each device id is tried in turn and the first match wins, while an empty code or
                // a device without ids is never valid.
                valid = code.replace(" ", "").equals(expected);

                if (valid) break;

            }

        }

        return valid;

    }

    /**
     * Returns true if one of this device's IDs is in the list of allowed devices, and records the
     * matching device's name.
     */

    private boolean checkRestrictedDevices(AppSettings settings) {

        // Device ids are tried in order and the first one found in the allowed list ends the
        // search; only then is the matching device's name recorded in the application's device
        // info.
        List<String> deviceCodes = getDeviceState().getDeviceCodes();
        boolean found = false;
        Device device = null;

        if (deviceCodes != null && !deviceCodes.isEmpty()) {

            for (String deviceCode : deviceCodes) {

                device = settings.getDevices().findDevice(deviceCode);

                if (device != null) {

                    found = true;
                    break;

                }

            }

        }

        if (device != null) getAppState().getDeviceInfo().setDeviceName(device.getName());

        return found;

    }

    /**
     * Computes the access code for a device ID with the configured algorithm.
     */

    protected String generateAccessCode(String deviceCode) {

        // The device id is trimmed first, so surrounding spaces do not change the code.
        String code = deviceCode.trim();
        AppSettings settings = getAppSettings();

        // When the settings carry no key, a fixed built-in key is set into them before any scheme
        // runs, so every scheme has a key.
        if (!settings.hasKey()) settings.setKey("ACCESS_CODE_KEY_PLACEHOLDER");

        // The access-code-algorithm feature picks the scheme: A, BB and C are digit schemes where
        // C builds on BB and BB on A, and any other value uses HMAC-SHA256.
        String algorithm = settings.getFeatures().getString("access-code-algorithm");

        if (algorithm.equals("A")) return computeCodeA(code, settings);
        if (algorithm.equals("BB")) return computeCodeB(code, settings);
        if (algorithm.equals("C")) return computeCodeC(code, settings);

        return computeCodeHmac(code, settings);

    }

    /**
     * Encodes the device id with KeyedEncoder, takes the last decimal digit of each code point
     * from the end backwards, fits the digits to the code length, then adds the first code point
     * to every digit modulo 10. For encoded text AB (65, 66) and length 2: reversed digits 6 and 5
     * give 65, the shift is 65, and the result is 10.
     */
    private String computeCodeA(String code, AppSettings settings) {

        String encoded = new KeyedEncoder(settings.getKey()).encode(code);
        StringBuilder builder = new StringBuilder();
        int lastCodePoint = 0;

        // Digits of the encoded text, read backwards.

        for (int i = encoded.length() - 1; i >= 0; i--) {

            builder.append(encoded.codePointAt(i) % 10);
            // After the loop this holds the code point at index 0, the last one visited; for empty
            // encoded text it stays 0 and no shift happens.
            lastCodePoint = encoded.codePointAt(i);

        }

        // StringUtils.extendToLength lengthens the digit string, and substring cuts it to exactly
        // getCodeLength characters.
        String digits = StringUtils.extendToLength(builder.toString(), settings.getCodeLength()).substring(0, settings.getCodeLength());
        builder.setLength(0);

        for (int i = 0; i < digits.length(); i++) {

            builder.append(Integer.toString((Integer.parseInt(digits.substring(i, i + 1)) + lastCodePoint) % 10));

        }

        return builder.toString();

    }

    private String computeCodeB(String code, AppSettings settings) {

        String base = computeCodeA(code, settings);
        StringBuilder builder = new StringBuilder();

        // For codes longer than 4 digits, scheme BB reorders the digits of scheme A and shifts
        // each one; with 4 or fewer digits the scheme A result is returned unchanged.
        if (settings.getCodeLength() > 4) {

            // Shuffle the digits, then shift each by the product of the first two and its position.

            builder.append(base.charAt(base.length() - 1));
            // The new order is last, third from last, the middle from index 2 up to the third from
            // last, index 1, second from last, index 0, which keeps the length: 123456 becomes
            // 643251.
            builder.append(base.charAt(base.length() - 3));
            builder.append(base.substring(2, base.length() - 3));
            builder.append(base.charAt(1));
            builder.append(base.charAt(base.length() - 2));
            builder.append(base.charAt(0));

            String shuffled = builder.toString();
            // The shift is the product of the first two reordered digits; for 643251 it is 6 times
            // 4, so 24.
            int factor = Integer.parseInt(shuffled.substring(0, 1)) * Integer.parseInt(shuffled.substring(1, 2));
            builder.setLength(0);

            for (int i = 0; i < shuffled.length(); i++) {

                // Each digit also gets its position added before taking the last digit: 643251
                // with shift 24 becomes 099930.
                builder.append(Integer.toString((Integer.parseInt(shuffled.substring(i, i + 1)) + factor + i) % 10));

            }

        } else {

            builder.append(base);

        }

        return builder.toString();

    }

    private String computeCodeC(String code, AppSettings settings) {

        // Takes the scheme BB result as a number and adds 12347 times the sum of the device id's
        // hexadecimal digits, then formats it to the code length and cuts anything longer.
        int number = StringUtils.parseNumber(computeCodeB(code, settings));
        int digitSum = 0;

        for (int i = 0; i < code.length(); i++) {

            // Each character is read as one hex digit, e.g. the id 1a sums to 1 plus 10, so 11; an
            // id containing a non-hex character throws NumberFormatException here.
            digitSum += Integer.parseInt(code.substring(i, i + 1), 16);

        }

        String result = StringUtils.formatNumber(number + digitSum * 12347, settings.getCodeLength());

        return result.length() > settings.getCodeLength() ? result.substring(0, settings.getCodeLength()) : result;

    }

    private String computeCodeHmac(String code, AppSettings settings) {

        int length = settings.getCodeLength();

        try {

            // HmacSHA256 is keyed with the UTF-8 bytes of the settings key, and the trimmed device
            // id is hashed as UTF-8 too.
            Mac mac = Mac.getInstance("HmacSHA256");
            String key = settings.getKey();
            Charset charset = StandardCharsets.UTF_8;
            byte[] keyBytes = key.getBytes(charset);
            mac.init(new SecretKeySpec(keyBytes, "HmacSHA256"));
            byte[] hash = mac.doFinal(code.getBytes(charset));

            BigInteger value = new BigInteger(1, hash);
            BigInteger ten = BigInteger.TEN;
            // The hash is read as a non-negative number, reduced modulo 10^n minus 1 and offset by
            // 10^(n-1): for n = 6 that is modulo 999999 plus 100000, giving a value from 100000 to
            // 1099998.
            BigInteger result = value.mod(ten.pow(length).subtract(BigInteger.ONE)).add(ten.pow(length - 1));

            // The zero-padded pattern sets the minimum width to n digits.
            return String.format("%0" + length + "d", result);

        } catch (GeneralSecurityException e) {

            // NoSuchAlgorithmException or InvalidKeyException from the Mac are rethrown as an
            // unchecked AssertionError.
            throw new AssertionError("HmacSHA256 not available", e);

        }

    }

    // endregion
    // region Message Methods

    /**
     * Checks the current fragment manager to determine if there is currently a MessageDialogFragment
     * attached.
     *
     * @return  True/False.
     */

    public boolean hasMessageFragment() {

        return (getMessageFragment() != null);

    }

    /**
     * Shows a message dialog, replacing any message dialog already shown.
     *
     * @param   builder MessageBuilder  Message to show.
     */

    public void showMessageDialog(final MessageBuilder builder) {

        // First verify that the dependent service and activity are both valid before proceeding.

        if (getAppState().isReady() && !isFinishing() && !this.isActivityDestroyed()) {

            if (builder.isLogged()) {

                // Logged messages have their newlines replaced by spaces and the title prefixed,
                // so each fits on one log line under AB-Message.
                String message = builder.getMessage().replace('\n', ' ');
                if (builder.hasTitle()) message = builder.getTitle() + ": " + message;

                Log.i("AB-Message", message);

            }

            final MessageDialogFragment currentFragment = getMessageFragment();

            // Once the state is saved or the manager is destroyed, no transaction is begun and the
            // message is dropped.
            if (!getSupportFragmentManager().isDestroyed() && !getSupportFragmentManager().isStateSaved()) {

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                // A message already shown is removed in the same transaction that adds the new
                // one, so at most one message dialog is attached under Fragment-Message.
                if (currentFragment != null) {

                    transaction.remove(currentFragment);

                }

                MessageDialogFragment dialogFragment = MessageDialogFragment.newInstance(builder);
                dialogFragment.show(transaction, "Fragment-Message");

            }

        }

    }

    public boolean isActivityDestroyed() {

        return this.isDestroyed();

    }

    public void notifyMessageProgress(int percent) {

        MessageDialogFragment dialog = getMessageFragment();

        if (dialog != null) {

            // The fragment is looked up on the calling thread, but setProgress always runs on the UI
            // thread.
            runOnUiThread(() -> {

                dialog.setProgress(percent);

            });

        }

    }

    /**
     * Returns the current message fragment if attached to the activity.
     *
     * @return  MessageDialogFragment   Current fragment, or null if not shown.
     */

    protected MessageDialogFragment getMessageFragment() {

        // Any fragment under the message tag is cast to MessageDialogFragment, so that tag must
        // only ever hold one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Message");

        if (fragment != null) {

            return (MessageDialogFragment)fragment;

        } else {

            return null;

        }

    }

    /**
     * Dismisses the message dialog, if one is shown.
     */

    public void dismissMessage() {

        if (!isActivityDestroyed()) {

            // Pending transactions run first so that a message shown just before is found and
            // dismissed; dismissAllowingStateLoss also works after the state is saved.
            getSupportFragmentManager().executePendingTransactions();
            DialogFragment oldFragment = getMessageFragment();

            if (oldFragment != null) {

                oldFragment.dismissAllowingStateLoss();

            }

        }

    }

    // endregion
    // region Drawer Methods

    /**
     * Called after a full-screen fragment (calculator or registration) is shown.  Does nothing by
     * default.
     */

    protected void hideFragmentDrawer() {

        // Subclasses can override this.

    }

    // endregion
    // region Settings Methods

    /**
     * Returns the settings fragment, or null if it is not shown.
     *
     * @return  SettingsFragment    Updateable fragment.
     */

    private SettingsFragment findSettingsFragment() {

        Fragment fragment = getSupportFragmentManager().findFragmentByTag("Fragment-Settings");
        if (fragment != null) {

            return (SettingsFragment) fragment;

        } else {

            return null;

        }

    }

    /**
     * Removes the current settings list from the foreground using a fragment transaction.
     */

    protected void removeSettingsList() {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        Fragment fragment = manager.findFragmentByTag("Fragment-Settings-List");
        if (fragment != null) transaction.remove(fragment);

        // Commits even when no list is attached, as an empty transaction, and commit throws once
        // the state is saved.
        transaction.commit();

    }

    /**
     * Creates or configures a resizing keyboard dialog to process the target keyboard for a setting.
     *
     * @param   item        Current setting item.
     * @param   listener    Event listener.
     */

    public void showResizeKeyboardDialog(final SettingItem item, final AppEventListener listener) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The dialog is built by createResizeDialog from the item's position in the controller's
        // setting list, -1 when the item is absent; that method returns null here, so nothing is
        // shown unless a page overrides it.
        ResizeKeyboardDialog dialog = createResizeDialog(getController().getSettingItems().indexOf(item), listener);

        if (dialog != null) {

            dialog.setListener(listener);
            dialog.show(transaction, "Fragment-Settings-Resize-Keyboard");

        }

    }

    @Nullable
    public ResizeKeyboardDialog createResizeDialog(int index, AppEventListener listener) {

        return null;

    }

    public void showSettingsList(SettingItem item, AppEventListener listener) {

        // The previous list is removed in its own committed transaction before the new one is
        // shown under the same tag, so only one list is attached; indexOf gives -1 for an item not
        // in the controller's list.
        removeSettingsList();
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        int index = getController().getSettingItems().indexOf(item);
        SettingsListFragment fragment = SettingsListFragment.newInstance(index);
        fragment.setListener(listener);
        fragment.show(transaction, "Fragment-Settings-List");

    }

    public void showTimePicker(SettingItem item, AppEventListener listener) {

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        int index = getController().getSettingItems().indexOf(item);

        // Unlike showSettingsList, an earlier time picker is not removed first.
        TimePickerFragment fragment = TimePickerFragment.newInstance(index);
        fragment.setListener(listener);
        fragment.show(transaction, "Fragment-Settings-Time");

    }

    // endregion
    // region Support Methods

    private String getDeviceIdLabel() {

        DeviceState deviceState = getDeviceState();
        List<String> deviceCodes = deviceState.getDeviceCodes();

        if (deviceCodes != null && !deviceCodes.isEmpty()) {

            // The first device id, formatted for messages, or empty text when the device has none.
            return StringUtils.formatId(deviceCodes.get(0), 2);

        }

        return "";

    }

    private boolean isAlreadyRegistered() {

        SharedPreferences prefs = getSharedPrefs();
        // Registration counts as done once registered-user-id is non-empty in the application
        // SharedPreferences.
        String userId = prefs.getString("registered-user-id", "");

        if (StringUtils.isNotEmpty(userId)) {

            Log.i("AB-Register", "User already registered");
            return true;

        }

        return false;

    }

    private boolean shouldShowRegistration() {

        // The form is not due when already registered, and is due when no skip date is recorded.
        // With a skip date, register-skip-action decides: NEVER_AGAIN hides it for good,
        // AFTER_DAYS shows it once the configured days have passed, and every other value,
        // including the default EVERY_TIME, an empty value or an unknown one, shows it.
        if (isAlreadyRegistered()) return false;

        SharedPreferences prefs = getSharedPrefs();
        String date = prefs.getString("registration-skip-date", "");

        if (StringUtils.isNotEmpty(date)) {

            String action = getAppSettings().getFeatures().getTextOrDefault("register-skip-action", SkipAction.EVERY_TIME.getValue());

            if (StringUtils.isNotEmpty(action)) {

                SkipAction skipAction = SkipAction.fromValue(action);

                if (skipAction != null) {

                    switch (skipAction) {

                        case NEVER_AGAIN:
                            return false;

                        case AFTER_DAYS:
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

                            try {

                                Date skipDate = format.parse(date);

                                if (skipDate != null) {

                                    // With the default of 3 days, a skip three days ago gives 3 >=
                                    // 3 and the form returns, while a skip two days ago keeps it
                                    // hidden.
                                    return TimeUtils.diff(skipDate, TimeUtils.today(), TimeUnit.DAYS)
                                            >= getAppSettings().getFeatures().getNumber("register-skip-days", 3);

                                }

                            } catch (ParseException e) {

                                e.printStackTrace();

                            }

                            // An unparseable skip date leaves the switch and falls through to
                            // showing the form.
                            break;

                        default:
                            break;

                    }

                }

            }

        }

        return true;

    }

    protected AppSettings getAppSettings() {

        // Requires a session, as the settings are read through getSession.
        return getSession().getSettings();

    }

    private DeviceState getDeviceState() {

        return getAppState().getDeviceState();

    }

    private String makeTransactionTag() {

        // Increments first, so the first back stack name is tr-1; nextTransactionTag alone only
        // reads the counter.
        transactionCounter++;
        return nextTransactionTag();

    }

    private String nextTransactionTag() {

        return "tr-" + transactionCounter;

    }

    protected int resolveThemeColor(int resId) {

        return ViewUtils.resolveColor(this, resId);

    }

    protected AppSession getSession() {

        // Null until setController has run.
        if (controller != null) return controller.getSession();

        return null;

    }

    protected AppController getController() {

        return controller;

    }

    protected AudioHelper getTypefaceLoader() {

        return AudioHelper.INSTANCE;

    }

    // endregion
    // region Abstract Methods

    protected abstract AudioLoader createFragmentHost();

    // endregion
}
