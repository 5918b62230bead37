package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.RemarkBean;
import com.app.common.CommonUtils;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 专题列表
 */

public class SeminarListParser {

	private Context context;

	public SeminarListParser(Context context) {

		this.context = context;

	}

	/**
	 * Returns null if no seminarlist start tag is read (null or unreadable input); otherwise the
	 * seminars read, possibly none.
	 */
	public List parse(String xml) {

		List list = null;
		XmlPullParser parser = Xml.newPullParser();
		RemarkBean bean = null;

		try {
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("seminarlist")) {
						list = new ArrayList();
					} else if (name.equalsIgnoreCase("seminar")) {
						bean = new RemarkBean();
					} else if (bean != null) {
						if (name.equalsIgnoreCase("id")) {
							bean.setSerial(CommonUtils.toInt(parser.nextText()));
						} else if (name.equalsIgnoreCase("name")) {
							bean.setAuthor(parser.nextText());
						} else if (name.equalsIgnoreCase("remark")) {
							bean.setContent(parser.nextText());
						}
						// #AARRGGBB
						else if (name.equalsIgnoreCase("namecolor")) {
							bean.setTime(parser.nextText());
						} else if (name.equalsIgnoreCase("iconurl")) {
							bean.setImageUrl(parser.nextText());
						} else if (name.equalsIgnoreCase("count")) {
							bean.setLevel(CommonUtils.toInt(parser.nextText()));
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("seminar") && bean != null && list != null) {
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
