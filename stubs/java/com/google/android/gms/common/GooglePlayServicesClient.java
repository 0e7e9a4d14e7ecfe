/*
 * Unlike the Play services interface, this stub declares only the two callback interfaces and none
 * of the client's connect, disconnect or isConnected methods.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for Play services' client callbacks (com.google.android.gms.common.GooglePlayServicesClient).
 */
public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
