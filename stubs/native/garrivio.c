/* Stand-in for the app's native library (libGARRIVIO.so): the device camera and the AR
   engine's tracker and renderer behind ARActivity and ARGLRenderer. Every init step succeeds,
   focus modes are accepted, drawing does nothing. While the camera runs, it sees the marker
   named by the text of the file "marker" in the folder given to nativeInitNative. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static char *folder;
static int cameraRunning;

static char *readMarker(void) {
	char *path, *text;
	FILE *f;
	long size;

	if (!cameraRunning || folder == NULL) {
		return NULL;
	}
	path = malloc(strlen(folder) + sizeof "marker");
	strcpy(path, folder);
	strcat(path, "marker");
	f = fopen(path, "rb");
	free(path);
	if (f == NULL) {
		return NULL;
	}
	fseek(f, 0, SEEK_END);
	size = ftell(f);
	rewind(f);
	text = malloc(size + 1);
	size = (long) fread(text, 1, size, f);
	text[size] = '\0';
	fclose(f);
	return text;
}

JNIEXPORT jint JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeInitNative(JNIEnv *env, jobject obj, jobject assetManager, jint screenWidth, jint screenHeight, jint depth, jstring sdcardPath) {
	const char *path = (*env)->GetStringUTFChars(env, sdcardPath, NULL);
	free(folder);
	folder = strdup(path);
	(*env)->ReleaseStringUTFChars(env, sdcardPath, path);
	return 1;
}

JNIEXPORT jint JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeInitImageTracker(JNIEnv *env, jobject obj) {
	return 1;
}

JNIEXPORT jint JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeLoadTrackerData(JNIEnv *env, jobject obj, jstring markerFileName) {
	return 1;
}

JNIEXPORT jboolean JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeGotMarker(JNIEnv *env, jobject obj) {
	char *text = readMarker();
	jboolean got = text != NULL ? JNI_TRUE : JNI_FALSE;
	free(text);
	return got;
}

JNIEXPORT jstring JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeGetMarkerName(JNIEnv *env, jobject obj) {
	jstring name;
	char *text = readMarker();
	if (text == NULL) {
		return NULL;
	}
	name = (*env)->NewStringUTF(env, text);
	free(text);
	return name;
}

JNIEXPORT jboolean JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeSetFocusMode(JNIEnv *env, jobject obj, jint focusMode) {
	return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeAutoFocus(JNIEnv *env, jobject obj) {
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeStartCamera(JNIEnv *env, jobject obj) {
	cameraRunning = 1;
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeStopCamera(JNIEnv *env, jobject obj) {
	cameraRunning = 0;
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeSetProjectionMatrix(JNIEnv *env, jobject obj) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativePreload(JNIEnv *env, jobject obj, jint orientation) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeDeinitNative(JNIEnv *env, jobject obj) {
	free(folder);
	folder = NULL;
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeDeinitImageTracker(JNIEnv *env, jobject obj) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARActivity_nativeDeinitTrackerData(JNIEnv *env, jobject obj) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARGLRenderer_nativeInit(JNIEnv *env, jobject obj) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARGLRenderer_nativeUpdate(JNIEnv *env, jobject obj, jint width, jint height) {
}

JNIEXPORT void JNICALL Java_com_garrivio_android_airasia_ARGLRenderer_nativeDraw(JNIEnv *env, jobject obj) {
}
