/*
 * Lets other code act on an activity's audio: it registers downloaded files with the media scanner
 * and stops every player fragment the activity holds. Both methods read the activity's context and
 * fragments at call time, so nothing is cached between calls.
 */
package app.main;

import app.audio.ui.PlayerFragment;
import app.session.AppController;

import android.media.MediaScannerConnection;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Looks after the audio of an activity's fragments: registers downloaded files and stops
 * playback.
 */
public class AudioLoader {
    private final FragmentActivity activity;

    public AudioLoader(FragmentActivity activity, AppController controller) {
        this.activity = activity;
    }
    /**
     * A file downloaded to the shared media store is scanned so that the store lists it.
     */
    public void registerDownload(String filePath, String storageLocation) {
        // With null MIME types and a null callback, the scanner infers each file's type and
        // reports nothing back, so the log line below runs before the scan is done.
        MediaScannerConnection.scanFile(activity, new String[]{filePath}, null, null);
        Log.i("AB-Audio", "Registered download in " + storageLocation + ": " + filePath);
    }
    public void stopAll() {
        // Only fragments added directly to the support fragment manager are visited, not those in
        // a fragment's child manager.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayerFragment) {
                ((PlayerFragment) fragment).stopPlayback();
            }
        }
    }
}
