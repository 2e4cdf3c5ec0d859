/*
 * Stores per-user health records in the "data" table of a SQLite database opened through
 * DatabaseHelper, which stays open for the object's life. Every read maps the same eight columns
 * into HealthRecord objects. saveData updates the row matching date and user_id if one exists,
 * otherwise it inserts one. getHealthSport goes through the static instance, so getInstance must
 * have run first. After close(), this object, and the shared instance if it is that one, cannot be
 * queried again.
 */
package drarebex.blelib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import drarebex.blelib.model.HealthRecord;
import drarebex.blelib.utils.LogUtil;

public class HealthDataStore {
    /**
     * Set only by getInstance and read by getHealthSport. The public constructor does not fill it.
     */
    public static HealthDataStore instance;

    public static HealthDataStore getInstance(Context context) {
        // Created lazily on first call, so only that first call's context is kept and later
        // contexts are ignored.
        if (instance == null) {
            instance = new HealthDataStore(context);
        }
        return instance;
    }

    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;

    public HealthDataStore(Context context) {
        dbHelper = new DatabaseHelper(context);
        // Opened once here and reused by every method until close() is called.
        database = dbHelper.getWritableDatabase();
    }

    //获取单个用户某一天的健康数据
    public ArrayList<HealthRecord> selectData(String user_id, int year,
                                              int m, int d) {
        ArrayList<HealthRecord> temp = new ArrayList<HealthRecord>();
        Calendar c = Calendar.getInstance();
        // Callers pass a 1-based month and Calendar wants 0-based, e.g. m=3, d=5 sets month index
        // 2. Time is set to 00:00:00, and the format below stops at minutes.
        c.set(year, m - 1, d, 0, 0, 0);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmm");
        String stime = f.format(c.getTime());
        // Adding 24 hours rolls past month and year ends, e.g. d=31 with m=12 gives the next
        // year's first day at 0000.
        c.add(Calendar.HOUR_OF_DAY,24);
        f = new SimpleDateFormat("yyyyMMddHHmm");
        String etime = f.format(c.getTime());
        // Date is cast to int so stored yyyyMMddHHmm stamps compare as numbers. The start is
        // exclusive and the end inclusive, so a record stamped exactly at the day's 0000 falls to
        // the previous day and the next day's 0000 falls in this one.
        String sql = "select * from data WHERE user_id=? and cast(date as int) > ? and  cast(date as int) <= ?";
        Cursor cursor = database.rawQuery(sql,
                new String[]{user_id, stime, etime});

        while (cursor.moveToNext()) {
            HealthRecord d1 = new HealthRecord(
                    cursor.getString(cursor
                            .getColumnIndex("date")),
                    cursor.getInt(cursor.getColumnIndex("step")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor
                            .getColumnIndex("heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("resting_heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("systolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("diastolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("sleep_move")));
            temp.add(d1);
        }
        cursor.close();
        // Sorted with HealthRecord.COMPARATOR before returning, unlike the other list queries,
        // which keep cursor order.
        Collections.sort(temp, HealthRecord.COMPARATOR);
        return temp;
    }

    //获取单个用户当天当前时间点的健康数据
    public ArrayList<HealthRecord> selectDataTime(String user_id, String stime,
                                                  String etime) {
        // Both bounds are inclusive, and the argument array below must follow the placeholder
        // order: stime, etime, then user_id.
        String sql = "SELECT * FROM data"
                + " WHERE cast(cast(date AS CHAR(2)) as int )>=  ?"
                + " and  cast(cast(date AS CHAR(2)) as int )<=  ? "
                + "and user_id=?";
        // Logs only the SQL text; the bound values are not included.
        LogUtil.log("SQL",sql);
        Cursor cursor = database.rawQuery(sql, new String[]{stime, etime, user_id});
        ArrayList<HealthRecord> temp = new ArrayList<HealthRecord>();
        while (cursor.moveToNext()) {
            HealthRecord d1 = new HealthRecord(
                    cursor.getString(cursor
                            .getColumnIndex("date")),
                    cursor.getInt(cursor.getColumnIndex("step")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor
                            .getColumnIndex("heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("resting_heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("systolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("diastolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("sleep_move")));
            temp.add(d1);
        }
        cursor.close();
        return temp;
    }

    //查找最后一条单个用户的记录
    public HealthRecord selectLastData(String user_id) {
        String selection = "user_id = ? ";
        String[] selectionArgs = {user_id};
        // Rows are ordered by date ascending, so moveToLast picks the greatest date as the column
        // compares. If the user has no rows, null is returned.
        Cursor cursor = database.query("data", null,
                selection, selectionArgs, null, null, "date");
        HealthRecord result = null;
        if (cursor.moveToLast()) {
            result = new HealthRecord(
                    cursor.getString(cursor
                            .getColumnIndex("date")),
                    cursor.getInt(cursor.getColumnIndex("step")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor
                            .getColumnIndex("heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("resting_heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("systolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("diastolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("sleep_move")));
        }
        cursor.close();
        return result;
    }

    //获取所有单个用户的健康数据
    public ArrayList<HealthRecord> selectAllData(String user_id) {
        String selection = "user_id = ? ";
        String[] selectionArgs = {user_id};
        // No ordering is requested, so rows come back in whatever order SQLite yields. A user with
        // no rows gets an empty list, not null.
        Cursor cursor = database.query("data", null,
                selection, selectionArgs, null, null, null);
        ArrayList<HealthRecord> result = new ArrayList<HealthRecord>();
        while (cursor.moveToNext()) {
            HealthRecord d1 = new HealthRecord(
                    cursor.getString(cursor
                            .getColumnIndex("date")),
                    cursor.getInt(cursor.getColumnIndex("step")),
                    cursor.getInt(cursor.getColumnIndex("type")),
                    cursor.getInt(cursor
                            .getColumnIndex("heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("resting_heart_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("systolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("diastolic_value")),
                    cursor.getInt(cursor
                            .getColumnIndex("sleep_move")));
            result.add(d1);
        }
        cursor.close();
        return result;
    }

    //保存单个用户某条健康数据
    public boolean saveData(String user_id, HealthRecord data) {

        boolean success = false;
        String selection = "date = ? and "
                + "user_id = ? ";
        String[] selectionArgs = {data.getDate(), user_id};
        // Existence check only: its row count decides between update and insert below.
        Cursor cursor = database.query("data", new String[]{"date","user_id"},
                selection, selectionArgs, null, null, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("user_id", user_id);
        contentValues.put("date", data.getDate());
        // Negative values are treated as absent and left out. On update the stored column keeps
        // its old value, e.g. a heart value of -1 leaves heart_value untouched. On insert the
        // column is left unset.
        if (data.getStep() >= 0)
            contentValues.put("step", data.getStep());
        if (data.getType() >= 0)
            contentValues.put("type", data.getType());
        if (data.getHeartValue() >= 0)
            contentValues.put("heart_value",
                    data.getHeartValue());
        if (data.getRestingHeartValue() >= 0)
            contentValues.put("resting_heart_value",
                    data.getRestingHeartValue());
        if (data.getSystolicValue() >= 0)
            contentValues.put("systolic_value",
                    data.getSystolicValue());
        if (data.getDiatolicValue() >= 0)
            contentValues.put("diastolic_value",
                    data.getDiatolicValue());
        if (data.getSleepMove() >= 0)
            contentValues.put("sleep_move",
                    data.getSleepMove());

        try {
            // update returns the number of rows changed and insert returns the new row id, or -1
            // on failure. Either way result > 0 means at least one row was written.
            long result =
                    cursor != null && cursor.getCount() > 0 ?
                            // update
                            database.update("data", contentValues, selection, selectionArgs)
                            // insert
                            : database.insert("data", null, contentValues);
            success = result > 0;
        } catch (Exception e) {
            // Any exception is swallowed, so failure shows only as a false return.
            e.printStackTrace();
        } finally {
            // The existence cursor is closed here whatever path was taken.
            if (cursor != null) {
                cursor.close();
            }
        }
        return success;
    }

    //删除单个用户某条健康数据
    public void deleteData(String user_id, String time) {

        String whereClause = "date = ? and "
                + "user_id = ? ";
        String[] whereArgs = {time, user_id};
        // Matches the exact stored date string for that user; nothing is returned to say whether a
        // row existed.
        database.delete("data", whereClause, whereArgs);
    }

    //删除所有健康数据
    public void deleteAllData() {
        // No where clause, so rows of every user are removed.
        database.delete("data", null, null);
    }

    public void droptable(String table) {
        // IF EXISTS makes a missing table a no-op. Dropping "data" makes every other method here
        // fail until the table is recreated.
        database.execSQL("DROP TABLE IF EXISTS " + table);
    }

    public void close() {
        // The database belongs to this object, so every other method on it fails afterwards,
        // including through the static instance if it is that one.
        database.close();
    }

    //通过单例获取单个用户某一天的健康数据
    public List<HealthRecord> getHealthSport(String user_id, int year, int mouth, int day){
       // Reads the static instance rather than this object, so instance is null and this throws if
       // getInstance was never called.
       return instance.selectData(user_id,year, mouth,day);
    }

}
