/*
 * Test application that, after BaseApplication's own start-up, sets DebouncingOnClickListener's
 * static enabled field to true through reflection.
 */
package com.sm.piano;

import com.sm.piano.application.BaseApplication;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The app as the tests run it: ButterKnife's click guard, which an earlier test may have left
 * shut, starts open.
 */
public class TestApp extends BaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            // If the field is renamed or missing, start-up fails loudly instead of tests running
            // with clicks possibly blocked.
            throw new IllegalStateException(e);
        }
    }
}
