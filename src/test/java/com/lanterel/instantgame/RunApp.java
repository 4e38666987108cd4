package com.lanterel.instantgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import basic.common.js.JavaAndJSBridge;

import com.lanterel.instantgame.ui.common.MainActivity;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start: mvn -q test -Dtest=RunApp [-Dapp.deeplink=URI] [-Dapp.calls=FILE].
 * Launches MainActivity as Android would, follows it into the game screen, prints what the screens
 * show, then hands each line of the calls file to the page's JavaAndJSBridge and prints the answers.
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        TestSupport.server();
        String deeplink = System.getProperty("app.deeplink", "");
        Intent launch = deeplink.isEmpty()
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        launch.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        Activity screen = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        System.out.println("[screen] " + screen.getClass().getSimpleName());
        ShadowWebView webView = null;
        Intent next;
        while ((next = shadowOf(screen).getNextStartedActivity()) != null
                || (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("[start] " + next);
            Class<?> type = next.getComponent() == null ? null : Class.forName(next.getComponent().getClassName());
            if (type == null || !Activity.class.isAssignableFrom(type)) continue;
            @SuppressWarnings("unchecked")
            Activity started = Robolectric.buildActivity((Class<Activity>) type, next).setup().get();
            System.out.println("[screen] " + type.getSimpleName());
            android.webkit.WebView view = findWebView(started.getWindow().getDecorView());
            if (view != null) {
                webView = shadowOf(view);
                screen = started;
            }
        }
        printToast();
        if (webView == null) return;
        System.out.println("[loaded] " + webView.getLastLoadedUrl());
        JavaAndJSBridge bridge = (JavaAndJSBridge) webView.getJavascriptInterface("JavaAndJSBridge");
        String calls = System.getProperty("app.calls", "");
        List<String> lines = calls.isEmpty() ? Collections.emptyList() : Files.readAllLines(Paths.get(calls));
        for (String line : lines) {
            if (line.isBlank()) continue;
            System.out.println("[call] " + line);
            String[] parts = line.trim().split("\\s+", line.startsWith("v2 ") ? 4 : 2);
            String before = webView.getLastEvaluatedJavascript();
            if (parts[0].equals("v2")) {
                bridge.native_launchFunc_v2(parts[1], parts[2], parts.length > 3 ? parts[3] : "[]");
            } else {
                bridge.native_launchFunc(parts[0], parts.length > 1 ? parts[1] : "{}");
            }
            ShadowWebView shadow = webView;
            if (TestSupport.waitFor(() -> shadow.getLastEvaluatedJavascript() != null
                    && !shadow.getLastEvaluatedJavascript().equals(before))) {
                System.out.println("[js] " + webView.getLastEvaluatedJavascript());
            } else {
                System.out.println("[js] (no answer)");
            }
            printToast();
        }
    }

    private int toastsSeen;

    private void printToast() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    private static android.webkit.WebView findWebView(android.view.View view) {
        if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.webkit.WebView found = findWebView(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
