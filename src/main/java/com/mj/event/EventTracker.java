/*
 * Stores SST records that could not be sent in a SQLite table and hands them out in numbered
 * batches. Every method is synchronized on the singleton. init must run first, because the other
 * methods use the helper it creates. A sender calls getEvents to stamp and read the oldest rows,
 * then calls clearSent with batchId to delete exactly those rows; clearAll empties the queue.
 */
package com.mj.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The queue of SST records that could not be sent, kept in a SQLite database until a batch of
 * them reaches the server.
 */
public final class EventTracker {
	private static EventTracker instance;
	/** The id of the last batch handed out by getEvents. */
	public static int batchId;
	private SQLiteOpenHelper helper;

	public static synchronized EventTracker getInstance() {
		if (instance == null)
			instance = new EventTracker();
		return instance;
	}

	/**
	 * A second call replaces the helper. The application context is used so that the helper holds
	 * no activity.
	 */
	public synchronized void init(Context context) {
		helper = new SQLiteOpenHelper(context.getApplicationContext(), "mj_events.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				// batch defaults to 0, so new rows start unbatched. AUTOINCREMENT keeps ids
				// rising, so ORDER BY id gives insertion order.
				db.execSQL("CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, batch INTEGER NOT NULL DEFAULT 0, json TEXT NOT NULL)");
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	public synchronized void add(JSONObject record) {
		ContentValues values = new ContentValues();
		values.put("json", record.toString());
		helper.getWritableDatabase().insert("events", null, values);
	}

	public synchronized int count() {
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM events", null);
		try {
			// COUNT(*) always yields one row, even on an empty table, which then gives 0.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	/** The oldest records, at most max of them, marked as one new batch whose id goes to batchId. */
	public synchronized JSONArray getEvents(int max) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// The new batch number is one past the highest stored; rows in batches 0 and 3 give 4, and
		// an empty table gives 1.
		Cursor last = db.rawQuery("SELECT COALESCE(MAX(batch), 0) + 1 FROM events", null);
		last.moveToFirst();
		int batch = last.getInt(0);
		last.close();
		// The oldest max rows by id get the new number, even rows already in an earlier batch.
		// With max 0 no row is marked and the array comes back empty; in SQLite, a negative LIMIT
		// means no limit.
		db.execSQL("UPDATE events SET batch = ? WHERE id IN (SELECT id FROM events ORDER BY id LIMIT ?)",
				new Object[] { batch, max });
		JSONArray events = new JSONArray();
		Cursor c = db.rawQuery("SELECT json FROM events WHERE batch = ? ORDER BY id", new String[] { String.valueOf(batch) });
		try {
			while (c.moveToNext())
				events.put(new JSONObject(c.getString(0)));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		// batchId is written only after every row parsed, and clearSent(batchId) removes just
		// these rows.
		batchId = batch;
		return events;
	}

	public synchronized void clearSent(int batch) {
		helper.getWritableDatabase().delete("events", "batch = ?", new String[] { String.valueOf(batch) });
	}

	public synchronized void clearAll() {
		helper.getWritableDatabase().delete("events", null, null);
	}
}
