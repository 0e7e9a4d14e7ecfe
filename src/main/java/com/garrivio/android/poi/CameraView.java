/*
 * Opens the camera when its surface is created, turns the preview to match the display rotation,
 * attaches it to the surface and starts it. When the surface is destroyed it stops the preview and
 * releases the camera, so another user can open it.
 */
package com.garrivio.android.poi;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.renralin.android.orientation.OrientationManager;

import java.io.IOException;

/** Shows the back camera's preview; the camera is held while the surface exists. */
public class CameraView extends SurfaceView implements SurfaceHolder.Callback {

	private Camera camera;

	public CameraView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		camera = Camera.open();
		// a back camera's sensor lies at 90 degrees to the natural orientation
		camera.setDisplayOrientation((450 - OrientationManager.getPhoneRotation(getContext()) * 90) % 360);
		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException e) {
			Log.e("CameraView", "IOException", e);
		}
		camera.startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		camera.stopPreview();
		camera.release();
		// Cleared after release so the released object is not reused; the next surfaceCreated
		// opens a new camera.
		camera = null;
	}

}
