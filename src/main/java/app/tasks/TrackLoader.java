package app.tasks;

/**
 * What AudioFragment.getTrackLoader hands out. No screen loads tracks through it, so it holds
 * nothing.
 */
public class TrackLoader {
}
