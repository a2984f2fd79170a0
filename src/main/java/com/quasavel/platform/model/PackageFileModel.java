/*
 * Describes one downloadable package file as parsed by Gson: its URL, version, settings flag, md5
 * string and size. toString lists all five for logs.
 */
package com.quasavel.platform.model;

import com.google.gson.annotations.SerializedName;

public class PackageFileModel {
    @SerializedName("url")
    public String url;

    @SerializedName("version")
    public int versionCode;

    @SerializedName("support_setting")
    public int supportSetting;

    @SerializedName("md5")
    public String md5;

    @SerializedName("size")
    public long size;

    @Override
    public String toString() {
        String ret = "url:" + url;
        ret += ", md5:" + md5;
        ret += ", size:" + size;
        ret += ", versionCode:" + versionCode;
        ret += ", supportSetting:" + supportSetting;

        return ret;
    }
}
