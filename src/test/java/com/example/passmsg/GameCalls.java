/*
 * Before each test, System.out goes to a buffer, because the stub UnityPlayer prints every message
 * to the game there, and MainActivity's and Admob's statics are cleared. launch must come before
 * the static calls. idle advances the main looper's clock so that posted and delayed work runs.
 */
package com.example.passmsg;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Launches MainActivity as Android does and records what the plug-in prints and sends to the game.
 * The plug-in's static fields outlive a test, so each test starts from a first launch.
 */
abstract class GameCalls {
    /**
     * Put back after each test, or later test classes would print into this buffer.
     */
    private final PrintStream console = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void forgetEarlierLaunches() throws Exception {
        System.setOut(new PrintStream(printed, true));
        // Set to null like the fields below, so a launch can't find an email kept from an earlier
        // test.
        Field possibleEmail = MainActivity.class.getDeclaredField("possibleEmail");
        possibleEmail.setAccessible(true);
        possibleEmail.set(null, null);
        MainActivity.layout = null;
        MainActivity.appList = null;
        MainActivity.isMoreGamesShowing = false;
        MainActivity.exitPanel = null;
        MainActivity.moreGamesPanel = null;
        Admob.IsInterstitialLoaded = false;
    }

    @After
    public void restoreConsole() {
        System.setOut(console);
    }

    /** Creates, starts and resumes MainActivity, then lets the two-second timer run. */
    void launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle(2000);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    String printed() {
        return printed.toString();
    }

    boolean sent(String message) {
        // Matches the stub's print: sent("share__clicked") finds UnitySendMessage
        // JavaMsg.fromJavaCall("share__clicked").
        return printed().contains("JavaMsg.fromJavaCall(\"" + message + "\")");
    }
}
