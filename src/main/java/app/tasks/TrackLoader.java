package app.tasks;

import androidx.fragment.app.FragmentActivity;

/**
 * Loads the tracks of the given id for an activity.
 */
public class TrackLoader {
    private final FragmentActivity activity;
    private final int id;

    public TrackLoader(FragmentActivity activity, int id) {
        this.activity = activity;
        this.id = id;
    }
}
