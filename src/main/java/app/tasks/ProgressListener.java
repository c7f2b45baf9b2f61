/*
 * A callback with no data, so a listener learns only that the search goes on.
 */
package app.tasks;

/**
 * Told while a search is running.
 */
public interface ProgressListener {
    void onProgress();
}
