package com.briletec;

import android.widget.Button;

import com.app.service.DownloadListener;

/**
 * 下载监听接口实现类
 * 
 * 主要为下载过程中界面变化提供
 */
class DownloadStatusListener implements DownloadListener
{
	final GamePage02Init page;

	DownloadStatusListener(GamePage02Init page) {
		this.page = page;
	}
	
	@Override
	public void onStart(String url) {
		// Download buttons are found by the tag "btnDownLoad" plus the download URL; rows scrolled
		// off screen give null and are skipped.
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);
			if(btn!=null&&page.adapter!=null) {
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onProgress(String url, int downloaded, int total) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
			if (btn!=null) {				
				// Shows whole percent, truncated: 512 of 1024 gives "50%". A total of 0 makes the
				// float division give NaN or Infinity, not an exception.
				btn.setText((int)((float)downloaded/(float)total*100)+"%");				
			}
		}
	}

	@Override
	public void onInstallResult(String url, String filePath, int stage,
			int error, String extra) {
		// Unlike the listeners around it, this one and onStop and onUpdate do not check listView
		// or adapter for null.
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
		}
	}

	@Override
	public void onPause(String url) {
	}

	@Override
	public void onStop(String url) {
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
		}
	}

	@Override
	public void onUpdate(String url) {
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
		}
	}

	@Override
	public void onDownloaded(String url) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);
			if(btn!=null&&page.adapter!=null) {
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onInstalled(String url) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
			if (btn!=null&&page.adapter!=null) {					
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onFailed(String url) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+url);	
			if (btn!=null&&page.adapter!=null) {					
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(url));
			}
		}
	}

	@Override
	public void onPackageAdded(String packageName) {
		if(page.adapter!=null) {
			page.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageRemoved(String packageName) {
		if(page.adapter!=null) {
			page.adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPackageReplaced(String packageName) {
		if(page.adapter!=null) {
			page.adapter.notifyDataSetChanged();
		}
	}
	

}
