/*
 * Subclasses TypeToken so the ArrayList<Province> type argument survives erasure and can be passed
 * to Gson.
 */
package com.telvirix.util;

import com.telvirix.model.Province;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class ZoneTypeToken extends TypeToken<ArrayList<Province>> {

    final AreaRepository repository;

    ZoneTypeToken(AreaRepository repository) {
        this.repository = repository;
    }
}
