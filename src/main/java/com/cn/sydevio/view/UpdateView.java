/*
 * Shows a full-size screen of version information inflated from a layout. initView scales the
 * panel width, the top margins and the text sizes through ScreenHelper. It also writes the
 * installed app's version name into one line after a fixed prefix. A back button is sized and
 * labelled but starts hidden, and the requestFocus override steers focus to it before the default
 * focus handling runs.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.screen.ScreenHelper;
import app.util.AppInfoUtils;

public class UpdateView extends RelativeLayout {

    private View rootView;
    /**
     * Kept as a field because requestFocus uses it after construction; all the other views are
     * local to initView.
     */
    private Button backButton;

    public UpdateView(Context context) {
        super(context);
        initView(context);
    }

    public UpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // A null parent means the root's XML layout params are dropped; the root gets MATCH_PARENT
        // params when it is added at the end of initView.
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_update,null);

        //版本更新
        LinearLayout back1 = rootView.findViewById(ResourceIds.bestv_update_back1);
        // The layout's children are sized here in scaled units; each cast to
        // LinearLayout.LayoutParams below relies on that view's parent in the XML being a
        // LinearLayout.
        ViewGroup.LayoutParams back1Params = back1.getLayoutParams();
        back1Params.width = ScreenHelper.getInstance().getScan(400);
        back1.setLayoutParams(back1Params);

        LinearLayout back2 = rootView.findViewById(ResourceIds.bestv_update_back2);
        LinearLayout.LayoutParams back2Params = (LinearLayout.LayoutParams) back2.getLayoutParams();
        back2Params.topMargin = ScreenHelper.getInstance().getScan(50);
        back2.setLayoutParams(back2Params);

        LinearLayout back3 = rootView.findViewById(ResourceIds.bestv_update_back3);
        LinearLayout.LayoutParams back3Params = (LinearLayout.LayoutParams) back3.getLayoutParams();
        back3Params.topMargin = ScreenHelper.getInstance().getScan(50);
        back3.setLayoutParams(back3Params);

        LinearLayout back4 = rootView.findViewById(ResourceIds.bestv_update_back4);
        LinearLayout.LayoutParams back4Params = (LinearLayout.LayoutParams) back4.getLayoutParams();
        back4Params.topMargin = ScreenHelper.getInstance().getScan(50);
        back4.setLayoutParams(back4Params);


        TextView txt1 = rootView.findViewById(ResourceIds.bestv_update_txt1);
        txt1.setTextSize(ScreenHelper.getInstance().getScanSize(45));

        TextView txt2 = rootView.findViewById(ResourceIds.bestv_update_txt2);
        txt2.setTextSize(ScreenHelper.getInstance().getScanSize(45));

        TextView txt3 = rootView.findViewById(ResourceIds.bestv_update_txt3);
        txt3.setTextSize(ScreenHelper.getInstance().getScanSize(15));

        TextView txt4 = rootView.findViewById(ResourceIds.bestv_update_txt4);
        txt4.setTextSize(ScreenHelper.getInstance().getScanSize(22));

        TextView txt5 = rootView.findViewById(ResourceIds.bestv_update_txt5);
        // Joins a fixed prefix with the version name read at runtime, so this line follows the
        // installed build without any layout change.
        txt5.setText("SampleTV_HGDYFF_2021_" + AppInfoUtils.getVersionName(context));
        txt5.setTextSize(ScreenHelper.getInstance().getScanSize(22));

        TextView txt6 = rootView.findViewById(ResourceIds.bestv_update_txt6);
        txt6.setTextSize(ScreenHelper.getInstance().getScanSize(22));

        TextView txt7 = rootView.findViewById(ResourceIds.bestv_update_txt7);
        txt7.setTextSize(ScreenHelper.getInstance().getScanSize(22));

        TextView txt8 = rootView.findViewById(ResourceIds.bestv_update_txt8);
        LinearLayout.LayoutParams txt8Params = (LinearLayout.LayoutParams) txt8.getLayoutParams();
        txt8Params.topMargin = ScreenHelper.getInstance().getScan(50);
        txt8.setLayoutParams(txt8Params);
        txt8.setTextSize(ScreenHelper.getInstance().getScanSize(22));

        backButton = rootView.findViewById(ResourceIds.bestv_check);
        // The button is hidden from the start; its label, size and margins are still set below, so
        // making it visible later needs no further setup.
        backButton.setVisibility(GONE);

        backButton.setText("返回");
        LinearLayout.LayoutParams checkParams = (LinearLayout.LayoutParams) backButton.getLayoutParams();
        checkParams.topMargin = ScreenHelper.getInstance().getScan(50);
        checkParams.width = ScreenHelper.getInstance().getScan(250);
        checkParams.height = ScreenHelper.getInstance().getScan(80);
        backButton.setLayoutParams(checkParams);
        backButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,rootParams);
    }

    /**
     * Asks the back button for focus before running the normal focus search; the value returned is
     * the result of the superclass call alone.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        backButton.requestFocus();
        return super.requestFocus(direction, previouslyFocusedRect);
    }
}
