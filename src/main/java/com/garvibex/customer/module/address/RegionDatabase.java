/*
 * Reads province, city and area records from a SQLite file, region.db, after it has been copied
 * from the app's assets into the app's database directory. copyDatabaseFromAssets must run before
 * any query, as fillForm in the address editor does. Every query opens the file at that path with
 * openOrCreateDatabase, which would otherwise create an empty file with no dd_area table. All
 * lookups read the single dd_area table: the by-id methods match area_id, and the area lists
 * filter on level_id 3. Each query opens its own connection and closes both cursor and database
 * before returning.
 */
package com.garvibex.customer.module.address;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jiongbull.jlog.JLog;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.citypick.AreaLetterComparator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RegionDatabase {
    private File dbDir;
    private File dbFile;
    private Context context;

    /**
     * Holds the application context rather than the one passed in, so an instance built from an
     * activity does not keep that activity alive.
     */
    public RegionDatabase(Context context) {
        this.context = context.getApplicationContext();
        dbFile = context.getApplicationContext().getDatabasePath("region.db");
        dbDir = this.dbFile.getParentFile();
    }

    public RegionDatabase() {
        this(MyApp.getInstance());
    }
    /**
     * Copies only when no file exists at the target path, so an existing copy is never replaced,
     * even if the asset changes.
     */
    public void copyDatabaseFromAssets() {
        if(!dbDir.exists()) {
            dbDir.mkdir();
        }
        if(!dbFile.exists()) {
            JLog.e("copy数据库:");
            InputStream is = null;
            FileOutputStream out = null;
            try {
                is = context.getAssets().open("region.db");
                out = new FileOutputStream(dbFile);
                // Streams in 1 KB chunks; read returns -1 at the end, and the last chunk may be
                // shorter, hence write(buffer, 0, count).
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }

            } catch(IOException e) {
                JLog.e("写入数据库:"+e);
                e.printStackTrace();
                // Deleting the partly written file lets a later call retry the copy instead of
                // skipping it because the file exists.
                dbFile.delete();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(is != null) {
                    try {
                        is.close();
                    } catch(IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns a Province whose id and name stay unset when no row matches, never null.
     */
    public Province getProvinceById(String areaId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        Cursor cursor = db.rawQuery("select area_id,area_name from dd_area where area_id=?", new String[]{areaId});
        Province province = new Province();
        if (cursor.moveToNext()) {
            String pId = cursor.getString(cursor.getColumnIndex("area_id"));
            String pName = cursor.getString(cursor.getColumnIndex("area_name"));

            province.setProvinceId(pId);
            province.setProvinceName(pName);
        }
        cursor.close();
        db.close();
        return province;
    }

    /**
     * Same lookup on the same table as getProvinceById, differing only in the object it fills; an
     * unmatched id again gives an empty City.
     */
    public Province.City getCityById(String areaId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        Cursor cursor = db.rawQuery("select area_id,area_name from dd_area where area_id=?", new String[]{areaId});
        Province.City city = new Province.City();
        if (cursor.moveToNext()) {
            String cId = cursor.getString(cursor.getColumnIndex("area_id"));
            String cName = cursor.getString(cursor.getColumnIndex("area_name"));
            city.setCityId(cId);
            city.setCityName(cName);
        }
        cursor.close();
        db.close();
        return city;
    }

    public Province.City.Area getAreaById(String areaId) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        Cursor cursor = db.rawQuery("select area_id,area_name from dd_area where area_id=?", new String[]{areaId});
        Province.City.Area area = new Province.City.Area();
        if (cursor.moveToNext()) {
            String aId = cursor.getString(cursor.getColumnIndex("area_id"));
            String aName = cursor.getString(cursor.getColumnIndex("area_name"));
            area.setAreaId(aId);
            area.setAreaName(aName);
        }
        cursor.close();
        db.close();
        return area;
    }

    /**
     * 上海市 县
     */
    public Province.City.Area getShanghaiArea() {
        // Unlike the by-id lookups, this returns null when no level-3 row is named 上海市, so callers
        // must check the result; only the first match is used.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        String sql = "select * from dd_area where area_name= '上海市' AND level_id =3";
        Cursor cursor = db.rawQuery(sql, null);
        Province.City.Area area = null;
        if (cursor.moveToNext()) {
            area = new Province.City.Area();
            String aId = cursor.getString(cursor.getColumnIndex("area_id"));
            String aName = cursor.getString(cursor.getColumnIndex("area_name"));
            area.setAreaId(aId);
            area.setAreaName(aName);
        }
        cursor.close();
        db.close();
        return area;
    }
    /**
     * 排序好的区县列表
     */
    public List<Province.City.Area> getAllAreasSorted() {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        // Rows named exactly 县 are excluded. Each Area also stores its letter, and the list is
        // sorted with AreaLetterComparator after the database is closed.
        Cursor cursor = db.rawQuery(
                "select area_id,area_name,letter,level_id from dd_area where level_id=3 AND area_name!='县'",
                null
        );
        List<Province.City.Area> areas = new ArrayList<>();
        while (cursor.moveToNext()) {
            Province.City.Area area = new Province.City.Area();

            String areaId = cursor.getString(cursor.getColumnIndex("area_id"));
            String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
            String letter = cursor.getString(cursor.getColumnIndex("letter"));
            area.setAreaName(areaName);
            area.setAreaId(areaId);
            area.setLetter(letter);

            areas.add(area);
        }
        cursor.close();
        db.close();
        Collections.sort(areas,new AreaLetterComparator());
        return areas;
    }

    /**
     * 搜索区县列表
     */
    public List<Province.City.Area> searchAreas(String keyword) {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(dbFile.getAbsolutePath(), null);
        List<Province.City.Area> areaList = new ArrayList<>();
        // The keyword is wrapped in %, so it matches anywhere in area_name or pinyin: keyword an
        // becomes %an%, and any % or _ in it also acts as a LIKE wildcard. Results are level 3
        // only, ordered by pinyin, and carry an id and name but no letter.
        Cursor cur = db.query("dd_area", new String[]{"area_id", "area_name","letter"},
                "(area_name LIKE ? OR pinyin LIKE ? ) AND level_id= ?",
                new String[]{"%" + keyword + "%", "%" + keyword + "%", String.valueOf(3)}, null, null, "pinyin");

        while(cur.moveToNext()) {
            String areaId = cur.getString(cur.getColumnIndex("area_id"));
            String areaName = cur.getString(cur.getColumnIndex("area_name"));
            areaList.add(new Province.City.Area(areaId, areaName));
        }
        cur.close();
        db.close();
        return areaList;
    }


}
