/*
 * Base fragment for the audio screens. It looks up shared services from the host application,
 * builds a styled bottom navigation bar from the configured navigation entries, and applies window
 * insets to its views. Messages, dialogs and errors are passed to the host activity on the UI
 * thread, so background work can call these helpers. A track is loaded into a player from a local
 * file, a stream URL or app assets, depending on the track's source type. Two inner async tasks
 * build on these helpers: DownloadTask polls DownloadManager and feeds a progress dialog, and
 * FindFileTask searches for a file and reports through a callback only while its request is the
 * latest one recorded under "file-to-find".
 */
package app.audio.ui;

import app.main.AudioApplication;
import app.main.AudioHelper;
import app.main.AudioLoader;
import app.main.BaseDrawerActivity;
import app.dialog.style.AudioSource;
import app.dialog.style.AudioTrack;
import app.dialog.style.DialogButton;
import app.dialog.style.Position;
import app.dialog.style.Preferences;
import app.dialog.style.ProgressStyle;
import app.dialog.style.SourceType;

import app.util.DownloadErrors;
import app.util.PathUtils;
import app.util.Translator;
import app.util.ViewUtils;

import app.audio.AudioPlayer;
import app.audio.FileToFind;
import app.audio.PrepareResult;
import app.audio.SearchEngine;

import app.config.AppConfig;
import app.session.AppController;

import app.navigation.NavCategory;
import app.menu.MenuEntry;

import app.session.ActiveSession;

import app.storage.StorageType;

import app.tasks.FindCallback;
import app.tasks.ProgressListener;
import app.tasks.TrackLoader;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.DisplayCutoutCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.EnumSet;
import java.util.Iterator;

import app.common.DownloadRequest;
import app.common.FileUtils;
import app.common.MediaUtils;
import app.common.PlayerSettings;

/**
 * getRootLayout and getTopContainer return null here, so buildBottomNavigation adds nothing and
 * requestLayoutInsets does nothing until a subclass supplies real layouts.
 */
public abstract class AudioFragment extends Fragment implements NavigationBarView.OnItemSelectedListener {
    protected View topSpacer;
    private boolean bottomNavCreated = false;
    /**
     * Filled on the first getDownloadManager call that finds an attached activity; stays null
     * before that.
     */
    private DownloadManager downloadManager = null;
    /**
     * Created on the first getAudioLoader call and reused for the fragment's lifetime.
     */
    private AudioLoader audioLoader = null;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Assigned by buildBottomNavigation; styleBottomNavigation does nothing while this is null.
     */
    protected BottomNavigationView bottomNavigation;

