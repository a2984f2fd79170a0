package com.quasavel.platform.usercenter.model;

import com.google.gson.annotations.SerializedName;
import com.quasavel.platform.http.GsonRequest;

import java.util.List;

/**
 * Answer of the user-centre calls (login, name, avatar, messages); code 0 is success.
 */
public class ManagerResponse extends GsonRequest.ResponseModel {

    @SerializedName("user_id")
    public String userId;

    public String name;

    public String avatar;

    public List<Messages> messages;
}
