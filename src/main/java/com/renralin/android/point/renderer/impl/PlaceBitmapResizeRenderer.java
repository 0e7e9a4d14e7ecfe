package com.renralin.android.point.renderer.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

/**
 * Renderer that draws a Image as a point. Adds a gray rounded background with
 * a white border and a small arrow in bottom-right corner of the image. If the
 * name of the place is to large for the width of the image it is not drawn.
 */
public class PlaceBitmapResizeRenderer implements PointRenderer {

	/** Max size for the drawable text. */
	private static final int MAX_FONT_SIZE = 30;

	/** Stored Bitmap. */
	private Bitmap bitmap;

	/** Stored Width. */
	private int width;

	/** Stored Heigth. */
	private int height;

	/** Half of the width, horizontal offset from the point. */
	private int sideXAdd = 0;

	/** Half of the height, vertical offset from the point. */
	private int sideYAdd = 0;

	/** Title to be drawn. */
	private String drawName;

	/** length of the drawable text. */
	private float titleTextLength;

	/** half length of the title text. */
	private float titleTextLengthMiddle;

	/** Text size. */
	private float textSize;

	/** paint to stroke the border of the displayed buffer. */
	private Paint pBorder;

	/** paint with white context. */
	private Paint pWhite;

	/** paint with gray context for the background. */
	private Paint pBlack;

	/** rectangle area of the image to be displayed. */
	private RectF rectfBg;

	/** if initialisation has already been done. */
	private boolean initialised;

	/** Bitmap for the arrow to navigate the position. */
	private Bitmap rightTriangle;

	/**
	 * Constructor. Sizes below 50 are raised to 50, negative sizes become 10.
	 * 
	 * @param des
	 *            The Bitmap to be used
	 * @param width
	 *            specified width.
	 * @param height
	 *            specified height.
	 * @param textSizeOfName
	 *            size of the title text.
	 * @param rightTriangle
	 *            Bitmap for the arrow to navigate to the position. 
	 */
	public PlaceBitmapResizeRenderer(final Bitmap des, final int width,
			final int height, final float textSizeOfName,
			final Bitmap rightTriangle) {

		super();

		int width2 = width;
		int height2 = height;
		// A negative value in either dimension sets both to 10. Otherwise a value below 50 in
		// either sets both to 50, so the aspect ratio is lost (40x120 becomes 50x50).
		if (width2 < 0 || height2 < 0) {
			width2 = 10;
			height2 = 10;
		} else if (width2 < 50 || height2 < 50) {
			width2 = 50;
			height2 = 50;
		}
		this.textSize = textSizeOfName;
		this.width = width2;
		this.height = height2;
		this.bitmap = Bitmap.createScaledBitmap(des, width2, height2, true);
		// The arrow is square and sized from the width alone: a width of 200 gives a 20x20 arrow.
		int triangleWidth = (int) (width2 * 0.1);
		int triangleHeight = (int) (width2 * 0.1);
		this.rightTriangle = Bitmap.createScaledBitmap(rightTriangle,
				triangleWidth, triangleHeight, true);
		this.initialised = false;
	}

	@Override
	public void drawPoint(final Point point, final Canvas canvas,
			final Orientation orientation) {
		// Setup runs once, on the first draw. The title and its size come from that first point
		// and are reused for every later point.
		if (!initialised) {
			/*
			 * draw the given bitmap centered on the point.
			 */
			sideXAdd = this.width / 2;
			sideYAdd = this.height / 2;
			float resize = this.textSize;
			drawName = point.getName();

			this.pWhite = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.pWhite.setStyle(Paint.Style.STROKE);
			this.pWhite.setTextAlign(Paint.Align.LEFT);
			this.pWhite.setTextSize(resize);
			this.pWhite.setTypeface(Typeface.DEFAULT_BOLD);
			this.pWhite.setColor(Color.WHITE);
			titleTextLength = pWhite.measureText(drawName);

			/*
			 * Starting with the start size, enlarge font by 1 step at time,
			 * until the text reaches the width limit or the max font size.
			 */
			float maxSize = this.width - 50;
			// Text size grows from the given size until the title is at least width minus 50 wide
			// or the size passes 30. With a width of 50 or less the target is zero, so only the
			// starting size is measured.
			do {

				pWhite.setTextSize(resize);
				titleTextLength = pWhite.measureText(drawName);
				resize += 1f;
			} while (!(resize > MAX_FONT_SIZE) && (titleTextLength < maxSize));
			if (resize > MAX_FONT_SIZE) {
				resize = MAX_FONT_SIZE;
				pWhite.setTextSize(resize);
			}
			titleTextLengthMiddle = (titleTextLength / 2);

			this.pBlack = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.pBlack.setColor(Color.GRAY);
			this.pBorder = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.pBorder.setColor(Color.WHITE);
			this.pBorder.setStyle(Paint.Style.STROKE);
			this.pBorder.setStrokeWidth(5);
			rectfBg = new RectF(0, 0, this.width, this.height);
			this.initialised = true;
		}

		// The background reaches 10 px past the image on the left, right and top. Below, it
		// reaches two arrow heights to leave room for the arrow and the title.
		rectfBg.set(point.getX() - sideXAdd - 10, point.getY() - sideYAdd
				- 10, point.getX() + sideXAdd + 10, point.getY() + sideYAdd
				+ rightTriangle.getHeight() * 2);

		// Fill before stroke so the border stays visible.
		canvas.drawRoundRect(rectfBg, 10, 10, pBlack);
		canvas.drawRoundRect(rectfBg, 10, 10, pBorder);
		canvas.drawBitmap(bitmap, point.getX() - sideXAdd, point.getY()
				- sideYAdd, null);
		canvas.drawBitmap(rightTriangle,
				point.getX() + sideXAdd - rightTriangle.getWidth(),
				point.getY() + sideYAdd + rightTriangle.getHeight() / 2, null);
		// A title as wide as the image or wider is not drawn.
		if (titleTextLength < width) {
			canvas.drawText(
					drawName,
					point.getX() - titleTextLengthMiddle - rightTriangle.getWidth()
							/ 2,
					point.getY() + sideYAdd + rightTriangle.getHeight() * 1.5f,
					pWhite);
		}
	}
}
