/*
 * Captures the generic type List<Gift> as a Gson TypeToken subclass, so JSON can be parsed into a
 * list of gifts.
 */
package com.telvirix.ui;

import com.telvirix.model.Gift;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class GiftListTypeToken extends TypeToken<List<Gift>> {
    final PlayVideoActivity activity;

    GiftListTypeToken(PlayVideoActivity activity) {
        this.activity = activity;
    }
}
