package com.quasavel.platform.stat.event;

import com.google.gson.annotations.SerializedName;

/**
 * The result of a download (kind 1) or an apply (kind 2) of a watch face.
 */
public class ResultEvent extends BaseEvent {
    @SerializedName("result_kind")
    private int mKind;

    @SerializedName("result_code")
    private int mCode;

    @SerializedName("watchface_name")
    private String mWatchfaceName;

    @SerializedName("extra")
    private String mExtra;

    public ResultEvent(int kind, int code, String watchfaceName, String extra) {
        mKind = kind;
        mCode = code;
        mWatchfaceName = watchfaceName;
        mExtra = extra;
    }

    @Override
    public String getSubPath() {
        return "/v2/stat/watchface/result";
    }
}
