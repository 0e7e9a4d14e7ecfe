/*
 * Reads a marker configuration text file into a list of string maps, one per brace-delimited
 * block, and then looks up single values by marker name. loadConfig returns the list and also
 * keeps it in markerConfigs, which getString searches. getString therefore works only after a
 * successful load, made either through the path constructor or through an explicit loadConfig
 * call. A missing file or any exception while reading yields null.
 */
package com.garrivio.android.MarkersConfig;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

public class LoadARConfig {

    private ArrayList<HashMap<String, String>> markerConfigs;

    public LoadARConfig(String PathofConfig) {
        loadConfig(PathofConfig);
    }

    public LoadARConfig() {
    }

    public ArrayList<HashMap<String, String>> loadConfig(String PathofConfig) {
        File configFile = new File(PathofConfig);
        ArrayList<HashMap<String, String>> hashMaps = null;
        if (!configFile.exists()) {
            return null;
        }
        // The reader is closed whether the file reads through or not.
        try (BufferedReader bufferedReader = new BufferedReader(new FileReader(configFile))) {
            hashMaps = new ArrayList<HashMap<String, String>>();
            HashMap<String, String> stringHashMap = null;
            // Always holds the previous raw line, so the line just before a "{" becomes that
            // block's name, untrimmed; e.g. lines "Car", "{", "Video = a.mp4", "}" give one map
            // {MARKER_NAME=Car, Video=a.mp4}.
            String MarkerName = "";
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("{")) {
                    stringHashMap = new HashMap<String, String>();
                    stringHashMap.put(ConfigObject.Marker_Name, MarkerName);
                } else if (line.contains("=")) {
                    // Splits at the first '=', so a value may itself contain '='.
                    String key = line.substring(0, line.indexOf('=')).trim();
                    String value = line.substring(line.indexOf('=') + 1).trim();
                    stringHashMap.put(key, value);
                } else if (line.contains("}")) {
                    hashMaps.add(stringHashMap);
                }

                MarkerName = line;

            }
            this.markerConfigs = hashMaps;
        } catch (Exception e) {
            Log.e("IOException", "IOException", e);
            return null;
        }

        return hashMaps;
    }


    /**
     * Scans blocks in file order and returns the Type_Name value from the first block whose stored
     * name equals Marker_Name exactly.
     */
    public String getString(String Marker_Name, String Type_Name) {
        int Position_Marker = -1;


        for (int i = 0; i < markerConfigs.size(); i++) {
            Log.e("getString", markerConfigs.get(i).get(ConfigObject.Marker_Name) + "==" + Marker_Name);

            if (markerConfigs.get(i).get(ConfigObject.Marker_Name).equals(Marker_Name)) {
                Position_Marker = i;
                break;
            }
        }

        return markerConfigs.get(Position_Marker).get(Type_Name);
    }


}
