/*
 * Tells a file search whether it is after an audio file or a video file.
 */
package app.audio;

/**
 * The kind of file a search looks for.
 */
public enum MediaType {
    AUDIO,
    VIDEO
}
