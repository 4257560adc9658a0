package cn.com.bestvhgdy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSurfaceView;

import standin.StandInServer;

/**
 * The host's part of a start: starts the stand-in server on the loopback port that the build's
 * server setting names, opens the launcher activity on a TV-sized screen, creates the surfaces
 * of its SurfaceViews as the window system does, lets the main looper run, follows each activity
 * the app starts, prints its name and saves a PNG of it under target/. Not part of the test run;
 * the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    /**
     * Set with -Dstart.seconds; the run stops after this many seconds of wall time.
     */
    private static final long RUN_SECONDS = Long.getLong("start.seconds", 40);

    @Test
    public void start() throws Exception {
        StandInServer.shared();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        // This is the first launcher activity; if there is none, get(0) throws.
        intent.setClassName(RuntimeEnvironment.getApplication(), launchers.get(0).activityInfo.name);
        int screens = 0;
        long end = System.currentTimeMillis() + RUN_SECONDS * 1000;
        while (intent != null && System.currentTimeMillis() < end) {
            String name = intent.getComponent().getClassName();
            Activity activity;
            try {
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                // setup() takes the activity through create, start and resume.
                activity = Robolectric.buildActivity(type, intent).setup().get();
            } catch (Throwable e) {
                System.out.println("start: stopped at " + name + ": " + e);
                return;
            }
            System.out.println("start: reached " + name);
            // Done after setup, so the views are attached; a callback registered later gets no
            // surfaceCreated.
            createSurfaces(activity.getWindow().getDecorView());
            intent = null;
            // The screenshot comes 3 s after reaching an activity; 0 means it has been taken.
            long shot = System.currentTimeMillis() + 3000;
            while (intent == null && System.currentTimeMillis() < end) {
                // idleFor runs the main looper's due tasks, and the sleep lets other threads, such
                // as the server's, run in real time.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                if (shot > 0 && System.currentTimeMillis() >= shot) {
                    save(activity, ++screens);
                    shot = 0;
                }
                // Non-null once the app has started another activity, which ends this inner loop.
                intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // An activity left within its first 3 s is still saved once.
            if (shot > 0) {
                save(activity, ++screens);
            }
        }
        System.out.println("start: ran " + RUN_SECONDS + " s, " + screens + " screen(s)");
    }

    /** The window system's part: a SurfaceView's surface is created once it is laid out. */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                createSurfaces(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(Activity activity, int index) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1 by 1, because createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target/ must exist. The index keeps
        // the names apart when an activity is reached twice.
        File file = new File("target/start-" + index + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("start: saved " + file);
    }
}
