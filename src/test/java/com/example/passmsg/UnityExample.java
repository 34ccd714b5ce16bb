/*
 * Stands in for the game outside Unity: each named call is invoked by reflection on MainActivity's
 * public static methods, and the main looper runs after each one. Once the images have arrived,
 * the decor view is drawn into a bitmap under native graphics, so the PNG holds real pixels.
 */
package com.example.passmsg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Does the Unity game's part: launches MainActivity as Android does, lets the two-second timer
 * run, then makes the calls in -Dcalls, in order ("GPLUS true;GETMAILID": a method of MainActivity,
 * then its one string argument where it takes one), and writes the activity's window to
 * target/screen.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityExample {

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        for (String call : System.getProperty("calls", "").split(";")) {
            // Limit 2 keeps everything after the first space as one argument, so "SHOWMOREGAMES
            // exit page" passes "exit page".
            String[] nameAndArgument = call.trim().split(" ", 2);
            // Empty pieces, from an unset property or a doubled ;, are skipped.
            if (nameAndArgument[0].isEmpty()) {
                continue;
            }
            System.out.println("game calls " + call.trim());
            if (nameAndArgument.length == 1) {
                // A name with no public method of that arity throws and fails the run.
                MainActivity.class.getMethod(nameAndArgument[0]).invoke(null);
            } else {
                MainActivity.class.getMethod(nameAndArgument[0], String.class).invoke(null, nameAndArgument[1]);
            }
            // Runs what the call posted, such as the stub ad's onAdLoaded, before the next call.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        // Icons arrive from other threads: wait up to five seconds for every icon.
        for (int i = 0; i < 50 && iconsMissing(activity.findViewById(android.R.id.content)); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // target/ must already exist in the working directory, or the stream can't be opened.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 is ignored.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote target/screen.png");
    }

    private static boolean iconsMissing(View view) {
        // Searches depth-first; any ImageView without a drawable counts, even a GONE one.
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() == null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (iconsMissing(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
