/*
 * Keeps order polling records in a local SQLite table, order_data, keyed by order_id. One shared
 * instance, built on the first getInstance call, opens a writable database and serves inserts,
 * updates, deletes and full-table reads. Each record's list of polling rules is flattened to a
 * comma-separated string on write and split back into integers on read.
 */
package com.veldeza.game.kkk.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veldeza.game.kkk.entity.PollingBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDataStore {

	private SQLiteDatabase database;

	/**
	 * Built from the context of the first caller; contexts passed on later calls are ignored.
	 */
	private static OrderDataStore instance;

	private OrderDataStore(Context context) {
		SQLiteOpenHelper dbHelper = new OrderDbHelper(context);
		database = dbHelper.getWritableDatabase();
	}

	public static OrderDataStore getInstance(Context context) {
		if (instance == null) {
			instance = new OrderDataStore(context);
		}
		return instance;
	}

	/**
	 * Returns null for a null entity.
	 */
	private ContentValues toContentValues(PollingBean entity) {
		ContentValues values = null;
		if (entity != null) {
			values = new ContentValues();
			values.put("uuid", entity.getUuid());
			values.put("user_id", entity.getUserId());
			values.put("order_id", entity.getOrderId());
			// Rules are stored as a comma-separated string, e.g. [5, 10, 30] becomes "5,10,30";
			// parseRules reverses this.
			values.put("polling_rules", joinRules(entity.getPollingRules()));
			values.put("current_index", entity.getCurrentIndex());
			values.put("total_num", entity.getTotalNum());
		}
		return values;
	}

	/**
	 * Matches by order_id; if no row has that id nothing changes, and errors are printed rather
	 * than thrown.
	 */
	public void updateOrder(PollingBean order) {
		try {
			ContentValues values = toContentValues(order);
			String where = "order_id=?";
			String[] whereValue = { order.getOrderId() };
			database.update("order_data", values, where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public List<PollingBean> queryAllOrders() {
		List<PollingBean> orders = new ArrayList<PollingBean>();
		Cursor c = null;
		c = database.query("order_data", null, null, null, null, null, null);
		try {
			// A row whose rules cannot be parsed is skipped, and the rows after it are still read.
			if (c != null && c.getCount() > 0) {
				while (c.moveToNext()) {
					String uuid = c.getString(c.getColumnIndex("uuid"));
					String userId = c.getString(c.getColumnIndex("user_id"));
					String orderId = c.getString(c.getColumnIndex("order_id"));
					String pollingRules = c.getString(c.getColumnIndex("polling_rules"));
					int currentIndex = c.getInt(c.getColumnIndex("current_index"));
					int totalNum = c.getInt(c.getColumnIndex("total_num"));
					PollingBean order = new PollingBean();
					order.setUuid(uuid);
					order.setUserId(userId);
					order.setOrderId(orderId);
					try {
						// A rule list saved empty is stored as "", which splits into one empty
						// token and fails parseInt, so that row is dropped here.
						order.setPollingRules(parseRules(pollingRules));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						continue;
					}
					order.setCurrentIndex(currentIndex);
					order.setTotalNum(totalNum);
					orders.add(order);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			c.close();
		}
		return orders;
	}

	/**
	 * Example: "5,10,30" gives [5, 10, 30]. Tokens are not trimmed, so "5, 10" throws
	 * NumberFormatException to the caller.
	 */
	public List<Integer> parseRules(String rules) {
		List<Integer> result = new ArrayList<>();
		String[] arr = rules.split(",");
		for (String s:arr) {
			result.add(Integer.parseInt(s));
		}
		return result;
	}

	/**
	 * Deleting an order_id that has no row has no effect.
	 */
	public void deleteOrder(String orderId) {
		try {
			String where = "order_id=?";
			String[] whereValue = { orderId };
			database.delete("order_data", where, whereValue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * SQLiteDatabase.insert returns -1 instead of throwing when a row with the same order_id
	 * exists, so a duplicate is not stored and this catch does not see it; use updateOrder to
	 * change an existing record.
	 */
	public void insertOrder(PollingBean order) {
		try {
			ContentValues values = toContentValues(order);
			database.insert("order_data", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * An empty list gives "", and a single rule gives that rule with no comma.
	 */
	public String joinRules(List<Integer> rules) {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < rules.size(); i++) {
			if (i < rules.size()-1) {
				result.append(String.valueOf(rules.get(i))+",");
			} else {
				result.append(rules.get(i));
			}
		}

		return result.toString();
	}

	class OrderDbHelper extends SQLiteOpenHelper {

		public OrderDbHelper(Context context) {
			super(context, "order_data_db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table if not exists order_data ( "
					+ "order_id String primary key , "
					+ "uuid String,"
					+ "user_id String,"
					+ "polling_rules String,"
					+ "current_index integer,"
					+ "total_num integer"
					+ ");");

		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops every stored order and recreates an empty table.
			db.execSQL("DROP TABLE IF EXISTS order_data");
			onCreate(db);
		}
	}
}
