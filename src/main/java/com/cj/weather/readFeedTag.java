/*
 * Builds a Channel from a feed and stores it in page scope under id when the tag ends. An
 * application-scope Hashtable maps each url to an RssCache entry holding the channel and its build
 * time. The feed is parsed again only when no entry exists or the entry is not valid for the
 * timeout. buildChannel walks the parsed nodes in order, tracking the current item and whether a
 * textInput run is open.
 */
package com.cj.weather;

import java.util.Hashtable;
import java.util.Vector;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/******************************************************************
 * read the feed at url (or take it from the rss cache)
 * and keep its channel as page attribute id
 *
 ******************************************************************/
public class readFeedTag implements Tag, RSS_Const{
  private PageContext pageContext;
  private Tag parent;

  private String id = null, url = null;
  /**
   * Set from the tag's string attribute; anything that is not an integer, including an empty
   * value, becomes 0.
   */
  private int timeout = 0; //seconds

  public void setId(String id){ this.id = id; }
  public String getId(){ return id; }

  public void setUrl(String url){ this.url = url; }
  public String getUrl(){ return url; }

  public void setTimeout(String timeout) { try{this.timeout=Integer.parseInt(timeout);}catch(Exception e) {this.timeout=0;} }
  public String getTimeout(){ return "" + timeout; }

  public int doStartTag () throws JspException { return SKIP_BODY; }

  public int doEndTag() throws JspException {
    Hashtable cache;
    // Locking the servlet context makes the check and the creation one step, so two first requests
    // cannot each store their own Hashtable and lose the other's entries.
    synchronized (pageContext.getServletContext()) {
      cache = (Hashtable)pageContext.getAttribute(RSS_CACHE, PageContext.APPLICATION_SCOPE);
      if (cache == null){
        cache = new Hashtable();
        pageContext.setAttribute(RSS_CACHE, cache, PageContext.APPLICATION_SCOPE);
      }
    }

    RssCache entry = (RssCache)cache.get(url);
    // timeout is in seconds; multiplying by 1000L does the sum in long, so a value such as 3000000
    // seconds does not overflow int.
    if (entry == null || !entry.valid(timeout * 1000L)){
      Channel ch;
      // A failed read throws before the put below, so an older entry for this url stays in the
      // cache.
      try{ ch = buildChannel(new SAXParserWrapper().parseFile(url)); }
      catch(Exception ex){ throw new JspException("readFeed: could not read feed " + url + ": " + ex.getMessage()); }
      entry = new RssCache();
      entry.setChannel(ch);
      entry.setStamp(System.currentTimeMillis());
      cache.put(url, entry);
    }

    pageContext.setAttribute(id, entry.getChannel(), PageContext.PAGE_SCOPE);
    dropData();
    return EVAL_PAGE;
  }

  private Channel buildChannel(Vector nodes){
    Channel ch = new Channel();
    Item item = null;
    boolean textInput = false;
    // Every hour and day element's text is collected and joined with commas: hours 0 then 6 give
    // "0,6".
    String skipHours = null, skipDays = null;

    // Nodes arrive flat in document order, e.g. rss channel title link ... item title link
    // description, so each child is told apart only by what came before it.
    for (int i = 0; i < nodes.size(); i++){
      nodeData node = (nodeData)nodes.elementAt(i);
      String name = node.getLocalName(), value = node.getValue();

      //the children of textInput follow it in the list
      if (textInput && "title".equals(name)) ch.setTextInputTitle(value);
      else if (textInput && "description".equals(name)) ch.setTextInputDescription(value);
      else if (textInput && "name".equals(name)) ch.setTextInputName(value);
      else if (textInput && "link".equals(name)) ch.setTextInputLink(value);
      else if ("textInput".equals(name)) textInput = true;
      else{
        // Any name other than the four textInput children ends the textInput run.
        textInput = false;
        if ("item".equals(name)){
          item = new Item();
          ch.addItem(item);
        }
        else if ("image".equals(name)) setImage(ch, item, node.getSubNodes());
        else if ("cloud".equals(name)){
          ch.setCloudDomain(node.getAttribute("domain"));
          ch.setCloudPort(node.getAttribute("port"));
          ch.setCloudPath(node.getAttribute("path"));
          ch.setCloudRegisterProcedure(node.getAttribute("registerProcedure"));
          ch.setCloudProtocol(node.getAttribute("protocol"));
        }
        else if ("hour".equals(name)) ch.setSkipHours(skipHours = skipHours == null ? value : skipHours + "," + value);
        else if ("day".equals(name)) ch.setSkipDays(skipDays = skipDays == null ? value : skipDays + "," + value);
        else if (item != null){
          // Once an item has been seen, every later element not matched above reaches this branch,
          // so title, link and description go to the latest item and channel elements such as
          // language are not stored.
          if ("title".equals(name)) item.setTitle(value);
          else if ("link".equals(name)) item.setLink(value);
          else if ("description".equals(name)) item.setDescription(value);
        }
        else if ("title".equals(name)) ch.setTitle(value);
        else if ("link".equals(name)) ch.setLink(value);
        else if ("description".equals(name)) ch.setDescription(value);
        else if ("language".equals(name)) ch.setLanguage(value);
        else if ("copyright".equals(name)) ch.setCopyRight(value);
        else if ("managingEditor".equals(name)) ch.setManagingEditor(value);
        else if ("webMaster".equals(name)) ch.setWebMaster(value);
        else if ("pubDate".equals(name)) ch.setPubDate(value);
        else if ("lastBuildDate".equals(name)) ch.setLastBuildDate(value);
        else if ("category".equals(name)) ch.setCategory(value);
        else if ("generator".equals(name)) ch.setGenerator(value);
        else if ("docs".equals(name)) ch.setDocs(value);
        else if ("ttl".equals(name)) ch.setTtl(value);
        else if ("rating".equals(name)) ch.setRating(value);
      }
    }
    return ch;
  }

  //an image before the first item is the channel's, one inside an item is the item's
  private void setImage(Channel ch, Item item, Vector subNodes){
    // Example: the first image, with children url title link, fills the channel's image fields;
    // one inside an item sets only that item's image from url, and its other children are dropped.
    for (int i = 0; i < subNodes.size(); i++){
      nodeData node = (nodeData)subNodes.elementAt(i);
      String name = node.getLocalName(), value = node.getValue();

      if (item != null){
        if ("url".equals(name)) item.setImage(value);
      }
      else if ("url".equals(name)) ch.setImageURL(value);
      else if ("title".equals(name)) ch.setImageTitle(value);
      else if ("link".equals(name)) ch.setImageLink(value);
      else if ("description".equals(name)) ch.setImageDescription(value);
      else if ("width".equals(name)) ch.setImageWidth(value);
      else if ("height".equals(name)) ch.setImageHeight(value);
    }
  }

  public void release(){
    dropData();
  }

  private void dropData(){
    // Puts the attributes back to their defaults, both after each use and on release.
    id = null; url = null; timeout = 0;
  }

  /**
   * Must be set before doEndTag, which reads the cache and stores the channel through it.
   */
  public void setPageContext(PageContext p) { pageContext = p; }
  public void setParent(Tag t) { parent = t; }
  public Tag getParent() { return parent; }
}
