// Stand-in for the PC helper app's content provider (another program on the device, the package
// LinkPcView names): it holds the helper's link info in memory, one row _id 1 with the link mode
// (0 USB, 1 Wi-Fi) and state, which the helper publishes with update() and the app queries and
// observes under link_pc_info. Not in the app's manifest: the host registers it under the helper's
// authority (a test or the start, with Robolectric's ContentProviderController).
package com.example.helper;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class PcLinkProvider extends ContentProvider {

	private final ContentValues linkInfo = new ContentValues();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "mode", "state" });
		if (linkInfo.size() > 0 && (selectionArgs == null || "1".equals(selectionArgs[0]))) {
			cursor.addRow(new Object[] { 1, linkInfo.getAsInteger("mode"), linkInfo.getAsInteger("state") });
		}
		return cursor;
	}

	@Override
	public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		linkInfo.putAll(values);
		getContext().getContentResolver().notifyChange(uri, null);
		return 1;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
