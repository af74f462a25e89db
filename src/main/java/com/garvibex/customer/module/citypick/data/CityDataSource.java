/*
 * Contract for city lookups: the remote list and location queries, locally stored hot and recent
 * cities, and a default city. Queries return Observables, while the save and clear calls return
 * nothing.
 */
package com.garvibex.customer.module.citypick.data;

import io.reactivex.Observable;

import com.garvibex.customer.module.address.bean.Province;

import java.util.List;

public interface CityDataSource {

    Observable<List<Province.City.Area>> getAllCities();

    Observable<Province.City.Area> getCityByLocation(double latitude, double longitude);

    void saveRecentCity(Province.City.Area city);

    void saveHotCities(List<Province.City.Area> cities);

    Observable<List<Province.City.Area>> getHotCities();

    Observable<List<Province.City.Area>> getRecentCities();

    void clear();

    Observable<Province.City.Area> getDefaultCity();
}
