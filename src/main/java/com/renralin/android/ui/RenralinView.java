/*
 * Adds only the press-listener type and the inflation constructor; subclasses decide when
 * onPointPressed is called.
 */
package com.renralin.android.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renralin.android.point.Point;

/** Base of the views that show points. */
public class RenralinView extends View {

	public interface OnPointPressedListener {
		void onPointPressed(Point point);
	}

	public RenralinView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
