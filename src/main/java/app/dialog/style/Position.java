/*
 * Holds two numbers, a chapter and a verse, or for images a width and a height in the same two
 * fields. It also holds the image file, its placements, and its resizing and zoom settings.
 */
package app.dialog.style;

import media.PlacementList;

import util.TextUtil;

/**
 * A chapter and verse, or an image of a Book used as an image set: an image keeps its width as the
 * chapter and its height as the verse, so findVerse(width, height) finds the image of that size.
 */
public class Position {
  private int chapter;
  private int verse;
  private String filename;
  /**
   * Created together with the position, so getPlacements never returns null and callers add to
   * this list directly.
   */
  private final PlacementList placements = new PlacementList();
  private ResizingMode resizing;
  private int resizingWidth;
  private ZoomMode zoom;

  public int getChapter() {
    return this.chapter;
  }

  /**
   * The image file, as the definition names it under the assets.
   */
  public String getPath() {
    return this.filename;
  }

  public PlacementList getPlacements() {
    return this.placements;
  }

  public int getVerse() {
    return this.verse;
  }

  public boolean hasFilename() {
    return TextUtil.isNotEmpty(this.filename);
  }

  /**
   * Clears both numbers, which for an image are its width and height; the file name, placements
   * and other settings are kept.
   */
  public void reset() {
    this.chapter = 0;
    this.verse = 0;
  }

  public void setFilename(String str) {
    this.filename = str;
  }

  /**
   * Stored as the verse, so getVerse returns it: after setHeight(300), getVerse() gives 300.
   */
  public void setHeight(int height) {
    this.verse = height;
  }

  public void setResizing(ResizingMode resizingMode) {
    this.resizing = resizingMode;
  }

  public void setResizingWidth(int width) {
    this.resizingWidth = width;
  }

  public void setWidth(int width) {
    this.chapter = width;
  }

  public void setZoom(ZoomMode zoomMode) {
    this.zoom = zoomMode;
  }
}
