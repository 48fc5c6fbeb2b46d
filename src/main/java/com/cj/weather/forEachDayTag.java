/*
 * A JSP body tag that repeats its body for each item of the Channel in page scope under feedId,
 * over the 1-based inclusive range from..to. doStartTag checks the range and sets the zero-based
 * start index; doInitBody and doAfterBody publish the current item's fields before each pass. The
 * buffered output of all passes is written once at the end, and dropData restores every default so
 * a reused instance starts clean.
 */
package com.cj.weather;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.BodyTagSupport;

public class forEachDayTag extends BodyTagSupport implements RSS_Const{
  /**
   * -1 means unset: from then starts at 1 and to at the item count.
   */
  private int from = -1, to = -1;
  private String feedId = null;

  private String titleId = DEFAULT_TITLE,
                 linkId = DEFAULT_LINK,
                 descriptionId = DEFAULT_DESCRIPTION,
                 imageId = DEFAULT_IMAGE;

  private Channel ch = null;
  private int index;

  public void setFrom(int from) { this.from = from; }
  /**
   * Text that is not an integer falls back to -1, the unset value.
   */
  public void setFrom(String from) { try{this.from=Integer.parseInt(from);}catch(Exception e) {this.from=-1;} }
  public String getFrom(){ return "" + from; }

  public void setTo(int to) { this.to = to; }
  public void setTo(String to) { try{this.to=Integer.parseInt(to);}catch(Exception e) {this.to=-1;} }
  public String getTo(){ return "" + to; }

  public void setFeedId(String feedId) {
    this.feedId = feedId;
  }

  public String getFeedId() {
    return feedId;
  }

  public void setTitleId(String titleId) {
    this.titleId = titleId;
  }

  public String getTitleId() {
    return titleId;
  }

  public void setLinkId(String linkId) {
    this.linkId = linkId;
  }

  public String getLinkId() {
    return linkId;
  }

  public void setDescriptionId(String descriptionId) {
    this.descriptionId = descriptionId;
  }

  public String getDescriptionId() {
    return descriptionId;
  }

  public void setImageId(String imageId) {
    this.imageId = imageId;
  }

  public String getImageId() {
    return imageId;
  }

  public int doStartTag () throws JspException {
    // Runs before the feed lookup, so a reversed range such as 5 to 3 skips the body even when the
    // feed is missing.
    if (from > to && to != -1) return SKIP_BODY;

    if (from == -1) from = 1;

    
    ch = (Channel)pageContext.getAttribute(feedId, PageContext.PAGE_SCOPE);
    if (ch == null)
      throw new JspException("forEachItem: could not get feed " + feedId);

    if (ch.getSize() == 0)
      return SKIP_BODY;
    else if (from > ch.getSize())
      return SKIP_BODY;
    else if (to == -1) to = ch.getSize();

    index = 0;
    // Turns 1-based from into a zero-based index: from 3 gives index 2.
    for(int i=1; i<from; i++) index++;

    // EVAL_BODY_AGAIN has the same value as EVAL_BODY_BUFFERED, so the body is buffered and
    // doInitBody runs.
    return EVAL_BODY_AGAIN;
  }

  public void doInitBody() throws JspException {
    setVars(ch, index);
  }

  public int doAfterBody () throws JspException {
    try {
      index++;
      // Both bounds are checked because to may exceed the item count; from 2 to 3 over five items
      // runs indexes 1 and 2, then stops at 3.
      if (index >= ch.getSize() || index >= to){
        bodyContent.writeOut( bodyContent.getEnclosingWriter() );
        return SKIP_BODY;
      }
      setVars(ch, index);
      return EVAL_BODY_AGAIN;
    } catch(Exception ex){throw new JspException(ex.getMessage());}
  }

  public int doEndTag() throws JspException {
    dropData();
    return EVAL_PAGE;
  }

  public void release(){
    dropData();
  }

  private void dropData(){
    from = -1; to = -1; feedId = null;
    titleId = DEFAULT_TITLE; linkId = DEFAULT_LINK;
    descriptionId = DEFAULT_DESCRIPTION; imageId = DEFAULT_IMAGE;
    ch = null;
  }

  /**
   * Null item fields become "" so the body never sees null.
   */
  private void setVars(Channel ch, int index){
    Item item = ch.getItem(index);

    String title = item.getTitle(),
           link = item.getLink(),
           image = item.getImage(),
           description = item.getDescription();

    pageContext.setAttribute("currentItem", item, PageContext.PAGE_SCOPE);

    pageContext.setAttribute(titleId, title == null ? "" : title, PageContext.PAGE_SCOPE);
    pageContext.setAttribute(linkId, link == null ? "" : link, PageContext.PAGE_SCOPE);
    pageContext.setAttribute(descriptionId, description == null ? "" : description, PageContext.PAGE_SCOPE);
    pageContext.setAttribute(imageId, image == null ? "" : image, PageContext.PAGE_SCOPE);
  }
}
