/*
 * Draws a point as a soft white dot made of five circles centred on the point, with radii from 5
 * down to 1 pixel, each painted over the last so the smaller, mostly more opaque ones sit on top.
 */
package com.renralin.android.point.renderer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

/** Renderer that draws concentric translucent white circles at the position of the point. */
public class CirclePointRenderer implements PointRenderer {

	/** Stored Bitmap. */
	private static Bitmap bitmap = null;

	@Override
	public void drawPoint(Point point, Canvas canvas, Orientation orientation) {
		// Drawing happens only while this static field, which all instances share, is null.
		if (bitmap == null) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			// The top byte is alpha, so 0x44 is 68 of 255 and makes the outer ring faint.
			paint.setColor(0x44FFFFFF);
			canvas.drawCircle(point.getX(), point.getY(), 5f, paint);
			paint.setColor(0x33FFFFFF);
			canvas.drawCircle(point.getX(), point.getY(), 4f, paint);
			paint.setColor(0x66FFFFFF);
			canvas.drawCircle(point.getX(), point.getY(), 3f, paint);
			paint.setColor(0x99FFFFFF);
			canvas.drawCircle(point.getX(), point.getY(), 2f, paint);
			paint.setColor(0xFFFFFFFF);
			canvas.drawCircle(point.getX(), point.getY(), 1f, paint);
		}
	}

}
