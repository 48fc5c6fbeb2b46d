package com.cj.weather;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.Tag;

/******************************************************************
 * get copyright of the channel
 *
 ******************************************************************/
public class getChannelCopyrightTag implements Tag{
  private PageContext pageContext;
  private Tag parent;

  private String id = null, feedId = null;

  public void setId(String id){ this.id = id; }
  public String getId(){ return id; }

  public void setFeedId(String feedId){ this.feedId = feedId; }
  public String getFeedId(){ return feedId; }

  public int doStartTag () throws JspException { return SKIP_BODY; }

  public int doEndTag() throws JspException {
    Channel ch = (Channel)pageContext.getAttribute(feedId, PageContext.PAGE_SCOPE);
    if (ch == null)
      throw new JspException("getCopyright: could not get feed " + feedId);

    String copyright = ch.getCopyRight();
    if (copyright == null) copyright = "";

    if (id != null) pageContext.setAttribute(id, copyright, PageContext.PAGE_SCOPE);
    else{
      try{pageContext.getOut().write(copyright);}catch(IOException ex){throw new JspException("IO Error: " + ex.getMessage());}
    }
    // Clearing id here keeps a reused instance from storing into the previous page's variable.
    dropData();
    return EVAL_PAGE;
  }

  public void release(){
    dropData();
  }

  private void dropData(){
    id = null; feedId = null;
  }

  public void setPageContext(PageContext p) { pageContext = p; }
  public void setParent(Tag t) { parent = t; }
  public Tag getParent() { return parent; }
}
