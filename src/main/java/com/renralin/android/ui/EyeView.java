/*
 * Holds the point list, a range limit, the latest position and orientation, and the display
 * rotation; a new orientation or position triggers a redraw. Drawing and touch handling both run
 * every point through place, so a touch is tested against the same coordinates that were drawn.
 * setPoints must be called before the view draws or receives a touch, and a listener must be set
 * before a point can be pressed. On release, the placed point nearest the finger within the touch
 * radius is reported.
 */
package com.renralin.android.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.Surface;

import com.renralin.android.orientation.Orientation;
import com.renralin.android.point.Point;

import java.util.List;

/**
 * Draws the points within the maximum distance over the camera: across by the bearing to the
 * point against the azimuth, over the camera's view angle, up and down by the pitch. The camera's
 * long side (horizontal angle) runs across the screen in landscape, its short side in portrait.
 */
public class EyeView extends RenralinView {

	private static final float HORIZONTAL_VIEW_ANGLE = 60;
	private static final float VERTICAL_VIEW_ANGLE = 45;
	private static final float TOUCH_RADIUS = 100;

	private List<Point> points;
	private OnPointPressedListener listener;
	private Orientation orientation;
	private Location position;
	/**
	 * Measured in metres against Location.distanceTo; left at 0, only a point exactly at the
	 * current position passes the range test.
	 */
	private int maxDistance;
	private int phoneRotation;

	public EyeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxDistance(int maxDistance) {
		this.maxDistance = maxDistance;
	}

	public void setPoints(List<Point> points) {
		this.points = points;
	}

	public void setOnPointPressedListener(OnPointPressedListener listener) {
		this.listener = listener;
	}

	public void setOrientation(Orientation orientation) {
		this.orientation = orientation;
		invalidate();
	}

	public void setPhoneRotation(int phoneRotation) {
		this.phoneRotation = phoneRotation;
	}

	public void setPosition(Location position) {
		this.position = position;
		invalidate();
	}

	/** Sets the point's x/y; false when it is out of range or there is no position or orientation yet. */
	private boolean place(Point point) {
		if (position == null || orientation == null || position.distanceTo(point.getLocation()) > maxDistance) {
			return false;
		}
		// ROTATION_0 and ROTATION_180 count as portrait; the quarter turns count as landscape and
		// swap the two view angles.
		boolean portrait = phoneRotation == Surface.ROTATION_0 || phoneRotation == Surface.ROTATION_180;
		float acrossAngle = portrait ? VERTICAL_VIEW_ANGLE : HORIZONTAL_VIEW_ANGLE;
		float upAngle = portrait ? HORIZONTAL_VIEW_ANGLE : VERTICAL_VIEW_ANGLE;
		// Normalises the bearing difference into the range -180 to 180: a bearing of 30 against an
		// azimuth of 350 gives (30 - 350 + 540) % 360 - 180 = 40.
		float angle = (position.bearingTo(point.getLocation()) - orientation.getAzimuth() + 540) % 360 - 180;
		// In portrait, with a width of 1080 and an angle of 10, this gives 540 + 10 * 1080 / 45 =
		// 780.
		point.setX(getWidth() / 2f + angle * getWidth() / acrossAngle);
		// A negative pitch (looking up) moves points down the screen; since only the pitch sets y,
		// every point in view shares one height.
		point.setY(getHeight() / 2f - orientation.getPitch() * getHeight() / upAngle);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Point point : points) {
			if (place(point)) {
				point.getRenderer().drawPoint(point, canvas, orientation);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Point pressed = null;
			// Starting at TOUCH_RADIUS means only points closer than 100 px can win; on a tie the
			// strict comparison keeps the earlier point in the list.
			double nearest = TOUCH_RADIUS;
			for (Point point : points) {
				if (place(point)) {
					double distance = Math.hypot(event.getX() - point.getX(), event.getY() - point.getY());
					if (distance < nearest) {
						nearest = distance;
						pressed = point;
					}
				}
			}
			if (pressed != null) {
				listener.onPointPressed(pressed);
			}
		}
		// Every event is consumed so that ACTION_DOWN is accepted and the later ACTION_UP is
		// delivered to this view.
		return true;
	}

}
