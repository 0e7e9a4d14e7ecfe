/*
 * x and y are mutable screen coordinates that the view writes each time it places the point, not
 * fixed data about the place.
 */
package com.renralin.android.point;

import android.location.Location;

import com.renralin.android.point.renderer.PointRenderer;

/** A place that the eye view puts on the screen at x/y and has its renderer draw. */
public interface Point {

	float getX();

	float getY();

	void setX(float x);

	void setY(float y);

	String getName();

	Location getLocation();

	PointRenderer getRenderer();

}
