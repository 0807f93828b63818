/*
 * Reacts when the province or city wheel of an AddressWheelView stops scrolling. It reads that
 * wheel's current item and stores it on the view as the selected province or city. A province
 * change also makes the view rebuild its city list. It then reports the province and city IDs and
 * names to the view's address change listener.
 */
package com.telvirix.view;

import com.telvirix.model.City;
import com.telvirix.model.Province;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**************************************************************************
 * 滚轮滑动事件监听
 **************************************************************************/
class AddressWheelScrollListener implements OnWheelScrollListener {
	final AddressWheelView addressView;
	
	AddressWheelScrollListener(AddressWheelView view) {
		addressView = view;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (wheel == addressView.provinceWheel) {
			int itemIndex = addressView.provinceWheel.getCurrentItem();
			// 获取选中的省份
			addressView.selectedProvince = (Province) addressView.provinceAdapter.getItem(itemIndex);
			// 创建城市适配器
			addressView.updateCities(itemIndex);
		} else if (wheel == addressView.cityWheel) {
			int itemIndex = addressView.cityWheel.getCurrentItem();
			// 获取选中的市
			addressView.selectedCity = (City) addressView.cityAdapter.getItem(itemIndex);
		}
		
		// With no province selected, the default province is used; if that is also null, no change
		// is reported.
		if (addressView.selectedProvince == null) {
			addressView.selectedProvince = addressView.defaultProvince;
		}
		if (addressView.selectedProvince != null) {
			String provinceId = addressView.selectedProvince.getProvinceID();
			String province = addressView.selectedProvince.getName();
			// A missing city is reported as empty ID and name strings.
			String cityId = addressView.selectedCity == null ? "" : addressView.selectedCity
					.getCityID();
			String city = addressView.selectedCity == null ? "" : addressView.selectedCity.getName();
			if (addressView.addressChangeListener != null) {
				addressView.addressChangeListener.onAddressChanged(provinceId, 
					province, cityId, city);
			}
		}
		
	}
	
}
