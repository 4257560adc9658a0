/*
 * Builds a list item from a rounded-corner, centre-cropped image that fills the whole view and a
 * badge image pinned to the top right. The badge is added second, so it draws above the image.
 * Callers get both child views through the getters to load content, and resetVipTag can move or
 * resize the badge.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.res.DrawableRes;

import com.cn.velviza.screen.ScreenHelper;
import com.shehuan.niv.NiceImageView;

public class RecommendItemView extends RelativeLayout {

    NiceImageView niceImage;
    ImageView vipView;

    public RecommendItemView(Context context) {
        super(context);
        initViews(context);
    }

    public RecommendItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RecommendItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        niceImage = new NiceImageView(context);
        niceImage.setCornerRadius(9);
        niceImage.setAdjustViewBounds(true);
        niceImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(niceImage, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // topTag
        vipView = new ImageView(context);
        vipView.setAdjustViewBounds(true);
        vipView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The badge size is passed through ScreenHelper, but the 14 px margins below are raw
        // pixels and are not scaled.
        RelativeLayout.LayoutParams lParams_vip = new RelativeLayout.LayoutParams(ScreenHelper.getInstance().getScan(80), ScreenHelper.getInstance().getScan(40));
        vipView.setImageResource(DrawableRes.bestv_digit_vip);
        lParams_vip.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lParams_vip.topMargin = 14;
        lParams_vip.rightMargin = 14;
        addView(vipView, lParams_vip);
    }

    public NiceImageView getNiceImgView() {
        return niceImage;
    }

    public ImageView getVipView() {
        return vipView;
    }

    /**
     * 重新定位Vip。
     */
    public void resetVipTag(int width, int height, int rightMargin, int topMargin) {
        // topTag
        RelativeLayout.LayoutParams lParams_vip = (LayoutParams) vipView.getLayoutParams();
        lParams_vip.topMargin = topMargin;
        lParams_vip.rightMargin = rightMargin;
        lParams_vip.width = width;
        lParams_vip.height = height;
        vipView.setLayoutParams(lParams_vip);
    }
}
