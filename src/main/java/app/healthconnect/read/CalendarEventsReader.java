/*
 * Reads calendar event instances in a time window from the Android calendar provider and resolves
 * a Capacitor plugin call with them as JSON. The coroutine machinery drives it: invoke builds a
 * fresh copy through create and runs invokeSuspend to completion on the calling thread.
 * invokeSuspend queries the provider and turns each row into an event object, stopping once
 * safeLimit events are collected. It then resolves with an events array plus a truncated flag.
 * Failures reject the call instead of propagating, and a SecurityException gets its own permission
 * message.
 */
package app.healthconnect.read;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import com.getcapacitor.JSArray;
import com.getcapacitor.JSObject;
import com.getcapacitor.PluginCall;
import com.obnorex.app.DeviceCalendarPlugin;

import java.time.Instant;

import org.json.JSONArray;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

public final class CalendarEventsReader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * startMs and endMs are epoch milliseconds, appended in that order as the two trailing path
     * segments of the Instances URI to select the window.
     */
    public final long startMs;
    public final long endMs;
    public final ContentResolver resolver;
    /**
     * Maximum number of events emitted, and also the count at which the response is marked
     * truncated.
     */
    public final int safeLimit;
    public final PluginCall call;

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        try {
            Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
            ContentUris.appendId(builder, this.startMs);
            ContentUris.appendId(builder, this.endMs);
            JSONArray events = new JSArray();
            // Sorting by begin ascending means the earliest instances are the ones kept when the
            // limit cuts the list; null selection applies no further filter.
            Cursor cursor = this.resolver.query(builder.build(), DeviceCalendarPlugin.PROJECTION, null, null, "begin ASC");
            if (cursor != null) {
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException if the projection
                    // lacks a column, which lands in the generic catch and rejects the call.
                    int eventIdColumn = cursor.getColumnIndexOrThrow("event_id");
                    int beginColumn = cursor.getColumnIndexOrThrow("begin");
                    int endColumn = cursor.getColumnIndexOrThrow("end");
                    int titleColumn = cursor.getColumnIndexOrThrow("title");
                    int locationColumn = cursor.getColumnIndexOrThrow("eventLocation");
                    int allDayColumn = cursor.getColumnIndexOrThrow("allDay");
                    int calendarIdColumn = cursor.getColumnIndexOrThrow("calendar_id");
                    int calendarNameColumn = cursor.getColumnIndexOrThrow("calendar_displayName");
                    // The limit is checked after moveToNext has advanced, so the loop ends once
                    // safeLimit events exist; a zero or negative limit adds none.
                    while (cursor.moveToNext() && events.length() < safeLimit) {
                        long eventId = cursor.getLong(eventIdColumn);
                        long begin = cursor.getLong(beginColumn);
                        long calendarId = cursor.getLong(calendarIdColumn);
                        JSObject event = new JSObject();
                        // Calendar id, event id and instance begin together give each occurrence
                        // of a recurring event its own key, e.g. "android-calendar:3:42:1000" for
                        // calendar 3, event 42, begin 1000.
                        event.put("uid", "android-calendar:" + calendarId + ":" + eventId + ":" + begin);
                        String title = cursor.getString(titleColumn);
                        if (title == null) {
                            title = "(untitled)";
                        }
                        event.put("title", title);
                        // Instant.toString yields ISO-8601 text in UTC, ending in Z.
                        event.put("start", Instant.ofEpochMilli(begin).toString());
                        long end = cursor.getLong(endColumn);
                        String endText;
                        // An end equal to or before begin is reported as null rather than as a
                        // misleading end time.
                        if (end > begin) {
                            endText = Instant.ofEpochMilli(end).toString();
                        } else {
                            endText = null;
                        }
                        event.put("end", endText);
                        // allDay is stored as an integer; any nonzero value counts as true.
                        event.put("allDay", cursor.getInt(allDayColumn) != 0);
                        // getString returns null for a null column, and that null is put into the
                        // event unchanged.
                        event.put("location", cursor.getString(locationColumn));
                        event.put("calendarName", cursor.getString(calendarNameColumn));
                        events.put(event);
                    }
                } catch (Throwable e) {
                    // closeFinally closes the cursor, attaching any failure from close as
                    // suppressed, before the original exception is rethrown to the outer handlers.
                    CloseableKt.closeFinally(cursor, e);
                    throw e;
                }
                cursor.close();
            }
            JSObject response = new JSObject();
            response.put("events", events);
            // True whenever the count reached safeLimit, including when exactly safeLimit rows
            // existed and none were cut.
            response.put("truncated", events.length() >= safeLimit);
            call.resolve(response);
        } catch (SecurityException e) {
            call.reject("Calendar permission is required", e);
        } catch (Exception e) {
            call.reject("Failed to read the device calendar: " + e.getMessage(), e);
        }
        // Every path returns Unit; the outcome reaches JavaScript only through the call.
        return Unit.INSTANCE;
    }

    public CalendarEventsReader(long startMs, long endMs, ContentResolver resolver, int safeLimit, PluginCall call, Continuation continuation) {
        // Arity 2 matches the two parameters of Function2.
        super(2, continuation);
        this.startMs = startMs;
        this.endMs = endMs;
        this.resolver = resolver;
        this.safeLimit = safeLimit;
        this.call = call;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Copies the captured parameters into a new instance bound to the given continuation;
        // value is ignored.
        return new CalendarEventsReader(this.startMs, this.endMs, this.resolver, this.safeLimit, this.call, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // The fresh instance runs synchronously and Unit is returned whatever the call's outcome.
        CalendarEventsReader reader = (CalendarEventsReader) create(scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        reader.invokeSuspend(unit);
        return unit;
    }
}
