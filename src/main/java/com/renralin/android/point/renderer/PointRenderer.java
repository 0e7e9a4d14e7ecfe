/*
 * The orientation is passed along so a renderer can change its drawing with the device's heading
 * or tilt.
 */
package com.renralin.android.point.renderer;

import android.graphics.Canvas;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;

/** Draws a point at its x/y on the eye view's canvas. */
public interface PointRenderer {

	void drawPoint(Point point, Canvas canvas, Orientation orientation);

}
