package com.cj.weather;

import javax.servlet.jsp.tagext.TagData;
import javax.servlet.jsp.tagext.TagExtraInfo;
import javax.servlet.jsp.tagext.VariableInfo;

public class intVariable extends TagExtraInfo{
  public VariableInfo[] getVariableInfo(TagData data) {

   String id = data.getAttributeString("id");
   if (id == null)
       // no id given, so no variable is declared
       return null;

     // the variable is available after the end of this tag
     return new VariableInfo[] { new VariableInfo(id, "java.lang.Integer", true, VariableInfo.AT_END) };
 }
}
