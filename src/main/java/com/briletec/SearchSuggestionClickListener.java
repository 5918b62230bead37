/*
 * Runs a search for a tapped suggestion. After prepareSearch it takes the "name" entry of that
 * suggestion's map from the adapter and puts it into the search box with the cursor at the end. It
 * then focuses the box and clicks the search icon.
 */
package com.briletec;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

class SearchSuggestionClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;
	
	SearchSuggestionClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
		activity.prepareSearch();
		String value = (String) ((HashMap<String, Object>) activity.suggestAdapter.getItem(index)).get("name");
        // The "nowatch" tag is set before setText, so the text watcher skips asking for
        // suggestions.
        activity.searchInput.setTag("nowatch");
		activity.searchInput.setText(value);
		activity.searchInput.setSelection(activity.searchInput.getText().length());
		activity.searchInput.requestFocus();
		activity.searchIcon.performClick();
	}
}
