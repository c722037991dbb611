/*
 * Helpers shared by the Robolectric tests for the server, the clock and screen changes. waitFor
 * mixes real sleeping with main-looper idling for replies that come from real network threads,
 * while advance moves only Robolectric's clock. startNext turns the next recorded start request
 * into a live activity, because Robolectric only records startActivity calls.
 */
package com.sm.piano;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Shared by the tests: the stand-in server on the port the app's server_url setting names, and
 * waiting for work that answers on the main thread.
 */
public final class TestSupport {
    private TestSupport() {
    }

    public static StubServer startServer() throws Exception {
        // stubs/data is a path relative to the working directory the tests run in.
        StubServer server = new StubServer(StubServer.DEFAULT_PORT, new File("stubs/data"));
        server.start();
        return server;
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds of real time.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Sleeping 20 ms lets background threads make progress, and each idle then runs what
            // they posted. For example, a reply arriving after 150 ms is seen in about 8 rounds.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * FileProvider keeps its folders for the whole process, but each test has folders of its own.
     */
    public static void resetFileProvider() throws Exception {
        // The field is static, hence get(null). If the library renames it, this fails with
        // NoSuchFieldException.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    public static void advance(long millis) {
        // Runs every task due within the next millis and moves the clock; 0 runs only what is due
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Starts the activity that the next started intent names, as the system would.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        // getNextStartedActivity removes the intent from the queue; if nothing was started it
        // returns null, and the next line then throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The intent is passed on, so the new activity sees the same extras and data.
            ActivityController<T> controller = Robolectric.buildActivity(type, intent);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
