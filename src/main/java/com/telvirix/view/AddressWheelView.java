package com.telvirix.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.telvirix.DamiTVAPP;
import com.telvirix.model.City;
import com.telvirix.model.Province;
import com.telvirix.util.AreaRepository;

import java.util.List;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * Province and city wheels over R.raw.zone. A province choice rebuilds the city wheel with that
 * province's cities (AddressWheelScrollListener); the data is loaded by loadData, refresh or
 * setAddress.
 */
public class AddressWheelView extends LinearLayout {

    WheelView provinceWheel;
    WheelView cityWheel;
    ArrayWheelAdapter<Province> provinceAdapter;
    ArrayWheelAdapter<City> cityAdapter;
    Province selectedProvince;
    City selectedCity;
    /** The province first shown, reported until the province wheel is scrolled. */
    Province defaultProvince;
    AddressChangeListener addressChangeListener;

    private AreaRepository repository;

    public AddressWheelView(Context context) {
        this(context, null);
    }

    public AddressWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        // Both wheels share one listener instance.
        OnWheelScrollListener listener = new AddressWheelScrollListener(this);
        provinceWheel = DateWheelView.addWheel(this, listener);
        cityWheel = DateWheelView.addWheel(this, listener);
    }

    public void setScrollListener(AddressChangeListener listener) {
        addressChangeListener = listener;
    }

    /** Loads the provinces and shows the located one (DamiTVAPP), or the first. */
    public void loadData() {
        // Every call creates a new repository. updateCities reads it, so loadData must run before
        // any city update.
        repository = new AreaRepository();
        List<Province> provinces = repository.getProvinces();
        provinceAdapter = new ArrayWheelAdapter<Province>(getContext(),
                provinces.toArray(new Province[provinces.size()]));
        provinceWheel.setViewAdapter(provinceAdapter);
        // provinceAdapter is already set here, so setAddress does not call loadData again.
        setAddress(DamiTVAPP.getInstance().provinceId, DamiTVAPP.getInstance().cityId);
    }

    public void refresh() {
        // Loads only once. Later calls change nothing, including the selection.
        if (provinceAdapter == null) {
            loadData();
        }
    }

    /** Shows the province and city with these ids; an unknown id shows the first entry. */
    public void setAddress(String provinceId, String cityId) {
        // When this is the first call, loadData first selects the app's province and city. The ids
        // given here then override them.
        if (provinceAdapter == null) {
            loadData();
        }
        int provinceIndex = 0;
        // The loop does not stop at a match, so with duplicate ids the last one wins. With no
        // match the index stays 0. Every province must have a non-null id.
        for (int i = 0; i < provinceAdapter.getItemsCount(); i++) {
            if (provinceAdapter.getItem(i).getProvinceID().equals(provinceId)) {
                provinceIndex = i;
            }
        }
        provinceWheel.setCurrentItem(provinceIndex);
        // Every setAddress resets the default province to the one shown.
        defaultProvince = provinceAdapter.getItem(provinceIndex);
        // updateCities selects the first city. The loop below replaces that only when cityId is
        // found.
        updateCities(provinceIndex);
        for (int i = 0; i < cityAdapter.getItemsCount(); i++) {
            if (cityAdapter.getItem(i).getCityID().equals(cityId)) {
                cityWheel.setCurrentItem(i);
                selectedCity = cityAdapter.getItem(i);
            }
        }
    }

    /** Fills the city wheel with the province's cities and selects the first of them. */
    void updateCities(int provinceIndex) {
        // Cities are looked up by the province's position, so the repository's order must match
        // the province adapter's order.
        List<City> cities = repository.getCities(provinceIndex);
        cityAdapter = new ArrayWheelAdapter<City>(getContext(), cities.toArray(new City[cities.size()]));
        cityWheel.setViewAdapter(cityAdapter);
        cityWheel.setCurrentItem(0);
        // A province with no cities leaves selectedCity null.
        selectedCity = cities.isEmpty() ? null : cities.get(0);
    }

    public interface AddressChangeListener {

        void onAddressChanged(String province, String provinceName, String city, String cityName);
    }
}
