package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * Keeps download buttons in the hot list in step with download and install events, using each
 * button's tag.
 */
class HotRankDownloadListener implements DownloadListener {

	final HotRankFragment fragment;
	
    HotRankDownloadListener(HotRankFragment hotRankFragment){
    	fragment = hotRankFragment;
    }

    @Override
    public void onInstallResult(String s, String s1, int i, int j, String s2){
        // Buttons are tagged "btnDownLoad" followed by the id passed in; rows that are off screen
        // are not found and are skipped.
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
        // Unlike the other callbacks, this one does not check listView or adapter for null.
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
    }

    @Override
    public void onDownloaded(String s){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if(btnDownLoad != null && fragment.adapter != null)
            	fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
        }
    }

    @Override
    public void onInstalled(String s){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if(btnDownLoad != null && fragment.adapter != null)
            	fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
        }
    }

    @Override
    public void onFailed(String s){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if(btnDownLoad != null && fragment.adapter != null)
                fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
        }
    }

    @Override
    public void onProgress(String s, int i, int j){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            // Example: 30 of 120 gives "25%". A j of 0 gives a float infinity or NaN, which the
            // int cast turns into a large value or 0.
            if(btnDownLoad != null)
                btnDownLoad.setText((new StringBuilder()).append((int)(((float)i / (float)j) * 100F)).append("%").toString());
        }
    }

    @Override
    public void onStart(String s){
        if(fragment.listView != null){
            Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
            if(btnDownLoad != null && fragment.adapter != null)
                fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
        }
    }

    @Override
    public void onPause(String s){
    }

    @Override
    public void onStop(String s){
        // This method does not check listView or adapter for null.
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
    }

    @Override
    public void onUpdate(String s){
        // Also without null checks, unlike onStart and onFailed.
        Button btnDownLoad = (Button)fragment.listView.findViewWithTag((new StringBuilder()).append("btnDownLoad").append(s).toString());
        if(btnDownLoad != null)
            fragment.adapter.bindDownloadButton(btnDownLoad, fragment.adapter.findItemByKey(s));
    }

    @Override
    public void onPackageAdded(String s){
        // Package changes can alter any row's button, so the whole list is redrawn.
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageRemoved(String s){
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onPackageReplaced(String s){
        if(fragment.adapter != null)
        	fragment.adapter.notifyDataSetChanged();
    }

}
