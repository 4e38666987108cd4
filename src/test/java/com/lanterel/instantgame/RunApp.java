/*
 * The launch loop builds every started Intent that names a component and prints each screen. The
 * last built screen whose web_view is a WebView supplies the bridge that replays the calls file.
 * Each output line is tagged [screen], [start], [toast], [loaded], [call] or [js]. A reply is
 * recognised as a change in the WebView's last evaluated JavaScript.
 */
package com.lanterel.instantgame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import basic.common.js.JavaAndJSBridge;

import com.lanterel.instantgame.ui.common.MainActivity;
import com.tencent.smtt.sdk.WebView;

import java.nio.file.Files;
import java.nio.file.Paths;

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
    /**
     * Count of toasts already printed, so printToast prints only when a new one has appeared.
     */
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        // Gets the server on the configured port before anything else, so the app's requests
        // during launch reach it.
        TestSupport.server();
        String deeplink = System.getProperty("app.deeplink", "");
        // Without app.deeplink, MainActivity gets the launcher Intent; otherwise it gets a VIEW
        // Intent on the given URI.
        Intent launch = deeplink.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        Activity screen = Robolectric.buildActivity(MainActivity.class,
                launch.setClass(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        System.out.println("[screen] MainActivity");
        ShadowWebView web = null;
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            System.out.println("[start] " + next);
            // Implicit Intents, such as browser or chooser starts, are printed but cannot be
            // built.
            if (next.getComponent() == null) continue;
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) Class.forName(next.getComponent().getClassName());
            Activity started = Robolectric.buildActivity(type, next).setup().get();
            System.out.println("[screen] " + type.getSimpleName());
            View view = started.findViewById(R.id.web_view);
            // Keeps the shadow of the underlying android.webkit.WebView. A later screen with a web
            // view replaces an earlier one.
            if (view instanceof WebView) web = shadowOf((android.webkit.WebView) ((WebView) view).getView());
        }
        printToast();
        // No game screen was reached, so there is no bridge to call.
        if (web == null) return;
        System.out.println("[loaded] " + web.getLastLoadedUrl());
        JavaAndJSBridge bridge = (JavaAndJSBridge) web.getJavascriptInterface("JavaAndJSBridge");
        String calls = System.getProperty("app.calls", "");
        for (String line : calls.isEmpty() ? new String[0] : Files.readString(Paths.get(calls)).split("\n")) {
            if (line.isBlank()) continue;
            System.out.println("[call] " + line);
            // A "v2 ID FUNC ARGS" line splits into at most four parts, so ARGS may contain spaces.
            // Any other line splits into FUNC and one JSON part. For example, "v2 7
            // Firebase_setUserProperty [\"a\", \"b\"]" gives parts[3] = "[\"a\", \"b\"]".
            String[] parts = line.trim().split("\\s+", line.startsWith("v2 ") ? 4 : 2);
            // A reply counts only if the last evaluated script differs from this snapshot, so a
            // reply identical to the previous one prints as no answer.
            String before = web.getLastEvaluatedJavascript();
            if (parts[0].equals("v2")) {
                bridge.native_launchFunc_v2(parts[1], parts[2], parts.length > 3 ? parts[3] : "[]");
            } else {
                bridge.native_launchFunc(parts[0], parts.length > 1 ? parts[1] : "{}");
            }
            // web is reassigned in the loop above, so the lambda needs this effectively final
            // copy.
            ShadowWebView shadow = web;
            boolean answered = TestSupport.waitFor(() -> shadow.getLastEvaluatedJavascript() != null
                    && !shadow.getLastEvaluatedJavascript().equals(before));
            System.out.println("[js] " + (answered ? web.getLastEvaluatedJavascript() : "(no answer)"));
            printToast();
        }
    }

    /**
     * Prints only the latest toast text, so if several toasts appear between checks, only the last
     * is shown.
     */
    private void printToast() {
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }
}
