/*
 * A serializable record of one video, with public mutable fields. searchTitle starts as a copy of
 * title and is what SearchDialog matches and lists, so it can be changed without touching the
 * title shown elsewhere.
 */
package app.model;

import java.io.Serializable;

/** One video of a channel. */
public class Item implements Serializable {
    public String title;
    public String videoId;
    public String playlistId;
    public String date;
    public String category;
    public String author;
    public String searchTitle;

    public Item(String title, String videoId, String playlistId, String date, String category, String author) {
        this.title = title;
        this.videoId = videoId;
        this.playlistId = playlistId;
        this.date = date;
        this.category = category;
        this.author = author;
        this.searchTitle = title;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }
}
