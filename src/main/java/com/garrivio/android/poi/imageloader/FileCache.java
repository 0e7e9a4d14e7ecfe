/*
 * Names each URL's cache file after the URL's hashCode, so two URLs with equal hashes share one
 * file.
 */
package com.garrivio.android.poi.imageloader;

import android.content.Context;

import java.io.File;

public class FileCache {
	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = context.getCacheDir();
	}

	public File getFile(String url) {
		return new File(cacheDir, String.valueOf(url.hashCode()));
	}
}
