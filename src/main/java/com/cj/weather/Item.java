/*
 * Holds the title, link, description and image of one entry, each null until set; readFeedTag
 * creates one per item element and fills it from the elements that follow it.
 */
package com.cj.weather;

/******************************************************************
 * one day of the feed
 *
 ******************************************************************/
public class Item {
    /**
     * image keeps only the url child of an image element met inside the entry.
     */
    private String title, link, description, image;

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getLink() {
        return link;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
