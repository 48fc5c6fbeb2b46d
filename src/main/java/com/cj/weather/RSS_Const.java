package com.cj.weather;

public interface RSS_Const {

    //default ids of the item variables
    public static final String DEFAULT_TITLE = "itemTitle";
    public static final String DEFAULT_LINK = "itemLink";
    public static final String DEFAULT_DESCRIPTION = "itemDescription";
    public static final String DEFAULT_IMAGE = "itemImage";

    //identifier of the rss cache
    public static final String RSS_CACHE = "wthrfddCaCh2009";
}
