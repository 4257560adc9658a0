/*
 * Exercises the IVideoView implementations directly. The three OPQ views play preview media from
 * the shared StandInServer, and the Local views play on Robolectric's ShadowMediaPlayer. OPQ tests
 * count prepared callbacks and read positions. Local tests read the private mediaPlayer field by
 * reflection to check its data source. settle gives worker threads time and then drains the main
 * looper, so late callbacks are counted before an assertion.
 */
package com.lanvezo.app.view;

import static com.cn.velviza.login.SdkClientServerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.cn.velviza.http.MyHttpClient;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServer;

/**
 * The video views on the native player stand-in (OPQVideoView plays every slot through
 * PlayerViewRed; its siblings are built here alone) and on Robolectric's MediaPlayer.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoViewsTest {

    /**
     * A new activity per test instance serves as the views' context.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    static void settle() throws InterruptedException {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A second source replaces the first player, and a file path opens at its position. */
    @Test
    public void opqViewsReleaseTheOldPlayerAndOpenFiles() throws Exception {
        StandInServer.shared();
        File file = File.createTempFile("video", ".mp4");
        file.deleteOnExit();
        for (IVideoView view : new IVideoView[] {new OPQVideoView(activity), new OPQTextureView(activity),
                new OPQVideoView_back(activity)}) {
            // An array cell lets the lambda count prepares.
            int[] prepared = {0};
            view.setOnPreparedListener((duration, width, height) -> prepared[0]++);
            view.setVideoURI(Uri.parse(MyHttpClient.API_BASE_URL + "/media/1/preview.mp4"), null, 0);
            // A second URI right after the first must replace it; after settling, only one prepare
            // may have been reported.
            view.setVideoURI(Uri.parse(MyHttpClient.API_BASE_URL + "/media/2/preview.mp4"), null, 0);
            await(() -> prepared[0] > 0);
            settle();
            assertEquals(1, prepared[0]);
            // A file path with a 5000 ms start gives a second prepare, positioned at or after
            // 5000.
            view.setVideoFilePath(file.getPath(), 5000);
            await(() -> prepared[0] == 2);
            assertTrue(view.getCurrentPosition() >= 5000);
            view.stopPlayback();
        }
    }

    @Test
    public void backViewStaysPausedWhenItsSurfaceChanges() throws Exception {
        StandInServer.shared();
        OPQVideoView_back view = new OPQVideoView_back(activity);
        view.setVideoURI(Uri.parse(MyHttpClient.API_BASE_URL + "/media/1/preview.mp4"), null, 0);
        // The view starts playing by itself once the URI prepares.
        await(view::isPlaying);
        view.pause();
        // surfaceChanged is called directly with 1920x1080; a paused view must not resume.
        view.surfaceCallback.surfaceChanged(view.getHolder(), 0, 1920, 1080);
        assertFalse(view.isPlaying());
        view.stopPlayback();
    }

    /** A file path set after a URI plays the file from its start position; the texture gets its surface. */
    @Test
    public void localViewsPlayTheFileAfterAUri() throws Exception {
        // Every source reports 60000 ms of duration and no preparation delay, so a 5000 ms start
        // lies within the media and prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        String path = "/sdcard/movie.mp4";
        LocalTextureView texture = new LocalTextureView(activity);
        // The texture view must be its own SurfaceTextureListener.
        assertSame(texture, texture.getSurfaceTextureListener());
        LocalVideoView local = new LocalVideoView(activity);
        // a device's holder always has a Surface object; Robolectric's gives null
        Surface surface = new Surface(new SurfaceTexture(0));
        SurfaceHolder fake = local.getHolder();
        // The proxy forwards every SurfaceHolder call to the real holder except getSurface, which
        // returns the Surface built above, so surfaceCreated gets a usable surface.
        local.surfaceCallback.surfaceCreated((SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? surface : method.invoke(fake, args)));
        for (IVideoView view : new IVideoView[] {texture, local}) {
            view.setVideoURI(Uri.parse("http://localhost/stream.mp4"), null, 0);
            view.setVideoFilePath(path, 5000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Reads the private field named "mediaPlayer"; renaming it breaks this test.
            MediaPlayer player = ReflectionHelpers.getField(view, "mediaPlayer");
            // The file path set last must be the player's data source, at exactly 5000 ms.
            assertEquals(DataSource.toDataSource(path), shadowOf(player).getDataSource());
            assertEquals(5000, view.getCurrentPosition());
            view.stopPlayback();
        }
    }
}
