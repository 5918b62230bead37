package com.app.entity;

import android.text.TextUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Crash report values, written as "key=value" lines.
 */
public class ReportData extends LinkedHashMap<String, Object> {

	public void writeTo(OutputStream out, String comment) throws IOException {
		Writer writer = new OutputStreamWriter(out, "UTF-8");
		if (comment != null && comment.length() > 0)
			writer.write("#" + comment + "\n");
		for (Map.Entry<String, Object> entry : entrySet()) {
			Object value = entry.getValue();
			// Arrays are joined with commas, e.g. {"a","b"} writes key=a,b; anything else goes
			// through String.valueOf, so null writes "null".
			String text = value instanceof Object[] ? TextUtils.join(",", (Object[]) value)
					: String.valueOf(value);
			writer.write(entry.getKey() + "=" + text + "\n");
		}
		// Flushes but does not close, so the caller keeps owning the stream.
		writer.flush();
	}
}
