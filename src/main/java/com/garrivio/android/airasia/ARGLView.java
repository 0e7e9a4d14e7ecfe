/*
 * Builds a GLSurfaceView whose EGL context is ES 2.0, so the renderer attached afterwards must
 * only use ES 2.0 calls.
 */
package com.garrivio.android.airasia;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The camera's GL view: a GLSurfaceView for OpenGL ES 2.0 that ARActivity gives its ARGLRenderer.
 */
public class ARGLView extends GLSurfaceView {

	public ARGLView(Context context) {
		super(context);
		// This call has to run before a renderer is set, because GLSurfaceView rejects a version
		// change after that.
		setEGLContextClientVersion(2);
	}
}
