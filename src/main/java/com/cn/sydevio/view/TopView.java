/*
 * Builds a full-size header panel from an inflated layout: a background image, a member count
 * line, a QR code with hint text, and a row of five user slots, each with a name and an avatar.
 * Every size, margin and text size goes through ScreenHelper's scaling, and the slot width is
 * shared out from the screen width that SdkClient reports. The constructors run initView, which
 * sizes the views and then calls reSetUserInfo to fill the slots. Callers then push images with
 * loadImg and loadQRCode, and push user lists with reSetUserInfo.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.TopUserModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class TopView extends RelativeLayout {

    private Context context;
    private View rootView;
    private ImageView backImage;
    private TextView memberCountText,qrHintText;
    private NiceImageView qrCodeImage;
    private LinearLayout topLayout;
    /**
     * Has no initializer, so it is still null when initView passes it to reSetUserInfo during
     * construction, and all five slots start with the placeholder name and the default avatar.
     */
    List<TopUserModel> users;
    /**
     * Holds the five name views in slot order; index i here and index i in headViews are the same
     * slot, and reSetUserInfo reads indexes 0 to 4 directly.
     */
    List<MarqueeHorizontalTextView> nameViews;
    List<ImageView> headViews;

    public TopView(Context context) {
        super(context);
        initView(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LogUtils.Println("TopView init");
        this.context = context;
        // Inflating with a null parent drops the root's own XML layout params; the root is added
        // further down with explicit MATCH_PARENT params instead. Inner views keep the params of
        // their XML parents, which is why the casts below must match each parent's layout type.
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_view_top,null);
        backImage = rootView.findViewById(ResourceIds.bestv_topview_back);
        LinearLayout txtLayout = rootView.findViewById(ResourceIds.bestv_top_txt_layout);
        // The cast to LinearLayout.LayoutParams holds only while this view's parent in the XML is
        // a LinearLayout; a different parent type would throw ClassCastException here.
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) txtLayout.getLayoutParams();
        txtParams.width = ScreenHelper.getInstance().getScan(250);
        txtParams.rightMargin = ScreenHelper.getInstance().getScan(15);
        txtParams.leftMargin = ScreenHelper.getInstance().getScan(30);
        txtLayout.setLayoutParams(txtParams);
        TextView txt1 = rootView.findViewById(ResourceIds.bestv_top_txt1);
        txt1.setTextSize(ScreenHelper.getInstance().getScanSize(32));
        TextView txt2 = rootView.findViewById(ResourceIds.bestv_top_txt2);
        txt2.setTextSize(ScreenHelper.getInstance().getScanSize(32));


        TextView top_line = rootView.findViewById(ResourceIds.bestv_top_line);
        memberCountText = rootView.findViewById(ResourceIds.bestv_top_member);
        memberCountText.setTextSize(ScreenHelper.getInstance().getScanSize(20));

        qrHintText = rootView.findViewById(ResourceIds.bestv_top_qrhint);
        qrHintText.setTextSize(ScreenHelper.getInstance().getScanSize(14));

        LinearLayout qrCodeLayout = rootView.findViewById(ResourceIds.bestv_top_qrlayout);
        LinearLayout.LayoutParams qrcodelayoutParams = (LinearLayout.LayoutParams) qrCodeLayout.getLayoutParams();
        qrcodelayoutParams.rightMargin = ScreenHelper.getInstance().getScan(103);
        qrcodelayoutParams.leftMargin = ScreenHelper.getInstance().getScan(70);
        qrCodeLayout.setLayoutParams(qrcodelayoutParams);



        qrCodeImage = rootView.findViewById(ResourceIds.bestv_top_qrcode);
        LinearLayout.LayoutParams qrCodeParams = (LinearLayout.LayoutParams) qrCodeImage.getLayoutParams();
        qrCodeParams.width = ScreenHelper.getInstance().getScan(206);
        qrCodeParams.height = ScreenHelper.getInstance().getScan(206);
        qrCodeImage.setLayoutParams(qrCodeParams);
        // Shows a bundled QR drawable until loadQRCode replaces it with the room-specific image.
        qrCodeImage.setImageResource(DrawableRes.bestv_top_2code);
        topLayout = rootView.findViewById(ResourceIds.top_layout);
        RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutParams.height = ScreenHelper.getInstance().getScan(278);
        topLayout.setLayoutParams(topLayoutParams);

        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        addView(rootView,rootParams);

        // Takes a scaled reserve off the screen width and splits the rest across five slots; for
        // example, a 1920-pixel screen with a scaled reserve of 674 gives (1920 - 674) / 5 = 249
        // pixels per slot.
        int itemWidth = (SdkClient.getInstance().getScType().screenWidth - ScreenHelper.getInstance().getScan(674)) / 5;

        // The lists have no initializers, so on this first and only call they are null and are
        // created here before the five views are appended.
        if(nameViews == null){
            nameViews = new ArrayList<>();
        }
        nameViews.add(rootView.findViewById(ResourceIds.top_user_name1));
        nameViews.add(rootView.findViewById(ResourceIds.top_user_name2));
        nameViews.add(rootView.findViewById(ResourceIds.top_user_name3));
        nameViews.add(rootView.findViewById(ResourceIds.top_user_name4));
        nameViews.add(rootView.findViewById(ResourceIds.top_user_name5));
        if(headViews == null){
            headViews = new ArrayList<>();
        }
        headViews.add(rootView.findViewById(ResourceIds.bestv_top_head1));
        headViews.add(rootView.findViewById(ResourceIds.bestv_top_head2));
        headViews.add(rootView.findViewById(ResourceIds.bestv_top_head3));
        headViews.add(rootView.findViewById(ResourceIds.bestv_top_head4));
        headViews.add(rootView.findViewById(ResourceIds.bestv_top_head5));
        // Sizes each slot from itemWidth: the name box is itemWidth minus scaled 56 wide, and the
        // avatar is a square of itemWidth minus scaled 106, so with itemWidth 249 and a scale of 1
        // the avatar is 143 by 143.
        for(int i = 0; i < 5; i++){
            MarqueeHorizontalTextView nameView = nameViews.get(i);
            ViewGroup.LayoutParams layoutParams = nameView.getLayoutParams();
            layoutParams.width = itemWidth - ScreenHelper.getInstance().getScan(56);
            layoutParams.height = ScreenHelper.getInstance().getScan(35);
            nameView.setLayoutParams(layoutParams);
            nameView.setTextSize(ScreenHelper.getInstance().getScanSize(16));
            nameView.setTextColor(Color.WHITE);


            ImageView headView = headViews.get(i);
            LinearLayout.LayoutParams headParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
            headParams.bottomMargin = ScreenHelper.getInstance().getScan(10);
            headParams.width = itemWidth - ScreenHelper.getInstance().getScan(106);
            headParams.height = itemWidth - ScreenHelper.getInstance().getScan(106);
            headView.setLayoutParams(headParams);
        }
        reSetUserInfo(users);
    }

    /**
     * INVISIBLE rather than GONE keeps the QR area's space, so the text and the user row do not
     * shift when the code is hidden.
     */
    public void hideQRCode(){
        if(qrCodeImage != null){
            qrCodeImage.setVisibility(INVISIBLE);
        }
        if(qrHintText != null){
            qrHintText.setVisibility(INVISIBLE);
        }
    }
    /**
     * Hides the QR code and hint the same way hideQRCode does, and also reloads the bundled
     * background with Glide's memory and disk caches both turned off.
     */
    public void initFailed(){
        if(qrCodeImage != null){
            qrCodeImage.setVisibility(INVISIBLE);
        }
        if(qrHintText != null){
            qrHintText.setVisibility(INVISIBLE);
        }
        if(backImage != null){
            Glide.with(context).load(DrawableRes.bestv_top_back).skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(backImage);
        }
    }
    /**
     * The bundled background drawable shows as a placeholder while the remote image loads and
     * stays there if the load fails.
     */
    public void loadImg(String url){
        Glide.with(context).load(url).placeholder(DrawableRes.bestv_top_back).into(backImage);
    }

    public void loadQRCode(String roomId){
        // Builds the QR image URL from the HTTP client's base URL, the room id and a fixed width
        // parameter of 128.
        String url = MyHttpClient.API_BASE_URL + "/tencent.trtc/qrcode/room/" + roomId + "?w=128";
        LogUtils.Println("loadQRCode | " + url);
        // Skipping both caches makes each call fetch a fresh image from the server instead of
        // showing one cached for an earlier room.
        Glide.with(context).load(url)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(qrCodeImage);
    }

    /**
     * Fills the five slots from a list in display order. A null or empty list only resets the
     * slots, while a non-empty list also updates the member count. The first four slots map one to
     * one to list items, and the fifth depends on the list's total size.
     */
    public void reSetUserInfo(List<TopUserModel> users){
        // The count comes from the first element's userCount; on a null or empty list the count
        // text keeps its previous value.
        if(users != null && users.size() > 0){
            TopUserModel firstUser = users.get(0);
            memberCountText.setText("当前人数：" + firstUser.userCount);
        }
        // Covers slots 0 to 3 only; slot 4 is handled separately below because its content depends
        // on whether more users exist than slots.
        for(int i = 0; i < 4; i++){
            TopUserModel userModel = null;
            if(users != null && users.size() > i){
                userModel = users.get(i);
            }
            MarqueeHorizontalTextView userName = nameViews.get(i);
            ImageView headImg = headViews.get(i);
            RequestBuilder<Drawable> builder;
            if(userModel != null){
                userName.setText(userModel.userName);
                // Names over eight characters start the marquee; shorter or null names call stop,
                // so a reused view that scrolled an earlier long name stops scrolling.
                if(userModel.userName != null && userModel.userName.length() > 8){
                    LogUtils.Println("item start !! " + userModel.userName + " | " + userModel.userName.length());
                    userName.start();
                }else{
                    userName.stop();
                }
                builder = Glide.with(context).load(userModel.userUrl);
            }else{
                // Empty slots get the vacant-slot text and the default avatar drawable.
                userName.setText("虚位以待");
                builder = Glide.with(context).load(DrawableRes.bestv_top_man_default);
            }

            builder.into(headImg);

        }
        // Fifth slot rules: with exactly five users it shows the fifth user; with more than five,
        // for example seven, it shows a blank name and the "more" drawable; with fewer than five
        // it shows the vacant placeholder. No marquee is started for this slot.
        MarqueeHorizontalTextView userName5 = nameViews.get(4);
        ImageView headImg5 = headViews.get(4);
        RequestBuilder<Drawable> builder5;
        if(users != null && users.size() == 5){
            TopUserModel userModel5 = users.get(4);
            userName5.setText(userModel5.userName);
            builder5 = Glide.with(context).load(userModel5.userUrl);

        }else if(users != null && users.size() > 5){
            // A single space rather than an empty string clears the visible name.
            userName5.setText(" ");
            builder5 = Glide.with(context).load(DrawableRes.bestv_top_more);
        }else{
            userName5.setText("虚位以待");
            builder5 = Glide.with(context).load(DrawableRes.bestv_top_man_default);
        }
        builder5.into(headImg5);
    }




}
