/*
 * Keeps the download buttons of the hot-ranking list in step with download and install events from
 * AppDownloadManager, where the fragment registers this listener. Each URL-keyed callback finds
 * the button tagged "btnDownLoad" plus the URL inside the fragment's list view. It then has the
 * fragment's adapter rebind that button to the item findItemByKey returns for the URL. Progress
 * callbacks write a percentage on the button instead, and package events redraw the whole list.
 * All state lives in the fragment; this class only reads its listView and adapter fields.
 */
package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

class HotRankDownloadListener implements DownloadListener {

	/**
	 * Read on every callback for its listView and adapter fields, which is why those fields are
	 * package-visible in the fragment.
	 */
	final HotRankFragment fragment;
	
    HotRankDownloadListener(HotRankFragment hotRankFragment){
    	fragment = hotRankFragment;
    }

    @Override
    public void onInstallResult(String url, String filePath, int stage, int error, String extra){
        // findViewWithTag only finds a button that is attached under the list view at this moment.
        // A row scrolled off screen gives null and gets no update from this event.
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
    }

    @Override
    public void onDownloaded(String url){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
            if(btnDownLoad != null && fragment.adapter != null)
            	fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onInstalled(String url){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
            if(btnDownLoad != null && fragment.adapter != null)
            	fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onFailed(String url){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
            if(btnDownLoad != null && fragment.adapter != null)
                fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onProgress(String url, int progress, int max){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
            // Example: 30 of 120 gives "25%". A max of 0 gives a float infinity or NaN, which the
            // int cast turns into a large value or 0.
            if(btnDownLoad != null)
                btnDownLoad.setText((int)(((float)progress / max) * 100F) + "%");
        }
    }

    @Override
    public void onStart(String url){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
            if(btnDownLoad != null && fragment.adapter != null)
                fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
        }
    }

    @Override
    public void onPause(String url){
    }

    @Override
    public void onStop(String url){
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
    }

    @Override
    public void onUpdate(String url){
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag("btnDownLoad" + url);
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(url));
    }

    /**
     * A package event carries a package name, not a download URL, so no button tag can be built;
     * the whole adapter is redrawn instead.
     */
    @Override
    public void onPackageAdded(String packageName){
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageRemoved(String packageName){
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageReplaced(String packageName){
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

}
