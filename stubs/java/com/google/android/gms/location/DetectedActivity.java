package com.google.android.gms.location;

/**
 * Stand-in for Play services' activity recognition result (com.google.android.gms.location.DetectedActivity).
 * No recognition runs here, so none is ever made; listeners get null.
 */
public class DetectedActivity {
}
