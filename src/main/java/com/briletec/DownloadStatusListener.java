/*
 * Keeps the download buttons of the game list in step with download and install events. Most
 * events find the button tagged "btnDownLoad" plus the key and have the page's adapter rebind it
 * against the item it finds by that same key, so the adapter decides how the button looks.
 * Progress events write a percentage straight onto the button instead. Package added, removed or
 * replaced events redraw the whole list through the adapter.
 */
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
	/**
	 * The page whose listView and adapter every callback reads; set once in the constructor.
	 */
	final GamePage02Init page;

	DownloadStatusListener(GamePage02Init page) {
		this.page = page;
	}
	
	@Override
	public void onStart(String pkg) {
		// Download buttons are found by the tag "btnDownLoad" plus the download URL; rows scrolled
		// off screen give null and are skipped.
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);
			if(btn!=null&&page.adapter!=null) {
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
			}
		}
	}

	@Override
	public void onProgress(String pkg, int current, int total) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
			if (btn!=null) {				
				// Float division keeps the fraction: current 30 of total 120 gives 0.25 * 100 =
				// 25, shown as "25%". With total 0 the int cast turns NaN into 0 and Infinity into
				// Integer.MAX_VALUE.
				btn.setText((int)((float)current/(float)total*100)+"%");				
			}
		}
	}

	@Override
	public void onInstallResult(String pkg, String filePath, int stage,
			int error, String extra) {
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
		}
	}

	/**
	 * A pause leaves the button as it is.
	 */
	@Override
	public void onPause(String pkg) {
	}

	@Override
	public void onStop(String pkg) {
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
		}
	}

	@Override
	public void onUpdate(String pkg) {
		Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
		if (btn!=null) {
			page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
		}
	}

	@Override
	public void onDownloaded(String pkg) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);
			if(btn!=null&&page.adapter!=null) {
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
			}
		}
	}

	@Override
	public void onInstalled(String pkg) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
			if (btn!=null&&page.adapter!=null) {					
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
			}
		}
	}

	@Override
	public void onFailed(String pkg) {
		if(page.listView!=null) {
			Button btn= (Button)page.listView.findViewWithTag("btnDownLoad"+pkg);	
			if (btn!=null&&page.adapter!=null) {					
				page.adapter.bindDownloadButton(btn, page.adapter.findItemByKey(pkg));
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
