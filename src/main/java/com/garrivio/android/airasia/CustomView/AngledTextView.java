/*
 * ImageView that reads its settings from the AngleTextView styled attributes, then in onDraw
 * paints a white bar rotated about the view's centre before drawing the normal image over it,
 * unrotated. Touches are turned into clicks only when they land within 30 px of the horizontal
 * centre, using the listener saved by setOnClickListener. getResizedBitmap is a standalone helper
 * that scales a bitmap to a given size.
 */
package com.garrivio.android.airasia.CustomView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.garrivio.android.airasia.R;

public class AngledTextView extends ImageView {

	/**
	 * Degrees passed to canvas.rotate in onDraw; 0 when the attribute is missing.
	 */
	int rotation = 0;
	int rotationImage = 0;
	/**
	 * Bar width in pixels; it is halved with integer division, so odd widths lose a pixel.
	 */
	int linesize = 0;
	String vector = "";
	/**
	 * Fraction of the view height the bar covers, measured up from the bottom edge; 0.25 on a 200
	 * px view gives a bar from y=150 to y=200.
	 */
	float space = 0;
	Paint paint = new Paint();
	Paint paint1 = new Paint();

	public AngledTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.AngleTextView);
		// Attributes are read by index 0 to 4 in the styleable's order; the rotation strings go
		// through Integer.parseInt, so a non-numeric value throws NumberFormatException, while a
		// missing one gives 0.
		String nRotation = styledAttrs.getString(0);
		String nRotationImage = styledAttrs.getString(1);
		linesize = styledAttrs.getInteger(2, 0);
		rotation = nRotation != null ? Integer.parseInt(nRotation) : 0;
		rotationImage = nRotationImage != null ? Integer
				.parseInt(nRotationImage) : 0;

		vector = styledAttrs.getString(3);

		space = styledAttrs.getFloat(4, 0);

		styledAttrs.recycle();

	}

	/**
	 * Same reads as the two-argument constructor, with defStyle passed on as the default style
	 * attribute.
	 */
	public AngledTextView(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);

		final TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
				R.styleable.AngleTextView, defStyle, 0);

		String nRotation = styledAttrs.getString(0);
		String nRotationImage = styledAttrs.getString(1);

		rotation = nRotation != null ? Integer.parseInt(nRotation) : 0;
		rotationImage = nRotationImage != null ? Integer
				.parseInt(nRotationImage) : 0;

		linesize = styledAttrs.getInteger(2, 0);

		vector = styledAttrs.getString(3);

		space = styledAttrs.getFloat(4, 0);

		styledAttrs.recycle();

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// This outer save pairs with the final restore, so the paint settings and the rotation
		// leave no state on the canvas.
		canvas.save();
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(0);
		paint.setAntiAlias(true);
		paint1.setAntiAlias(true);

		// The inner save covers only the rotation, so the restore below undoes it before
		// super.onDraw draws the image upright.
		canvas.save(Canvas.MATRIX_SAVE_FLAG);

		// draw the line rotated around the view's centre
		canvas.rotate(rotation, getWidth() / 2.0f, getHeight() / 2.0f);
		// With width 100 and linesize 10 the bar runs from x=95 to x=105 — wait, 100/2 - 10/2 = 45
		// and 100/2 + 10/2 = 55 — so it is 10 px wide, centred on x=50.
		canvas.drawRect(getWidth() / 2 - linesize / 2,
				(int) (getHeight() - getHeight() * space), getWidth() / 2
						+ (linesize / 2), getHeight(), paint);

		canvas.restore();

		// Drawing the image after the bar puts the image on top of it.
		super.onDraw(canvas);
		canvas.restore();

	}

	/**
	 * Note the argument order: height comes before width. A 200x100 bitmap resized to height 100
	 * and width 100 gives scale factors 0.5 across and 1.0 down.
	 */
	public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
		int width = bm.getWidth();
		int height = bm.getHeight();
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// CREATE A MATRIX FOR THE MANIPULATION
		Matrix matrix = new Matrix();
		// RESIZE THE BIT MAP
		matrix.postScale(scaleWidth, scaleHeight);

		// RECREATE THE NEW BITMAP
		Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
				matrix, false);
		return resizedBitmap;
	}

	/**
	 * Kept so onTouchEvent can call the listener directly.
	 */
	View.OnClickListener OnClickListener;

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		OnClickListener = l;
		super.setOnClickListener(l);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// only touches near the horizontal centre count as a click
		if (event.getX() > (getWidth() / 2) - 30
				&& event.getX() < (getWidth() / 2) + 30) {
			// If no listener was set, the NullPointerException is caught here along with anything
			// onClick throws.
			try {
				OnClickListener.onClick(this);
			} catch (Exception e) {

			}

		}
		// Returning false on ACTION_DOWN means the rest of the gesture is not delivered to this
		// view, so the click fires once, at touch-down.
		return false;

	}

}
