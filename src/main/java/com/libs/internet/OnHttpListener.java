/*
 * Callback pair for HTTP work: notified on starting, then on completion with the response.
 */
package com.libs.internet;

public interface OnHttpListener {
    void onStarting();
    void onCompleted(Object response);
}
