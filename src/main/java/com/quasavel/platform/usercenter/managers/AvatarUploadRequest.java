/*
 * Builds a Volley request that posts the avatar's PNG bytes as the raw body and parses the reply
 * into ManagerResponse through GsonRequest. The user id goes in the URL, so no form parameters are
 * sent.
 */
package com.quasavel.platform.usercenter.managers;

import com.android.volley.Request;
import com.android.volley.Response;
import com.quasavel.platform.http.GsonRequest;
import com.quasavel.platform.usercenter.model.ManagerResponse;

/**
 * Posts the avatar image as the raw request body.
 */
final class AvatarUploadRequest extends GsonRequest<ManagerResponse> {

    private final byte[] image;

    AvatarUploadRequest(String url, byte[] image, Response.Listener<ManagerResponse> listener,
                        Response.ErrorListener errorListener) {
        // The parameters are null; getBody supplies the image bytes instead of a form body.
        super(Request.Method.POST, url, ManagerResponse.class, null, listener, errorListener);
        this.image = image;
    }

    @Override
    public final String getBodyContentType() {
        // Matches the PNG encoding done in UserInfoManager.uploadAvatar.
        return "image/png";
    }

    @Override
    public final byte[] getBody() {
        return image;
    }
}
