/*
 * Runs the app screen by screen through Robolectric and saves a PNG of each one. Starting at the
 * launch intent, each pass builds the activity, advances the main looper clock by three seconds,
 * renders the decor view, and then takes the next activity the app asked to start. The chain stops
 * when nothing new was started, or after nine screens.
 */
package com.ralvidor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.ralvidor.utility.MyPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part for the app under Robolectric. It starts the manifest's launcher
 * activity, runs the main looper through the splash delay, follows each activity the app starts,
 * and writes a PNG of each screen to target/screens/. Kept out of the normal test run; started by
 * build/start.sh, which brings the site server up. -Dstart.signedin=true stores an access token
 * first, as a signed-in user has.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {

    @Test
    public void start() throws Exception {
        Host.signPackage();
        // The token is stored before the launcher activity is built, so the first screen already
        // sees it.
        if (Boolean.getBoolean("start.signedin")) {
            new MyPreference(RuntimeEnvironment.getApplication()).setStringPrefrence(
                    RuntimeEnvironment.getApplication().getString(R.string.pref_accesstoken), "start-example-token");
        }
        File dir = new File("target/screens");
        // mkdirs is called every run; its result is ignored when the directory already exists.
        dir.mkdirs();
        Intent next = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // n starts at 1 and the loop stops before 10, so there are at most nine screens; a null
        // next intent ends it earlier.
        for (int n = 1; next != null && n < 10; n++) {
            // asSubclass throws a ClassCastException if a started component is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            // Advances the looper's clock by three seconds, so any delayed posts within that time,
            // such as a splash delay, run before the capture.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            write(activity.getWindow().getDecorView(), png);
            System.out.println("screen " + n + ": " + type.getName() + " -> " + png);
            // Takes the next Intent started through the application and removes it from the queue,
            // so each started screen is followed only once.
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    /**
     * Forces a 480×800 layout, because the view has no real window size, then draws into an
     * ARGB_8888 bitmap of the same size. PNG is lossless, so the quality value 100 has no effect.
     */
    private static void write(View root, File png) throws Exception {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
