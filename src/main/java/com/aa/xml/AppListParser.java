/*
 * Parses an XML string into an ArrayList of ArticleBean, one for each app element, copying each
 * recognised child tag's text into a bean setter. A single local bean is the app being built: the
 * app start tag creates it, child tags fill it only while it is set, and the app end tag appends
 * it and clears it. Tags outside an app are skipped.
 */
package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.ArticleBean;
import com.app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 应用列表
 * 
 */

public class AppListParser {

	private static final String TAG = null;

	private Context context;

	public AppListParser(Context context) {

		this.context = context;

	}

	/**
	 * The returned list is never null; if parsing fails, the error is logged and the apps closed
	 * before the failure are returned.
	 */
	public ArrayList parse(String xml) {

		ArrayList list = new ArrayList();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		ArticleBean bean = null;

		try {
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");

			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("app")) {
						bean = new ArticleBean();
						// ID
					}else if(bean != null){

						// An empty or non-numeric id makes Integer.parseInt throw, which stops the
						// parse and drops the unfinished bean.
						if (name.equalsIgnoreCase("id")) {
							bean.setType(Integer.parseInt(parser.nextText()));
						}
						// NAME
						else if ((name.equalsIgnoreCase("name"))) {
							bean.setCode(parser.nextText());
						}
						// version code
						else if (name.equalsIgnoreCase("versioncode")) {
							bean.setRank( CommonUtils.toInt(parser.nextText()));
						}
						// version name
						else if (name.equalsIgnoreCase("versionname")) {
							bean.setNote(parser.nextText());
						}else if(name.equalsIgnoreCase("time")){
							bean.setSource(parser.nextText());
						}else if(name.equalsIgnoreCase("size")){
							bean.setWidth(CommonUtils.toInt(parser.nextText()));
						}else if(name.equalsIgnoreCase("iconurl")){
							bean.setName(parser.nextText());
						}else if(name.equalsIgnoreCase("remark")){
							bean.setZone(parser.nextText());
						}else if(name.equalsIgnoreCase("packagename")){
							bean.setAlias(parser.nextText());
						}else if(name.equalsIgnoreCase("apkurl")){
							bean.setHint(parser.nextText());
						}else if(name.equalsIgnoreCase("necessary")){
							bean.setSelected(CommonUtils.toBoolean(parser.nextText()));
						}else if("minSdkVersion".equalsIgnoreCase(name)) {
							bean.setCount(CommonUtils.toInt(parser.nextText()));
						}else if("apkmd5".equalsIgnoreCase(name)) {
							bean.setUrl(parser.nextText());
						}else if("signature".equalsIgnoreCase(name)) {
							bean.setTag(parser.nextText());
						}else if ("filecode".equalsIgnoreCase(name)) {
							bean.setMime(parser.nextText());
						}else if ("downloaded".equalsIgnoreCase(name)) {
							bean.setOwner(parser.nextText());
						}else if ("typename".equalsIgnoreCase(name)) {
							bean.setCaption(parser.nextText());
						}else if ("adremark".equalsIgnoreCase(name)) {
							bean.setPath(parser.nextText());
						}else if ("recommend".equalsIgnoreCase(name)) {
							bean.setCaption(parser.nextText());
						}else if ("intro".equalsIgnoreCase(name)) {
							bean.setCover(parser.nextText());
						}else if ("imageurl".equalsIgnoreCase(name)) {
							bean.setIcon(parser.nextText());
						}else if ("namecolor".equalsIgnoreCase(name)) {
							bean.setDesc(parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					// Only a closing app tag adds the bean; an app left unclosed when the document
					// or an error ends is never added.
					if (parser.getName().equalsIgnoreCase("app") && bean != null) {
						list.add(bean);
						bean = null;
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
