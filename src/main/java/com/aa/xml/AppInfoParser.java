/*
 * Reads a config XML string into an ItemListBean: a top-level iconurl text becomes the result's
 * name, and each app element becomes an ArticleBean whose setters receive the child texts under
 * differently named fields (id to type, apkurl to hint, and so on). tagName elements add beans
 * that hold only a token to the same list. State lives in two locals: items, created at taglist,
 * and app, the bean being filled; the list is attached to the result only when the config end tag
 * is reached.
 */
package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.ArticleBean;
import com.app.bean.ItemListBean;
import com.app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 解析下载列表Bean
 * 
 */

public class AppInfoParser {
	private Context context;
	public AppInfoParser(Context context){
		this.context = context;
	}
	/**
	 * Always returns a non-null ItemListBean; on a parse error the exception is only logged, and
	 * the result's items stay unset if the config end tag was not yet reached.
	 */
	public ItemListBean parse(String xml) {
		ItemListBean itemList = new ItemListBean();
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		List<ArticleBean> items = null;
		ArticleBean app = null;
		try {
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							String name = parser.getName();
							// Only outside an app does iconurl name the whole list; inside an app
							// the same tag is matched further down as the app's icon instead.
							if (app == null) {
								if (name.equalsIgnoreCase("iconurl")) {
									itemList.setName(parser.nextText());
								}else if (name.equalsIgnoreCase("taglist")) {
									// Starting taglist creates a fresh list, which must exist
									// before any app or tagName is closed, since both add to it.
									items = new ArrayList<ArticleBean>();
								}
							}
							 // This check runs whether or not app is set, so tagName and app are
							 // recognised at any depth.
							 if (name.equalsIgnoreCase("tagName")) {
								 ArticleBean tag = new ArticleBean();
								 tag.setToken(parser.nextText());
								 items.add(tag);
								 // Clearing app here drops any app still being built, so a
								 // tagName inside an app discards that app.
								 app = null;
							} else if (name.equalsIgnoreCase("app")) {
								app = new ArticleBean();
							}else if (app != null) {
								// ID
								if (name.equalsIgnoreCase("id")) {
									// Integer.parseInt throws on empty or non-numeric id text,
									// which ends the whole parse through the catch below.
									app.setType(Integer.parseInt(parser.nextText()));
								}
								// App Name
								else if (name.equalsIgnoreCase("name")) {
									app.setCode(parser.nextText());
								}
								// Slogan
								else if (name.equalsIgnoreCase("slogan")) {
									app.setDetail(parser.nextText());
								}
								// SloganColor
								else if (name.equalsIgnoreCase("slogancolor")) {
									app.setError(parser.nextText());
								}
								// Icon
								else if (name.equalsIgnoreCase("iconurl")) {
									app.setName(parser.nextText());
								}
								// DownloadUrl
								else if (name.equalsIgnoreCase("apkurl")) {
									app.setHint(parser.nextText());
								}
								// Versioncode
								else if (name.equalsIgnoreCase("versioncode")) {
									app.setRank(CommonUtils.toInt(parser.nextText()));
								}
								// VersionnName
								else if (name.equalsIgnoreCase("versionname")) {
									app.setNote(parser.nextText());
								}
								// PackageName
								else if (name.equalsIgnoreCase("packagename")) {
									app.setAlias(parser.nextText());
								}
								// Downloadnum
								else if (name.equalsIgnoreCase("downloaded")) {
									app.setOwner(parser.nextText());
								}
								// Size
								else if (name.equalsIgnoreCase("size")) {
									app.setWidth(CommonUtils.toInt(parser.nextText()));
								}
								// MinOSver
								else if ("minSdkVersion".equalsIgnoreCase(name)) {
									app.setCount(CommonUtils.toInt(parser.nextText()));
								}
								// Remark
								else if ("adremark".equalsIgnoreCase(name)) {
									app.setPath(parser.nextText());
								}
								// Md5
								else if ("apkmd5".equalsIgnoreCase(name)) {
									app.setUrl(parser.nextText());
								}
								// signature
								else if ("signature".equalsIgnoreCase(name)) {
									app.setTag(parser.nextText());
								}
								// PublishName
								else if ("publishname".equalsIgnoreCase(name)) {
									app.setDate(parser.nextText());
								}
								// Language
								else if ("language".equalsIgnoreCase(name)) {
									app.setTime(parser.nextText());
								}
								// typeName
								else if ("typename".equalsIgnoreCase(name)) {
									app.setCaption(parser.nextText());
								}
								// file code
								else if ("filecode".equalsIgnoreCase(name)) {
									app.setMime(parser.nextText());
								}
							}
							break;
						case XmlPullParser.END_TAG:
							// Closing an app appends the filled bean to items and clears app, so
							// later child tags are ignored until the next app starts.
							if (parser.getName().equalsIgnoreCase("app") && app != null) {
								items.add(app);
								app = null;
							}else if(parser.getName().equalsIgnoreCase("config") && items != null){
								itemList.setItems(items);
							}
							break;
					}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.d("XMLPaser", e.toString());
		}
		return itemList;
	}
}
