/*
 * Full-screen image viewer: onCreate sets the layout, reads the image URL from the "IMG" intent
 * extra and hands it to Glide for the layout's image view. Back, Enter and D-pad center all close
 * it.
 */
package com.cn.sydevio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import cn.com.bestvhgdy.R;

public class AiDaoActivity extends Activity {

    String imageUrl;

    private void readImageUrl() {
        imageUrl = getIntent().getStringExtra("IMG");
    }

    private void showImage() {
        ImageView imageView = (ImageView) findViewById(R.id.bestv_aidao_img);
        // A missing or empty extra skips loading, so the view keeps whatever the layout gives it.
        if (imageUrl != null && imageUrl.length() > 0) {
            Glide.with(this).load(imageUrl).into(imageView);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        switch (key) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                finish();
                break;
            default:
                break;
        }
        // finish() only asks for the screen to close; the event still goes through the base
        // dispatch and its result is returned.
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aidao);

        // The URL must be read first, since showImage checks the field this sets.
        readImageUrl();
        showImage();
    }
}
