/*
 * Unlike Play services' ConnectionResult, this stub keeps only the error code, with no resolution,
 * hasResolution or startResolutionForResult.
 */
package com.google.android.gms.common;

/**
 * Stand-in for Play services' connection result (com.google.android.gms.common.ConnectionResult).
 */
public class ConnectionResult {

	public static final int SUCCESS = 0;
	public static final int SERVICE_VERSION_UPDATE_REQUIRED = 2;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
