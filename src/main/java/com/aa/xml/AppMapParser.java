package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.ArticleBean;
import com.app.bean.RemarkImageBean;
import com.app.bean.SimpleBean;
import com.app.common.CommonUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 应用详情：app（AppListParser 的标签加上详情标签）、截图 remarkimages_l/_m/_h、相关应用 otherapks
 */

public class AppMapParser {

	private Context context;

	public AppMapParser(Context context) {

		this.context = context;

	}

	/**
	 * Returns null unless an app was read; on an exception after that it logs and returns what was
	 * read.
	 */
	public HashMap parseDetail(String xml) {
		if (xml == null) {
			return null;
		}
		ArrayList apps = new AppListParser(context).parse(xml);
		if (apps.size() == 0) {
			return null;
		}
		ArticleBean app = (ArticleBean) apps.get(0);
		HashMap map = new HashMap();
		map.put("app", app);

		XmlPullParser parser = Xml.newPullParser();
		boolean inApp = false;
		String key = null;
		List list = null;
		SimpleBean other = null;

		try {
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("app")) {
						inApp = true;
					} else if (inApp) {
						// 详情独有的标签
						if (name.equalsIgnoreCase("type")) {
							app.setHost(parser.nextText());
						} else if (name.equalsIgnoreCase("publishname")) {
							app.setDate(parser.nextText());
						} else if (name.equalsIgnoreCase("language")) {
							app.setTime(parser.nextText());
						} else if (name.equalsIgnoreCase("official")) {
							app.setVersion(parser.nextText());
						} else if (name.equalsIgnoreCase("updatetime")) {
							app.setExtra(parser.nextText());
						} else if (name.equalsIgnoreCase("updateinfo")) {
							app.setRegion(parser.nextText());
						} else if (name.equalsIgnoreCase("permission")) {
							app.setTitle(parser.nextText());
						}
					} else if (name.equalsIgnoreCase("remarkimages_l") || name.equalsIgnoreCase("remarkimages_m")
							|| name.equalsIgnoreCase("remarkimages_h") || name.equalsIgnoreCase("otherapks")) {
						key = name.toLowerCase();
						list = new ArrayList();
					} else if (name.equalsIgnoreCase("url") && list != null) {
						RemarkImageBean image = new RemarkImageBean();
						image.setUrl(parser.nextText());
						list.add(image);
					} else if (name.equalsIgnoreCase("apk") && list != null) {
						other = new SimpleBean();
					} else if (other != null) {
						if (name.equalsIgnoreCase("id")) {
							other.setPosition(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("name")) {
							other.setCaption(parser.nextText());
						} else if (name.equalsIgnoreCase("iconurl")) {
							other.setTitle(parser.nextText());
						} else if (name.equalsIgnoreCase("imageurl")) {
							other.setDescription(parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					name = parser.getName();
					if (name.equalsIgnoreCase("app")) {
						inApp = false;
					} else if (name.equalsIgnoreCase("apk") && other != null) {
						list.add(other);
						other = null;
					} else if (name.equalsIgnoreCase(key)) {
						map.put(key, list);
						key = null;
						list = null;
					}
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			Log.d("XMLPaser", e.toString());
		}

		return map;

	}

}
