package com.quasavel.platform.usercenter.model;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.quasavel.platform.http.GsonRequest;

import java.nio.charset.Charset;

/**
 * Reads the server's error answers.
 */
public class ServerErrorCode {

    public enum ErrorCode {
        ERR_NOT_FOUND(404),
        ERR_UNKNOWN(-1);

        private final int statusCode;

        ErrorCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public static ErrorCode getErrorCodeByStatusCode(int code) {
            for (ErrorCode errorCode : values()) {
                if (errorCode.statusCode == code) {
                    return errorCode;
                }
            }
            return ERR_UNKNOWN;
        }
    }

    /**
     * The error body as a ResponseModel; without a code in the body, code is the HTTP status.
     * Null when the error has no response (no connection, timeout).
     */
    public static GsonRequest.ResponseModel parseResponse(VolleyError error) {
        if (error == null || error.networkResponse == null) {
            return null;
        }
        GsonRequest.ResponseModel model = null;
        if (error.networkResponse.data != null) {
            try {
                model = new Gson().fromJson(new String(error.networkResponse.data, Charset.forName("UTF-8")),
                        GsonRequest.ResponseModel.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        if (model == null) {
            model = new GsonRequest.ResponseModel();
        }
        if (model.code == 0) {
            model.code = error.networkResponse.statusCode;
        }
        return model;
    }
}
