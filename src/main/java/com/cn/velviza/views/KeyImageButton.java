package com.cn.velviza.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A key of the search keyboard that carries an icon and a label, on a state background:
 * setSelected marks it as the key in focus.
 */
public class KeyImageButton extends LinearLayout {

    private ImageView btnImg;
    private TextView btnText;

    public KeyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Horizontal and centred, so the icon sits left of the label and the pair stays in the
        // key's middle.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        btnImg = new ImageView(context);
        addView(btnImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        btnText = new TextView(context);
        btnText.setTextColor(Color.WHITE);
        addView(btnText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBtnResource(int resId) {
        // The background goes on the whole key, behind both the icon and the label.
        setBackgroundResource(resId);
    }

    public void setImgResource(int resId) {
        btnImg.setImageResource(resId);
    }

    public void setBtnText(String text) {
        btnText.setText(text);
    }
}
