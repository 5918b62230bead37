/*
 * Turns an XML string into a list of maps, one per appinfo element, keeping only its name text and
 * its downloaded text after CommonUtils.formatCount. The pull loop keeps one open map in item: a
 * start appinfo tag opens it, child tags fill it while it is set, and the matching end tag adds it
 * to the list and clears it.
 */
package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.app.common.CommonUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/****************************************************************
 * 软件下载信息
 */

public class AppInfoMapParser {

	private static final String TAG = null;

	private Context context;

	public AppInfoMapParser(Context context) {
		this.context = context;
	}

	/**
	 * Returns null when no start tag is read before the document ends or an error stops the loop;
	 * errors are only logged, and whatever was built so far is returned.
	 */
	public List parse(String xml) {
		List list = null;
		HashMap item = null;
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例

		try {
			parser.setInput(new ByteArrayInputStream(xml.getBytes()), "utf-8");
			int eventType = parser.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:

					if (list == null) {
						list = new ArrayList();
					}

					String name = parser.getName();

					if (name.equalsIgnoreCase("appinfo")) {
						item = new HashMap();
					} else if (item != null) {
						// NAME
						if ((name.equalsIgnoreCase("name"))) {
							item.put("name", parser.nextText());
						}
						// downloaded
						else if ((name.equalsIgnoreCase("downloaded"))) {
							item.put("downloaded",
									CommonUtils.formatCount(parser.nextText()));
						}
					}
					break;
				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("appinfo")
							&& item != null) {
						list.add(item);
						item = null;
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
