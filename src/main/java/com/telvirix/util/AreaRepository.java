/*
 * Parses the province and city list once in the constructor, from a bundled raw JSON resource,
 * using Gson. The lookups then read this list: by index, by exact name, or by province and city
 * ID. They return null when nothing matches or an input is blank.
 */
package com.telvirix.util;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.model.City;
import com.telvirix.model.Province;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Load provinces and cities, and query results according to given conditions.
 */
public class AreaRepository {

    private List<Province> provinces;

    public AreaRepository() {
        DamiTVAPP app = DamiTVAPP.getInstance();
        String jsonData = StringUtils.readAllText(app.getResources().openRawResource(R.raw.zone));
        // ZoneTypeToken supplies the full ArrayList<Province> type, which Gson needs because the
        // element type is erased at runtime.
        provinces = new Gson().fromJson(jsonData, new ZoneTypeToken(this).getType());
    }

    public List<Province> getProvinces() {
        return provinces;
    }

    /**
     * provinceIndex is a position in the list from getProvinces(), e.g. 0 for the first province;
     * null is returned only when that list is null or empty.
     */
    public List<City> getCities(int provinceIndex) {
        if (provinces != null && provinces.size() > 0) {
            return provinces.get(provinceIndex).getCity();
        } else {
            return null;
        }
    }

    public Province findProvince(String provinceName) {
        if (StringUtils.isBlank(provinceName)) {
            return null;
        }
        if (provinces != null && provinces.size() > 0) {
            for (Province p : provinces) {
                // Names must match exactly, including case and whitespace.
                if (provinceName.equals(p.getName())) {
                    return p;
                }
            }
        }
        return null;
    }

    public City findCity(String provinceName, String cityName) {
        if (StringUtils.isBlank(cityName)) {
            return null;
        }
        // The city is searched only within the named province, so a city of the same name in
        // another province is never returned.
        Province province = findProvince(provinceName);
        if (province != null) {
            ArrayList<City> cities = province.getCity();
            if (cities != null && cities.size() > 0) {
                for (City c : cities) {
                    if (cityName.equals(c.getName())) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Matches by ID rather than name: first the province whose ID equals pid, then the city in it
     * whose ID equals cid.
     */
    public String getCityName(String pid, String cid) {
        if (StringUtils.isBlank(pid) || StringUtils.isBlank(cid)) {
            return null;
        }
        for(Province p : provinces) {
            if (pid.equals(p.getProvinceID())) {
                for(City c : p.getCity()) {
                    if (cid.equals(c.getCityID())) {
                        return c.getName();
                    }
                }
            }
        }
        return null;
    }

}
