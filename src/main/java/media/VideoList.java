/*
 * addVideo appends an empty Video and returns it for the caller to fill.
 */
package media;

import java.util.ArrayList;

public class VideoList extends ArrayList {
  public Video addVideo() {
    Video video = new Video();
    add(video);
    return video;
  }
}
