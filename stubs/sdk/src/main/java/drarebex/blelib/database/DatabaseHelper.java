// Stand-in for the Sunsen SDK's (drarebex.blelib) database helper, not served by any registry; written for this
// project from HealthDataStore, the app's one caller: the "data" table it reads and writes.
package drarebex.blelib.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "health.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE data (user_id TEXT NOT NULL, date TEXT NOT NULL, step INTEGER, type INTEGER,"
                + " heart_value INTEGER, resting_heart_value INTEGER, systolic_value INTEGER, diastolic_value INTEGER,"
                + " sleep_move INTEGER, PRIMARY KEY (user_id, date))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
