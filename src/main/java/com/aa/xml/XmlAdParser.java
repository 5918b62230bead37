package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.ConfigBean;
import com.app.common.CommonUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 广告列表
 */

public class XmlAdParser {

	private Context context;

	public XmlAdParser(Context context) {

		this.context = context;

	}

	/**
	 * Never returns null: on null or unreadable input it logs and returns the ads read so far.
	 */
	public List parseAds(String xml) {

		List list = new ArrayList();
		XmlPullParser parser = Xml.newPullParser();
		ConfigBean bean = null;

		try {
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("ad")) {
						bean = new ConfigBean();
					} else if (bean != null) {
						// 1 = 启动页图片
						if (name.equalsIgnoreCase("height")) {
							bean.setHeight(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("imageurl")) {
							bean.setSource(parser.nextText());
						}
						// 1 = 应用详情, 2 = 专题, 3 = 网页
						else if (name.equalsIgnoreCase("action")) {
							bean.setDepth(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("appid")) {
							bean.setLevel(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("seminarid")) {
							bean.setVersion(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("name")) {
							bean.setTitle(parser.nextText());
						} else if (name.equalsIgnoreCase("slogan")) {
							bean.setSubtitle(parser.nextText());
						} else if (name.equalsIgnoreCase("namecolor")) {
							bean.setAuthor(parser.nextText());
						} else if (name.equalsIgnoreCase("url")) {
							bean.setLabel(parser.nextText());
						} else if (name.equalsIgnoreCase("title")) {
							bean.setLink(parser.nextText());
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("ad") && bean != null) {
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
