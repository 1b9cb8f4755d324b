/*
 * Runs the app's home screen under Robolectric from a plain main method. main hands the class to
 * JUnitCore and turns the result into the exit code. The single test builds MainActivity through
 * its full lifecycle and reports whether the splash is up. It then advances the main looper so the
 * splash timer fires, prints the header, five button labels and the exit label, and draws the
 * window into a PNG.
 */
package com.m.attia.englishgoodmorning2;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/** The start: MainActivity under Robolectric, the host; prints the home screen, writes target/home.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    public static void main(String[] args) {
        // The exit code is 0 only when every test passed.
        System.exit(JUnitCore.runClasses(AppLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Splash showing: " + ShadowDialog.getLatestDialog().isShowing());
        // Three seconds of looper time pass the splash's 2000 ms timer, so its dismissal has run
        // before the labels are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        int[] ids = {R.id.mainScreenHeader, R.id.button1Text, R.id.button2Text, R.id.button3Text,
                R.id.button4Text, R.id.button5Text};
        for (int id : ids) {
            System.out.println(((TextView) activity.findViewById(id)).getText());
        }
        System.out.println(((TextView) ((ViewGroup) activity.findViewById(R.id.exitLayout)).getChildAt(0)).getText());
        View window = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size; NATIVE graphics mode makes the draw
        // produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Window written to target/home.png");
    }
}
