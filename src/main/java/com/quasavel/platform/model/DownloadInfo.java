package com.quasavel.platform.model;

/**
 * What a face's download will bring, from its package info: the version and the support-setting
 * flag (nonzero when the face has settings).
 */
public class DownloadInfo {
    public int versionCode;

    public int supportSetting;
}
