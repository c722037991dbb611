package com.sm.piano.application;

import c.o.a;
import c.o.b;

import d.a.a.d.v;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends b {
    public static boolean enabled = true;

    public int generateId() {
        int id;
        try {
            // Seconds since the epoch, e.g. 1_700_000_000_000 ms gives 1_700_000_000.
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback range is 10 to 9008.
            id = new Random().nextInt(8999) + 10;
        }

        return id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        a.k(this);

        v.k(this);
    }
}
