// Stand-in for the Twitter kit's Result: the data a successful call returned.
package com.twitter.sdk.android.core;

public final class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
