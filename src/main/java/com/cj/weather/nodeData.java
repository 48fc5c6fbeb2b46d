package com.cj.weather;

import java.util.Vector;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;

/******************************************************************
 * one element of the feed: its local name, attributes and text;
 * the image element keeps its child elements as sub nodes
 *
 ******************************************************************/
public class nodeData {
  private String localName, value = null;
  private Attributes attributes;
  private Vector subNodes = new Vector();

  public nodeData(String uri, String localName, String qName, Attributes attrs){
    this.localName = localName;
    //the parser reuses attrs, so keep a copy
    this.attributes = new AttributesImpl(attrs);
  }

  public String getLocalName(){ return localName; }

  public void setValue(String value){ this.value = value; }
  public String getValue(){ return value; }

  public String getAttribute(String name){ return attributes.getValue(name); }

  public void addSubNode(nodeData node){ subNodes.addElement(node); }
  public Vector getSubNodes(){ return subNodes; }
}
