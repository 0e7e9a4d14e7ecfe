/*
 * Draws a point as a marker: a rounded dark box, then a red disc, then a centred icon, then the
 * point's name and a distance label to its right. The icon is either decoded from a resource in
 * drawPoint or passed to a constructor. The four-argument constructor also crops the icon to a
 * circle, formats the distance and derives a vertical shift, PosY. drawPoint rebuilds its paints
 * and offsets on every call and draws everything relative to the point's coordinates shifted by
 * PosY.
 */
package com.garrivio.android.poi.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

public class PlaceRenderer implements PointRenderer {

	private Paint pWhite, pRed,
			pBlack, pWhiteDistace;
	private RectF rectf, redf;
	private Bitmap bitmap;

	private boolean ImportResourcesBitmap;
	private int resourceID;
	private Resources res;

	private float radianRed;

	private float halfTextLength;

	private int xRightspace;
	private String distancePlace;

	/**
	 * Vertical shift subtracted from every y coordinate in drawPoint; it stays 0 unless the
	 * four-argument constructor sets it.
	 */
	private int PosY;

	private int xOffset, yOffset;

	public PlaceRenderer() {
	}

	public PlaceRenderer(Resources res, int resourceID) {
		this.resourceID = resourceID;
		this.res = res;
		ImportResourcesBitmap = false;
	}

	public PlaceRenderer(Bitmap bitmaps, int width, int height, double distance) {
		if (bitmaps != null) {
			// Only heightBitmap sets the crop size, so a height of 200 yields a 100 by 100
			// circular icon.
			int widthBitmap = (width / 2);
			int heightBitmap = (height / 2);
			bitmap = getCroppedBitmap(bitmaps, (heightBitmap));
			// The distance is rounded to two decimals: 3.14159 becomes 314, then 3.14, and is
			// shown as "3.14". PosY is then 3 - 10 = -7, which moves the marker 7 px down.
			double value = Math.round(distance * 100) / 100.0;
			distancePlace = (value) + "";
			PosY = (int) value - 10;
			bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), true);
			ImportResourcesBitmap = true;
			xRightspace = (int) (widthBitmap * 2.3);
			// The red disc's radius is 3 px larger than the icon's half-width, for example 53 for
			// a 100 px icon, which leaves a red ring around it.
			radianRed = ((bitmap.getWidth() / 2) + 3);
		}

	}

	public PlaceRenderer(Bitmap bitmap) {
		this.bitmap = bitmap;
		ImportResourcesBitmap = true;
	}


	@Override
	public void drawPoint(Point point, Canvas canvas, Orientation orientation) {
		// With the resource constructor, the bitmap is decoded here on every draw; the other
		// constructors keep the bitmap they were given.
		if (!ImportResourcesBitmap)
			bitmap = BitmapFactory.decodeResource(res, resourceID);

		if (bitmap != null) {

			xOffset = bitmap.getWidth() / 2;
			yOffset = bitmap.getHeight() / 2;

			rectf = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

			pWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
			pWhite.setStyle(Paint.Style.STROKE);
			pWhite.setTextAlign(Paint.Align.LEFT);
			pWhite.setTextSize(20);
			pWhite.setTypeface(Typeface.MONOSPACE);
			pWhite.setColor(Color.WHITE);

			pWhiteDistace = new Paint(Paint.ANTI_ALIAS_FLAG);
			pWhiteDistace.setStyle(Paint.Style.STROKE);
			pWhiteDistace.setTextAlign(Paint.Align.LEFT);
			pWhiteDistace.setTextSize(25);
			pWhiteDistace.setTypeface(Typeface.MONOSPACE);
			pWhiteDistace.setColor(Color.WHITE);

			pBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
			pBlack.setColor(Color.BLACK);
			pBlack.setAlpha(200);

			pRed = new Paint(Paint.ANTI_ALIAS_FLAG);
			pRed.setColor(Color.RED);
			pRed.setAlpha(250);

			halfTextLength = pWhite.measureText(point.getName());
			float sizeText = pWhite.measureText(point.getName());
			// Parentheses are removed from the drawn name, while the box width is measured on the
			// full name.
			String cut_string = point.getName().replaceAll("[(]", "").replaceAll("[)]", "");

			// The box reaches text width + 20 past the icon's right edge. For example, a 100 px
			// icon and an 80 px name give a box from x-60 to x+150.
			xRightspace = (int) sizeText + 20;

			rectf.set(point.getX() - xOffset - 10, point.getY() - PosY - yOffset - 10,
					point.getX() + xOffset + xRightspace, point.getY() - PosY + yOffset + 10);
			canvas.drawRoundRect(rectf, 10, 10, pBlack);

			canvas.drawCircle(point.getX(), point.getY() - PosY,
					radianRed, pRed);

			canvas.drawBitmap(bitmap, point.getX() - xOffset, point.getY() - PosY - yOffset, null);

			canvas.drawText(cut_string,
					point.getX() + ((bitmap.getWidth() / 2) + 10),
					point.getY() - PosY - 10,
					pWhite);
			// distancePlace is only set by the four-argument constructor; any exception while
			// drawing it is ignored, and the rest of the marker is already drawn.
			try {
				canvas.drawText(distancePlace,
						point.getX() + ((bitmap.getWidth() / 2) + 10),
						point.getY() - PosY + 20,
						pWhiteDistace);
			} catch (Exception e) {

			}
		}
	}

	public static Bitmap getCroppedBitmap(Bitmap bmp, int radius) {
		Bitmap sbmp;

		// The input is scaled to a radius by radius square, so radius sets the side length;
		// scaling is skipped when the size already matches.
		if (bmp.getWidth() != radius || bmp.getHeight() != radius)
			sbmp = Bitmap.createScaledBitmap(bmp, radius, radius, false);
		else
			sbmp = bmp;
		// ARGB_8888 keeps an alpha channel, so pixels outside the circle stay transparent after
		// the canvas is cleared to zero.
		Bitmap output = Bitmap.createBitmap(sbmp.getWidth(), sbmp.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, sbmp.getWidth(), sbmp.getHeight());

		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setDither(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(Color.parseColor(""));
		// Draw a circular mask, then keep only the bitmap pixels inside it
		canvas.drawCircle(sbmp.getWidth() / 2 + 0.7f, sbmp.getHeight() / 2 + 0.7f, sbmp.getWidth() / 2 + 0.1f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(sbmp, rect, rect, paint);
		return output;
	}
}
