/*
 * A raw list of AudioSource objects. Each add method builds a source, appends it and returns it
 * for the caller to fill in.
 */
package app.dialog.style;

import java.util.ArrayList;

public class AudioSourceList extends ArrayList {
  // A source without an id.
  public AudioSource addByType(SourceType sourceType) {
    AudioSource audioSource = new AudioSource(null, sourceType);
    add(audioSource);
    return audioSource;
  }

  /**
   * The type is set by the caller once the source is added.
   */
  public AudioSource addById(String str) {
    AudioSource audioSource = new AudioSource(str, null);
    add(audioSource);
    return audioSource;
  }
}
