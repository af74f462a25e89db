/*
 * A single shared SQLiteOpenHelper for the "systemConfig" database, version 1, built on MyApp's
 * instance. getInstance creates it on the first call and returns the same object after that.
 * onCreate sets up the two tables when the database is first created.
 */
package com.garvibex.customer.module.citypick;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garvibex.customer.common.MyApp;

public class CityDbHelper extends SQLiteOpenHelper {
    private static CityDbHelper instance;
    private CityDbHelper() {
        super(MyApp.getInstance(), "systemConfig", null, 1);
    }

    public static CityDbHelper getInstance() {
        if (instance == null) instance = new CityDbHelper();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // recently stores an area name together with a time; hotCity stores only a name.
        db.execSQL("CREATE TABLE IF NOT EXISTS recently (area_id integer primary key autoincrement, area_name varchar(20),time integer)");
        db.execSQL("CREATE TABLE IF NOT EXISTS hotCity (area_id integer primary key autoincrement, area_name varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
