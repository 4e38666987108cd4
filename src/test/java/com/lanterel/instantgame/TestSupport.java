/*
 * Every test reaches the same helpers: server() returns the server for the port in the configured
 * server URL, waitFor pumps the main looper until a condition holds, and setOnline sets what
 * ConnectivityManager reports. Callers use waitFor whenever app code answers asynchronously.
 */
package com.lanterel.instantgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.lanterel.instantgame.server.StandInServer;

import java.net.URI;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Shared by the tests: the stand-in server on app.properties' port, waiting, the network switch. */
public class TestSupport {

    public static StandInServer server() throws Exception {
        // URI.getPort returns -1 when the configured URL has no explicit port.
        return StandInServer.get(URI.create(AppProperties.getInstance().getServerUrl()).getPort());
    }

    /** Idles the main looper until the condition holds (at most 10 s); false on time-out. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked only after the condition fails, so a condition true at the
            // last poll still returns true.
            if (System.currentTimeMillis() > deadline) return false;
            // Idling runs tasks posted to the main thread, where callbacks that make the condition
            // true are delivered. The short sleep gives background threads time to progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return true;
    }

    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Online means a connected Wi-Fi NetworkInfo; offline means no active network at all.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }
}
