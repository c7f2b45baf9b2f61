/*
 * Drives MainActivity's audio player under Robolectric through asset, download and folder sources,
 * the bottom navigation bar and the track search. setUp gives every shadow media player a 500 ms
 * duration with no preparation delay and records each created player in players, so players.get(0)
 * is the first player the run created. Tests change the AudioSource for tone.wav on the
 * application's controller before building the activity, and the activity then uses that changed
 * source. Download tests share downloads, request and target, which awaitDownload sets; finish or
 * cancelDownload then drive the shadow request, and waitFor polls for background results.
 */
package app.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.audio.ui.PlayerFragment;
import app.dialog.style.AudioSource;
import app.dialog.style.AudioTrack;
import app.dialog.style.SourceType;
import app.main.AudioApplication;
import app.main.MainActivity;
import app.tasks.FindCallback;
import app.util.Translator;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AudioJobsTest {
    /**
     * Filled by the create listener in creation order; the indexes used below rely on that order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();
    private AudioSource source;
    private MainActivity activity;
    private ShadowDownloadManager downloads;
    private ShadowDownloadManager.ShadowRequest request;
    private File target;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Fetched from the shared application, so changes made to it reach the activity built
        // afterwards.
        source = app().getController().getSourceFor(new AudioTrack("tone.wav"));
    }

    @Test
    public void playsAssetTrackAndDownloadedTrackWithBottomNavigation() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The unchanged source plays tone.wav from the assets, so the first created player is
        // already playing after setup.
        assertTrue(players.get(0).isPlaying());
        BottomNavigationView nav = bottomNavigation();
        // The bar has one item per navigation entry of the config. Its first item is titled Listen
        // and selected (id 5000), while the second stays unchecked.
        assertEquals(app().getController().getConfig().getNavigation().size(), nav.getMenu().size());
        assertEquals("Listen", nav.getMenu().getItem(0).getTitle().toString());
        assertEquals(5000, nav.getSelectedItemId());
        assertFalse(nav.getMenu().getItem(1).isChecked());

        // The same link from a download source: not on the device, so it is downloaded, then played.
        startDownload();
        // The request address is the source address joined to the track name with a slash.
        assertEquals("http://localhost:8080/audio/tone.wav", request.getUri().toString());
        // Writing 500 bytes against an expected 500 passes the size check, so a second player is
        // created for the downloaded file.
        finish(500, 500);
        MediaPlayer downloaded = players.get(1);
        waitFor(downloaded::isPlaying);
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(target)), shadowOf(downloaded).getDataSource());
    }

    @Test
    public void fileSmallerThanExpectedIsDeletedAndReported() throws Exception {
        startDownload();
        // Only 10 of the expected 500 bytes arrive, so the file is removed. The toast is the
        // download error prefix followed by the connection-check text, as error() builds it, and
        // the first player stays stopped.
        finish(10, 500);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(error("Audio_Check_Connection"), ShadowToast.getTextOfLatestToast());
        assertFalse(target.exists());
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void cancelRemovesTheDownload() throws Exception {
        startDownload();
        // The check lives in cancelDownload's waitFor: the test fails unless the request count
        // drops to zero.
        cancelDownload();
    }

    @Test
    public void pendingDownloadTimesOut() throws Exception {
        startDownload();
        request.setStatus(DownloadManager.STATUS_PENDING);
        // The task measures the pending time on the real clock, against 10 s.
        Thread.sleep(10000);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast uses the timeout key under the same download error prefix.
        assertEquals(error("Audio_Download_Timeout"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerSearchMakesOlderResultBeIgnored() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AudioSource folder = new AudioSource("folder", SourceType.FOLDER);
        folder.setFolder(Files.createTempDirectory("audio").toString());
        new File(folder.getFolder(), "tone.wav").createNewFile();
        List<FileToFind> found = new ArrayList<>();
        FindCallback callback = new FindCallback() {
            public void onFound(FileToFind file) { found.add(file); }
            public void onAvailableLocally(FileToFind file) { }
            public void onNeedsDownload(FileToFind file) { }
            public void onNotRemote(FileToFind file) { }
        };
        // Two searches for the same track in the same folder, which holds the file, so either
        // search could find it.
        FileToFind older = new FileToFind(folder, MediaType.AUDIO, new AudioTrack("tone.wav"));
        FileToFind newer = new FileToFind(folder, MediaType.AUDIO, new AudioTrack("tone.wav"));
        // TrackFinder is an inner class of PlayerFragment, so each task is created on the player
        // fragment of the built activity.
        AsyncTask olderTask = player().new TrackFinder(older, callback);
        AsyncTask newerTask = player().new TrackFinder(newer, callback);
        // Both tasks run at once on the thread pool, with the older one started first.
        olderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        newerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        waitFor(() -> olderTask.getStatus() == AsyncTask.Status.FINISHED && newerTask.getStatus() == AsyncTask.Status.FINISHED);
        // Only the newer search reaches onFound, so the older result is ignored even though its
        // file exists.
        assertEquals(List.of(newer), found);
    }

    @Test
    public void sourceThatCannotStreamGivesFileNotFound() throws Exception {
        // An empty folder source cannot supply the track. The resulting toast is the plain
        // file-not-found text, without the download error prefix that error() adds.
        source.setType(SourceType.FOLDER);
        source.setFolder(Files.createTempDirectory("audio").toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(Translator.INSTANCE.translate("Audio_File_Not_Found"), ShadowToast.getTextOfLatestToast());
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void bottomDocumentItemShowsTheDocument() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Item 5001 is the second bar item; under the unchanged definition it opens the document
        // fragment.
        tap(5001);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("Fragment-Document"));
    }

    @Test
    public void secondAudioItemPlaysItsTrack() throws Exception {
        // navigation.xml is loaded before the source for second.wav is looked up and given a
        // folder that holds the file, so the activity built afterwards plays it from there after
        // the tap.
        load("navigation.xml");
        AudioSource folder = app().getController().getSourceFor(new AudioTrack("second.wav"));
        folder.setType(SourceType.FOLDER);
        folder.setFolder(Files.createTempDirectory("audio").toString());
        File second = new File(folder.getFolder(), "second.wav");
        second.createNewFile();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(5001);
        waitFor(players.get(0)::isPlaying);
        assertEquals(DataSource.toDataSource(activity, Uri.fromFile(second)), shadowOf(players.get(0)).getDataSource());
    }

    @Test
    public void trackIsLookedForThroughTheDefaultSource() throws Exception {
        load("sources.xml");
        awaitDownload();
        // Under sources.xml the track goes through the default source, whose request path differs
        // from the one startDownload sets.
        assertEquals("http://localhost:8080/web/tone.wav", request.getUri().toString());
        // Left running, the download would report into the next test.
        cancelDownload();
    }

    private void load(String definition) throws Exception {
        // Loads a test definition from the classpath into the shared application; this must happen
        // before the activity is built.
        app().loadDefinition(getClass().getResourceAsStream("/definitions/" + definition));
    }

    private BottomNavigationView bottomNavigation() {
        // Assumes the player fragment's root is a LinearLayout with the bar as its last child.
        LinearLayout root = (LinearLayout) player().getView();
        return (BottomNavigationView) root.getChildAt(root.getChildCount() - 1);
    }

    // Taps the item's view in the bar, as a user would.
    private void tap(int itemId) {
        bottomNavigation().findViewById(itemId).performClick();
        // Runs the work the click posted to the main looper before the test checks its result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AudioApplication app() {
        return (AudioApplication) RuntimeEnvironment.getApplication();
    }

    private PlayerFragment player() {
        // Null until an activity has been built and the player fragment has been added under this
        // tag.
        return (PlayerFragment) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Player");
    }

    // The definition's source becomes a download source; the player's search finds nothing and
    // hands the track to DownloadManager.
    private void startDownload() throws Exception {
        source.setType(SourceType.DOWNLOAD);
        source.setAddress("http://localhost:8080/audio");
        awaitDownload();
    }

    /**
     * Builds the activity, waits until exactly one DownloadManager request exists, and keeps its
     * shadow and destination file for finish and for the assertions.
     */
    private void awaitDownload() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        waitFor(() -> downloads.getRequestCount() == 1);
        request = shadowOf(downloads.getRequest(0));
        target = new File(request.getDestination().getPath());
        // Idles once more so main-thread work posted after the request was enqueued has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Cancels the download from its progress dialog, as a user would.
    private void cancelDownload() throws Exception {
        // The progress dialog is the fragment tagged Fragment-Message, and its positive button
        // cancels the download.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Fragment-Message");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> downloads.getRequestCount() == 0);
    }

    /**
     * Writes size zero bytes to the destination, then reports the expected total and success so
     * the app compares the two. For example, 10 bytes against an expected 500 fails the check.
     */
    private void finish(int size, int expectedSize) throws Exception {
        try (FileOutputStream out = new FileOutputStream(target)) {
            out.write(new byte[size]);
        }
        request.setTotalSize(expectedSize);
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
    }

    private String error(String key) {
        // For example, the key Audio_Download_Timeout gives the translated error prefix, a space,
        // then the translated timeout text.
        return Translator.INSTANCE.translate("Audio_Download_Error") + " " + Translator.INSTANCE.translate(key);
    }

    /**
     * Polls up to 200 times with 25 ms sleeps, about 5 s in all, idling the main looper on each
     * pass so results posted from background threads are delivered. The final assert fails the
     * test if the condition never becomes true.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
