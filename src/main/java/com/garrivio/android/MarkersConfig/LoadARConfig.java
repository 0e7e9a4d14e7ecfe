package com.garrivio.android.MarkersConfig;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Parses a plain-text config of brace-delimited key=value blocks, one per marker.
 */
public class LoadARConfig {

    private ArrayList<HashMap<String, String>> RoadARConfig;

    public LoadARConfig(String PathofConfig) {
        loadConfig(PathofConfig);
    }

    public LoadARConfig() {
    }

    /**
     * Returns one map per block and keeps it for getString. Returns null, keeping the earlier
     * result, if the file is missing or anything throws. Example: "Tiger", "{", "Video = a=b", "}"
     * gives {MARKER_NAME=Tiger, Video=a=b}.
     */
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
            String MarkerName = "";
            String line = null;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("{")) {
                    stringHashMap = new HashMap<String, String>();
                    stringHashMap.put("MARKER_NAME", MarkerName);
                } else if (line.contains("=")) {
                    String axis_of_String = line.substring(0, line.indexOf('='));
                    String axis_of_values = line.substring(line.indexOf('=') + 1);
                    String line_custom_String_Of_Values = axis_of_String.trim();
                    String line_custom = axis_of_values.trim();
                    stringHashMap.put(line_custom_String_Of_Values, line_custom);
                } else if (line.contains("}")) {
                    hashMaps.add(stringHashMap);
                }

                // The raw, untrimmed line becomes the name of a block that opens on the next line.
                MarkerName = line;

            }
            this.RoadARConfig = hashMaps;
        } catch (Exception e) {
            Log.e("IOException", "IOException", e);
            return null;
        }

        return hashMaps;
    }


    /**
     * Precondition: loadConfig has succeeded and a block with exactly this marker name exists.
     */
    public String getString(String Marker_Name, String Type_Name) {
        int Position_Marker = -1;


        for (int i = 0; i < RoadARConfig.size(); i++) {
            Log.e("getString", RoadARConfig.get(i).get("MARKER_NAME") + "==" + Marker_Name);

            if (RoadARConfig.get(i).get("MARKER_NAME").equals(Marker_Name)) {
                Position_Marker = i;
                break;
            }
        }

        return RoadARConfig.get(Position_Marker).get(Type_Name);
    }


}
