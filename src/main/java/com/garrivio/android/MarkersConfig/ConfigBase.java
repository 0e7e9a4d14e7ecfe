/*
 * Pairs a marker name with a ConfigObject of its settings; a new instance starts with a null name
 * and an empty ConfigObject, and setters can replace both.
 */
package com.garrivio.android.MarkersConfig;

public class ConfigBase {
    String markerName;
    ConfigObject configObject = new ConfigObject();

    public String getMarkerName() {
        return markerName;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    public ConfigObject getConfigObject() {
        return configObject;
    }

    public void setConfigObject(ConfigObject configObject) {
        this.configObject = configObject;
    }


}
