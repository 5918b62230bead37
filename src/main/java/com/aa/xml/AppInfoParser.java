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
	 * Returns a bean even on failure; any exception is logged and whatever was set before it is
	 * kept, so items may be missing or unset.
	 */
	public ItemListBean parse(String xml) {
		ItemListBean itemList = new ItemListBean();
		XmlPullParser parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
		List<ArticleBean> items = null;
		ArticleBean itemInfo = null;
		try {
			// getBytes() uses the platform default charset while the parser is told utf-8;
			// non-ASCII text only decodes correctly when the default is UTF-8.
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
			int eventType = parser.getEventType();
			while(eventType != XmlPullParser.END_DOCUMENT){
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							String name = parser.getName();
							// Outside an app element, iconurl names the whole list; inside one it
							// sets the app's icon further down, so this check must run before the
							// app fields.
							if (itemInfo == null) {
								if (name.equalsIgnoreCase("iconurl")) {
									itemList.setName(parser.nextText());
								}else if (name.equalsIgnoreCase("taglist")) {
									items = new ArrayList<ArticleBean>();
								}
							}
							 // A tagName adds a tag to items, which is null unless a taglist tag
							 // came earlier; without one, add throws and parsing stops.
							 if (name.equalsIgnoreCase("tagName")) {
								 ArticleBean tag = new ArticleBean();
								 tag.setToken(parser.nextText());
								 items.add(tag);
								 // Clearing itemInfo here drops any app still being built, so a
								 // tagName inside an app discards that app.
								 itemInfo = null;
							} else if (name.equalsIgnoreCase("app")) {
								itemInfo = new ArticleBean();
							}else if (itemInfo != null) {
								// ID
								if (name.equalsIgnoreCase("id")) {
									// Integer.parseInt throws on empty or non-numeric id text and
									// aborts the whole parse, unlike the CommonUtils.toInt fields
									// below.
									itemInfo.setType(Integer.parseInt(parser.nextText()));
								}
								// App Name
								else if (name.equalsIgnoreCase("name")) {
									itemInfo.setCode(parser.nextText());
								}
								// Slogan
								else if (name.equalsIgnoreCase("slogan")) {
									itemInfo.setDetail(parser.nextText());
								}
								// SloganColor
								else if (name.equalsIgnoreCase("slogancolor")) {
									itemInfo.setError(parser.nextText());
								}
								// Icon
								else if (name.equalsIgnoreCase("iconurl")) {
									itemInfo.setName(parser.nextText());
								}
								// DownloadUrl
								else if (name.equalsIgnoreCase("apkurl")) {
									itemInfo.setHint(parser.nextText());
								}
								// Versioncode
								else if (name.equalsIgnoreCase("versioncode")) {
									itemInfo.setRank(CommonUtils.toInt(parser.nextText()));
								}
								// VersionnName
								else if (name.equalsIgnoreCase("versionname")) {
									itemInfo.setNote(parser.nextText());
								}
								// PackageName
								else if (name.equalsIgnoreCase("packagename")) {
									itemInfo.setAlias(parser.nextText());
								}
								// Downloadnum
								else if (name.equalsIgnoreCase("downloaded")) {
									itemInfo.setOwner(parser.nextText());
								}
								// Size
								else if (name.equalsIgnoreCase("size")) {
									itemInfo.setWidth(CommonUtils.toInt(parser.nextText()));
								}
								// MinOSver
								else if ("minSdkVersion".equalsIgnoreCase(name)) {
									itemInfo.setCount(CommonUtils.toInt(parser.nextText()));
								}
								// Remark
								else if ("adremark".equalsIgnoreCase(name)) {
									itemInfo.setPath(parser.nextText());
								}
								// Md5
								else if ("apkmd5".equalsIgnoreCase(name)) {
									itemInfo.setUrl(parser.nextText());
								}
								// signature
								else if ("signature".equalsIgnoreCase(name)) {
									itemInfo.setTag(parser.nextText());
								}
								// PublishName
								else if ("publishname".equalsIgnoreCase(name)) {
									itemInfo.setDate(parser.nextText());
								}
								// Language
								else if ("language".equalsIgnoreCase(name)) {
									itemInfo.setTime(parser.nextText());
								}
								// typeName
								else if ("typename".equalsIgnoreCase(name)) {
									itemInfo.setCaption(parser.nextText());
								}
								// file code
								else if ("filecode".equalsIgnoreCase(name)) {
									itemInfo.setMime(parser.nextText());
								}
							}
							break;
						case XmlPullParser.END_TAG:
							if (parser.getName().equalsIgnoreCase("app") && itemInfo != null) {
								// Requires items to exist; an app closing before any taglist start
								// tag throws here.
								items.add(itemInfo);
								itemInfo = null;
							}else if(parser.getName().equalsIgnoreCase("config") && items != null){
								// The list is attached only when config closes, so a document
								// without a closing config tag yields a bean with no items.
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
