/*
 * Implements the city contract with network calls and a local SQLite store. getAllCities and
 * getCityByLocation go through the Retrofit CityApi, and HttpResultTransformer unwraps the
 * response envelope. Hot and recent cities live in the hotCity and recently tables, reached
 * through the CityDbHelper singleton. Reads are wrapped in Observable.create and composed with
 * SchedulerTransformer. The save methods write directly on the calling thread. getDefaultCity
 * builds on getRecentCities and falls back to a bundled region database when no recent city is
 * stored.
 */
package com.garvibex.customer.module.citypick.data;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jiongbull.jlog.JLog;
import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.dorlaria.netlibrary.transformer.SchedulerTransformer;
import com.garvibex.customer.module.address.RegionDatabase;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.citypick.CityDbHelper;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityRepository implements CityDataSource {

    /**
     * Created once per repository from the shared Retrofit client, and used by both network
     * methods.
     */
    private CityApi api = RetrofitClient.getInstance().create(CityApi.class);

    @Override
    public Observable<List<Province.City.Area>> getAllCities() {
        return api.fetchCityList(CommonUtils.getTokenParams())
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<Province.City.Area> getCityByLocation(double latitude, double longitude) {
        // The location fields are added to the map that getTokenParams returns, with coordinates
        // as decimal strings (31.2 becomes "31.2").
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("Latitude", String.valueOf(latitude));
        params.put("Longitude", String.valueOf(longitude));
        params.put("sure", "1");
        return api.fetchCityCode(params)
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<List<Province.City.Area>> getHotCities() {
        return Observable.create(new ObservableOnSubscribe<List<Province.City.Area>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Province.City.Area>> emitter) throws Exception {
                SQLiteDatabase database = CityDbHelper.getInstance().getWritableDatabase();
                // No ordering is requested, so rows come back in whatever order SQLite returns
                // them.
                Cursor cursor = database.query("hotCity", new String[]{"area_id", "area_name"},
                        null, null, null, null, null);
                List<Province.City.Area> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String areaId = cursor.getString(cursor.getColumnIndex("area_id"));
                    String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    list.add(new Province.City.Area(areaId, areaName));
                }
                cursor.close();
                // Emits one list, possibly empty, then completes. An exception thrown by the query
                // reaches subscribers as onError through Observable.create.
                emitter.onNext(list);
                emitter.onComplete();
            }
        }).compose(new SchedulerTransformer<>());
    }

    @Override
    public void saveHotCities(List<Province.City.Area> cities) {
        // Existing hot cities are deleted first, so the table ends up holding exactly the given
        // list. A null or empty list leaves it empty.
        clearHotCities();
        if (cities != null && !cities.isEmpty()) {
            for (Province.City.Area city : cities) {
                saveHotCity(city);
            }
        }
    }

    public void clearHotCities() {
        SQLiteDatabase db = CityDbHelper.getInstance().getWritableDatabase();
        db.delete("hotCity", null, null);
    }

    @Override
    public void clear() {
        // 暂不实现
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails.
     */
    public long saveHotCity(Province.City.Area city) {
        SQLiteDatabase database = CityDbHelper.getInstance().getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("area_id", city.getAreaId());
        values.put("area_name", city.getAreaName());
        return database.insert("hotCity", null, values);
    }

    // 保存历史选去的城市，最多只保存3条
    @Override
    public void saveRecentCity(Province.City.Area city) {
        SQLiteDatabase database = CityDbHelper.getInstance().getWritableDatabase();
        // 是否已存在城市
        boolean hasCity = false;
        // Only existence matters here: one matching row decides between update and insert.
        Cursor cur = database.query("recently", new String[]{"area_id", "area_name"},
                "area_id=?", new String[]{city.getAreaId()}, null, null, null);
        if (cur.moveToNext()) {
            hasCity = true;
        }
        cur.close();
        ContentValues values = new ContentValues();
        values.put("area_id", city.getAreaId());
        values.put("area_name", city.getAreaName());
        // The timestamp drives both the newest-first order in getRecentCities and the trimming
        // below. Picking a stored city again refreshes its time rather than adding a duplicate
        // row.
        values.put("time", System.currentTimeMillis());
        if (hasCity) {
            database.update("recently", values, "area_id=?", new String[]{city.getAreaId()});
        } else {
            database.insert("recently", null, values);
        }

        // 查询数据库中的历史城市数量
        cur = database.query("recently", new String[]{"area_id", "area_name"},
                null, null, null, null, null);
        // The count is taken after the write, so storing a fourth distinct city triggers trimming.
        int rows = cur.getCount();
        cur.close();
        // 删除时间最久的城市
        if (rows > 3) {
            // Builds the query "select min(time) from recently" to find the oldest entry.
            StringBuilder sql = new StringBuilder();
            sql.append("select").append(" ").append("min").append("(").append("time").append(")")
                    .append(" ").append("from").append(" ").append("recently");
            JLog.e("sql", sql.toString());
            long min = 0;
            cur = database.rawQuery(sql.toString(), null);
            if (cur.moveToNext()) {
                min = cur.getLong(0);
            }
            cur.close();
            // A min of 0 means no row was read, and the delete is skipped. Otherwise every row
            // whose time equals the minimum is deleted: with 4 rows at distinct times, the oldest
            // goes and 3 remain.
            if (min != 0) {
                database.delete("recently", "time=?", new String[]{String.valueOf(min)});
            }
        }
    }

    @Override
    public Observable<List<Province.City.Area>> getRecentCities() {
        return Observable.create(new ObservableOnSubscribe<List<Province.City.Area>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Province.City.Area>> emitter) throws Exception {
                SQLiteDatabase database = CityDbHelper.getInstance().getWritableDatabase();
                // Sorted by time descending, so the first entry is the most recently chosen city,
                // which getDefaultCity relies on.
                Cursor cursor = database.query("recently", new String[]{"area_id", "area_name"},
                        null, null, null, null, "time DESC");
                List<Province.City.Area> list = new ArrayList<>();
                while (cursor.moveToNext()) {
                    String area_id = cursor.getString(cursor.getColumnIndex("area_id"));
                    String areaName = cursor.getString(cursor.getColumnIndex("area_name"));
                    list.add(new Province.City.Area(area_id, areaName));
                }
                emitter.onNext(list);
                emitter.onComplete();
                cursor.close();
            }
        }).compose(new SchedulerTransformer<>());
    }

    @Override
    public Observable<Province.City.Area> getDefaultCity() {
        // flatMap turns the single emitted list into an Observable of one area.
        return getRecentCities().flatMap(new Function<List<Province.City.Area>, ObservableSource<Province.City.Area>>() {
            @Override
            public ObservableSource<Province.City.Area> apply(List<Province.City.Area> recentCities) throws Exception {
                Observable<Province.City.Area> result;
                // With history present, the newest entry is used; for a list ordered [B, A], B is
                // emitted.
                if (recentCities != null && !recentCities.isEmpty()) {
                    result = Observable.just(recentCities.get(0));
                }
                // 历史选择的城市为空，从数据库中读取
                else {
                    try {
                        // Copies the bundled region database from assets before asking it for the
                        // fallback area. A failure in either step becomes an onError rather than a
                        // thrown exception.
                        RegionDatabase database = new RegionDatabase();
                        database.copyDatabaseFromAssets();
                        result = Observable.just(database.getShanghaiArea());
                    } catch (Exception e) {
                        result = Observable.error(e);
                    }
                }
                return result;
            }
        }).compose(new SchedulerTransformer<>());
    }
}
