// Stand-in for Google Play services' MessageEvent: the watch stand-in sends no messages, only data items.
package com.google.android.gms.wearable;

public interface MessageEvent {
}
