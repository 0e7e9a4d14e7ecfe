package com.garrivio.android.airasia;

import android.opengl.GLSurfaceView;
import android.util.Log;

import com.qualcomm.QCAR.QCAR;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Callbacks run on the GLSurfaceView render thread, not the UI thread, so everything called from
 * here runs on that thread too.
 */
public class ARGLRenderer implements GLSurfaceView.Renderer {

	private String TAG = ARGLView.class.getSimpleName();
	
	// reference to ARActivity
	public ARActivity activity;
	
	@Override
	public void onDrawFrame(GL10 arg0) {
		// let the activity update before the draw call
		if(activity != null){
			// Skipped while no activity is attached; the native draw still runs every frame.
			activity.onNativeUpdate();
		}
		// call to native draw function
		nativeDraw();		
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.i(TAG, "onSurfaceChanged [width = "+width+", height = "+height+"]");
		// update surface changed to native
		nativeUpdate(width, height);
		// update surface changed to QCAR
		QCAR.onSurfaceChanged(width, height);
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig eglConfig) {
		Log.i(TAG, "onSurfaceCreated");
		// init native
		nativeInit();
		// update surface created for QCAR
		QCAR.onSurfaceCreated();
	}
		
	// native functions
	private native void nativeInit();
	private native void nativeUpdate(int width, int height);
	private native void nativeDraw();
	
}
