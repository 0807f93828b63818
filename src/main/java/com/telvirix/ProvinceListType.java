/*
 * TypeToken subclass capturing ArrayList<Province> for Gson, holding the controller it was built
 * with.
 */
package com.telvirix;

import com.telvirix.model.Province;

import java.util.ArrayList;

class ProvinceListType extends com.google.gson.reflect.TypeToken<ArrayList<Province>> {
    final SessionController controller;

    ProvinceListType(SessionController controller) {
        this.controller = controller;
    }
}
