/*
 * Closes a download's input stream and disconnects its HTTP connection on its own thread, which
 * the constructor starts at once, so the worker passing them in does not wait for the close.
 */
package com.app.service;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;

class StreamCloser extends Thread{
	private BufferedInputStream stream = null;
	private HttpURLConnection connection = null;
	final DownloadTask task;
	public StreamCloser(DownloadTask task,BufferedInputStream stream, HttpURLConnection connection)
	  {this.task = task;
	    this.stream = stream;
	    this.connection = connection;
	    start();
	  }
	@Override
	public void run()
	  {
	    // Either value may be null when the worker failed before opening it.
	    if (stream != null)
	    {
	      try
	      {
	        stream.close();
	      } catch (IOException e) {
	    	  e.printStackTrace();
	      }
	      stream = null;
	    }
	    if (connection != null)
	      connection.disconnect();
	  }
}
