/*
 * Holds one RSS channel: its title, link and description, many optional channel, image, cloud and
 * text-input fields, and the channel's items in the order they were added. Setters store each
 * value as given and getters return it unchanged, so no field is parsed, checked or defaulted
 * here. The tag classes fetch a Channel from page scope by feed id and read it through these
 * getters, turning any null into an empty string themselves.
 */
package com.cj.weather;

import java.util.Vector;

public class Channel {
    /**
     * Read by the title, link and description tags; each stays null until its setter is called.
     */
    private String link, title, description;

    /**
     * Created on the first addItem, so null means no items yet; getSize reads that as 0.
     */
    private Vector items = null;

    /**
     * Every value is kept as the raw text given, even numbers and dates such as ttl, imageWidth or
     * pubDate, so a caller that needs a number must parse it and handle bad text.
     */
    private String
      //presentation
      language, copyRight, managingEditor, webMaster, pubDate, lastBuildDate,
      category, generator, docs, ttl, rating, skipHours, skipDays,

      //image
      imageURL, imageTitle, imageLink, imageDescription, imageWidth, imageHeight,

      //cloud
      cloudDomain, cloudPort, cloudPath, cloudRegisterProcedure, cloudProtocol,

      //text input
      textInputTitle, textInputDescription, textInputName, textInputLink;

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public void setCopyRight(String copyRight) {
        this.copyRight = copyRight;
    }

    public String getCopyRight() {
        return copyRight;
    }

    public void setManagingEditor(String managingEditor) {
        this.managingEditor = managingEditor;
    }

    public String getManagingEditor() {
        return this.managingEditor;
    }

    public void setWebMaster(String webMaster) {
        this.webMaster = webMaster;
    }

    public String getWebMaster() {
        return this.webMaster;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getLastBuildDate() {
        return lastBuildDate;
    }

    public void setLastBuildDate(String lastBuildDate) {
        this.lastBuildDate = lastBuildDate;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return this.category;
    }

    public void setGenerator(String generator) {
        this.generator = generator;
    }

    public String getGenerator() {
        return this.generator;
    }

    public void setDocs(String docs) {
        this.docs = docs;
    }

    public String getDocs() {
        return this.docs;
    }

    /**
     * The time-to-live is kept as text: "60" is stored as the String "60", and a non-numeric value
     * is accepted just the same.
     */
    public void setTtl(String ttl) {
        this.ttl = ttl;
    }

    public String getTtl() {
        return this.ttl;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return this.rating;
    }

    public void setSkipHours(String skipHours) {
        this.skipHours = skipHours;
    }

    public String getSkipHours() {
        return this.skipHours;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public String getImageTitle() {
        return imageTitle;
    }

    public void setImageTitle(String imageTitle) {
        this.imageTitle = imageTitle;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public String getImageLink() {
        return this.imageLink;
    }

    public void setImageDescription(String imageDescription) {
        this.imageDescription = imageDescription;
    }

    public String getImageDescription() {
        return this.imageDescription;
    }

    /**
     * Width is stored as text and never converted to a number.
     */
    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public String getImageWidth() {
        return this.imageWidth;
    }

    public void setImageHeight(String imageHeight) {
        this.imageHeight = imageHeight;
    }

    public String getImageHeight() {
        return this.imageHeight;
    }

    public String getCloudDomain() {
        return cloudDomain;
    }

    public void setCloudDomain(String cloudDomain) {
        this.cloudDomain = cloudDomain;
    }

    public String getCloudPort() {
        return cloudPort;
    }

    /**
     * The port stays a String; nothing checks that it is numeric or within 0 to 65535.
     */
    public void setCloudPort(String cloudPort) {
        this.cloudPort = cloudPort;
    }

    public String getCloudPath() {
        return cloudPath;
    }

    public void setCloudPath(String cloudPath) {
        this.cloudPath = cloudPath;
    }

    public String getCloudProtocol() {
        return cloudProtocol;
    }

    public void setCloudProtocol(String cloudProtocol) {
        this.cloudProtocol = cloudProtocol;
    }

    public String getCloudRegisterProcedure() {
        return cloudRegisterProcedure;
    }

    public void setCloudRegisterProcedure(String cloudRegisterProcedure) {
        this.cloudRegisterProcedure = cloudRegisterProcedure;
    }

    public String getTextInputTitle() {
        return textInputTitle;
    }

    public void setTextInputTitle(String textInputTitle) {
        this.textInputTitle = textInputTitle;
    }

    public String getTextInputDescription() {
        return textInputDescription;
    }

    public void setTextInputDescription(String textInputDescription) {
        this.textInputDescription = textInputDescription;
    }

    public String getTextInputName() {
        return textInputName;
    }

    public void setTextInputName(String textInputName) {
        this.textInputName = textInputName;
    }

    public String getTextInputLink() {
        return textInputLink;
    }

    public void setTextInputLink(String textInputLink) {
        this.textInputLink = textInputLink;
    }

    /**
     * Null is accepted; the link tag prints an empty string for it.
     */
    public void setLink(String link) {
        this.link = link;
    }

    public String getSkipDays() {
        return skipDays;
    }

    public void setSkipDays(String skipDays) {
        this.skipDays = skipDays;
    }

    public synchronized String getLink() {
        return link;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public synchronized String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public synchronized String getDescription() {
        return description;
    }

    /**
     * Avoids touching the null Vector: a new channel reports 0, and after two addItem calls it
     * reports 2.
     */
    public synchronized int getSize() {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    /**
     * The first call creates the Vector; later calls append, keeping insertion order and accepting
     * duplicates and null.
     */
    public void addItem(Item item) {
        if (items == null)
            items = new Vector();
        items.addElement(item);
    }

    /**
     * Index is zero-based in insertion order, valid from 0 to getSize() - 1; outside that range
     * Vector throws ArrayIndexOutOfBoundsException, and before any addItem the null items field
     * throws NullPointerException. A caller must check getSize first, as the loop tag does.
     */
    public Item getItem(int index) {
        return (Item)items.elementAt(index);
    }
}
