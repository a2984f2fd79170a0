/*
 * Holds the detail data for one watch face as parsed by Gson: video links, image list, name,
 * description, author and download count. Every field starts non-null, so equals can call equals
 * on each field directly, and toString joins the image links with semicolons.
 */
package com.quasavel.platform.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WatchFaceDetailModel implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("video")
    public String videoUrl = "";

    @SerializedName("video_static")
    public String videoStaticUrl = "";

    /**
     * Starts empty so that equals and toString have a list even when the JSON carries no images
     * key.
     */
    @SerializedName("images")
    public List<String> imageUrls = new ArrayList();

    @SerializedName("display_name")
    public String displayName = "";

    @SerializedName("description")
    public String description = "";

    @SerializedName("author")
    public String author = "";

    @SerializedName("download_count")
    public int downloadCount = 0;

    /**
     * Compares all seven fields by value; imageUrls match only when they hold equal links in the
     * same order.
     */
    public boolean equals(WatchFaceDetailModel another) {
        if (another == null) {
            return false;
        }
        if (videoUrl.equals(another.videoUrl) &&
            videoStaticUrl.equals(another.videoStaticUrl) &&
            imageUrls.equals(another.imageUrls) &&
            displayName.equals(another.displayName) &&
            description.equals(another.description) &&
            author.equals(another.author) &&
            downloadCount == another.downloadCount) {
            return true;
        }
        return false;
    }

    @Override
    public String toString() {
        String ret = "video:" + videoUrl + ", videoStatic:" + videoStaticUrl;
        if (imageUrls != null) {
            ret += ", imageUrls:";
            for (String imageUrl : imageUrls) {
                ret += imageUrl + ";";
            }
        }
        ret += ", displayName:" + displayName;
        ret += ", description:" + description;
        ret += ", author:" + author;
        ret += ", downloadCount:" + downloadCount;
        return ret;
    }
}
