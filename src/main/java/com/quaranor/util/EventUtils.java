package com.quaranor.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

/**活动提醒用来向系统日历插入事件的类
 * @ClassName: EventUtils 
 */
public class EventUtils {
	private static final String DEBUG_TAG = "eventUtils";
	/**
	 * Column list for the calendars query, shared by every instance and filled once by the static
	 * block below.
	 */
	private static String[] projection = null;
	
	/**
	 * Source of every ContentResolver used here, either directly or through its application
	 * context.
	 */
	private Activity activity;
	
	static  {
		// Before ICE_CREAM_SANDWICH the calendar provider names the account-type column "_sync_account_type";
		// later versions name it "account_type". Index 0 must stay "_id" and index 1 the account
		// type, because ListSelectedCalendars reads them by position.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			projection = new String[] {"_id", "_sync_account_type"};
		} else {
			projection = new String[] {"_id", "account_type"};
		}
	}
	
	public EventUtils(Activity context) {
		activity = context;
	}
	
	/**查找用户的日历
	 * @return 用户的日历ID
	 * -1 用户没有日历
	 */
	public int ListSelectedCalendars() {
		// Stays -1 when the provider gives no cursor or the calendars table has no rows.
		int foundSelectedCalendar = -1;
		// A null selection asks for every row of the calendars table.
		Cursor managedCursor = getCalendarManagedCursor(projection, null, "calendars");
		if (managedCursor != null && managedCursor.moveToFirst()) {
			String calName;
			String calId;
			
			// Both columns are looked up by the names in projection, so the same code works with
			// either account-type column name.
			int nameCol = managedCursor.getColumnIndex(EventUtils.projection[1]);
			int idCol = managedCursor.getColumnIndex(EventUtils.projection[0]);
			
			do {
				calName = managedCursor.getString(nameCol);
				calId = managedCursor.getString(idCol);
				// The first row whose account type contains "com.google" wins. The cursor is
				// closed here because this return skips the close further down.
				if (calName != null && calName.contains("com.google")) {
					managedCursor.close();
					foundSelectedCalendar = Integer.parseInt(calId);
					return foundSelectedCalendar;
				}
			} while (managedCursor.moveToNext());
			
			// No Google account was found, so the method falls back to the first row's _id. With
			// rows (3, "LOCAL") and (5, "com.google") it returns 5; with rows (3, "LOCAL") and (4,
			// "other") it returns 3.
			if (managedCursor != null && managedCursor.moveToFirst()) {
				int idColumn = managedCursor.getColumnIndex("_id");
				String id = managedCursor.getString(idColumn);
				managedCursor.close();
				foundSelectedCalendar = Integer.parseInt(id);
			}
			
		} else {
			Log.i(DEBUG_TAG, "No Calendars");
			if (managedCursor != null) {
				managedCursor.close();
			}
		}
		
		return foundSelectedCalendar;
	}
	
	private Cursor getCalendarManagedCursor(String[] projArray, String where, String tableName) {
		
		Cursor managedCursor = null;
		// The older authority is tried first, and the newer one only if this attempt yields
		// nothing.
		Uri calendars = Uri.parse("content://calendar/" + tableName);
		try {
			managedCursor = activity.getContentResolver().query(calendars, projArray, where, null, null);
		}
		catch (IllegalArgumentException e) {
			Log.w(DEBUG_TAG, "Failed to get provider at [" + calendars.toString() + "]");
		}
		
		// The cursor is null here if the first query returned null or threw
		// IllegalArgumentException.
		if (managedCursor == null) {
			calendars = Uri.parse("content://com.android.calendar/" + tableName);
			try {
				managedCursor = activity.getContentResolver().query(calendars, projArray, where, null, null);
			} catch (IllegalArgumentException e) {
				Log.w(DEBUG_TAG, "Failed to get provider at [" + calendars.toString() + "]");
			}
		}
		
		// Null when neither authority answers; ListSelectedCalendars checks for this before
		// reading.
		return managedCursor;
	}
	
	/**向系统日历插入一个事件，时长为一小时
	 * @param calId 
	 * @param eventTitle
	 * @param eventDesc
	 * @param eventLocation
	 * @param startTime
	 * @param timezone
	 * @param reminderTime
	 * @return
	 */
	public Uri InsertNewEvent (int calId, String eventTitle, String eventDesc, String eventLocation, long startTime, String timezone, int reminderTime) {
		long endTime;	
		// 60 * 60 * 1000 = 3,600,000 ms, so every event lasts exactly one hour. For example, a
		// start of 1,000,000 gives an end of 4,600,000.
		endTime = startTime + 60 * 60 * 1000;
		ContentValues event = new ContentValues();
		event.put("calendar_id", calId);
		event.put("title", eventTitle);
		event.put("description", eventDesc);
		event.put("eventLocation", eventLocation);
		
		event.put("dtstart", startTime);
		event.put("dtend", endTime);
		event.put("allDay", 0);

		event.put("eventStatus", 1);
		
		//android4.0后不支持visibility 、transparency
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			event.put("visibility", 0);
			event.put("transparency", 0);
		}
				
		// Marked as having an alarm because InsertNewReminder adds a reminder row for this event
		// right after the insert.
		event.put("hasAlarm", 1);
		event.put("eventTimezone", timezone);
		
		String eventsUriString = getCalendarUriBase() + "events";
		Uri eventsUri = Uri.parse(eventsUriString);
		Uri insertedUri = activity.getContentResolver().insert(eventsUri, event);
		
		// parseId reads the trailing numeric segment of the URI the provider returns. That ID
		// becomes the reminder's event_id.
		long eventID = ContentUris.parseId(insertedUri);
		InsertNewReminder(eventID, reminderTime);
		return insertedUri;
	}
	
	/**向reminders表插入提醒
	 * @param eventID
	 * @param reminderTime
	 * @return
	 */
	private Uri InsertNewReminder(long eventID, int reminderTime) {
		String remindersUriString = this.getCalendarUriBase() + "reminders";
		ContentValues reminders = new ContentValues();
		reminders.put("event_id", eventID);
		// Stores reminderTime unchanged as the reminder's minutes value.
		reminders.put("minutes", reminderTime);
		reminders.put("method", 1);
		
		return activity.getApplicationContext().getContentResolver()
						.insert(Uri.parse(remindersUriString), reminders);
	}
	
	/**查询事件
	 * @param entryID 事件ID
	 * @return true 表示存在相同事件 否则不存在
	 */
	public boolean QueryEvents(int entryID) {
		Cursor cursor=null;
		String eventsUriString= this.getCalendarUriBase() + "events";
		Uri eventsUri  = Uri.parse(eventsUriString);
		
		try
		{
		    // Looks the event up by _id. If the provider throws SQLException, the query is retried
		    // with the table-qualified column "Events._id".
		    cursor = activity.getApplicationContext().getContentResolver().query(
		    		eventsUri, null, " _id = ? ", 
		    		new String[]{String.valueOf(entryID)}, null);
		}catch(SQLException ex){
		    cursor = activity.getApplicationContext().getContentResolver().query(
		    		eventsUri, 
		    		null, 
		    		" Events._id = ? ", 
		    		new String[]{String.valueOf(entryID)}, 
		    		null);
		}
		
		// True when at least one events row has this _id.
		boolean isExist = cursor.moveToFirst();
	    cursor.close();
		return isExist;
	}
	/**
	 * 查询详细时间返回hashMap
	 * @param entryID
	 * @return
	 */
	public HashMap<String, String> queryEventsDetail(int entryID) {
		// Stays null when no event matches, so callers can tell a missing event from an empty one.
		HashMap<String, String> eventsMap = null;
		Cursor cursor=null;
		String eventsUriString= this.getCalendarUriBase() + "events";
		String[] eventKeyString = new String[5];
		eventKeyString[0]="title";
		eventKeyString[1]="description";
		eventKeyString[2]="eventLocation";
		eventKeyString[3]="dtstart";
		eventKeyString[4]="eventTimezone";
		
		Uri eventsUri  = Uri.parse(eventsUriString);
		try
		{
		    // The same _id lookup with the qualified-name retry as QueryEvents, except that this
		    // one catches only SQLiteException.
		    cursor = activity.getApplicationContext().getContentResolver().query(
		    		eventsUri, null, "_id = ? ", 
		    		new String[]{String.valueOf(entryID)}, null);
		}catch(SQLiteException ex){
		    cursor = activity.getApplicationContext().getContentResolver().query(
		    		eventsUri, 
		    		null, 
		    		"Events._id = ? ", 
		    		new String[]{String.valueOf(entryID)}, 
		    		null);
		}
		if(cursor.moveToFirst()){
			
			eventsMap= new HashMap<String, String>();
			//title
			String title = cursor.getString(cursor.getColumnIndex(eventKeyString[0]));
			eventsMap.put(eventKeyString[0], title);
			//description
		 	String description = cursor.getString(cursor.getColumnIndex(eventKeyString[1]));
		 	eventsMap.put(eventKeyString[1], description);
			//eventLocation
		 	String eventLocation = cursor.getString(cursor.getColumnIndex(eventKeyString[2]));
		 	eventsMap.put(eventKeyString[2], eventLocation);
			//dtstart
		 	String dtstart = cursor.getString(cursor.getColumnIndex(eventKeyString[3]));
		 	eventsMap.put(eventKeyString[3], dtstart);
		 	//eventTimezone
		 	String eventTimezone = cursor.getString(cursor.getColumnIndex(eventKeyString[4]));
		 	eventsMap.put(eventKeyString[4], eventTimezone);
			//reminder
		 	String reminderUriString = this.getCalendarUriBase() + "reminders";
		 	Uri reminderUri  = Uri.parse(reminderUriString);
		 	Cursor reminder = activity.getApplicationContext().getContentResolver().query(
		 			reminderUri, 
		 			new String[]{"minutes"}, 
		 			" event_id = ?", 
		 			new String[]{String.valueOf(entryID)}, 
		 			null);
		 	// Only the first reminder row is read. When the event has no reminder, the map has no
		 	// "minutes" key.
		 	if(reminder.moveToFirst()){
				String min = reminder.getString(reminder.getColumnIndex("minutes"));
				eventsMap.put("minutes", min);
			}
		 	reminder.close();
		}
	    cursor.close();
		return eventsMap;
	}
	
	/**更新事件
	 * @param entryID
	 * @param title
	 * @param description
	 * @param place
	 * @param reminderTime
	 * @return
	 */
	public int UpdateCalendarEntry(int entryID, String title, String description, 
			String place, int reminderTime) {
		ContentValues event = new ContentValues();
		event.put("title", title);
		event.put("description", description);
		event.put("eventLocation", place);
		
		String eventsUriString = getCalendarUriBase() + "events";
		Uri eventsUri = Uri.parse(eventsUriString);
		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		
		// Only title, description and location change; the start time, end time and timezone are
		// left as they were.
		int iNumRowsUpdated = activity.getContentResolver().update(eventUri, event, null, null);
		Log.i(DEBUG_TAG, "Updated " + iNumRowsUpdated + " calendar entry.");
		
		// The ID of the reminder row for this event; if there are several, the last one returned
		// is used.
		String reminderID = queryReminderEntry(entryID);
		
		String reminderUriString = getCalendarUriBase() + "reminders";
		Uri reminderUri = Uri.parse(reminderUriString);
		reminderUri = ContentUris.withAppendedId(reminderUri, Long.parseLong(reminderID));
		// The ContentValues object is cleared and reused, so only "minutes" is written to the
		// reminder row.
		event.clear();
		event.put("minutes", reminderTime);
		activity.getContentResolver().update(reminderUri, event, null, null);
		// The count covers the events update only; the result of the reminder update is not
		// returned.
		return iNumRowsUpdated;
	}
	
	private String queryReminderEntry(int eventId) {
		String eventIDRet = null;
		
		String remindersUriString = this.getCalendarUriBase() + "reminders";
		Uri remindersUri = Uri.parse(remindersUriString);
		Cursor c = activity.getContentResolver().query(remindersUri, new String[] {"_id"},
				"event_id = ? ", 
				new String[] {String.valueOf(eventId)}, 
				null);
		
		if(c.moveToFirst()) {
			// Each row overwrites eventIDRet, so the last matching row's _id is returned, or null
			// when none match.
			do {
				eventIDRet = c.getString(c.getColumnIndex("_id"));
			} while(c.moveToNext());
		}
		c.close();
		
		return eventIDRet;
	}
	/**删除事件
	 * @param entryID
	 * @return
	 */
	public int DeleteCalendarEntry(int entryID){
		String eventsUriString = this.getCalendarUriBase()+"events";
		Uri eventsUri = Uri.parse(eventsUriString);
		Uri eventUri = ContentUris.withAppendedId(eventsUri, entryID);
		
		int iNumRowsDeleted = 0;
		// Deleting through the ID-appended URI removes at most that one event, so the count is 0
		// or 1.
		iNumRowsDeleted = activity.getContentResolver().delete(eventUri, null, null);
		Log.i(DEBUG_TAG, "Deleted " + iNumRowsDeleted + " calendar entry.");
		return iNumRowsDeleted;
	}
	
	/**
	 * Runs a probe query on every call, so each event operation costs up to two extra provider
	 * queries. Exceptions from the probes are swallowed, and the method returns null if neither
	 * authority answers.
	 */
	private String getCalendarUriBase() {
		String calendarUriBase = null;
		Uri calendars = Uri.parse("content://calendar/calendars");
		Cursor managedCursor = null;
		try {
			managedCursor = activity.getContentResolver().query(calendars, null, null, null, null);
		}
		catch (Exception e) {
		}
		if (managedCursor != null) {
			// The probe cursor is only a test of whether the provider exists, so it is closed at
			// once.
			calendarUriBase = "content://calendar/";
			managedCursor.close();
		}
		else {
			calendars = Uri.parse("content://com.android.calendar/calendars");
			try {
				managedCursor = activity.getContentResolver().query(calendars, null, null, null, null);
			} catch (Exception e) {
			}
			if (managedCursor != null) {
				calendarUriBase = "content://com.android.calendar/";
				managedCursor.close();
			}
		}
		
		return calendarUriBase;
	}
}
