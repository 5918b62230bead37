/*
 * Keeps one process-wide list of download tasks and moves each task from creation through download
 * to install. The list is loaded from DownloadDao on first construction and kept ordered by
 * DownloadComparator. Static state (the task list, a FIFO pendingQueue of task URLs, listeners and
 * one notification per URL) is shared through static imports with DownloadHandler,
 * InstallCheckThread, PackageChangeReceiver and ProgressPollThread. Tasks report changes to the
 * static handler, whose branches call the notify methods here; each of those passes the event to
 * every non-null listener. The constructor must run before the static methods are used, because
 * appContext and tasks stay null until then, and countTasksByStatus, resumeTasks and pauseAll
 * iterate tasks without a null check.
 */
package com.app.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.app.bean.ArticleBean;
import com.app.common.AppHelper;
import com.app.common.FileUtils;
import com.view.control.DownloadNotification;
import com.download.database.DownloadDao;
import com.briletec.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import wcl.com.yqshop.R;

/**
 * 
 * 对APP形式的下载任务进行管理
 *
 */
public class AppDownloadManager {
        
        /**
         * 通用上下文
         */
        static Context appContext;
        /**
         * Created and registered only by the first constructor; once it is non-null, later
         * constructors skip registering, so only one receiver listens.
         */
        private static PackageChangeReceiver receiver;

        /**
         * 任务集合
         */
        public static List<DownloadTask> tasks = null;

        /** 任务等待队列, 队列中存的元素为任务的KEY，用的是List接口中的链表LinkedList来添加或删除队列中的元素*/
        public static LinkedList pendingQueue = new LinkedList();
        
        /** 下载事件通知器 */
        private static List listeners = new ArrayList();

        /** 任务编号和通知的一对映射关系 */
        public static HashMap notifications = new HashMap();

        /**  是否删除安装包文件 */
        public static boolean autoDelete = true;

        // 进度轮询线程是否已在运行
        static boolean pollRunning= false;

        /** Handler for dispatching download events */
        static Handler handler = new DownloadHandler();
               
        
        //初始化下载任务
        public AppDownloadManager(Context context) {
            // Only the first context is kept, so every static method (DAO calls, intents,
            // notifications) runs against it, even when a later construction passes a different
            // one.
            if (appContext == null) {
                appContext = context;
            }
            // loadTasks reads the database only while tasks is null, so building a second manager
            // neither reloads nor duplicates tasks.
            loadTasks(context);
            // pollRunning is set only from inside ProgressPollThread.run, so this check sees true
            // only once an earlier poll thread has entered its loop.
            if (!pollRunning) {
                pollThread.start();
            }
            // The receiver keeps a reference to this instance, which is the first manager built.
            if (receiver == null) {
                receiver = new PackageChangeReceiver(this);
                registerReceiver(context);
            }
        }

        /**
         * Each manager builds its own poll thread object, but only the constructor starts it, and
         * only when no poll loop has marked itself running yet; a Thread can be started only once.
         */
        Thread pollThread = new ProgressPollThread(this);

