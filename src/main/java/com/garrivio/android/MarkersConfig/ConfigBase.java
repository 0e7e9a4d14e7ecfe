package com.garrivio.android.MarkersConfig;

/**
 * Pairs a marker name with its settings; each instance starts with its own empty ConfigObject.
 */
public class ConfigBase {
    String markerName;
    ConfigObject ConfigObject = new ConfigObject();

    public String getMarkerName() {
        return markerName;
    }

    public void setMarkerName(String markerName) {
        this.markerName = markerName;
    }

    public ConfigObject getConfigObject() {
        return ConfigObject;
    }

    public void setConfigObject(ConfigObject configObject) {
        this.ConfigObject = configObject;
    }


}
