/*
 * Keeps a daily repeating reminder in the system calendar provider, identified only by its title.
 * insertCalendarEvent first finds a calendar (the first listed, or a new local one), then inserts
 * the event and an alert reminder for the event id it gets back. hasCalendar and
 * deleteCalendarEvent match events by exact title. The calls need the calendar permissions that
 * PermissionUtil.hasCalendarPermissions checks, and failures are logged through GLog and returned
 * as false or -1.
 */
package com.solmenix.plan.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.TimeZone;

/**
 * 系统日历每日提醒事件
 */
public class CalendarUtil {

    /**
     * Used as the name, account, display name and owner of the local calendar that getCalendarId
     * creates.
     */
    private static final String ACCOUNT_NAME = "xxplan";

    /**
     * 是否已经有该标题的提醒事件
     */
    public static boolean hasCalendar(Context context, String title) {
        return findEventId(context, title) > 0;
    }

    /**
     * 添加每日重复的提醒事件
     */
    public static boolean insertCalendarEvent(Context context, String title, String description, long beginTime, long endTime) {
        // getCalendarId also runs inside this try, so a SecurityException from missing permissions
        // ends as a logged false.
        try {
            long calendarId = getCalendarId(context);
            if (calendarId < 0) {
                return false;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.DTSTART, beginTime);
            // Repeating events take a DURATION instead of DTEND; PT10M makes each daily occurrence
            // ten minutes long, and the RRULE below repeats it with no end.
            event.put(CalendarContract.Events.DURATION, "PT10M");
            event.put(CalendarContract.Events.RRULE, "FREQ=DAILY");
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider rejects event inserts without a time zone.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The returned URI ends with the new event's row id, which ties the reminder to it;
            // MINUTES 0 fires the alert at the start time.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 0);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // The result of this insert isn't checked, so true only means the event was created.
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
            return true;
        } catch (Exception e) {
            GLog.log(e);
        }
        return false;
    }

    /**
     * 删除该标题的提醒事件
     */
    public static void deleteCalendarEvent(Context context, String title) {
        try {
            // Removes every event whose title matches exactly, so duplicates inserted earlier are
            // removed as well.
            context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                    CalendarContract.Events.TITLE + "=?", new String[]{title});
        } catch (Exception e) {
            GLog.log(e);
        }
    }

    private static long findEventId(Context context, String title) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID}, CalendarContract.Events.TITLE + "=?", new String[]{title}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } catch (Exception e) {
            GLog.log(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return -1;
    }

    /**
     * 取第一个日历账户，没有则新建一个本地账户
     */
    private static long getCalendarId(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        try {
            // Takes whichever calendar the provider lists first; exceptions here propagate to the
            // caller's catch.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Inserting into Calendars is only allowed as a sync adapter, with the account name and
        // type repeated in the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        return result == null ? -1 : Long.parseLong(result.getLastPathSegment());
    }
}
