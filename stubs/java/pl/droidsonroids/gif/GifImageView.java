/*
 * Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif), whose decoder is a
 * native library for Android only: an ImageView that shows the GIF named by android:src as a
 * GifDrawable.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:src is read; the library's view also takes a GIF from android:background.
        int source = attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (source != 0) {
            setImageDrawable(new GifDrawable(getResources(), source));
        }
    }
}
