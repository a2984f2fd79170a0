package com.quasavel.reportsdk.event;

/**
 * One report. Its fields are sent as JSON (Gson, SerializedName keys); events of one sub-path are
 * posted together as {<events array key>:[...], <common events>}.
 */
public abstract class ReportEvent {

    /** The JSON key of the events array, quotes included. */
    public abstract String getEventsArrayKey();

    /** A JSON member ("key":value) sent once beside the events array, or empty for none. */
    public abstract String getCommonEvents();

    /** Appended to the server base URL; begins with a slash. */
    public abstract String getSubPath();

    /** How many events of this sub-path are queued before they are posted. */
    public abstract int getCombinedEventCount();
}
