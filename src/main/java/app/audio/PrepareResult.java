/*
 * Result of loading a track: NONE, a missing file, or any other load failure.
 */
package app.audio;

/**
 * Outcome of preparing a track: NONE when nothing went wrong.
 */
public enum PrepareResult {
    NONE,
    FILE_NOT_FOUND,
    PREPARE_FAILED
}
