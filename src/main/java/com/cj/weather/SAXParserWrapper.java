package com.cj.weather;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class SAXParserWrapper extends DefaultHandler implements EntityResolver, ErrorHandler{

  private Vector nodes = new Vector();
  private nodeData currentNode = null;
  private String nodeText;

  private boolean image = false;
  private nodeData imageNode;
  
   /**
    * Return Vector object with nodeData
    * objects in it.
    * If image tag exists,
    * it has a nodeData object in the Vector
    * which has nodeData objects in itself.
    *
    * Look nodeData class for details.
   */
  public Vector parseFile(String uri) throws SAXException, IOException{

    XMLReader parser = new SAXParser();

    //tell xerces that xml document should be validated
    parser.setFeature("http://xml.org/sax/features/validation",true);

    //optional features, ignored if the parser does not support them
    try{parser.setFeature("http://apache.org/xml/features/allow-java-encodings",true); }catch(Exception e){}
    try{parser.setFeature("http://apache.org/xml/features/validation/warn-on-undeclared-elemdef",false); }catch(Exception e){}

    //tell xerces to use contenthandler to handle parsed data
    parser.setContentHandler(this);

    //tell xerces to use this to resolve document contents
    parser.setEntityResolver(this);

    //tell xerces to report parse errors to this
    parser.setErrorHandler(this);

    //launch the parsing on the given uri of xml document
    if(uri.startsWith("http://") || uri.startsWith("https://")){ parser.parse(uri); //if starts with http://
    }else{ parser.parse((new File(uri)).toURL().toString()); }

    return nodes;
  }

   /**
    * Return Vector object with nodeData
    * objects in it.
    * If image tag exists,
    * it has a nodeData object in the Vector
    * which has nodeData objects in itself.
    *
    * Look nodeData class for details.
   */
  public Vector parseString(String content) throws SAXException, IOException{

    XMLReader parser = new SAXParser();

    //optional feature, ignored if the parser does not support it
    try{parser.setFeature("http://apache.org/xml/features/validation/warn-on-undeclared-elemdef",false); }catch(Exception e){}

    //tell xerces to use contenthandler to handle parsed data
    parser.setContentHandler(this);

    //tell xerces to use this to resolve document contents
    parser.setEntityResolver(this);

    //tell xerces to report parse errors to this
    parser.setErrorHandler(this);

    //launch the parsing of the string that contains the xml document
    parser.parse(new InputSource(new StringReader(content)));

    return nodes;
  }

  /**
   * EntityResolver method invoked by xerces.
   * Instead of loading an external entity or dtd,
   * returns an xml header with default encoding.
   */
  public InputSource resolveEntity(String publicId, String systemId) {
    return new InputSource(new ByteArrayInputStream("<?xml version='1.0' encoding='UTF-8'?>".getBytes()));
  }

  /**
   * Prints recoverable parse errors.
   */
  public void error(SAXParseException exception) throws SAXException{
    System.out.println(exception);
  }

  /**
   * Xerces invokes this method for each start tag
   * with uri, localName, qualifiedName and attributes.
   */
  public void startElement(String uri, String localName, String qName, Attributes attrs){
    currentNode = new nodeData(uri, localName, qName, attrs);
    if(!image) nodes.addElement(currentNode);

    //reset the text of the current node
    nodeText = "";

    if("image".equals(currentNode.getLocalName())){
      image = true;
      imageNode = currentNode;
    }
  }

  /**
   * Xerces invokes this method for text data
   * between starting and ending of the tags.
   * Collects the text, escaping &, < and ".
   */
  public void characters(char[] ch, int start, int length){
    if (currentNode!=null && nodeText!=null){
      for (int i=start; i<(start+length); i++){
        if ( ch[i] == '&' )
          nodeText += "&amp;";
        else if ( ch[i] == '<' )
          nodeText += "&lt;";
        else if ( ch[i] == '"' )
          nodeText += "&quot;";
        else
          nodeText = nodeText + ch[i];
      }
    }
  }

  /**
   * Xerces invokes this method for each ending tag
   * with uri, localName and qualifiedName.
   */
  public void endElement(String uri, String localName, String qName){
    if (currentNode!=null && nodeText!=null)
      currentNode.setValue(nodeText.trim() ); //set the all text

    if(image && "image".equals(localName)){
      image = false;
    }else if (image){
      imageNode.addSubNode(currentNode); //add sub tag data to image node
    }
    currentNode = null; //element has been finished, reset the current node
  }
}
