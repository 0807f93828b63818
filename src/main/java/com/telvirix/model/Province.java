package com.telvirix.model;

import java.util.ArrayList;

/**
 * 省份，来自R.raw.zone
 */
public class Province {

    private String provinceID;
    private String name;
    private ArrayList<City> city;

    public String getProvinceID() {
        return provinceID;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the list itself, not a copy, so changes to it show in this province.
     */
    public ArrayList<City> getCity() {
        return city;
    }

    /** The wheel pickers show an item by its toString(). */
    @Override
    public String toString() {
        return name;
    }

}
