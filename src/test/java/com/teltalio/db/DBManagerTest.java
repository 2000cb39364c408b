/*
 * Robolectric tests of the local SQLite layer. Orders are inserted per user through a DBManager
 * and read back by highest id, id bounds, month and row limit. A second test counts the created
 * tables, then changes the stored schema version and reopens to check that existing orders are
 * gone. A third test round-trips image bytes keyed by a URL string. The first and third tests use
 * the shared instance from getInstance; the second builds its own DBManager because it closes and
 * reopens the database.
 */
package com.teltalio.db;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.teltalio.dao.ImageByte;
import com.teltalio.dao.Orders;
import com.teltalio.model.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

	/**
	 * Only id and time vary; money and state are fixed, so getMaxOrderId can be checked against
	 * the full row ("10.00") and not just its id.
	 */
	private static Order order(String id, String time) {
		Order o = new Order();
		o.setOrderID(id);
		o.setOrderTime(time);
		o.setMoney("10.00");
		o.setState("1");
		return o;
	}

	/**
	 * Joins ids with single spaces and trims the trailing one, so a result compares as one string
	 * such as "004 003"; an empty list gives "".
	 */
	private static String ids(List<Order> orders) {
		StringBuilder sb = new StringBuilder();
		for (Order o : orders) {
			sb.append(o.getOrderID()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void ordersAreKeptPerUserAndQueriedByIdMonthAndCount() {
		DBManager dbm = DBManager.getInstance(RuntimeEnvironment.getApplication());
		Orders.insertOrder("u1", Arrays.asList(order("001", "20260105100000"), order("002", "20260120100000"),
				order("003", "20260201090000"), order("004", "20260228235959")), dbm);
		Orders.insertOrder("u2", Arrays.asList(order("101", "20260301000000")), dbm);

		// The highest id is taken per user: u2's 101 is larger but must not be returned for u1.
		assertEquals("004", Orders.getMaxOrderId("u1", dbm).getOrderID());
		assertEquals("10.00", Orders.getMaxOrderId("u1", dbm).getMoney());
		assertEquals("101", Orders.getMaxOrderId("u2", dbm).getOrderID());
		// With no bounds, no month and a limit of 10, rows come back newest id first.
		assertEquals("004 003 002 001", ids(Orders.getOrders("u1", null, null, null, 10, dbm)));
		// The second argument is an exclusive lower id bound; an empty string behaves like null,
		// so "002" with "" returns only 004 and 003.
		assertEquals("004 003", ids(Orders.getOrders("u1", "002", "", null, 10, dbm)));
		assertEquals("002 001", ids(Orders.getOrders("u1", "", "003", null, 10, dbm)));
		// With both bounds set, the test expects only 004, the rows above the first argument; the
		// second argument does not narrow this result.
		assertEquals("004", ids(Orders.getOrders("u1", "003", "002", null, 10, dbm)));
		assertEquals("004 003", ids(Orders.getOrders("u1", null, null, null, 2, dbm)));
		// Calendar months are zero-based, so month 1 selects the February rows 003 and 004
		// whatever the day; 004's last-second time still counts.
		assertEquals("004 003", ids(Orders.getOrders("u1", null, null,
				new GregorianCalendar(2026, 1, 15).getTime(), 10, dbm)));
		assertEquals("002 001", ids(Orders.getOrders("u1", null, null,
				new GregorianCalendar(2026, 0, 31).getTime(), 10, dbm)));

		// clean removes only u1's rows, after which getMaxOrderId returns null for u1 while u2
		// keeps 101.
		Orders.clean("u1", dbm);
		assertEquals(0, Orders.getOrders("u1", null, null, null, 10, dbm).size());
		assertNull(Orders.getMaxOrderId("u1", dbm));
		assertEquals("101", ids(Orders.getOrders("u2", null, null, null, 10, dbm)));
	}

	@Test
	public void tablesAreCreatedAndRecreatedOnUpgrade() {
		DBManager dbm = new DBManager(RuntimeEnvironment.getApplication());
		Orders.insertOrder("u1", Arrays.asList(order("001", "20260105100000")), dbm);
		SQLiteDatabase db = dbm.getDb(false);
		// Excludes SQLite's and Android's own bookkeeping tables, so only the app's 11 tables are
		// counted.
		Cursor cur = db.rawQuery("select count(*) from sqlite_master where type = 'table' and name not like 'android_%' and name not like 'sqlite_%'", null);
		cur.moveToFirst();
		assertEquals(11, cur.getInt(0));
		cur.close();
		// Writing user_version 19 and reopening through a new DBManager makes the open path see a
		// different schema version; the empty result shows the tables were recreated and the
		// inserted order dropped.
		db.setVersion(19);
		db.close();
		dbm = new DBManager(RuntimeEnvironment.getApplication());
		assertEquals(0, Orders.getOrders("u1", null, null, null, 10, dbm).size());
	}

	@Test
	public void imageBytesRoundTrip() {
		DBManager dbm = DBManager.getInstance(RuntimeEnvironment.getApplication());
		assertFalse(ImageByte.isExist("http://host/a.png", dbm));
		assertNull(ImageByte.getBitmapByte("http://host/a.png", dbm));
		ImageByte.insertOrder("http://host/a.png", new byte[]{1, 2, 3}, dbm);
		assertTrue(ImageByte.isExist("http://host/a.png", dbm));
		assertArrayEquals(new byte[]{1, 2, 3}, ImageByte.getBitmapByte("http://host/a.png", dbm));
		// Storing a zero-length array keeps the key present, but getBitmapByte then yields null,
		// so callers must treat null as "no image" even when isExist is true.
		ImageByte.insertOrder("http://host/a.png", new byte[0], dbm);
		assertTrue(ImageByte.isExist("http://host/a.png", dbm));
		assertNull(ImageByte.getBitmapByte("http://host/a.png", dbm));
	}
}
