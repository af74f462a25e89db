/*
 * Models a three-level region tree of provinces, cities and areas, each level holding an id, a
 * name and, above the area level, a list of children. Equality and hash codes at every level use
 * the id alone, so two objects with the same id count as one in lists, sets and maps even when
 * their names or children differ. Only the area level is Parcelable: it writes its three strings
 * in a fixed order, and its Parcel constructor reads them back in that same order.
 */
package com.garvibex.customer.module.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Region tree (province, city, area) parsed by Gson from the bundled region JSON with the field
 * names as keys, or filled from the region database. An {@link City.Area} is also the city the
 * whole app delivers to.
 */
public class Province {

    private String provinceId;
    private String provinceName;
    private List<City> cityList;

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCityList() {
        return cityList;
    }

    /**
     * The same province when the ids match, whether it came from the JSON or the database.
     */
    @Override
    public boolean equals(Object o) {
        // A null id equals only another null id. Names and the city list take no part, and any
        // object that is not a Province gives false.
        return o instanceof Province && (provinceId == null ? ((Province) o).provinceId == null : provinceId.equals(((Province) o).provinceId));
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, and otherwise the hash is the id's own, so equal
        // provinces land in the same hash bucket.
        return provinceId == null ? 0 : provinceId.hashCode();
    }

    public static class City {

        private String cityId;
        private String cityName;
        /**
         * The getter hands out this list itself rather than a copy, so changes made through it
         * change this city.
         */
        private List<Area> areaList;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<Area> getAreaList() {
            return areaList;
        }

        @Override
        public boolean equals(Object o) {
            // Same rule as Province.equals, applied one level down: only cityId is compared, and
            // null ids equal each other.
            return o instanceof City && (cityId == null ? ((City) o).cityId == null : cityId.equals(((City) o).cityId));
        }

        @Override
        public int hashCode() {
            return cityId == null ? 0 : cityId.hashCode();
        }

        public static class Area implements Parcelable {

            private String areaId;
            private String areaName;
            /**
             * Pinyin initial used to sort and index the city list.
             */
            private String letter;

            /**
             * Leaves every field null. The two-argument constructor below also leaves letter null
             * until setLetter is called.
             */
            public Area() {
            }

            public Area(String areaId, String areaName) {
                this.areaId = areaId;
                this.areaName = areaName;
            }

            public String getAreaId() {
                return areaId;
            }

            public void setAreaId(String areaId) {
                this.areaId = areaId;
            }

            public String getAreaName() {
                return areaName;
            }

            public void setAreaName(String areaName) {
                this.areaName = areaName;
            }

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }

            /**
             * Two areas are the same city when their ids match.
             */
            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof Area)) {
                    return false;
                }
                Area other = (Area) o;
                // Names and letters are ignored, so new Area("1", "A") equals new Area("1", "B").
                // A null id equals only another null id.
                return areaId == null ? other.areaId == null : areaId.equals(other.areaId);
            }

            @Override
            public int hashCode() {
                // Consistent with equals: a null id gives 0 and any other id gives its own string
                // hash.
                return areaId == null ? 0 : areaId.hashCode();
            }

            @Override
            public String toString() {
                return "Area{areaId=" + areaId + ", areaName=" + areaName + ", letter=" + letter + "}";
            }

            @Override
            public int describeContents() {
                // 0 means the parcel carries no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The write order of id, name, letter must match the read order in Area(Parcel).
                // Swapping any two lines here or there would put names into ids. Null strings
                // survive, because readString returns null for a null writeString.
                dest.writeString(areaId);
                dest.writeString(areaName);
                dest.writeString(letter);
            }

            protected Area(Parcel in) {
                areaId = in.readString();
                areaName = in.readString();
                letter = in.readString();
            }

            /**
             * Android looks up this static field by the name CREATOR to rebuild an Area from a
             * Parcel, so it must stay public, static and named this way.
             */
            public static final Creator<Area> CREATOR = new Creator<Area>() {
                @Override
                public Area createFromParcel(Parcel source) {
                    return new Area(source);
                }

                @Override
                public Area[] newArray(int size) {
                    return new Area[size];
                }
            };
        }
    }
}
