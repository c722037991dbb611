// A small stand-in for the PianoView library, written for this app.
package com.chengtao.pianoview.utils;

import com.chengtao.pianoview.entity.AutoPlayEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AutoPlayUtils {

    private AutoPlayUtils() {
    }

    /**
     * Reads a JSON array of steps such as {"type":"WHITE","group":4,"position":0,"breakTime":500}.
     * Null or empty text gives an empty list; malformed JSON throws Gson's JsonSyntaxException.
     */
    public static ArrayList<AutoPlayEntity> getAutoPlayEntityListByJsonString(String json) {
        ArrayList<AutoPlayEntity> list = new Gson().fromJson(json,
                new TypeToken<ArrayList<AutoPlayEntity>>() { }.getType());
        return list != null ? list : new ArrayList<AutoPlayEntity>();
    }
}
