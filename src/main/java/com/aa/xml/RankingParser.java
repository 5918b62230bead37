/*
 * Builds a list of ItemInfo objects from an XML string, one per ranking element: id goes to
 * setIndex, name to setText, and namecolor, through CommonUtils.toInt, to setCount. The current
 * ranking is held in bean from its start tag to its end tag, where it is appended and cleared.
 */
package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.bean.ItemInfo;
import com.app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * 下载排行榜名称
 */

public class RankingParser {

	private static final String TAG = null;

	private Context context;

	public RankingParser(Context context) {

		this.context = context;

	}

	/**
	 * The returned list is never null; a non-numeric id throws inside the loop, is logged, and
	 * leaves only the rankings closed before it.
	 */
	public List parse(String xml) {

		List list = new ArrayList();
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		ItemInfo bean = null;

		try {
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {

				case XmlPullParser.START_TAG:
					String name = parser.getName();
					if (name.equalsIgnoreCase("ranking")) {
						bean = new ItemInfo();
						// ID
					}else if(bean != null){
						if (name.equalsIgnoreCase("id")) {
							bean.setIndex(Integer.parseInt(parser.nextText()));
						}
						// NAME
						else if ((name.equalsIgnoreCase("name"))) {
							bean.setText(parser.nextText());
						}
						// NAMECOLOR
						else if ((name.equalsIgnoreCase("namecolor"))) {
							bean.setCount(CommonUtils.toInt(parser.nextText()));
						}
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("ranking")
							&& bean != null) {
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
