package com.quasavel.platform.stat.event;

import com.google.gson.annotations.SerializedName;

/**
 * The watch's info (w*) as the watch reported it, and the phone's (p*). Fields left unset are not
 * sent.
 */
public class PhoneWatchEvent extends BaseEvent {
    @SerializedName("w_sn")
    public String wSn;
    @SerializedName("w_vid")
    public String wVid;
    @SerializedName("w_pid")
    public String wPid;
    @SerializedName("w_android_id")
    public String wAndroidId;
    @SerializedName("w_shape")
    public String wShape;
    @SerializedName("w_using_watch_name")
    public String wUsingWatchName;
    @SerializedName("w_bluetooth_address")
    public String wBluetoothAddress;
    @SerializedName("w_brand")
    public String wBrand;
    @SerializedName("w_model")
    public String wModel;
    @SerializedName("w_android_version_name")
    public String wAndroidVersionName;
    @SerializedName("w_width")
    public int wWidth;
    @SerializedName("w_height")
    public int wHeight;
    @SerializedName("w_android_version")
    public int wAndroidVersion;
    @SerializedName("w_using_my_watch")
    public boolean wUsingMyWatch;

    @SerializedName("p_brand")
    public String pBrand;
    @SerializedName("p_model")
    public String pModel;
    @SerializedName("p_imei")
    public String pImei;
    @SerializedName("p_mac_address")
    public String pMacAddress;
    @SerializedName("p_android_version")
    public int pAndroidVersion;
    @SerializedName("p_width")
    public int pWidth;
    @SerializedName("p_height")
    public int pHeight;
    @SerializedName("p_accounts")
    public String pAccounts;

    @Override
    public String getSubPath() {
        return "/v2/stat/phone_watch";
    }
}
