/*
 * Application entry point that installs multidex support, initialises AppUtils with the
 * application, and hands WorkManager a default configuration when it first starts. generateId
 * gives callers an int id built from the current time.
 */
package com.sm.piano.application;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;
import androidx.work.Configuration;

import common.module.core.utils.AppUtils;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends MultiDexApplication implements Configuration.Provider {
    public static boolean enabled = true;

    public int generateId() {
        int id;
        try {
            // Seconds since the epoch taken modulo Integer.MAX_VALUE always fit in an int:
            // 1,700,000,000,000 ms becomes 1,700,000,000.
            id = (int) ((new Date().getTime() / 1000L) % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            // nextInt(8999) yields 0 to 8998, so the fallback id lies between 10 and 9008.
            id = new Random().nextInt(8999) + 10;
        }

        return id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);

        AppUtils.initialize(this);
    }

    /**
     * WorkManager starts on demand with this configuration.
     */
    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