        // 包的替换通知就绪
        static void notifyPackageReplaced(String packageName) {
                        // Listeners are called in the order they were added. Adding or removing
                        // one from inside a callback would make the ArrayList iterator throw
                        // ConcurrentModificationException; the same holds for every notify method
                        // below.
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                                DownloadListener listener = (DownloadListener) iterator.next();
                                if (listener != null) {
                                    listener.onPackageReplaced(packageName);
                        }
                     }
                }

         // 显示下载通知
        static void showDownloadNotification(String url) {
            // At most one notification is kept per URL, so repeated pause events for the same task
            // do not stack notifications.
            if (notifications.containsKey(url) == false) {
              DownloadTask task = findTaskById(url);
              // A URL with no task is ignored, as is a task whose isDownloading is false.
              if (task != null && task.isDownloading()) {
                   Intent notifyIntent = new Intent(appContext, MainActivity.class);
                        notifyIntent.putExtra("isDownloadClick", true);
                        // Every download notification uses request code 123456 with
                        // FLAG_UPDATE_CURRENT, so they all share one PendingIntent whose extras
                        // are refreshed on each call.
                        PendingIntent notifyPendingIntent = PendingIntent.getActivity(appContext, 123456, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                        DownloadNotification notification = new DownloadNotification(appContext,notifyPendingIntent,123456);
                        // The entry is stored before the size is read, so the title counts this
                        // URL too; with two URLs already shown, the title reads "3项任务正在下载".
                        notifications.put(url, notification);
                        String content = "点击打开下载列表";
                        String title = notifications.size() + "项任务正在下载";
                        notification.setOngoing2(true);
                        notification.show(R.drawable.icon_i4_download_n, title, content);
                    }
                }
            }	         

        // 删除下载通知
        static void hideDownloadNotification(String url) {
            // A URL without a stored notification is ignored, so hiding twice is harmless.
            if (notifications.containsKey(url)) {
                DownloadNotification notification = (DownloadNotification) notifications.get(url);
                // If other URLs remain, this URL's notification object is retitled with the
                // remaining count instead of being cancelled; for example, 3 entries give the
                // title "2项任务正在下载". Only the last entry cancels.
                if (notifications.size() - 1 > 0) {
                                int remain = notifications.size() - 1;
                                String title = remain + "项任务正在下载";
                                notification.updateTitle(title);
                } else {
                            notification.cancel();
                }
                // The entry is removed after the count is taken, which is why the count above
                // subtracts one.
                notifications.remove(url);
             }
        }
        
        /** 根据下载状态计算下载数量 */
        public static int countTasksByStatus(int from, int to) {
            // Both bounds are inclusive; from 2 to 4 counts tasks in states 2, 3 and 4, and from
            // greater than to gives 0.
            int count = 0;
            for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                DownloadTask task = (DownloadTask) iterator.next();
                if (task.getState() >= from && task.getState() <= to)
                            count++;
             }
                return count;
         }

        /**
         *  根据下载bean创建下载任务，任务已存在时直接返回
         */
        public static DownloadTask createTaskFromBean(ArticleBean bean){
            // The bean's hint is the task key: findTaskById matches it case-insensitively against
            // each task's URL, so a second call for the same hint returns the existing task
            // whatever its state.
            DownloadTask task = findTaskById(bean.getHint());
            if (task == null) {
                 task = new DownloadTask(
                        bean.getHint(), 
                        AppHelper.buildApkPath(bean.getAlias()),
                        bean.getCode(),
                        bean.getAlias(),
                        bean.getName(),
                        1,
                        appContext, 
                        bean.getWidth(), 
                        bean.getType(), 
                        System.currentTimeMillis(), 
                        bean.getRank(), 
                        bean.getUrl(),  
                        bean.getNote(),
                        0, 
                        bean.getTag(),
                        bean.getMime(),
                        bean.getCount());		                                	
            // The handler must be attached before the task starts, or its state messages never
            // reach DownloadHandler.
            task.setHandler(handler);
            // With rank 4 the task goes before the first task whose state is above 4; for list
            // states [3, 0, 5, 6] it lands at index 2.
            insertTaskSorted(task, 4);
        }
            return task;
         }

         	// 排序任务
            public static void sortTasks() {
                // Collections.sort is stable, so tasks that compare equal (same group and same
                // start time) keep their current order.
                Collections.sort(tasks, new DownloadComparator());
        	}
         
            /**
             *  启动下载任务，需要等待时放入等待队列
             */
           public static void enqueueTask(DownloadTask task) {
                // prepareDownload runs before startDownload on every start, including restarts
                // from the pending queue.
                task.prepareDownload();
                // DownloadTask.downloadLimit is raised here only for this app's own package;
                // DownloadHandler's state-3 branch raises it for every other package name.
                if (appContext.getPackageName().equals(task.getPackageName())) {
                     DownloadTask.downloadLimit++;
                }
                // A return of 1 from startDownload sends the URL to the tail of pendingQueue;
                // DownloadHandler takes the head each time a task reports state 3.
                if (task.startDownload() == 1) {
                    pendingQueue.add(task.getUrl());
                }
            }
        
            /**
         * 按照顺序将下载任务插入任务集合
         */
        private static void insertTaskSorted(DownloadTask task, int state) {
                // When tasks is null nothing is stored, so a task built before loading is returned
                // by createTaskFromBean but is not in the list.
                if (tasks != null) {
                int i = 0;
                                for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                                    DownloadTask other = (DownloadTask) iterator.next();
                                    // Null entries never stop the scan; they count as positions
                                    // before the insert point.
                                    if (other != null && other.getState() > state) {
                                        break;
                                    }
                                        i++;
                                }     
                        // i ranges from 0 to size, so when no task's state is above the rank the
                        // task is appended.
                        tasks.add(i, task);
                     }
            }   
        
	/**
	 * Duplicates are not checked: a listener added twice gets each event twice, and removeListener
	 * drops only its first occurrence.
	 */
	public static void addListener(DownloadListener listener) {
    		listeners.add(listener);
            }
        
	/**
	 * Every task in state 0, 1, 2 or 4 is paused through pauseTask, not started, and any task
	 * without a handler gets the shared one.
	 */
	public static void resumeTasks() {
         	for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                DownloadTask task = (DownloadTask) iterator.next();
            int state = task.getState();
    		if (state == 0 || state == 1 || state == 4 || state == 2)
    			pauseTask(task);
    		if (task.getHandler() == null)
    			task.setHandler(handler);
    	    }
        }
        
    /**
     * Runs only while tasks is null. It attaches the handler to each loaded task, fixes the saved
     * byte counts, then sorts the list once.
     */
    private static void loadTasks(Context context) {
        if (tasks == null) {
                    DownloadDao dao= DownloadDao.getInstance(context);
                    tasks= dao.getDownloadTasks(null);
                    for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                        DownloadTask t = (DownloadTask) iterator.next();
                            if (t.getHandler() == null)
                                t.setHandler(handler);
                                // The byte count is reconciled with the real file size in memory
                                // and in the database; a record of 5000 bytes with a 4096-byte
                                // file becomes 4096. A missing file has length 0, so its count
                                // resets to 0. The int cast keeps counts exact only up to
                                // Integer.MAX_VALUE.
                                File file = new File(t.getLocalPath());
                            if (t.getDownloaded() != file.length()) {
                                    t.setDownloaded((int) (file.length()));
                                    DownloadDao.getInstance(context).updateCompleteSizeByUrl((int) file.length(), t.getUrl());
                                }
                        }
                     // The sort runs after all counts are set, so insertTaskSorted starts from a
                     // list in comparator order.
                     sortTasks();
                }
            }

        /** 根据url获取当前下载状态 */
        public static int getTaskStatus(String uri) {
            DownloadTask task = findTaskById(uri);
            // An unknown URL returns 0, the same value as a task in state 0, so callers cannot
            // tell the two apart.
            return (task != null) ? task.getState() : 0;
        }
	
        /**
         * 通过url获得下载任务，如果有重复，就返回
         */
        public static DownloadTask getTask(String url) {
             DownloadTask task = null;
            // hasTask and findTaskById use the same case-insensitive match, so the task found here
            // is never null; the handler is attached if missing.
            if (url != null && hasTask(url)) {
                    task = findTaskById(url);
                    if (task.getHandler() == null)
                    task.setHandler(handler);
                    }
            return task;
        }
        

        /**
         * 根据下载bean开始下载或安装任务
         */
        public static void startDownload(ArticleBean bean) {
                DownloadTask task = createTaskFromBean(bean);
            // States 0 and 3 start or queue the download, and 5 goes to the install check. Any
            // other state leaves the task as it is, though createTaskFromBean may already have
            // added it.
            if (task.getState() == 0 || task.getState() == 3) {
                        enqueueTask(task);
                    } else if (task.getState() == 5) {
                        installTask(task);
                    }
                }
	
        /** 取消等待中的任务 */
        public static void cancelTask(DownloadTask task) {
            // The URL leaves the pending queue first, so a later state-3 event in DownloadHandler
            // cannot pick this task back up.
            pendingQueue.remove(task.getUrl());
            pauseTask(task);
        }

	public static void pauseTask(DownloadTask task) {
    		if(task != null)
    			task.pause();
    	}
	
	 /**
	  * Listens only for these three custom action strings, so PackageChangeReceiver receives only
	  * broadcasts sent with exactly these actions.
	  */
	 public void registerReceiver(Context context) {
	        // 创建IntentFilter
	        IntentFilter filter = new IntentFilter();
	        // 指定BroadcastReceiver监听的Action
	        filter.addAction("bootReeceiver.intent.action.PACKAGE_REMOVED");
	        filter.addAction("bootReeceiver.intent.action.PACKAGE_ADDED");
	        filter.addAction("bootReeceiver.intent.action.PACKAGE_REPLACED");
	        // 注册BroadcastReceiver
	        context.registerReceiver(receiver, filter);
	    }
	 
	public static void removeListener(DownloadListener listener) {
    		listeners.remove(listener);
    	}
	
	/** 安装操作结果通知 */
	static void notifyInstallResult(String url, String packageName, int stage, int error, String message) {
		// For the install check, stage 0 means the check began and stage 1 carries its result
		// code; both are forwarded after DownloadHandler has acted on them.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			DownloadListener listener = (DownloadListener) iterator.next();
			if (listener != null) {
				
                                    listener.onInstallResult(
	                                        url, 
	                                        packageName, 
	                                        stage, 
	                                        error, 
	                                        message);
                                    }
			}
                    }
	
	// 通知下载进度
	static void notifyProgress(String url, int downloaded, int total) {
		// downloaded and total come from ProgressPollThread through msg.arg1 and msg.arg2, about
		// once a second for each downloading task.
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			DownloadListener listener = (DownloadListener) iterator.next();
			if (listener != null)
				listener.onProgress(url, downloaded, total);
		}
	}
	
	/** 判断当前下载集合是否存在指定的下载任务 */
	public static boolean hasTask(String url) {
		// A null list or URL gives false; otherwise this is a linear scan ending at the first
		// case-insensitive match.
		if (tasks == null || url == null)
			return false;
			
                        boolean found= false;
                        for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                            DownloadTask task = (DownloadTask) iterator.next();
                            if (task.getUrl().equalsIgnoreCase(url)) {
                                    found= true;
                                    break;
                                }
                     }
                return found;
            }
	
            /** 根据url查找下载任务 */
        public static DownloadTask findTaskById(String url) {
                // Returns the first match in list order, so tasks whose URLs differ only in case
                // resolve to the earliest one.
                if (tasks == null || url == null)
                    return null;
                DownloadTask task = null;
                for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
                    DownloadTask t = (DownloadTask) iterator.next();
                    if (t.getUrl().equalsIgnoreCase(url)) {
                                    task = t;
                                    break;
                                }
                    }
                return task;
            }
	
	/** 将所有未完成的下载置为停止状态 */
	public static void pauseAll() {
		// Unlike resumeTasks, which calls pause, this sets state 3 directly through updateState on
		// every task in state 0, 1, 2 or 4.
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			DownloadTask task = (DownloadTask) iterator.next();
			int state = task.getState();
			if ((state == 0 || state == 1 || state == 4 || state == 2) && task != null) {
				task.updateState(3);
			}
			if (task.getHandler() == null)
				task.setHandler(handler);
		}
	}
	
	
	/** 从文件存储卡安装下载的apk */
	public static boolean installTask(DownloadTask task) {
		
		// State 8 marks a running install check, so a second call during a check returns false and
		// starts no second thread.
		if (task == null || task.getState() == 8)
			return false;

		boolean executing = false;
		
		if (FileUtils.fileExists(task.getLocalPath())) {
			// State 8 is set before the thread starts; InstallCheckThread sets state 5 when it
			// finishes, after which installTask accepts the task again.
			task.setState(8);
			// 在另一个线程中执行安装检查
			new InstallCheckThread(task).start();
			executing = true;
		}
		else {
			// 重新下载并安装
			retryTask(task);
		}
		
		// Returns true only when a check thread was started; a null task, a task in state 8 or a
		// missing file (which starts a fresh download) give false.
		return executing;
	}

	
            /**  通过包名查找下载任务 */
	public static DownloadTask findTaskByPackage(String packageName) {
		// Returns the first task in list order whose package name matches case-insensitively.
		if (tasks == null || packageName == null)
			return null;
			
		DownloadTask task = null;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			DownloadTask t = (DownloadTask) iterator.next();
			if (t.getPackageName().equalsIgnoreCase(packageName)) {
				task = t;
				break;
			}
		}
		return task;
	}
	
             /**
         * 删除原任务，并根据任务中的bean重新创建下载任务
         */
        public static void retryTask(DownloadTask task) {
        		// The task is rebuilt from its own bean with position reset to 0. Because
        		// removeTask runs first, createTaskFromBean cannot find the old task and creates a
        		// fresh one, which is then started.
        		ArticleBean bean = task.toBean();	
        		//进行重试的时候把position值置为0；
        		bean.setPosition(0);
                if (bean != null) {
                        removeTask(task);
                        enqueueTask(createTaskFromBean(bean));
                }
        }

        /**
         * task.delete gets the autoDelete flag, but FileUtils.deleteRecursive on the local path
         * runs whatever that flag is. The URL also leaves the pending queue, so the handler cannot
         * start it later.
         */
        public static void removeTask(DownloadTask task) {
        		
        	if(task != null)
        		task.delete(autoDelete);
        		
        	if (task != null) {
 	            tasks.remove(task);
 	            pendingQueue.remove(task.getUrl());
                FileUtils.deleteRecursive(task.getLocalPath());
            }

        }


        // 标记下载安装已经完成
        static void markInstalled(DownloadTask task) {
        	
        	// Sets state 6 with the current time, in memory and in the database (state written as
        	// the string "6").
        	long currentTime = System.currentTimeMillis();
        	String bUrl= task.getUrl();
        	task.setState(6);
            task.setStartTime(currentTime);
            DownloadDao.getInstance(appContext).updateStatesAndDate(bUrl, "6", currentTime);
            // 发送事件供列表更新
            Message msg = new Message();
            msg.what = 6;
            msg.obj = task.getUrl();
            // The message is queued, so DownloadHandler's state-6 branch (notifyInstalled and
            // optional APK deletion) runs after the current message has finished.
            handler.sendMessage(msg);	
        }
        
        static void notifyStarted(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onStart(url);
    		}
    	}
        
        static void notifyPaused(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onPause(url);
    		}
    	}
        
        static void notifyStopped(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null) {
                    System.out.println("调试：回调停止消息");
    				listener.onStop(url);
    			}
    		}
    	}
        
        static void notifyUpdated(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onUpdate(url);
    		}
    	}

    	
    	static void notifyDownloaded(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onDownloaded(url);
    		}
    	}
    	
    	static void notifyInstalled(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onInstalled(url);
    		}
    	}
    	
    	static void notifyFailed(String url) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onFailed(url);
		}
	}
        
    	static void notifyPackageAdded(String packageName) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onPackageAdded(packageName);
    		}
    	}
    	
    	static void notifyPackageRemoved(String packageName) {
    		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
    			DownloadListener listener = (DownloadListener) iterator.next();
    			if (listener != null)
    				listener.onPackageRemoved(packageName);
    		}
    	}  
}
