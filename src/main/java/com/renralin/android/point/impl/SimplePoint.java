/*
 * Stores a location, a renderer and a name fixed at construction, plus x and y screen coordinates
 * that start at 0 and are overwritten whenever the point is placed.
 */
package com.renralin.android.point.impl;

import android.location.Location;

import com.renralin.android.point.Point;
import com.renralin.android.point.renderer.PointRenderer;

public class SimplePoint implements Point {

	/**
	 * Kept by reference, so changing this Location object elsewhere moves where the point is
	 * placed on the next draw.
	 */
	private Location location;
	private PointRenderer renderer;
	private String name;
	private float x, y;

	public SimplePoint(int id, Location location, PointRenderer renderer, String name) {
		this.location = location;
		this.renderer = renderer;
		this.name = name;
	}

	@Override
	public float getX() {
		return x;
	}

	@Override
	public float getY() {
		return y;
	}

	@Override
	public void setX(float x) {
		this.x = x;
	}

	@Override
	public void setY(float y) {
		this.y = y;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Location getLocation() {
		return location;
	}

	@Override
	public PointRenderer getRenderer() {
		return renderer;
	}

}