    /**
     * Uncheck all items in the bottom navigation
     *
     * First make the group non-exclusive, then loop through all items and uncheck, then make the group exclusive again.
     *
     * @param bottomNavigation Navigation bar to uncheck all items
     */
    private static void uncheckAllMenuItems(BottomNavigationView bottomNavigation) {
        // Turning off exclusive mode first lets each setChecked(false) clear its own item instead
        // of being handled as a single-choice selection.
        bottomNavigation.getMenu().setGroupCheckable(Menu.NONE, true, false);
        for (int i = 0; i < bottomNavigation.getMenu().size(); i++) {
            bottomNavigation.getMenu().getItem(i).setChecked(false);
        }
        // Restores single-choice behaviour, so a later tap selects exactly one item again.
        bottomNavigation.getMenu().setGroupCheckable(Menu.NONE, true, true);
    }
    protected LinearLayout getRootLayout() {
        return null;
    }
    /**
     * Turns percent escapes back into characters and '+' into a space, e.g. "My%20Song+1" becomes
     * "My Song 1"; the catch returns the input unchanged, though UTF-8 support is guaranteed on
     * the Java platform.
     */
    protected String decodeUrl(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
    protected String buildDownloadUrl(AudioSource provider, String trackPath) {
        String basePath = provider.getBaseUrl();
        // A slash is inserted only when the base lacks one, so ".../audio" and ".../audio/" both
        // give ".../audio/track 1.mp3" before escaping.
        String url = basePath + (basePath.endsWith("/") ? "" : "/") + trackPath;
        // Only spaces are escaped, so the example becomes ".../audio/track%201.mp3"; other
        // reserved characters pass through as they are.
        return url.replaceAll(" ", "%20");
    }
    /**
     * Returns null while the fragment is detached; a later call retries the lookup because the
     * field stays null.
     */
    protected DownloadManager getDownloadManager() {
        if (downloadManager == null) {
            Context activity = getActivity();
            if (activity != null) {
                downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            }
        }
        return downloadManager;
    }
    /**
     * The loader is built with the activity and controller present on the first call; later calls
     * reuse it even if those change.
     */
    protected AudioLoader getAudioLoader() {
        if (audioLoader == null) {
            AppController controller = getAppState();
            audioLoader = new AudioLoader(getActivity(), controller);
        }
        return audioLoader;
    }
    protected int dpToPx(int dp) {
        Context context = getActivity();
        return ViewUtils.dpToPixels(context, dp);
    }
    protected int getScreenWidth() {
        Context context = getActivity();
        return ViewUtils.getScreenWidth(context);
    }
    protected int getScreenHeight() {
        Context context = getActivity();
        return ViewUtils.getScreenHeight(context);
    }
    /**
     * The application context is cast to AudioApplication; null while detached, and
     * getPlayerSettings, getSharedPreferences and getAppState pass that null on.
     */
    protected AudioApplication getApp() {
        Context activity = getActivity();
        if (activity != null) {
            return (AudioApplication) activity.getApplicationContext();
        }
        return null;
    }
    protected PlayerSettings getPlayerSettings() {
        AudioApplication app = getApp();
        if (app != null) {
            return app.getPlayerSettings();
        }
        return null;
    }
    protected SharedPreferences getSharedPreferences() {
        AudioApplication app = getApp();
        if (app != null) {
            return app.getPrefs();
        }
        return null;
    }
    /**
     * Null when detached or when there is no config, through the getConfig chain.
     */
    protected Preferences getSettings() {
        AppConfig config = getConfig();
        if (config != null) {
            return config.getPreferences();
        }
        return null;
    }

    /**
     * Returns -1 when no search has been recorded; FindFileTask.onTaskFinished compares this id
     * with its own request to discard stale results.
     */
    private int getFileToFindId() {
        Preferences settings = getSettings();
        return settings.getInt("file-to-find", -1);
    }
    /**
     * Records the request id as the latest search; a null file is ignored. FindFileTask's
     * constructor calls this, so the most recently constructed task becomes the current one.
     */
    protected void saveFileToFind(FileToFind file) {
        if (file != null) {
            Preferences settings = getSettings();
            settings.putInt("file-to-find", file.getId());
        }
    }
    protected AssetManager getAssetManager() {
        Activity activity = getActivity();
        if (activity != null) {
            return activity.getAssets();
        }
        return null;
    }
    protected TrackLoader getTrackLoader(int id) {
        AudioApplication app = getApp();
        return app.createTrackLoader(getActivity(), id);
    }
    protected AppConfig getConfig() {
        AppController controller = getAppState();
        if (controller != null) {
            return controller.getConfig();
        }
        return null;
    }

    protected String getLabel(String token) {
        return Translator.INSTANCE.translate(token);
    }
    /**
     * Uses 0 as the fallback colour, which as an ARGB int is fully transparent.
     */
    protected int getColor(String elementName, String name) {
        return getColorWithDefault(elementName, name, 0);
    }
    /**
     * Looks up the style property by element and name in the controller's config, then parses it,
     * falling back to defaultColor.
     */
    protected int getColorWithDefault(String element, String name, int defaultColor) {
        AppController controller = getAppState();
        AppConfig config = controller.getConfig();
        String colorText = config.getStyleValue(element, name);
        return ViewUtils.parseColorOr(colorText, defaultColor);
    }
    protected Typeface getFont(AppController controller, String textStyle) {
        return getAudioHelper().getTypeface(controller, textStyle, getContext());
    }
    protected boolean hasContext() {
        return getContext() != null;
    }
    /**
     * False while detached, as well as when the host has no message fragment.
     */
    protected boolean hasMessageFragment() {
        BaseDrawerActivity host = getHostActivity();
        return host != null && host.hasMessageFragment();
    }
    protected AppController getAppState() {
        AudioApplication app = getApp();
        if (app != null) {
            return app.getController();
        }
        return null;
    }
    protected AudioHelper getAudioHelper() {
        return AudioHelper.INSTANCE;
    }

    /**
     * Default has no top container, so requestLayoutInsets does nothing unless a subclass
     * overrides this.
     */
    protected LinearLayout getTopContainer() { return null; }
    /**
     * The result may be null; loadAudio treats a null source as ASSETS.
     */
    protected AudioSource findSourceProvider(AudioTrack track) {
        AppController state = getAppState();
        return state.getSourceFor(track);
    }
    protected void configureListInsets(ListView listView) {
        // With clipping off, rows can scroll through the bottom padding area instead of being cut
        // off at it.
        listView.setClipToPadding(false);
        ViewCompat.setOnApplyWindowInsetsListener(listView, (v, insets) -> {
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            int left = v.getPaddingLeft();
            int top = v.getPaddingTop();
            int right = v.getPaddingRight();
            // The bottom padding is replaced by the navigation bar inset, not added to, while the
            // other three sides keep their current values.
            int bottom = navigationBars.bottom;
            v.setPadding(left, top, right, bottom);
            return insets;
        });
        // Requests a fresh inset pass so the listener runs now even if insets were already
        // dispatched to this view.
        ViewCompat.requestApplyInsets(listView);
    }
    /**
     * Unlike configureListInsets, no inset pass is requested here, so the listener first runs on
     * the next dispatch.
     */
    protected void applyViewInsets(View view) {
        OnApplyWindowInsetsListener listener = new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                // Cutout
                DisplayCutoutCompat cutout = insets.getDisplayCutout();
                // Without a display cutout, both cutout values are 0 and the system bars alone
                // decide the side padding.
                int cutoutLeft = (cutout != null) ? cutout.getSafeInsetLeft() : 0;
                int cutoutRight = (cutout != null) ? cutout.getSafeInsetRight() : 0;

                // Safe paddings
                int leftPadding = Math.max(bars.left, cutoutLeft);
                int rightPadding = Math.max(bars.right, cutoutRight);

                // Bottom padding via overridable hook
                int bottomPadding = getBottomInset(view, insets);

                view.setPadding(leftPadding, view.getPaddingTop(), rightPadding, bottomPadding);

                AudioApplication app = AudioFragment.this.getApp();
                // The application's insets handler gets the chosen side paddings but the raw
                // system-bar bottom, not the bottom padding chosen above.
                app.getInsetsHandler().applyInsets(leftPadding, rightPadding, bars.bottom);

                return insets;
            }
        };
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
    /**
     * Hook for subclasses; returning the existing padding keeps the bottom as laid out.
     */
    protected int getBottomInset(View view, WindowInsetsCompat insets) {
        return view.getPaddingBottom();
    }
    /**
     * Compares pixel sizes; a square screen counts as portrait.
     */
    protected boolean isLandscape() {
        int width = getScreenWidth();
        int height = getScreenHeight();
        return width > height;
    }
    protected void requestLayoutInsets() {
        LinearLayout topContainer = getTopContainer();
        if (topContainer != null) {
            ViewCompat.requestApplyInsets(topContainer);
        }
    }
    /**
     * Builds the spacer only once: a full-width view 4 dp tall, inserted at index 0 of the root
     * layout and styled right away.
     */
    protected void ensureTopSpacer() {
        if (topSpacer == null) {
            // Simple view with no margins/padding
            View view = new View(getActivity());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    dpToPx(4)
            );
            layoutParams.setMargins(0, 0, 0, 0);
            view.setLayoutParams(layoutParams);
            view.setPadding(0, 0, 0, 0);

            ViewGroup root = getRootLayout();
            root.addView(view, 0); // Add first so it appears at very top
            topSpacer = view;
            styleView(view);
        }
    }
    protected void styleTopSpacer() {
        styleView(topSpacer);
    }
    /**
     * The background mixes the "ui.background" colour with the theme's ToolbarShadowColor, or the
     * config's default colour when the theme has none; a null view is skipped.
     */
    protected void styleView(View view) {
        if (view != null) {
            AppConfig config = getConfig();
            ViewUtils.applyBackground(view, ViewUtils.combineColors(
                    config.getStyleValue("ui.background", "background-color"),
                    config.getTheme().getValue("ToolbarShadowColor", config.getDefaultColor())));
        }
    }
    /**
     * loadAudio resets this flag to false at the start of every load.
     */
    protected void setAudioDownloadNeeded(boolean value) {
        Preferences settings = getSettings();
        settings.putBoolean("audio-download-needed", value);
    }
    protected void showTopSpacer() {
        ensureTopSpacer();
        if (topSpacer != null) {
            topSpacer.setVisibility(View.VISIBLE);
        }
    }
    /**
     * The cast throws ClassCastException if the host is not a BaseDrawerActivity; returns null
     * while detached.
     */
    protected BaseDrawerActivity getHostActivity() {
        return (BaseDrawerActivity) getActivity();
    }
    /**
     * Posts to the UI thread, so this is callable from task worker threads; does nothing while
     * detached.
     */
    protected void showMessage(String text) {
        BaseDrawerActivity drawer = getHostActivity();
        if (drawer != null) {
            drawer.runOnUiThread(() -> drawer.showSimpleMessage(text));
        }
    }
    protected void dismissMessage() {
        BaseDrawerActivity drawer = getHostActivity();
        if (drawer != null) {
            drawer.runOnUiThread(drawer::dismissMessage);
        }
    }
    /**
     * Uses showMessageDialog, whereas showAlertDialog below uses showMessageDialogPublic; both
     * inner tasks go through showAlertDialog.
     */
    protected void showProgressDialog(MessageBuilder message) {
        BaseDrawerActivity drawer = getHostActivity();
        if (drawer != null) {
            drawer.runOnUiThread(() -> {
                drawer.showMessageDialog(message);
            });
        }
    }
    protected void showAlertDialog(MessageBuilder message) {
        BaseDrawerActivity drawer = getHostActivity();
        if (drawer != null) {
            drawer.runOnUiThread(() -> {
                drawer.showMessageDialogPublic(message);
            });
        }
    }
    /**
     * On the UI thread, shows a toast when there is no active session or the session is visible,
     * and otherwise a host message; nothing happens if the fragment is detached when this is
     * called.
     */
    protected void showError(String message) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AppController controller = getAppState();
                    AppConfig config = controller.getConfig();
                    ActiveSession session = config.getActiveSession();
                    if (session == null || session.isVisible()) {
                        Activity activity = AudioFragment.this.getActivity();
                        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    } else {
                        AudioFragment.this.showMessage(message);
                    }
                }
            });
        }
    }
    /**
     * Asks the window to keep the soft keyboard hidden.
     */
    protected void adjustInputMode() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }
    public int getLayoutId() { return 0; }
    /**
     * Returning false tells the bar not to mark the tapped item as selected; subclasses override
     * this to act on the 5000-based item ids.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }
    // Applies the style's font, text color and a rounded background to the text view
    protected void styleTextView(AppController controller, TextView view, String style, Typeface typeface) {
        getAudioHelper().applyTextStyle(controller, view, style, typeface);
        view.setTextColor(ViewUtils.parseColorOr(controller.getConfig().getStyleValue(style, "color"), Color.GRAY));
        int backgroundColor = ViewUtils.parseColorOr(controller.getConfig().getStyleValue(style, "background-color"), Color.WHITE);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        // The radius is in pixels, not dp; a stroke in the fill colour gives no visible border.
        drawable.setCornerRadius(5.0f);
        drawable.setStroke(1, backgroundColor);
        view.setBackground(drawable);
    }
    /**
     * Filter hook for buildBottomNavigation; by default every category is shown.
     */
    protected boolean shouldShowItem(NavCategory category) {
        return true;
    }
    /**
     * Builds the bar only when both the bottom-nav flag and the navigation itself are enabled, and
     * only while a root layout and an activity exist; it is added as the last child, under the
     * content.
     */
    protected void buildBottomNavigation(NavCategory category, String tag) {
        AppConfig config = getConfig();
        if (config.isBottomNavEnabled() && config.getNavigation().isEnabled()) {
            LinearLayout rootLayout = getRootLayout();
            FragmentActivity activity = getActivity();
            if (rootLayout != null && activity != null) {
                BottomNavigationView bottomNav = new BottomNavigationView(activity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,  // Always full width
                    LinearLayout.LayoutParams.WRAP_CONTENT   // Let the view determine its height
                );
                bottomNav.setLayoutParams(params);
                bottomNav.setLayoutTransition(new LayoutTransition());
                bottomNav.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);

                // Add as last view of the layout
                rootLayout.addView(bottomNav);

                Iterator iterator = config.getNavigation().iterator();
                int itemId = 0;
                int i = 0;
                while (iterator.hasNext()) {
                    MenuEntry item = (MenuEntry) iterator.next();
                    // i counts every entry, hidden ones included, so the limit of five applies to
                    // positions and keeps within the bar's five-item maximum; with seven entries
                    // and entry 1 hidden, ids 5000, 5002, 5003 and 5004 are added and entries 5
                    // and 6 are dropped.
                    if (i < 5 && shouldShowItem(item.getCategory())) {
                        String language = config.getActiveSession().getLanguage();
                        String label = item.getLabel(language);
                        // Menu item ids are offset from the item's position
                        int dynamicId = i + 5000;
                        MenuItem menuItem = bottomNav.getMenu().add(Menu.NONE, dynamicId, Menu.NONE, label);
                        if (item.hasIcon()) {
                            int iconSize = dpToPx(24);
                            // Looks for an image fitting a 24 dp square and falls back to the last
                            // one; the chosen image is loaded from app assets.
                            Position iconPos = item.getImages().findVerse(iconSize, iconSize);
                            if (iconPos == null) {
                                iconPos = item.getImages().findLastVerse();
                            }
                            Bitmap iconBitmap = ViewUtils.loadBitmap(getAssetManager(), iconPos.getPath());
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), iconBitmap);
                            menuItem.setIcon(drawable);
                        }
                        // Set selection based on current category and tag
                        if (item.getCategory() == category) {
                            // A tagged entry matches when its tag equals the given tag; an
                            // untagged entry matches when the tag names a playable file. A later
                            // match overwrites an earlier one, so the last matching entry wins.
                            if (item.getAction().isTagged()) {
                                String itemTag = item.getAction().getTag();
                                if (tag != null && tag.equals(itemTag)) {
                                    itemId = dynamicId;
                                }
                            } else {
                                String fileName = tag;
                                if (MediaUtils.isPlayable(fileName) && !item.getAction().isTagged()) {
                                    itemId = dynamicId;
                                }
                            }
                        }
                    }
                    i++;
                }

                // itemId stays 0 when nothing matched; real ids start at 5000, so 0 never collides
                // with one.
                if (itemId > 0) {
                    bottomNav.setSelectedItemId(itemId);
                } else {
                    // Without this the bar would keep its first added item marked as selected.
                    uncheckAllMenuItems(bottomNav);
                }

                // The listener is attached after the initial selection, so setSelectedItemId above
                // does not trigger onNavigationItemSelected.
                bottomNav.setOnItemSelectedListener(this);
                bottomNavigation = bottomNav;
                bottomNavCreated = true;
                // Runs after the field is assigned because styleBottomNavigation reads
                // bottomNavigation and does nothing while it is null.
                styleBottomNavigation();
                requestLayoutInsets();
                showTopSpacer();
            }
        }
    }
    protected void styleBottomNavigation() {
        if (bottomNavigation != null) {
            int navBarBackgroundColor = getColor("ui.bottom-navigation", "background-color")
                ;
            bottomNavigation.setBackgroundColor(navBarBackgroundColor);
            // ColorStateList uses the first spec that matches, so the selected state must come
            // first; the empty spec matches every other state.
            int[][] states = new int[][]{
                    new int[]{android.R.attr.state_selected},
                    new int[]{}
            };

            // Unselected items fall back to dark grey and selected ones to black when the config
            // gives no parsable colour; the text colours below use the same scheme.
            int defaultIcon = Color.DKGRAY;
            String defaultIconColorText = getAppState().getConfig().getStyleValue("ui.bottom-navigation.item.icon", "color")
                ;
            int defaultIconColor = ViewUtils.parseColorOr(defaultIconColorText, defaultIcon);
            String iconColorText = getAppState().getConfig().getStyleValue("ui.bottom-navigation.item.icon.selected", "color")
                ;
            int selectedIconColor = ViewUtils.parseColorOr(iconColorText, Color.BLACK);
            int[] icons = new int[]{selectedIconColor, defaultIconColor};
            ColorStateList iconTint = new ColorStateList(states, icons);
            bottomNavigation.setItemIconTintList(iconTint);

            int defaultText = Color.DKGRAY;
            String defaultTextColorText = getAppState().getConfig().getStyleValue("ui.bottom-navigation.item.text", "color")
                ;
            int defaultTextColor = ViewUtils.parseColorOr(defaultTextColorText, defaultText);
            String textColorText = getAppState().getConfig().getStyleValue("ui.bottom-navigation.item.text.selected", "color")
                ;
            int selectedTextColor = ViewUtils.parseColorOr(textColorText, Color.BLACK);
            int[] text = new int[]{selectedTextColor, defaultTextColor};
            ColorStateList textColor = new ColorStateList(states, text);
            bottomNavigation.setItemTextColor(textColor);
            // Restyles the spacer too, so both pick up the current theme colours together.
            styleTopSpacer();
        }
    }
    /**
     * loadAudio returns NONE on success as well as on some failures, so success is decided by
     * player.isReady; a null track skips loading and is reported as an error unless the player is
     * already ready.
     */
    protected PrepareResult prepareAudio(AudioTrack track, AudioPlayer player) {
        PrepareResult result = PrepareResult.NONE;
        if (track != null) {
            result = loadAudio(track, player);
        }
        if (result == PrepareResult.NONE && !player.isReady()) {
            showError("Failed to prepare audio file");
            result = player.getErrorResult();
        }
        return result;
    }
    /**
     * Returns a non-NONE result only on a detected failure; loaded, not the result, decides
     * whether the player gets the track id.
     */
    protected PrepareResult loadAudio(AudioTrack track, AudioPlayer player) {
        PrepareResult result = PrepareResult.NONE;
        String audioPath = null;
        AudioSource provider = findSourceProvider(track);
        boolean isPrimaryPath = track.usesPrimaryPath();
        if (isPrimaryPath) {
            audioPath = track.getPrimaryPath();
        } else {
            audioPath = track.getAlternatePath();
        }
        // Cleared before every load, whatever the outcome.
        setAudioDownloadNeeded(false);
        // A missing source is treated as bundled assets.
        SourceType type = provider != null ? provider.getType() : SourceType.ASSETS;
        boolean loaded = false;
        switch (type) {
            case FOLDER:
            case DOWNLOAD:
            case FCBH:
                // A local track is tried only when its path is valid; an invalid path leaves
                // loaded false and the result NONE, which prepareAudio then reports if the player
                // is not ready.
                if (track.isLocal()) {
                    String filePath = track.getLocalPath();
                    if (MediaUtils.isValidPath(filePath)) {
                        loaded = player.loadFromFile(getContext(), filePath);
                        if (!loaded) {
                            showError("Failed to prepare audio file");
                            result = player.getErrorResult();
                        }
                    }
                } else {
                    AppController state = getAppState();
                    // When streaming is not allowed, FILE_NOT_FOUND is returned without an error
                    // message here; prepareAudio shows none either, since the result is not NONE.
                    if (state.canStream(provider)) {
                        String fileNameOnly = MediaUtils.getFileName(audioPath);
                        Log.i("AB-Audio", "Preparing audio file for streaming: " + fileNameOnly);
                        // Only DOWNLOAD sources without a started download get a freshly built URL
                        // stored on the track before its stream URL is read; FOLDER and FCBH
                        // tracks keep whatever URL they already hold.
                        if (!track.isDownloadStarted() && provider.getType() == SourceType.DOWNLOAD) {
                            String sourceUri = buildDownloadUrl(provider, audioPath);
                            track.setDownloadUrl(sourceUri);
                        }
                        String streamUrl = track.getStreamUrl();
                        Log.d("AB-Audio", "Stream URL: " + streamUrl);
                        loaded = player.loadFromUrl(streamUrl);
                        if (!loaded) {
                            result = player.getErrorResult();
                        }
                    } else {
                        result = PrepareResult.FILE_NOT_FOUND;
                    }
                }
                break;
            case ASSETS:
                // The asset path is resolved under the "audio" location through PathUtils.
                String assetPath = resolveAudioPath(audioPath);
                loaded = player.loadFromAssets(getAssetManager(), assetPath)
                        ;
                if (!loaded) {
                    String message = "Failed to open audio file: " + player.getName();
                    showError(message);
                    result = player.getErrorResult();
                }
                break;
            default:
                break;
        }
        // The track id is recorded on the player only after a successful load.
        if (loaded) {
            player.setTrackId(track.getTrackId())
            ;
        }
        return result;
    }
    /**
     * Posts the percentage to the host's message dialog on the UI thread; nothing happens while
     * detached.
     */
    protected void updateDownloadProgress(int percent) {
        BaseDrawerActivity drawer = getHostActivity();
        if (drawer != null) {
            drawer.runOnUiThread(() -> {
                drawer.notifyMessageProgress(percent);
            });
        }
    }
    private String resolveAudioPath(String trackName) {
        return PathUtils.resolvePath(getContext(), trackName, "audio");
    }
    /**
     * Runs on the inner instance of the fragment: onPreExecute shows the dialog, doInBackground
     * polls the download, progress goes to the dialog, and onPostExecute hands over to
     * onDownloadResult. params[0] is the temp file name and params[1] the destination directory. A
     * null result means success; "CANCELLED" and label texts mean no file.
     */
    public abstract class DownloadTask extends AsyncTask {
        private final DownloadRequest request;
        private String tempFile;
        private String filePath;
        private long startTime;
        /**
         * Limit for the pending state only, in milliseconds; a running download is never timed
         * out.
         */
        private long timeoutMillis = 10000;
        private PowerManager.WakeLock wakeLock;
        /**
         * Set on the first paused poll so the reason is logged once per pause, and cleared when
         * the download runs again.
         */
        private boolean paused = false;
        public DownloadTask(DownloadRequest request) {
            this.request = request;
        }
        /**
         * Determinate progress with a Cancel button; cancel(true) interrupts the worker, which
         * cuts a poll sleep short and ends the loop at its next isCancelled check.
         */
        private void showDownloadDialog() {
            String title = getTitle();
            String content = getSubtitle();
            MessageBuilder message = new MessageBuilder(title, content);
            message.setProgressStyle(ProgressStyle.DETERMINATE);
            message.setButtons(EnumSet.of(DialogButton.CANCEL));
            message.setListener(new DialogListener() {
                @Override
                public void onButtonClick(MessageDialogFragment dialog, DialogButton button) {
                    if (button == DialogButton.CANCEL) {
                        DownloadTask.this.cancel(true);
                    }
                }
                @Override
                public void onProgressChanged(MessageDialogFragment dialog, int progress, boolean visible) {
                    DialogListenerDefaults.onProgressChanged(this, dialog, progress, visible);
                }
            });
            AudioFragment.this.showAlertDialog(message);
        }

        protected abstract void onDownloadSuccess();
        /**
         * Hook called on failure and timeout, not on cancellation; empty by default.
         */
        protected void onDownloadFailed() {}
        /**
         * Logs the DownloadManager reason code through DownloadErrors and marks the pause so later
         * polls do not log it again.
         */
        private void onDownloadPaused(Cursor cursor) {
            int reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                ;
            String description = DownloadErrors.describe(reason);
            String message = "Download paused: " + description;
            Log.i("AB-Audio", message);
            paused = true;
        }
        /**
         * Returns null on success, "CANCELLED" after a cancel, or a translated message for
         * timeout, a missing file or a short file.
         */
        protected String downloadInBackground(String... params) {
            String fileName = null;
            boolean downloadComplete = false;
            boolean timedOut = false;
            this.startTime = System.currentTimeMillis();

            // Polls the download manager every 500 ms until the download reaches a final status or
            // leaves the list, stays pending past the timeout, or the task is cancelled. The
            // pending timeout is measured from the start of this method, not from when the pending
            // state began.
            while (!downloadComplete && !isCancelled()) {
                int status;
                DownloadManager.Query query = new DownloadManager.Query();
                // The id comes from the subclass on every poll, so it must not change while the
                // task runs.
                long downloadId = getDownloadId();
                query.setFilterById(downloadId);
                DownloadManager downloadManager = getDownloadManager();
                Cursor cursor = downloadManager.query(query);
                // No row means the download was taken off the list: the loop ends, and the file
                // check below reports it.
                if (cursor.moveToFirst()) {
                    int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                    status = cursor.getInt(statusIndex);
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                            // Example: a download still pending 10,200 ms after the loop began
                            // exceeds the 10,000 ms limit and ends the loop as timed out.
                            long duration = System.currentTimeMillis() - startTime;
                            if (duration > timeoutMillis) {
                                downloadComplete = true;
                                timedOut = true;
                            }
                            break;
                        case DownloadManager.STATUS_RUNNING:
                        case DownloadManager.STATUS_PAUSED:
                            int totalIdx = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                            int progressIdx = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                            long total = cursor.getLong(totalIdx);
                            long progress = cursor.getLong(progressIdx);
                            int percent;
                            // DownloadManager reports -1 for an unknown size; otherwise 3,000,000
                            // of 12,000,000 bytes gives 25.
                            if (total != -1) {
                                double amount = progress * 100.0 / total;
                                percent = (int) amount;
                            } else {
                                percent = 0;
                            }
                            // Progress is published on every running or paused poll, so the dialog
                            // refreshes about every 500 ms.
                            publishProgress(new Integer[]{percent});
                            if (status == DownloadManager.STATUS_PAUSED) {
                                if (!paused) {
                                    onDownloadPaused(cursor);
                                }
                            } else {
                                paused = false;
                            }
                            break;
                        // Success and failure both just end the loop; the outcome is judged
                        // afterwards from the file on disk.
                        case DownloadManager.STATUS_SUCCESSFUL:
                        case DownloadManager.STATUS_FAILED:
                            downloadComplete = true;
                            break;
                        default:
                            break;
                    }
                } else {
                    downloadComplete = true;
                }
                // Closed on every poll, since each iteration opens a new cursor.
                cursor.close();
                boolean done = downloadComplete;
                done |= isCancelled();
                if (!done) {
                    try {
                        // An interrupt from cancel(true) is swallowed here; the loop condition
                        // then sees isCancelled and stops.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        // Ignore
                    }
                }
            }
            tempFile = params[0];
            // A cancelled download is removed from DownloadManager and its temp file deleted; the
            // "CANCELLED" value tells onDownloadResult to stay silent.
            if (isCancelled()) {
                long downloadId = getDownloadId();
                DownloadManager downloadManager = getDownloadManager();
                downloadManager.remove(downloadId);
                AudioApplication app = getApp();
                app.deleteTempFile(tempFile);
                fileName = "CANCELLED";
            } else if (timedOut) {
                fileName = getLabel("Audio_Download_Timeout");
            } else {
                // The decoded name has any remaining %20 turned into spaces, and the file is then
                // expected under that name in params[1].
                String downloadedName = MediaUtils.decodeName(tempFile);

                fileName = downloadedName.replaceAll("%20", " ");
                filePath = PathUtils.joinPath(params[1], fileName);
                if (FileUtils.exists(filePath)) {
                    long size = FileUtils.size(filePath);
                    long expectedSize = getExpectedSize();
                    // A file smaller than expected counts as incomplete and is deleted, e.g.
                    // 4,200,000 bytes against 5,000,000 expected.
                    if (size < expectedSize) {
                        fileName = getLabel("Audio_Check_Connection");
                        FileUtils.delete(filePath);
                    } else {
                        saveToCache(filePath);
                        // Reporting 100 and then waiting 700 ms lets the dialog show completion
                        // before onPostExecute dismisses it through dismissMessage.
                        publishProgress(new Integer[]{100});
                        try {
                            Thread.sleep(700);
                        } catch (InterruptedException e) {
                            // Ignore
                        }
                        // Null signals success to onDownloadResult.
                        fileName = null;
                    }
                } else {
                    fileName = getLabel("Audio_Check_Connection");
                }
            }
            return fileName;
        }
        /**
         * Only files in media-store storage are registered with the audio loader, along with the
         * download directory.
         */
        private void saveToCache(String filePath) {
            if (isMediaStore(filePath)) {
                String storageLocation = getStorageLocation();
                AudioLoader loader = getAudioLoader();
                loader.registerDownload(filePath, storageLocation);
            }
        }
        protected String getStorageLocation() {
            AppController app = getAppState();
            return app.getDownloadDirectory();
        }
        protected boolean isMediaStore(String filePath) {
            return getConfig().getStorageType(filePath) == StorageType.MEDIA_STORE;
        }
        /**
         * Hook deciding whether onDownloadResult dismisses the progress dialog; true by default.
         */
        protected boolean shouldNotify() {
            return true;
        }
        protected abstract long getExpectedSize();
        protected abstract long getDownloadId();
        protected abstract String getTitle();
        protected abstract String getSubtitle();
        @Override
        protected Object doInBackground(Object[] params) {
            return downloadInBackground((String[]) params);
        }
        protected String getFilePath() { return filePath; }
        @Override
        protected void onPostExecute(Object result) {
            onDownloadResult((String) result);
        }
        /**
         * Runs on the UI thread: it deletes the temp file, releases the wake lock if one is held,
         * and dismisses the dialog only when a message fragment exists and shouldNotify allows.
         * Success calls onDownloadSuccess; any result other than "CANCELLED" calls
         * onDownloadFailed, then shows the translated error prefix with the reason.
         */
        protected void onDownloadResult(String result) {
            boolean success = result == null;
            AudioApplication app = getApp();
            app.deleteTempFile(tempFile);
            if (wakeLock != null) {
                wakeLock.release();
            }
            if (hasMessageFragment() && shouldNotify()) {
                dismissMessage();
            }
            if (success) {
                String message = "Download success: " + MediaUtils.getFileName(filePath);
                Log.i("AB-Audio", message);
                onDownloadSuccess();
            } else if (!result.equals("CANCELLED")) {
                onDownloadFailed();
                String prefix = getLabel("Audio_Download_Error");
                String rawMessage = prefix + " " + result;
                showError(rawMessage);
                String message = "Download failed: " + result;
                Log.e("AB-Audio", message);
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showDownloadDialog();
        }
        @Override
        protected void onProgressUpdate(Object[] percent) {
            update((Integer[]) percent);
        }
        /**
         * Only the first value is used, as a 0 to 100 percentage.
         */
        protected void update(Integer... values) {
            super.onProgressUpdate(values);
            int value = values[0];
            updateDownloadProgress(value);
        }
    }
    /**
     * The constructor records this request as the latest search. onPreExecute installs a progress
     * listener only when the source is not available locally, and the first progress report opens
     * the search dialog. onPostExecute hands the result to the callback only if no newer search
     * has been recorded since.
     */
    public abstract class FindFileTask extends AsyncTask {
        private final FileToFind request;
        private final FindCallback callback;
        /**
         * Guards notifyResult so the callback gets at most one of its result notifications per
         * task.
         */
        private boolean completed = false;
        private ProgressListener progressListener = null;
        private boolean progressShown = false;
        public FindFileTask(FileToFind request, FindCallback callback) {
            this.request = request;
            this.callback = callback;
            saveFileToFind(request);
        }
        /**
         * Sources other than DOWNLOAD and FCBH get onNotRemote, skipped when cancelled. Remote
         * sources get onAvailableLocally or onNeedsDownload depending on the controller, including
         * after cancellation.
         */
        private void notifyResult() {
            if (!completed) {
                AudioSource provider = request.getSource();
                SourceType type = provider.getType();
                if (type != SourceType.DOWNLOAD && type != SourceType.FCBH) {
                    if (!isCancelled()) {
                        callback.onNotRemote(request);
                    }
                } else {
                    AppController state = getAppState();
                    boolean availableLocally = state.isAvailableLocally(request.getSource(), request.getMediaType());
                    if (availableLocally) {
                        callback.onAvailableLocally(request);
                    } else {
                        callback.onNeedsDownload(request);
                    }
                }
                completed = true;
            }
        }
        /**
         * Video requests get the video label; every other media type gets the audio label.
         */
        private String getLookingForLabel() {
            String labelKey = null;
            switch (request.getMediaType()) {
                case VIDEO:
                    labelKey = "Video_Looking_For_File";
                    break;
                default:
                    labelKey = "Audio_Looking_For_File";
                    break;
            }
            return getLabel(labelKey);
        }
        /**
         * Indeterminate progress; any button press cancels the task, and only Cancel is offered.
         */
        private void showSearchDialog() {
            String label = getLookingForLabel();
            MessageBuilder message = new MessageBuilder("", label);
            message.setProgressStyle(ProgressStyle.INDETERMINATE);
            message.setButtons(EnumSet.of(DialogButton.CANCEL));
            message.setListener(new DialogListener() {
                @Override
                public void onButtonClick(MessageDialogFragment dialog, DialogButton button) {
                    FindFileTask.this.cancel(true);
                }
                @Override
                public void onProgressChanged(MessageDialogFragment dialog, int progress, boolean visible) {
                    DialogListenerDefaults.onProgressChanged(this, dialog, progress, visible);
                }
            });
            AudioFragment.this.showAlertDialog(message);
        }
        /**
         * AUDIO searches locally and, on a valid path, stores it on the track and marks it
         * downloaded; VIDEO searches remotely; other media types return null.
         */
        protected String findFileInBackground(String... params) {
            switch (request.getMediaType()) {
                case AUDIO: {
                    AudioTrack track = request.getTrack();
                    String filePath = findLocal(request, progressListener);
                    if (MediaUtils.isValidPath(filePath)) {
                        track.setLocalPath(filePath);
                        track.setDownloaded(true);
                    }
                    return filePath;
                }
                case VIDEO:
                    return findRemote(request, progressListener);
                default:
                    return null;
            }
        }
        /**
         * Returns null when the subclass provides no search engine; findRemote does the same.
         */
        protected String findLocal(FileToFind request, ProgressListener progressListener) {
            SearchEngine engine = getSearchEngine();
            if (engine != null) {
                return engine.searchLocal(request, progressListener);
            }
            return null;
        }
        protected String findRemote(FileToFind request, ProgressListener progressListener) {
            SearchEngine engine = getSearchEngine();
            if (engine != null) {
                return engine.searchRemote(request, progressListener);
            }
            return null;
        }
        protected abstract SearchEngine getSearchEngine();
        @Override
        protected Object doInBackground(Object[] params) {
            return findFileInBackground((String[]) params);
        }
        /**
         * After cancellation, the not-found notification path runs directly, without the
         * latest-search check and without dismissing the dialog.
         */
        protected void onTaskCancelled(String result) {
            notifyResult();
        }
        @Override
        protected void onCancelled(Object result) {
            onTaskCancelled((String) result);
        }
        /**
         * The dialog is dismissed only if a progress report opened it.
         */
        protected void onTaskFinished(String filePath) {
            if (progressShown) {
                dismissMessage();
            }
            int requestId = request.getId();
            int lastId = getFileToFindId();
            // Example: a task for request 7 that finishes after a newer task saved id 8 is ignored
            // and only logged.
            if (requestId == lastId) {
                if (MediaUtils.isValidPath(filePath)) {
                    callback.onFound(request);
                } else {
                    notifyResult();
                }
            } else {
                String name = "Find file #" + request.getId();
                String message = name + ": Result ignored since we have launched a more recent search";
                Log.d("AB-Audio", message);
            }
        }
        @Override
        protected void onPostExecute(Object result) {
            onTaskFinished((String) result);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            AudioSource provider = request.getSource();
            AppController state = getAppState();
            boolean availableLocally = state.isAvailableLocally(provider, request.getMediaType());
            if (!availableLocally) {
                // The published value 0 is not used; each call only tells onTaskProgress that the
                // search reported progress.
                progressListener = new ProgressListener() {
                    @Override
                    public void onProgress() {
                        FindFileTask.this.publishProgress(new Integer[]{0});
                    }
                };
            }
        }
        /**
         * Every progress report calls showSearchDialog again and marks the dialog as shown so
         * onTaskFinished dismisses it.
         */
        protected void onTaskProgress(Integer... percent) {
            progressShown = true;
            showSearchDialog();
        }
        @Override
        protected void onProgressUpdate(Object[] percent) {
            onTaskProgress((Integer[]) percent);
        }

    }
}
