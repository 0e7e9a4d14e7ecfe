/*
 * Opens a stream to the URL and decodes it into a Bitmap, closing the stream in finally even when
 * decoding throws; bytes that are not an image give null.
 */
package com.garrivio.android.airasia.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImagesUtils {

	public static Bitmap downloadBitmap(String url) throws IOException {
		InputStream in = new URL(url).openStream();
		try {
			return BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
	}
}
