package com.cn.velviza.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.velviza.R;

/**
 * One tab of the player's settings menu: a text button on a state background, with a triangle
 * under it that marks the open tab. setSelected reaches the text's background through the children.
 */
public class MyImageButton extends LinearLayout {

    private TextView btnText;
    private ImageView traingle;

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        btnText = new TextView(context);
        btnText.setGravity(Gravity.CENTER);
        btnText.setTextColor(Color.WHITE);
        // Height 0 with weight 1 makes the text fill whatever height the triangle leaves, so the
        // triangle sits at the bottom.
        addView(btnText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        traingle = new ImageView(context);
        traingle.setImageResource(R.mipmap.bestv_triangle);
        // INVISIBLE rather than GONE keeps the triangle's space, so showing or hiding it never
        // resizes the text.
        traingle.setVisibility(INVISIBLE);
        addView(traingle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setBtnText(String text) {
        btnText.setText(text);
    }

    public void setBtnResource(int resId) {
        // Only the text gets the background; the triangle below it stays outside.
        btnText.setBackgroundResource(resId);
    }

    public void showTraingle() {
        traingle.setVisibility(VISIBLE);
    }

    public void hideTraingle() {
        traingle.setVisibility(INVISIBLE);
    }
}
