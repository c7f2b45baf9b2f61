/*
 * Plays audio tracks chosen from the bottom navigation. startTrack picks a path from the track's
 * source. An asset source, or a track without a source, is played at once. Any other source starts
 * a background TrackFinder, whose FindCallback answers come back to this fragment. They either
 * play the track or start a DownloadManager download, whose TrackDownload task plays the file when
 * it arrives. The one AudioPlayer is shared by all these paths: it is stopped when another item is
 * chosen and released in onDestroy.
 */
package app.audio.ui;

import app.audio.AudioPlayer;
import app.audio.FileToFind;
import app.audio.MediaType;
import app.audio.PrepareResult;
import app.audio.SearchEngine;
import app.common.DownloadRequest;
import app.common.MediaUtils;
import app.dialog.style.AudioSource;
import app.dialog.style.AudioTrack;
import app.dialog.style.SourceType;
import app.menu.MenuEntry;
import app.navigation.NavCategory;
import app.tasks.FindCallback;

import android.app.DownloadManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Plays the track a bottom menu item links to, from the definition's audio source. A track of a
 * folder or download source is first looked for on the device; a download source's track that
 * is not there is downloaded.
 */
public class PlayerFragment extends AudioFragment implements FindCallback {
    /**
     * One player for the fragment's whole life; each new track reuses it through a new load.
     */
    private final AudioPlayer player = new AudioPlayer();
    private LinearLayout rootLayout;
    private TextView title;

    public static PlayerFragment newInstance(String link) {
        PlayerFragment fragment = new PlayerFragment();
        Bundle args = new Bundle();
        args.putString("link", link);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The link is read from the arguments that newInstance sets.
        String link = getArguments().getString("link");
        rootLayout = new LinearLayout(getActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The title takes the free height, so the bottom navigation sits at the bottom.
        title = new TextView(getActivity());
        title.setText(link);
        title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        rootLayout.addView(title);
        buildBottomNavigation(NavCategory.AUDIO, link);
        // Without a playable link (a definition without an audio item) no track is started.
        if (MediaUtils.isPlayable(link)) {
            startTrack(new AudioTrack(link));
        }
        return rootLayout;
    }
    @Override
    protected LinearLayout getRootLayout() {
        return rootLayout;
    }
    @Override
    public void onDestroy() {
        player.release();
        super.onDestroy();
    }
    public void stopPlayback() {
        player.stop();
    }
    /**
     * The bar's ids are 5000 plus the item's position. An audio item's track plays here, with the
     * item selected; any other item does what it does in the drawer.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The id minus 5000 is the item's position: id 5002 selects the third navigation entry.
        MenuEntry entry = (MenuEntry) getConfig().getNavigation().get(item.getItemId() - 5000);
        if (entry.getCategory() != NavCategory.AUDIO) {
            getHostActivity().handleMenuItem(entry);
            // Returning false leaves the bar's selection where it was, because the item was
            // handled elsewhere.
            return false;
        }
        // Each entry's link depends on the active session's language.
        String link = entry.getLink(getConfig().getActiveSession().getLanguage());
        title.setText(link);
        // The current track stops before the search or download for the new one begins.
        stopPlayback();
        startTrack(new AudioTrack(link));
        return true;
    }
    private void startTrack(AudioTrack track) {
        AudioSource source = findSourceProvider(track);
        // Tracks of a folder or download source are looked for on the device first.
        if (source != null && source.getType() != SourceType.ASSETS) {
            FileToFind file = new FileToFind(source, MediaType.AUDIO, track);
            // The search runs on the shared thread pool; its outcome returns through this
            // fragment's FindCallback methods.
            new TrackFinder(file, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        } else {
            play(track);
        }
    }
    private void play(AudioTrack track) {
        // A missing file is shown to the user; any other failure leaves the player not ready, so
        // nothing plays.
        PrepareResult result = prepareAudio(track, player);
        if (result == PrepareResult.FILE_NOT_FOUND) {
            showError(getLabel("Audio_File_Not_Found"));
        } else if (player.isReady()) {
            player.play();
        }
    }
    /**
     * The file goes to the download directory under its decoded name. The task is given the
     * temp file: the name as it appears in the address, in the cache directory.
     */
    private void download(AudioTrack track, AudioSource source) {
        String url = buildDownloadUrl(source, track.getPrimaryPath());
        // The URL is stored on the track as well as being enqueued.
        track.setDownloadUrl(url);
        // The temp path uses the file name as it appears in the URL; decodeName then gives the
        // name of the saved file.
        String tempFile = new File(getContext().getCacheDir(), MediaUtils.getFileName(url)).getPath();
        String fileName = MediaUtils.decodeName(tempFile);
        String directory = getAppState().getDownloadDirectory();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(new File(directory, fileName)));
        // The id that enqueue returns is how TrackDownload later queries size and status.
        long downloadId = getDownloadManager().enqueue(request);
        DownloadRequest download = new DownloadRequest(downloadId, fileName);
        // The task receives the temp file and the download directory as its parameters.
        new TrackDownload(download, track).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{tempFile, directory});
    }
    @Override
    public void onFound(FileToFind file) {
        // A file found by the search, a file already on the device and a track that is not remote
        // are all played the same way.
        play(file.getTrack());
    }
    @Override
    public void onAvailableLocally(FileToFind file) {
        play(file.getTrack());
    }
    @Override
    public void onNeedsDownload(FileToFind file) {
        // Only this answer leads to a download, from the request's own source.
        download(file.getTrack(), file.getSource());
    }
    @Override
    public void onNotRemote(FileToFind file) {
        play(file.getTrack());
    }
    /**
     * Searches the download directory and the source's folder.
     */
    public class TrackFinder extends FindFileTask {
        private final FileToFind file;

        public TrackFinder(FileToFind file, FindCallback callback) {
            super(file, callback);
            this.file = file;
        }
        @Override
        protected SearchEngine getSearchEngine() {
            // The download directory comes first, so a downloaded copy wins over the source's
            // folder; a null folder is skipped.
            return new SearchEngine(getAppState().getDownloadDirectory(), file.getSource().getFolder());
        }
    }
    /**
     * Plays the track once its file is downloaded.
     */
    public class TrackDownload extends DownloadTask {
        private final DownloadRequest request;
        private final AudioTrack track;

        public TrackDownload(DownloadRequest request, AudioTrack track) {
            super(request);
            this.request = request;
            this.track = track;
        }
        /**
         * The total size DownloadManager reports for the download, 0 when it has no row.
         */
        @Override
        protected long getExpectedSize() {
            long size = 0;
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(request.getDownloadId());
            // The cursor is closed only after its one row has been read.
            Cursor cursor = getDownloadManager().query(query);
            if (cursor.moveToFirst()) {
                // A size of 0 is also what this returns before the query finds a row.
                size = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            }
            cursor.close();
            return size;
        }
        @Override
        protected long getDownloadId() {
            return request.getDownloadId();
        }
        @Override
        protected String getTitle() {
            return request.getTitle();
        }
        @Override
        protected String getSubtitle() {
            return getLabel("Audio_Downloading");
        }
        @Override
        protected void onDownloadSuccess() {
            // The track is pointed at the downloaded file before it is played.
            track.setLocalPath(getFilePath());
            track.setDownloaded(true);
            play(track);
        }
    }
}
