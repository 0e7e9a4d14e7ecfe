/*
 * Two constants naming the screen's width and height.
 */
package com.libs.androidlibs;

public enum ScreenCalulator {
	Width,
	Height;
}
