/*
 * Checks that SAXParserWrapper returns the feed's elements as a flat list in document order, with
 * an image element's children nested as sub nodes, and that parseFile and parseString on the same
 * text give the same names and values.
 */
package com.cj.weather;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Vector;

import org.junit.Test;

public class SAXParserWrapperTest {
  static final String FEED = "src/test/resources/weather.xml";

  /**
   * Joins the local names with single spaces, so an empty list gives an empty string.
   */
  private static String names(Vector nodes){
    StringBuilder s = new StringBuilder();
    for (int i = 0; i < nodes.size(); i++) s.append(((nodeData)nodes.elementAt(i)).getLocalName()).append(' ');
    return s.toString().trim();
  }

  private static nodeData node(Vector nodes, String name, int which){
    for (int i = 0; i < nodes.size(); i++){
      nodeData n = (nodeData)nodes.elementAt(i);
      // which counts down on each match, so which = 1 returns the second node with that name.
      if (n.getLocalName().equals(name) && which-- == 0) return n;
    }
    return null;
  }

  @Test
  public void parseFileGivesNodesInOrderWithImageChildrenInside() throws Exception {
    Vector nodes = new SAXParserWrapper().parseFile(FEED);
    assertEquals("rss channel title link description copyright image cloud"
        + " item title link description image item title link description item title link description"
        + " textInput title description name link", names(nodes));
    // The second description is the first item's, since the channel's own description comes first.
    assertEquals("Springfield Weather", node(nodes, "title", 0).getValue());
    assertEquals("Sun &amp; light wind, 21 C", node(nodes, "description", 1).getValue());

    Vector image = node(nodes, "image", 0).getSubNodes();
    assertEquals("url title link", names(image));
    assertEquals("http://weather.example.org/logo.png", ((nodeData)image.elementAt(0)).getValue());
    // The image inside the first item has only a url child.
    assertEquals("url", names(node(nodes, "image", 1).getSubNodes()));

    nodeData cloud = node(nodes, "cloud", 0);
    assertEquals("rpc.example.org", cloud.getAttribute("domain"));
    assertEquals("xml-rpc", cloud.getAttribute("protocol"));
  }

  @Test
  public void parseStringGivesTheSameNodes() throws Exception {
    Vector fromFile = new SAXParserWrapper().parseFile(FEED);
    Vector fromString = new SAXParserWrapper().parseString(
        new String(Files.readAllBytes(Paths.get(FEED)), StandardCharsets.UTF_8));
    assertEquals(names(fromFile), names(fromString));
    // Lengths need no separate check: the names comparison above already fails if the lists differ
    // in length or order.
    for (int i = 0; i < fromFile.size(); i++)
      assertEquals(((nodeData)fromFile.elementAt(i)).getValue(), ((nodeData)fromString.elementAt(i)).getValue());
    assertEquals("80", node(fromString, "cloud", 0).getAttribute("port"));
    //the string's characters are parsed as they are, whatever the declared encoding
    Vector latin = new SAXParserWrapper().parseString("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?><rss><title>Z\u00fcrich 12 \u00b0C</title></rss>");
    assertEquals("Z\u00fcrich 12 \u00b0C", node(latin, "title", 0).getValue());
  }
}
