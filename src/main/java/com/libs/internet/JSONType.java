/*
 * Names the two JSON shapes a response can take: array or object.
 */
package com.libs.internet;

public enum JSONType {
    JSONArray,
    JSONObject
}
