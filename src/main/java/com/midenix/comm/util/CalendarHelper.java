/*
 * Inserts a zero-length event into the device's first calendar. addEvent queries the calendar
 * provider for calendar ids, takes the first one, and inserts an event row with that id.
 */
package com.midenix.comm.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * Writes reminders into the device calendar through the platform's calendar provider.
 */
public class CalendarHelper {

    /**
     * Adds an event at time to the first calendar on the device. False when there is no
     * calendar or the provider refuses the event.
     */
    public static boolean addEvent(Context context, String title, String description, long time) {
        long calendarId = -1;
        // Needs calendar permissions at run time; without them, the provider throws
        // SecurityException rather than returning null.
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                calendarId = cursor.getLong(0);
            }
            // Closed before the insert, so the cursor is released whether or not a calendar was
            // found.
            cursor.close();
        }
        // calendarId is still -1 when the cursor is null or has no rows, for example on a device
        // with no calendar.
        if (calendarId < 0) {
            return false;
        }
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, title);
        event.put(CalendarContract.Events.DESCRIPTION, description);
        event.put(CalendarContract.Events.DTSTART, time);
        // DTEND equals DTSTART, so the event has no duration; time is in milliseconds since the
        // epoch.
        event.put(CalendarContract.Events.DTEND, time);
        // The provider requires a time zone for an event that is not all-day, so the device
        // default is used.
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        // A null Uri means the provider did not insert the row.
        return uri != null;
    }
}
