/*
 * Builds the address by appending the file name to the server_url string resource, then fetches it
 * on a new thread with five-second connect and read timeouts. Only an HTTP 200 response yields a
 * body; any other code, and any exception, leaves it null. The result is always handed back
 * through a main-looper handler, so the callback can touch views.
 */
package common.module.core.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sm.piano.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file from the app's server, whose address is the server_url setting, on a background
 * thread, and answers on the main thread: the body, or null when it cannot be fetched.
 */
public class ServerClient {

    public interface Callback {
        void onResult(String body);
    }

    public static void fetch(Context context, String name, Callback callback) {
        String url = context.getString(R.string.server_url) + name;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String body = null;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    body = AppUtils.readText(connection.getInputStream());
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Copied into an effectively final local so the lambda posted to the main thread can
            // capture it.
            String result = body;
            main.post(() -> callback.onResult(result));
        }).start();
    }
}
