/*
 * Builds one poster card for a horizontal list of collected programs: it inflates a card layout,
 * sizes the card's children from ScreenHelper.getScan values, and then fills the card from a
 * CollectModel. setModel does the filling by calling setImg, setMark and setTitle and by choosing
 * the VIP or PPV badge. downAnimation and riseAnimation hide or show the info row and the poster
 * backdrop. The views found in initView are kept in fields and reused by every later call, so
 * initView must run first, and each constructor runs it.
 */
package com.cn.sydevio.view;

import android.content.Context;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.model.CollectModel;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.screen.ScreenHelper;
import com.shehuan.niv.NiceImageView;

public class CollectItemView extends RelativeLayout {
    View rootView;
    /**
     * Holds the five star icons, with index 0 as the first star; setMark sets the visibility and
     * image of each one.
     */
    ImageView[] starViews;
    NiceImageView posterImage;
    ImageView vipImage;
    ImageView posterBackImage;
    TextView titleText;
    LinearLayout infoLayout;
    Context context;
    int position = 0;

    public CollectItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollectItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CollectItemView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;
        // The layout is inflated with no parent, so its root drops its own XML layout params, and
        // addView at the end gives it MATCH_PARENT in both directions instead. The children keep
        // their params, which is why the casts below work.
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_collect_item, null);
        vipImage = rootView.findViewById(ResourceIds.bestv_vip_img);
        // This cast requires the badge's parent in the layout to be a RelativeLayout, and any
        // other parent type throws ClassCastException here. Width 80 and height 40 go through
        // getScan, like every size in this method.
        RelativeLayout.LayoutParams vparams = (RelativeLayout.LayoutParams) vipImage.getLayoutParams();
        vparams.width = ScreenHelper.getInstance().getScan(80);
        vparams.height = ScreenHelper.getInstance().getScan(40);
        vparams.topMargin = ScreenHelper.getInstance().getScan(35);
        vparams.rightMargin = ScreenHelper.getInstance().getScan(35);
        vipImage.setLayoutParams(vparams);
        // Only the height of the backdrop container changes here, while its width stays as the
        // layout sets it.
        View posterBack = rootView.findViewById(ResourceIds.bestv_collect_item_back);
        ViewGroup.LayoutParams backParams = posterBack.getLayoutParams();
        backParams.height = ScreenHelper.getInstance().getScan(580);
        posterBack.setLayoutParams(backParams);

        starViews = new ImageView[5];
        starViews[0] =  rootView.findViewById(ResourceIds.img_star_1);
        starViews[1] =  rootView.findViewById(ResourceIds.img_star_2);
        starViews[2] =  rootView.findViewById(ResourceIds.img_star_3);
        starViews[3] =  rootView.findViewById(ResourceIds.img_star_4);
        starViews[4] =  rootView.findViewById(ResourceIds.img_star_5);
        // This must run after the array is filled, because scaleStars reads each entry's layout
        // params.
        scaleStars();
        infoLayout = rootView.findViewById(ResourceIds.info_layout);
        titleText = rootView.findViewById(ResourceIds.title_txt);
        // The title's parent in the layout must be a LinearLayout for this cast to succeed.
        LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.width = ScreenHelper.getInstance().getScan(286);
        titleParams.topMargin = ScreenHelper.getInstance().getScan(10);
        titleParams.bottomMargin = ScreenHelper.getInstance().getScan(10);
        titleParams.leftMargin = ScreenHelper.getInstance().getScan(5);
        titleText.setLayoutParams(titleParams);

        RelativeLayout imgLayout = rootView.findViewById(ResourceIds.img_btn_layout);
        ViewGroup.LayoutParams imgLayoutParams = imgLayout.getLayoutParams();
        imgLayoutParams.width = ScreenHelper.getInstance().getScan(335);
        imgLayoutParams.height = ScreenHelper.getInstance().getScan(443);
        imgLayout.setLayoutParams(imgLayoutParams);
        // The poster gets 300 by 408, which is smaller than the 335 by 443 given to the container
        // above and to the backdrop below, all in getScan units.
        posterImage = rootView.findViewById(ResourceIds.img_btn);
        ViewGroup.LayoutParams posterParams = posterImage.getLayoutParams();
        posterParams.width = ScreenHelper.getInstance().getScan(300);
        posterParams.height = ScreenHelper.getInstance().getScan(408);
        posterImage.setLayoutParams(posterParams);

        posterBackImage = rootView.findViewById(ResourceIds.img_btn_back);
        ViewGroup.LayoutParams backImageParams = posterBackImage.getLayoutParams();
        backImageParams.width = ScreenHelper.getInstance().getScan(335);
        backImageParams.height = ScreenHelper.getInstance().getScan(443);
        posterBackImage.setLayoutParams(backImageParams);
        // The backdrop starts hidden, and riseAnimation is what shows it.
        posterBackImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(rootView,params);
    }

    /**
     * Gives every star a 20 by 20 size and a left margin of 5 in getScan units; the parent of each
     * star must be a LinearLayout for the cast.
     */
    private void scaleStars(){
        for (ImageView star : starViews){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)star.getLayoutParams();
            params.leftMargin = ScreenHelper.getInstance().getScan(5);
            params.width = ScreenHelper.getInstance().getScan(20);
            params.height = ScreenHelper.getInstance().getScan(20);
            star.setLayoutParams(params);
        }
    }

    /**
     * Only changes visibility and runs no animation: it hides the title and star info row and the
     * backdrop, and GONE also frees their space in the layout.
     */
    public void downAnimation(){
        infoLayout.setVisibility(GONE);
        posterBackImage.setVisibility(GONE);
    }

    /**
     * Does the reverse of downAnimation by showing the info row and the backdrop again.
     */
    public void riseAnimation(){
        infoLayout.setVisibility(VISIBLE);
        posterBackImage.setVisibility(VISIBLE);
    }

    /**
     * Sets a drawable resource directly, without Glide, so no caching, placeholder or error image
     * applies.
     */
    public void setImg(int img){
        if (posterImage != null){
            posterImage.setImageResource(img);
        }
    }

    public void setImg(String path){
        if (posterImage != null){
            // The default collect drawable covers three cases: the placeholder while loading, the
            // fallback when path is null, and the error image when the load fails.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(DrawableRes.bestv_collect_default)
                    .fallback(DrawableRes.bestv_collect_default)
                    .error(DrawableRes.bestv_collect_default);
            // Glide is bound to the stored context, so the request follows that context's
            // lifecycle.
            Glide.with(context).load(path).apply(options).into(posterImage);
        }
    }

    public void setTitle(String str){
        if (titleText != null){
            titleText.setText(str);
        }
    }

    /**
     * Maps a ten-point score to five stars at half a star per point: each branch covers the band
     * (n - 0.5, n + 0.5] and draws n/2 stars. For example, 7.0 falls in (6.5, 7.5] and gives full,
     * full, full, half, empty, which is 3.5 stars, and 9.5 still lands in the 9 band. A score of
     * zero hides all five stars, while a score such as 0.3 shows them and draws all five empty.
     */
    public void setMark(double mark){
        if (starViews == null){
            return;
        }
        // 0星
        if (mark == 0){
            starViews[0].setVisibility(GONE);
            starViews[1].setVisibility(GONE);
            starViews[2].setVisibility(GONE);
            starViews[3].setVisibility(GONE);
            starViews[4].setVisibility(GONE);
        } else{
            starViews[0].setVisibility(VISIBLE);
            starViews[1].setVisibility(VISIBLE);
            starViews[2].setVisibility(VISIBLE);
            starViews[3].setVisibility(VISIBLE);
            starViews[4].setVisibility(VISIBLE);
        }
        // 10分
        if (mark > 9.5 && mark <= 10){
            for (ImageView ref : starViews) {
                ref.setImageResource(DrawableRes.bestv_star_full);
            }
        // 9分
        }else if (mark > 8.5 && mark <= 9.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_full);
            starViews[3].setImageResource(DrawableRes.bestv_star_full);
            starViews[4].setImageResource(DrawableRes.bestv_star_half);
        // 8分
        }else if (mark > 7.5 && mark <= 8.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_full);
            starViews[3].setImageResource(DrawableRes.bestv_star_full);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
        // 7分
        }else if (mark > 6.5 && mark <= 7.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_full);
            starViews[3].setImageResource(DrawableRes.bestv_star_half);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            // 6分
        }else if (mark > 5.5 && mark <= 6.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_full);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            // 5分
        }else if (mark > 4.5 && mark <= 5.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_half);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            // 4分
        }else if (mark > 3.5 && mark <= 4.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_full);
            starViews[2].setImageResource(DrawableRes.bestv_star_zero);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            //3分
        }else if (mark > 2.5 && mark <= 3.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_half);
            starViews[2].setImageResource(DrawableRes.bestv_star_zero);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            //2分
        }else if (mark > 1.5 && mark <= 2.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_full);
            starViews[1].setImageResource(DrawableRes.bestv_star_zero);
            starViews[2].setImageResource(DrawableRes.bestv_star_zero);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
            //1分
        }else if (mark > 0.5 && mark <= 1.5){
            starViews[0].setImageResource(DrawableRes.bestv_star_half);
            starViews[1].setImageResource(DrawableRes.bestv_star_zero);
            starViews[2].setImageResource(DrawableRes.bestv_star_zero);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
        // 0分
        }else if (mark <= 0.5 ){
            starViews[0].setImageResource(DrawableRes.bestv_star_zero);
            starViews[1].setImageResource(DrawableRes.bestv_star_zero);
            starViews[2].setImageResource(DrawableRes.bestv_star_zero);
            starViews[3].setImageResource(DrawableRes.bestv_star_zero);
            starViews[4].setImageResource(DrawableRes.bestv_star_zero);
        }
    }

    /**
     * Stores index in position before the null check, so a null model still updates position but
     * leaves the image, stars, title and badge as they were.
     */
    public void setModel(CollectModel model,int index){
        position = index;
        if(model!= null) {
            // vimage goes through the Glide overload, so a null or failing path shows the default
            // collect drawable.
            setImg(model.vimage);
            setMark(model.rating);
            setTitle(model.title);
            int typeVIP = model.vipType;
            // VIP_NOMAL hides the badge, while VIP_VIP and VIP_PPV show it with their own
            // drawable, set directly as a resource.
            if(typeVIP == ProgramModel.VIP_NOMAL) {
                vipImage.setVisibility(View.GONE);
            }else if(typeVIP == ProgramModel.VIP_VIP){
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(DrawableRes.bestv_digit_vip);
            }else if(typeVIP == ProgramModel.VIP_PPV){
                vipImage.setVisibility(View.VISIBLE);
                vipImage.setImageResource(DrawableRes.bestv_digit_ppv);
            }
        }
    }
}
