/*
 * Keeps one row per order id in a local SQLite table, created when the database file is first
 * opened. insertOrder writes through replace, so a later state for the same order id overwrites
 * the earlier row instead of adding one. Each PurchaseDatabase owns its helper, and close releases
 * the connection that getWritableDatabase opened.
 */
package com.rentevo.epicraiders.google;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The local purchase history, one row for each order.
 */
public class PurchaseDatabase
{
	private static final String DATABASE_NAME = "purchase.db";
	private static final int DATABASE_VERSION = 1;
	static final String PURCHASE_HISTORY_TABLE_NAME = "history";

	private final DatabaseHelper mDatabaseHelper;

	public PurchaseDatabase(Context context)
	{
		mDatabaseHelper = new DatabaseHelper(context);
	}

	public void close()
	{
		mDatabaseHelper.close();
	}

	void insertOrder(String orderId, String productId, Consts.PurchaseState state, long purchaseTime, String developerPayload)
	{
		ContentValues values = new ContentValues();
		values.put("_id", orderId);
		values.put("productId", productId);
		// The state is stored as its ordinal: PURCHASED is 0, CANCELED 1 and REFUNDED 2.
		// Reordering the enum would change what existing rows mean.
		values.put("state", state.ordinal());
		values.put("purchaseTime", purchaseTime);
		values.put("developerPayload", developerPayload);
		mDatabaseHelper.getWritableDatabase().replace(PURCHASE_HISTORY_TABLE_NAME, null, values);
	}

	private static class DatabaseHelper extends SQLiteOpenHelper
	{
		DatabaseHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db)
		{
			db.execSQL("CREATE TABLE " + PURCHASE_HISTORY_TABLE_NAME + " (_id TEXT PRIMARY KEY, productId TEXT, state INTEGER, "
					+ "purchaseTime INTEGER, developerPayload TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
		{
		}
	}
}
