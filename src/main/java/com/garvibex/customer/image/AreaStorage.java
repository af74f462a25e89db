/*
 * Saves one chosen area as an id and a name in the SystemProfile preferences and rebuilds it on
 * load; clear also empties the recently table.
 */
package com.garvibex.customer.image;

import android.text.TextUtils;

import com.dorlaria.util.PrefsUtils;
import com.garvibex.customer.module.address.bean.Province;
import com.garvibex.customer.module.citypick.CityDbHelper;

public class AreaStorage {

    public static void save(Province.City.Area area) {
        PrefsUtils.open("SystemProfile")
                .putString("area_name", area.getAreaName())
                .putString("area_id", area.getAreaId())
                .commit();
    }

    public static Province.City.Area load() {
        String areaId = PrefsUtils.open("SystemProfile").getString("area_id", "");
        String areaName = PrefsUtils.open("SystemProfile").getString("area_name", "");

        // If either key is missing or empty, nothing usable was saved, so callers get null rather
        // than a half-filled area.
        if (TextUtils.isEmpty(areaId) || TextUtils.isEmpty(areaName)) {
            return null;
        }

        return new Province.City.Area(areaId, areaName);
    }

    public static void clear() {
        // Wipes every key in SystemProfile, not only the area keys, then deletes all rows of the
        // recently table.
        PrefsUtils.open("SystemProfile").clear().commit();
        CityDbHelper.getInstance().getWritableDatabase().delete("recently", null, null);
    }

}
