/*
 * Stand-in for android-gif-drawable's GifDrawable (pl.droidsonroids.gif): shows the GIF's first
 * frame, decoded by the platform, and keeps the started or stopped state the app sets.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;

public class GifDrawable extends BitmapDrawable implements Animatable {

    private boolean running;

    public GifDrawable(Resources res, int id) {
        super(res, BitmapFactory.decodeResource(res, id));
    }

    /**
     * This only sets the flag; unlike android-gif-drawable, no later frames are shown.
     */
    @Override
    public void start() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
