/*
 * Bundles the source, media kind and track of one file search with an id taken from a counter
 * shared by all requests. The search code and its callbacks pass this object around, so it carries
 * everything they need to find, download or play the track.
 */
package app.audio;

import app.dialog.style.AudioSource;
import app.dialog.style.AudioTrack;

/**
 * A search request for the file of one track. Every request gets the next id, so a later
 * request always has a higher id than an earlier one.
 */
public class FileToFind {
    /**
     * Shared by all instances; the first request gets id 1, the second 2, and so on.
     */
    private static int lastId = 0;
    private final int id;
    private final AudioSource source;
    private final MediaType mediaType;
    private final AudioTrack track;

    public FileToFind(AudioSource source, MediaType mediaType, AudioTrack track) {
        this.id = ++lastId;
        this.source = source;
        this.mediaType = mediaType;
        this.track = track;
    }
    public int getId() {
        return id;
    }
    public AudioSource getSource() {
        return source;
    }
    public MediaType getMediaType() {
        return mediaType;
    }
    public AudioTrack getTrack() {
        return track;
    }
}
