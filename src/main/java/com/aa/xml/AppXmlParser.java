package com.aa.xml;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * 应用列表：读取与 AppListParser 相同的 app 标签
 * 
 */

public class AppXmlParser {

	private Context context;

	public AppXmlParser(Context context) {

		this.context = context;

	}

	/**
	 * Returns null for null or unreadable input, and an empty list when there are no apps.
	 */
	public ArrayList parse(String xml) {
		if (!readable(xml)) {
			return null;
		}
		return new AppListParser(context).parse(xml);
	}

	public ArrayList parseList(String xml) {
		return parse(xml);
	}

	public ArrayList parseApps(String xml) {
		return parse(xml);
	}

	private boolean readable(String xml) {
		if (xml == null) {
			return false;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
			}
			return true;
		} catch (Exception e) {
			Log.d("XMLPaser", e.toString());
			return false;
		}
	}

}
