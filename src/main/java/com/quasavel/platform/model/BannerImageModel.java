/*
 * Holds one banner entry that Gson reads from JSON, with SerializedName mapping the wire keys onto
 * the public fields. It is Serializable, so it can be passed whole, and toString gives a one-line
 * dump for logs.
 */
package com.quasavel.platform.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BannerImageModel implements Serializable {
    private static final long serialVersionUID = 1L;
    @SerializedName("image")
    public String imageUrl;
    @SerializedName("type")
    public String type;
    @SerializedName("package")
    public String packageName;
    @SerializedName("url")
    public String url;
    @SerializedName("source")
    public String source;

    /**
     * These are constant values that type may hold, and this class never checks type against them
     * itself.
     */
    public static final String TRAGET_TYPE_DETAIL = "detail";
    public static final String TRAGET_TYPE_EXTERNAL = "external";
    public static final String TRAGET_APK = "apk";

    @Override
    public String toString() {
        String ret = "imageUrl:" + imageUrl;
        ret += ",type:" + type;
        ret += ",package:" + packageName;
        ret += ",url:" + url;
        ret += ",source:" + source;
        return ret;
    }
}
