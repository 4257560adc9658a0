/*
 * Draws one line of text itself: centred when it fits the view width, and otherwise scrolled left
 * by scrollSpeed pixels per frame, with onDraw invalidating to drive each frame. Each pass pauses
 * at offset 0 for scrollDelay ms through a posted runnable, then scrolls until the text has passed
 * and re-enters from the right edge. setText, setTextColor and start resume the loop; stop halts
 * it and cancels a pending pause.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeHorizontalTextView extends TextView {
    private float textWidth = 0;
    /**
     * How far left the text is drawn, in pixels. A value of 0 triggers the pause, and the value
     * runs from minus the canvas width up to just past textWidth.
     */
    private float scrollOffset = 0f;
    public boolean isStarting = false;
    private Paint paint = null;
    private String text = "";
    private int textY;
    /* 滚动停留值 */
    private long scrollDelay = 0;
    /* 每次滚动距离 */
    private int scrollSpeed = 1;
    /* Ends the pause at offset 0; stop() cancels it. */
    private Runnable pauseEnd;

    public MarqueeHorizontalTextView(Context context) {
        super(context);
        init(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarqueeHorizontalTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.paint = this.getPaint();
        paint.setColor(getTextColors().getColorForState(getDrawableState(), 0));
        text = getText().toString();

        if (TextUtils.isEmpty(text)) {
            return;
        }
        textWidth = paint.measureText(text);
        isStarting = true;
    }

    @Override
    public void onDraw(final Canvas canvas) {

        // --根据Paint的尺寸重新确定textY
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centres the baseline vertically; fm.top is negative. For example, height 40, top -30 and
        // bottom 8 give (40 - 8 + 30) / 2 = 31.
        textY = (canvas.getHeight() - fm.bottom - fm.top) / 2;

        if (textWidth <= canvas.getWidth()) {// 居中显示
            float x = (canvas.getWidth() - textWidth) / 2.0f;
            canvas.drawText(this.text, x, textY, this.paint);
        } else {// 字符串滚动
            canvas.drawText(this.text, -this.scrollOffset, textY, this.paint);
            if (!this.isStarting) {
                return;
            }
            // Clearing isStarting stops the redraw loop during the pause. The runnable then sets
            // the offset to 1 so the next frame does not pause again.
            if (this.scrollOffset == 0) {
                postDelayed(pauseEnd = new Runnable() {
                    @Override
                    public void run() {
                        MarqueeHorizontalTextView.this.scrollOffset = 1f;
                        MarqueeHorizontalTextView.this.isStarting = true;
                        MarqueeHorizontalTextView.this.invalidate();
                    }
                }, this.scrollDelay);
                this.isStarting = false;
                return;
            }
            this.scrollOffset += this.scrollSpeed;
            // With canvas width 300, an offset beyond textWidth jumps to -300, which places the
            // text just off the right edge. With scrollSpeed 1 it counts back up to exactly 0, and
            // the pause repeats.
            if (this.scrollOffset > textWidth) {
                this.scrollOffset = 0 - canvas.getWidth();
            }
            this.invalidate();
        }
    }

    @Override
    public void setText(final CharSequence text, final BufferType type) {
        super.setText(text, type);
        // The base class takes null as empty text.
        this.text = text == null ? "" : text.toString();
        this.textWidth = this.getPaint().measureText(this.text);
        this.scrollOffset = 0f;
        this.start();
    }

    @Override
    public void setTextColor(final int color) {
        super.setTextColor(color);
        this.paint.setColor(color);
        this.start();
    }

    public void start() {
        this.isStarting = true;
        this.invalidate();
    }

    public void stop() {
        this.isStarting = false;
        removeCallbacks(pauseEnd);
        this.invalidate();
    }

}
