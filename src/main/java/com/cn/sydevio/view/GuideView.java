/*
 * Pages through a four-step guide in which each step pairs one image from guideImageIds with one
 * of four indicator points. setViews marks the current point red and the rest grey, and shows the
 * matching image. guideDown and guideUp move currentIndex by one and stop at the ends, so the
 * shared index stays between 0 and 3. initView only sizes the title texts, the image and the
 * points, so nothing is drawn as selected until setViews, guideDown or guideUp runs.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.screen.ScreenHelper;

public class GuideView extends RelativeLayout {
    private View rootView;

    ImageView[] pointViews;
    ImageView guideImage;
    private Button button;
    private int currentIndex = 0;
    /**
     * This array is indexed by the same currentIndex as pointViews, so it needs at least as many
     * entries as there are points; both hold four.
     */
    private int[] guideImageIds = {
            DrawableRes.bestv_guide1,
            DrawableRes.bestv_guide2,
            DrawableRes.bestv_guide3,
            DrawableRes.bestv_guide5 };

    public GuideView(Context context) {
        super(context);
        initView(context);
    }
    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public GuideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }


    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_layout_guide, null);

        // Only the width of the first block is set, to getScan(400), and the second block only
        // gets a top margin of 50.
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(ResourceIds.bestv_update_back1);
        ViewGroup.LayoutParams lparams = linearLayout.getLayoutParams();
        lparams.width = ScreenHelper.getInstance().getScan(400);
        linearLayout.setLayoutParams(lparams);

        linearLayout = (LinearLayout) rootView.findViewById(ResourceIds.bestv_update_back2);
        LinearLayout.LayoutParams llparams = (LinearLayout.LayoutParams)linearLayout.getLayoutParams();
        llparams.topMargin = ScreenHelper.getInstance().getScan(50);
        linearLayout.setLayoutParams(llparams);

        TextView textView = (TextView)rootView.findViewById(ResourceIds.bestv_update_txt1);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(45));
        textView = (TextView)rootView.findViewById(ResourceIds.bestv_update_txt2);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(45));
        textView = (TextView)rootView.findViewById(ResourceIds.bestv_update_txt3);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(15));

        // guideImage
        guideImage = rootView.findViewById(ResourceIds.guide_img);
        // This cast needs the image's parent in the layout to be a LinearLayout, and the same
        // holds for each point below.
        LinearLayout.LayoutParams iparam = (LinearLayout.LayoutParams)guideImage.getLayoutParams();
        iparam.width = ScreenHelper.getInstance().getScan(846);
        iparam.height = ScreenHelper.getInstance().getScan(475);
        iparam.leftMargin = ScreenHelper.getInstance().getScan(20);
        guideImage.setLayoutParams(iparam);

        // guide_point
        pointViews = new ImageView[4];
        pointViews[0] =  rootView.findViewById(ResourceIds.guide_point1);
        pointViews[1] =  rootView.findViewById(ResourceIds.guide_point2);
        pointViews[2] =  rootView.findViewById(ResourceIds.guide_point3);
        pointViews[3] =  rootView.findViewById(ResourceIds.guide_point4);
        // Every point gets a 16 by 16 size with a margin of 11 on all four sides.
        for (int i=0; i<pointViews.length; i++){
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) pointViews[i].getLayoutParams();
            param.width = ScreenHelper.getInstance().getScan(16);
            param.height = ScreenHelper.getInstance().getScan(16);
            param.topMargin = ScreenHelper.getInstance().getScan(11);
            param.leftMargin = ScreenHelper.getInstance().getScan(11);
            param.bottomMargin = ScreenHelper.getInstance().getScan(11);
            param.rightMargin = ScreenHelper.getInstance().getScan(11);
            pointViews[i].setLayoutParams(param);
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(rootView,params);
    }

    /**
     * Moves one step forward, and at the last point, index 3, the call does nothing.
     */
    public void guideDown(){
        if (currentIndex < (pointViews.length - 1)){
            currentIndex ++;
            setViews(currentIndex);
        }
    }

    /**
     * Moves one step back, and at index 0 the call does nothing.
     */
    public void guideUp(){
        if (currentIndex > 0){
            currentIndex --;
            setViews(currentIndex);
        }
    }

    /**
     * Focus requested on this view is handed to the button first, if there is one (the guide's
     * layout has none, so button stays null); then the normal request runs.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        if (button != null) {
            button.requestFocus();
        }
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    /**
     * An index at or past the number of points returns without changes, and callers must not pass
     * a negative index; guideUp and guideDown never do. This method also sets currentIndex, so a
     * direct call changes where guideDown and guideUp continue from. For example, setViews(2)
     * makes point 2 red, points 0, 1 and 3 grey, and shows guideImageIds[2].
     */
    public void setViews(int index){
        if (index >= pointViews.length){
            return;
        }
        currentIndex = index;
        for (int i=0; i<pointViews.length; i++){
            if (i == index){
                pointViews[i].setImageResource(DrawableRes.bestv_point_red);
            }else {
                pointViews[i].setImageResource(DrawableRes.bestv_point_grey);
            }
        }
        guideImage.setImageResource(guideImageIds[index]);
    }


}
