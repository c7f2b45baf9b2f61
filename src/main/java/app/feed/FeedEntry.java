/*
 * A plain holder for one feed item's title and description, filled in by FeedReader.
 */
package app.feed;

/**
 * One entry of a feed file: its title and its description (HTML text).
 */
public class FeedEntry {

    /**
     * Both start empty, so an item without a title or description shows blank text instead of
     * null.
     */
    private String title       = "";
    private String description = "";

    public String getTitle() {

        return title;

    }

    public void setTitle(String title) {

        this.title = title;

    }

    public String getDescription() {

        return description;

    }

    public void setDescription(String description) {

        this.description = description;

    }

}
