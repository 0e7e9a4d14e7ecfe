/*
 * Draws an app-resource bitmap centred on each point. The resource is decoded on the first draw
 * and reused after that, along with half its width and half its height as the drawing offsets.
 */
package com.garrivio.android.poi.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

public class IconicPointRenderer implements PointRenderer {

	private Resources res;

	private int id;

	private Bitmap bitmap;

	private int xOff;
	private int yOff;

	public IconicPointRenderer(Resources res, int id) {
		this.id = id;
		this.res = res;
	}

	public void drawPoint(Point point, Canvas canvas, Orientation orientation) {

		// Decoding waits until the first draw, so res and id must still be valid at that point.
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeResource(res, id);

			xOff = bitmap.getWidth() / 2;
			yOff = bitmap.getHeight() / 2;
		}

		canvas.drawBitmap(bitmap, point.getX() - xOff, point.getY() - yOff, null);
	}

}
