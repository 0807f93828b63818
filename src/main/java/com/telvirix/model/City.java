package com.telvirix.model;

/**
 * 城市，来自R.raw.zone
 */
public class City {

    /**
     * cityID is the value that User.city holds.
     */
    private String cityID;
    private String name;

    public String getCityID() {
        return cityID;
    }

    public String getName() {
        return name;
    }

    /** The wheel pickers show an item by its toString(). */
    @Override
    public String toString() {
        return name;
    }

}
