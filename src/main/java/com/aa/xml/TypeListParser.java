/*
 * Reads a category XML string into a list of CategoryBean, each optionally carrying a list of
 * NewSubTypeBean children. Three locals track nesting: type is the open category, subTypes the
 * open subCategories list, and subType the open cate; their end tags fold inner objects into outer
 * ones.
 */
package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.CategoryBean;
import com.app.bean.NewSubTypeBean;
import com.app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 分类信息
 */

public class TypeListParser {

   private static final String TAG = null;

   private Context context;

   public TypeListParser(Context context) {

      this.context = context;

   }

   /**
    * Returns null unless a typelist start tag was seen; errors are logged and the list built so
    * far is returned.
    */
   public List parse(String xml) {
      List list = null;
      XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
      CategoryBean type = null;
      NewSubTypeBean subType = null;
      List subTypes = null;

      try {
         parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
         int eventType = parser.getEventType();
         while (eventType != XmlPullParser.END_DOCUMENT) {
            switch (eventType) {

            case XmlPullParser.START_TAG:
               String name = parser.getName();
               if (name.equalsIgnoreCase("typelist")) {
                  list = new ArrayList();
               } else if (name.equalsIgnoreCase("type")) {
                  type = new CategoryBean();
               }
               // While a cate is open (subType not null), id and name belong to the subtype, not
               // the category; this guard keeps them apart.
               if(type != null && subType == null){
                  if (name.equalsIgnoreCase("id")) {
                     type.setLevel(CommonUtils.toInt(parser.nextText()));
                  } else if (name.equalsIgnoreCase("name")) {
                     type.setCode(parser.nextText());
                  } else if ((name.equalsIgnoreCase("namecolor"))) {
                     type.setSummary(parser.nextText());
                  } else if ((name.equalsIgnoreCase("iconurl"))) {
                     type.setName(parser.nextText());
                  } else if ((name.equalsIgnoreCase("iconurl"))) {
                     type.setName(parser.nextText());
                  } else if ((name.equalsIgnoreCase("count"))) {
                     type.setCount(CommonUtils.toInt(parser.nextText()));
                  } else if(name.equalsIgnoreCase("cate")){
                     subType = new NewSubTypeBean();
                  } else if(name.equalsIgnoreCase("subCategories")) {
                     subTypes = new ArrayList();
                  }
               }else if(subType != null){
                  if (name.equalsIgnoreCase("id")) {
                     // In a subcategory, id is stored through setCount.
                     subType.setCount(CommonUtils.toInt(parser.nextText()));
                  } else if((name.equalsIgnoreCase("name"))) {
                     subType.setName(parser.nextText());
                  }
               }
               break;

            case XmlPullParser.END_TAG:
               // Closing a type appends it to list, so its subCategories must already be closed
               // for setChildren to have run.
               if (parser.getName().equalsIgnoreCase("type") && type != null) {
                  list.add(type);
                  type = null;
               } else if(parser.getName().equalsIgnoreCase("cate") && subType != null && subTypes != null){
                  subTypes.add(subType);
                  subType = null;
               } else if(parser.getName().equalsIgnoreCase("subCategories") && subTypes != null && subTypes.size() != 0 && type != null){
                  type.setChildren(subTypes);
                  subTypes = null;
               }
               break;
            }
            eventType = parser.next();
         }
      } catch (Exception e) {
         Log.d("XMLPaser", e.toString());
      }

      return list;

   }

}
