package com.briletec;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.bean.ConfigBean;
import com.app.common.BackgroundTask;
import com.app.common.Callback;
import com.aa.xml.XmlAdParser;

import java.util.List;

/**
 * Callback handles the data returned from ad server
 * @see com.app.common.Callback
 */
class WelcomeDataCallback implements Callback {

    /**
     * Splash screen
     */
    final WelcomeActivity activity;

    /**
     * Worker thread doing the background job
     */
    final BackgroundTask loader;

    /**
     * Constructor.
     *
     * @param activity Splash screen
     * @param task     Worker thread doing the background job
     */
    WelcomeDataCallback(WelcomeActivity activity, BackgroundTask task) {
        this.activity = activity;
        this.loader = task;
    }

    /**
     * Method called by worker thread after loaded ad data from the server
     *
     * @param data Response text loaded from the remote server
     */
    @Override
    public void onResult(Object data) {
        if (this.loader.message != null) {
            // the response is parsed regardless of the error
        }

        XmlAdParser parser = new XmlAdParser(activity);
        // A null or empty string must be handled by the parser; a null list leaves advList
        // unchanged.
        List list = parser.parseAds((String) data);
        if (list != null) {
            int i;
            // Entries are overwritten in place and only appended past the end, so stale items
            // beyond the new list's length are kept.
            for (i = 0; i < list.size(); i++) {
                if (i < activity.advList.size())
                    activity.advList.set(i, list.get(i));
                else
                    activity.advList.add(list.get(i));
            }

            if (activity.advList.size() > 0) {
                for (ConfigBean adv : (List<ConfigBean>) activity.advList) {
                    // Only entries with height 1 are persisted as the welcome image; if several
                    // match, the last one wins because each commit overwrites the same keys.
                    if (adv.getHeight() == 1) {
                        SharedPreferences prefs = activity.getSharedPreferences("welcome", Context.MODE_PRIVATE);
                        activity.imageLoader.display(adv.getSource(), activity.welcomeImage);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("welcomeImg", adv.getSource());
                        editor.putInt("specialId", adv.getVersion());
                        editor.putString("specialColor", adv.getAuthor());
                        editor.putString("specialName", adv.getTitle());
                        editor.putString("specialSlogan", adv.getSubtitle());
                        // The keys and getters are crossed over (advUrl takes the label, advName
                        // the link); readers of these keys must use the same mapping.
                        editor.putString("advUrl", adv.getLabel());
                        editor.putString("advName", adv.getLink());
                        editor.putInt("type", adv.getDepth());
                        editor.putInt("typeId", adv.getLevel());
                        // commit() writes synchronously on the calling thread and returns only
                        // after the write finishes.
                        editor.commit();
                    }
                }
            }
        }
    }
}
