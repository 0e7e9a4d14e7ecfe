/*
 * Holds one string setting per media or display kind for a marker, each kept in its own map under
 * a single fixed key taken from the matching static name constant. A setter stores its value under
 * that key and replaces any earlier value, and the getter reads it back, so every getter returns
 * null until its setter has run. The constructor fills Ext with the nine key names in a fixed
 * order. Marker_Name is not one of these; LoadARConfig uses it as the map key for a marker's name.
 */
package com.garrivio.android.MarkersConfig;

import java.util.HashMap;
import java.util.LinkedList;

public class ConfigObject {

    /**
     * Map key under which LoadARConfig stores the text of the line just before each opening brace.
     */
    public static String Marker_Name = "MARKER_NAME";
    public static String TypeExt = "Type";
    public static String VideoExt = "Video";
    public static String AudioExt = "Audio";
    public static String ImageExt = "Image";
    public static String YoutubeExt = "Youtube";
    public static String ShaderExt = "Shader";
    public static String AvatarExt = "Avatar";
    public static String FullScreenOrientationExt = "FullScreenOrientation";
    public static String DetailExt = "Detail";

    /**
     * Filled by the constructor with the nine key names, Type first and Detail last.
     */
    LinkedList<String> Ext = new LinkedList<String>();

    /**
     * Each of these maps holds at most one entry, keyed by its matching constant, so a second set
     * overwrites the first.
     */
    HashMap<String, String> Type = new HashMap<String, String>();
    HashMap<String, String> Video = new HashMap<String, String>();
    HashMap<String, String> Audio = new HashMap<String, String>();
    HashMap<String, String> Image = new HashMap<String, String>();
    HashMap<String, String> Youtube = new HashMap<String, String>();
    HashMap<String, String> Shader = new HashMap<String, String>();
    HashMap<String, String> Avatar = new HashMap<String, String>();
    HashMap<String, String> FullScreenOrientation = new HashMap<String, String>();
    HashMap<String, String> Detail = new HashMap<String, String>();

    public ConfigObject(){
        Ext.add(TypeExt);
        Ext.add(VideoExt);
        Ext.add(AudioExt);
        Ext.add(ImageExt);
        Ext.add(YoutubeExt);
        Ext.add(ShaderExt);
        Ext.add(AvatarExt);
        Ext.add(FullScreenOrientationExt);
        Ext.add(DetailExt);
    }

    public String getType() {
        return Type.get(TypeExt);
    }

    public void setType(String type) {
        Type.put(TypeExt,type);
    }

    public String getVideo() {
        return Video.get(VideoExt);
    }

    public void setVideo(String video) {
        Video.put(VideoExt, video);
    }

    public String getAudio() {
        return Audio.get(AudioExt);
    }

    public void setAudio(String audio) {
        Audio.put(AudioExt, audio);
    }

    public String getImage() {
        return Image.get(ImageExt);
    }

    public void setImage(String image) {
        Image.put(ImageExt,image);
    }

    public String getYoutube() {
        return Youtube.get(YoutubeExt);
    }

    public void setYoutube(String youtube) {
        Youtube.put(YoutubeExt, youtube);
    }

    public String getShader() {
        return Shader.get(ShaderExt);
    }

    public void setShader(String shader) {
        Shader.put(ShaderExt,shader);
    }

    public String getAvatar() {
        return Avatar.get(AvatarExt);
    }

    public void setAvatar(String avatar) {
        Avatar.put(AvatarExt,avatar);
    }

    public String getFullScreenOrientation() {
        return FullScreenOrientation.get(FullScreenOrientationExt);
    }

    public void setFullScreenOrientation(String fullScreenOrientation) {
        FullScreenOrientation.put(FullScreenOrientationExt, fullScreenOrientation);
    }

    public String getDetail() {
        return Detail.get(DetailExt);
    }

    public void setDetail(String detail) {
        Detail.put(DetailExt, detail);
    }




}
