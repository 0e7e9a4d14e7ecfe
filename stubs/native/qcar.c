/* Stand-in for the AR engine's native library (libQCAR.so): empty, so that
   System.loadLibrary("QCAR") succeeds; the engine's Java calls go to the QCAR stand-in class. */
