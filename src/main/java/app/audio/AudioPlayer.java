/*
 * Wraps one Android MediaPlayer that loads a track from a file path, a URL or an asset and then
 * plays, stops or releases it. Every load follows the same steps: start records the name, clears
 * the ready flag and the last error and resets the player. The source is then set and prepare
 * blocks until the track is ready. Any exception goes to fail, which records the error kind and
 * logs it, so a load returns true or false and never throws. Callers check isReady or
 * getErrorResult after a load.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Plays one track at a time on Android's MediaPlayer. Every load resets the player and prepares
 * the new track synchronously, so the player is ready as soon as a load returns true.
 */
public class AudioPlayer {
    /**
     * A single player serves every track for the life of this object; loads reset it and release
     * ends it.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * True only between a successful prepare and the next load, stop or release.
     */
    private boolean ready = false;
    /**
     * Back to NONE at the start of every load and changed only by fail, so it describes the most
     * recent load.
     */
    private PrepareResult errorResult = PrepareResult.NONE;
    /**
     * The path or URL of the last load, used in the log line of a failed load.
     */
    private String name;

    public boolean isReady() {
        return ready;
    }
    public PrepareResult getErrorResult() {
        return errorResult;
    }
    public String getName() {
        return name;
    }
    /**
     * Nothing reads the id of the loaded track, so it is not kept.
     */
    public void setTrackId(String trackId) {
    }
    public boolean loadFromFile(Context context, String filePath) {
        start(filePath);
        try {
            mediaPlayer.setDataSource(context, Uri.fromFile(new File(filePath)));
            return prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            return fail(e);
        }
    }
    public boolean loadFromUrl(String url) {
        start(url);
        try {
            mediaPlayer.setDataSource(url);
            return prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            return fail(e);
        }
    }
    public boolean loadFromAssets(AssetManager assets, String assetPath) {
        start(assetPath);
        // The descriptor is closed when this block ends, after setDataSource and prepare have run.
        try (AssetFileDescriptor descriptor = assets.openFd(assetPath)) {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            return prepare();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            return fail(e);
        }
    }
    public void play() {
        mediaPlayer.start();
    }
    public void stop() {
        // MediaPlayer.stop is legal only in some player states, so it is called only after a
        // successful prepare; a second stop does nothing.
        if (ready) {
            mediaPlayer.stop();
            ready = false;
        }
    }
    public void release() {
        // A released MediaPlayer cannot be used again, so this is the last call on the player.
        mediaPlayer.release();
        ready = false;
    }
    private void start(String name) {
        this.name = name;
        ready = false;
        errorResult = PrepareResult.NONE;
        // reset returns the player to its idle state, which setDataSource needs before a new
        // source can be set.
        mediaPlayer.reset();
    }
    private boolean prepare() throws IOException {
        // Synchronous: an error here throws before ready is set, so ready stays false and the
        // exception reaches fail.
        mediaPlayer.prepare();
        ready = true;
        return true;
    }
    // A missing file reads as not found; any other failure (a source the player cannot read) as a
    // failed preparation.
    private boolean fail(Exception e) {
        if (e instanceof FileNotFoundException) {
            errorResult = PrepareResult.FILE_NOT_FOUND;
        } else {
            errorResult = PrepareResult.PREPARE_FAILED;
        }
        Log.e("AB-Audio", "Cannot load " + name + ": " + e.getMessage());
        return false;
    }
}
