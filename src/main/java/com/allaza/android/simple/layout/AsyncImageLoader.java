/*
 * Caches images fetched from URLs, keyed by URL and held through soft references. loadDrawable
 * returns a cached drawable at once when one is still held. Otherwise it starts a thread that
 * downloads and caches the image and passes it to the callback through a Handler, then returns
 * null.
 */
package com.allaza.android.simple.layout;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.allaza.android.simple.tool.TztLog;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;

public class AsyncImageLoader {
	
	/**
	 * Soft references let the collector free images under memory pressure; a cleared reference
	 * counts as a miss and triggers a reload. The map is guarded by synchronizing on itself
	 * because loader threads write to it.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();
	
	public Drawable loadDrawable(final String imageUrl,final ImageView imageView,final ImageCallback imageCallback){
		
		//如果缓存过就从缓存中取出数据
		SoftReference<Drawable> cachedReference = null;
		synchronized (imageCache) {
			if(imageCache.containsKey(imageUrl)){
				cachedReference = imageCache.get(imageUrl);
			}
		}
		if(cachedReference != null){
			Drawable drawable = cachedReference.get();
			if(drawable != null){
				return drawable;
			}
		}
		
		// Created on the calling thread, so that thread needs a Looper, and imageLoaded runs on it
		// rather than on the loader thread.
		final Handler handler = new Handler(){
			public void handleMessage(Message message){
				imageCallback.imageLoaded((Drawable)message.obj, imageView, imageUrl);
			}
		};
		
		//缓存中没有图像，则从网络上取出数据，并将取出的数据缓存到内存中
		new Thread(){
			@Override
			public void run(){
				Drawable drawable = loadImageFromUrl(imageUrl);
				synchronized (imageCache) {
					// The result is cached and delivered whatever loadImageFromUrl returned.
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				}
				Message message = handler.obtainMessage(0, drawable);
				handler.sendMessage(message);
			}
		}.start();
		// Null means the image will arrive later through the callback.
		return null;
	}
	
	public static Drawable loadImageFromUrl(String url){
		URL m;
		InputStream i = null;
		try {
			m = new URL(url);
			// If opening or reading the URL throws, the exception is logged and i stays null.
			i = (InputStream) m.getContent();
		} catch (Exception e) {
			TztLog.e("error", TztLog.getStackTraceString(e));
		}
		
		Drawable d;
		try {
			d = Drawable.createFromStream(i, "src");
		} finally {
			if (i != null) {
				try {
					i.close();
				} catch (Exception e) {
					TztLog.e("error", TztLog.getStackTraceString(e));
				}
			}
		}
		
		return d;
	}
	
	//回调接口
	public interface ImageCallback{
		public void imageLoaded(Drawable imageDrawable,ImageView imageView,String imageUrl);
	}
}
