/*
 * Shows the detail block for one program: it inflates a layout with director, actor, type, area
 * and description texts plus a VIP badge, sizes them through ScreenHelper, and fills them in
 * setModel. The type text and the area line are hidden when they are empty, while the director,
 * actor and description texts are always set.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;

public class DigitView extends RelativeLayout {
    private  View rootView;
    private TextView directorsText, actorsText, typeText, areaText, descriptionText;
    private ImageView vipImage;

    public DigitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DigitView(Context context) {
        super(context);
        initView(context);
    }
    public DigitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_layout_digit, null);
        vipImage = rootView.findViewById(ResourceIds.bestv_digit_img);
        // The badge's parent in the layout must be a LinearLayout for this cast; the badge gets an
        // 80 by 40 size and a right margin of 20 through getScan.
        LinearLayout.LayoutParams vparams = (LinearLayout.LayoutParams) vipImage.getLayoutParams();
        vparams.width = ScreenHelper.getInstance().getScan(80);
        vparams.height = ScreenHelper.getInstance().getScan(40);
        vparams.rightMargin = ScreenHelper.getInstance().getScan(20);
        vipImage.setLayoutParams(vparams);
        directorsText = rootView.findViewById(ResourceIds.bestv_digit_directors);
        directorsText.setTextSize(ScreenHelper.getInstance().getScanSize(27));
        actorsText = rootView.findViewById(ResourceIds.bestv_digit_actors);
        actorsText.setTextSize(ScreenHelper.getInstance().getScanSize(27));
        typeText = rootView.findViewById(ResourceIds.bestv_digit_type);
        typeText.setTextSize(ScreenHelper.getInstance().getScanSize(27));
        areaText = rootView.findViewById(ResourceIds.bestv_digit_area);
        areaText.setTextSize(ScreenHelper.getInstance().getScanSize(27));
        descriptionText = rootView.findViewById(ResourceIds.bestv_digit_dis);
        // The description uses size 25, while the four info lines above use 27.
        descriptionText.setTextSize(ScreenHelper.getInstance().getScanSize(25));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(rootView,params);
    }


    /**
     * model must not be null, because its fields are read directly.
     */
    public void setModel(ProgramModel model){
        if (model.type != null && !model.type.isEmpty()) {
            typeText.setText(model.type);
            typeText.setVisibility(View.VISIBLE);
        } else {
            typeText.setVisibility(View.GONE);
        }
        // Builds one line from area and upTime and joins them with " / " when both are present.
        // For example, area X with upTime Y gives "X / Y", upTime alone gives "Y", and when
        // neither is present the text is hidden.
        String areaLine = null;
        if (model.area != null && !model.area.isEmpty()){
            areaLine = model.area;
        }
        if (model.upTime != null && !model.upTime.isEmpty()){
            if (areaLine != null && !areaLine.isEmpty()){
                areaLine += " / " + model.upTime;
            } else {
                areaLine = model.upTime;
            }
        }
        if (areaLine != null && !areaLine.isEmpty()) {
            areaText.setText(areaLine);
            areaText.setVisibility(View.VISIBLE);
        } else {
            areaText.setVisibility(View.GONE);
        }
        // Directors and actors are concatenated as they are, so a null field shows as the text
        // null after its label.
        directorsText.setText("导演 ： " + model.directors);
        actorsText.setText("主演 ： " + model.actors);
        descriptionText.setText(model.description);
        LogUtils.Println("VipType digit : " + model.vipType);
        //视频常规类型
        int typeVIP = model.vipType;
        // Badge images load through Glide bound to this view, whereas CollectItemView sets the
        // resource directly; any other vipType value leaves the badge unchanged.
        if(typeVIP == ProgramModel.VIP_NOMAL){
            vipImage.setVisibility(View.GONE);
        }else if(typeVIP == ProgramModel.VIP_VIP){
            vipImage.setVisibility(View.VISIBLE);
            Glide.with(DigitView.this).load(DrawableRes.bestv_digit_vip).into(vipImage);
        }else if(typeVIP == ProgramModel.VIP_PPV){
            vipImage.setVisibility(View.VISIBLE);
            Glide.with(DigitView.this).load(DrawableRes.bestv_digit_ppv).into(vipImage);
        }
    }
}
