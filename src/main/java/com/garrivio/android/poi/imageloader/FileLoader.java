/*
 * Fetches a URL through a file cache and reports the result to a Handler. A fresh enough cached
 * file is reported as DONE at once. Otherwise a background thread downloads the file, sends
 * LOADING progress, then sends DONE or ERROR. Constructing the object starts this work, so the
 * handler must be ready first. Every message carries a FileLoaderResult holding the url, which may
 * have been re-encoded.
 */
package com.garrivio.android.poi.imageloader;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;

public class FileLoader {
	Context context;
	FileCache fileCache;
	Handler handler;
	String url;
	Thread thread_download;
	static final String TAG = FileLoader.class.getName();
	
	public FileLoader( Context context, String url, Handler handler, int cache_age_sec )
	{
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.fileCache = new FileCache(context);		
		getFileCache(cache_age_sec);
	}
	
	public FileLoader( Context context, String url, Handler handler )
	{
		this.context = context;
		this.handler = handler;
		this.url = url;
		this.fileCache = new FileCache(context);		
		// Without an explicit age, cached files up to 300 seconds old count as fresh.
		getFileCache(300);
	}
	
	public static final int DONE = 1;
	public static final int ERROR = 2;
	public static final int LOADING = 3;
	
	
	public void getFileCache( int cache_age_sec )
	{
		// For URLs containing keyword, everything after the last = is URL-encoded, so ...keyword=a
		// b becomes ...keyword=a+b. The field itself is overwritten, so the cache key and all
		// results use the encoded form.
		if(url.indexOf("keyword") != -1){
			String url_front = url.substring(0, url.lastIndexOf("=") + 1);
			String url_file_name = url.substring(url.lastIndexOf("=") + 1, url.length());
			//从得到的字符串中得到编码后的字符串
			url = url_front + URLEncoder.encode(url_file_name);
		}
		File f = fileCache.getFile(url);			
		Date now = new Date();
		long diff = now.getTime() - f.lastModified();		
		// With an age of 300 s, a file written 100 s ago gives a diff of 100000, which is ≤
		// 300000, so it is a hit. A missing file has lastModified 0, so the diff is huge and the
		// file is downloaded. A future timestamp fails the second test.
		if( diff <= cache_age_sec * 1000L && now.getTime() >= f.lastModified())
		{			
			Message msg = new Message();			
			msg.what = DONE;
			msg.obj = new FileLoaderResult(url, f);
			handler.sendMessage(msg);
		}
		else
		{
			thread_download = new Thread( new Runnable(){
							
				@Override
				public void run()
				{
					File f = fileCache.getFile(url);
					File f_tmp = new File(f.getAbsoluteFile() + ".tmp");
					try
					{
						URL u = new URL( url );
						HttpURLConnection c = (HttpURLConnection) u.openConnection();
						c.setRequestMethod("GET");
						c.connect();
						long file_size = 0;
						
						try
						{							
							// A missing header makes parseLong throw, which falls back to
							// getContentLength; that returns -1 when the length is unknown.
							file_size = Long.parseLong(c.getHeaderField("content-length"));
						}
						catch( Exception e)
						{							
							file_size = c.getContentLength();
						}						
						
						FileOutputStream fout = new FileOutputStream(f_tmp);
						InputStream in = c.getInputStream();
						byte[] buffer = new byte[1024 * 50];
						int len1 = 0;
						long file_size_loaded = 0;
						while( (len1 = in.read(buffer)) > 0)
						{
							if(Thread.currentThread().isInterrupted()){
								return;
							}
							fout.write(buffer, 0, len1);
							file_size_loaded += len1;
							
							Message msg = new Message();
							msg.what = LOADING;
							// The progress obj is long[]{total, loaded}, and total can be -1.
							msg.obj = new FileLoaderResult(url, new long[]{file_size, file_size_loaded});
							handler.sendMessage(msg);
						}
						
						fout.close();
						
						// Data is written to the .tmp file first and replaces the cache file only
						// after the whole body has been read, so a failed download leaves the
						// cached file untouched.
						f_tmp.renameTo(f);						
						
						Message msg = new Message();
						msg.what = DONE;
						msg.obj = new FileLoaderResult(url, f);
						handler.sendMessage(msg);
					}
					catch (Exception e)
					{					    	
						Message msg = new Message();
						msg.what = ERROR;
						msg.obj = new FileLoaderResult(url, e);
						handler.sendMessage(msg);
						e.printStackTrace();					    					   
					}
				}
			});
			thread_download.start();
		}
	}

	
	/**
	 * Stops a running download; a cache hit started none.
	 */
	public void cancel()
	{
		if (this.thread_download != null)
			this.thread_download.interrupt();
	}	
	public class FileLoaderResult {
		public String url;
		public Object obj;
		FileLoaderResult(String url, Object obj) {
			this.url = url; this.obj = obj;
		}
	}

}
