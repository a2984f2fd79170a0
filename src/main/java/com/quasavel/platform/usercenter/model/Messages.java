package com.quasavel.platform.usercenter.model;

/**
 * A system message of the signed-in user, as the server sends it. time is epoch milliseconds.
 */
public class Messages {

    public String title;

    public String content;

    public long time;
}
