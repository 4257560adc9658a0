/*
 * Shows a list of TagModel entries as buttons with a marquee title and a selection icon. Selection
 * state lives in each model's isSelected flag, which setSelectedIndex sets and onBindViewHolder
 * turns into icon visibility. Each button's IconFocusListener swaps the icon image on focus. The
 * first binding of position 0 requests focus once. A holder registered through setSelectedHolder
 * is what requestFocusOnSelected refocuses.
 */
package com.cn.sydevio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.res.DrawableRes;
import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.TagModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.view.MarqueeHorizontalTextView;

import java.util.List;

public class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<TagModel> tags= SdkClient.getInstance().getTags();
    public TagAdapter(Context context,List<TagModel> tags){
        this.context=context;
        this.tags=tags;
    }
    @Override
    public int getItemCount() {
        int count=0;
        if(tags!=null){
            count=tags.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.bestv_type_item,null,false);
        return new TagViewHolder(view);
    }
    /**
     * A one-shot flag. Only the first bind of position 0 takes focus; later rebinds do not.
     */
    boolean firstFocusPending=true;
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LogUtils.Println("fenlei all "+tags.size());
        String name=tags.get(position).name;
        ((TagViewHolder)holder).typeTitle.setText(name);
        // Titles longer than three characters scroll. For example, "Drama" (5) starts the marquee
        // and "War" (3) stops it, which also stops a recycled holder that was scrolling.
        if(name!=null&&name.length()>3){
            ((TagViewHolder)holder).typeTitle.start();
        }else{
            ((TagViewHolder)holder).typeTitle.stop();
        }
        // INVISIBLE, not GONE, keeps the icon's space so titles stay aligned.
        if(tags.get(position).isSelected){
            ((TagViewHolder)holder).typeIcon.setVisibility(View.VISIBLE);
        }else{
            ((TagViewHolder)holder).typeIcon.setVisibility(View.INVISIBLE);
        }
        // On that first bind, the icon is shown even if the tag's model is not selected.
        if(firstFocusPending&&position==0){
            ((TagViewHolder)holder).typeButton.requestFocus();
            ((TagViewHolder)holder).typeIcon.setVisibility(View.VISIBLE);
            firstFocusPending=false;
        }
        ((TagViewHolder)holder).typeTitle.setSelected(true);
        LogUtils.Println("fenlei onBindViewHolder"+position+" + "+tags.get(position).name);
    }
    class TagViewHolder extends RecyclerView.ViewHolder{
        public Button typeButton;
        public ImageView typeIcon;
        public MarqueeHorizontalTextView typeTitle;
        public TagViewHolder(View view){
            super(view);
            typeIcon=view.findViewById(ResourceIds.bestv_type_icon);
            typeButton=view.findViewById(ResourceIds.bestv_type_btn);
            typeTitle=view.findViewById(ResourceIds.bestv_type_title);
            ViewGroup.LayoutParams layoutParams=typeButton.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(250);
            layoutParams.height=ScreenHelper.getInstance().getScan(100);
            typeButton.setLayoutParams(layoutParams);

            layoutParams=typeIcon.getLayoutParams();
            layoutParams.width=ScreenHelper.getInstance().getScan(30);
            layoutParams.height=ScreenHelper.getInstance().getScan(30);
            typeIcon.setLayoutParams(layoutParams);

            layoutParams=typeTitle.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(140);
            layoutParams.height=ScreenHelper.getInstance().getScan(100);
            typeTitle.setLayoutParams(layoutParams);

            typeTitle.setTextSize(ScreenHelper.getInstance().getScanSize(25));

            typeButton.setOnFocusChangeListener(new IconFocusListener(typeIcon));
        }
    }

    /**
     * Returns an empty string when no list is set or the index is past the end.
     */
    public String getTagName(int index){
        String name="";
        if(tags!=null){

                if(tags.size()>index){
                    name=tags.get(index).name;
                }
        }
        return name;
    }

    /**
     * Shows the white icon while the button is focused and the other icon otherwise.
     */
    class IconFocusListener implements View.OnFocusChangeListener{
        public ImageView icon;

        public IconFocusListener(ImageView icon){
            this.icon=icon;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            int id=DrawableRes.bestv_selected_icon_white;
            if(!hasFocus){
                id=DrawableRes.bestv_selected_icon;
            }
            icon.setImageResource(id);
        }
    }

    /**
     * Null until setSelectedHolder is called, in which case requestFocusOnSelected does nothing.
     */
    TagViewHolder selectedHolder;


    public void requestFocusOnSelected(){
        if(selectedHolder!=null){
            selectedHolder.typeButton.requestFocus();
        }
    }


    /**
     * Marks exactly the given index as selected and clears the rest. An out-of-range index clears
     * all. Icons update only on the next bind, since no notify call is made.
     */
    public void setSelectedIndex(int index){
        for(int i=0;i<tags.size();i++){
            if(i==index){
                tags.get(i).setSelected(true);
            }else{
                tags.get(i).setSelected(false);
            }
        }
    }


    /**
     * The holder must be one created by this adapter, or the cast fails.
     */
    public void setSelectedHolder(RecyclerView.ViewHolder holder){
        selectedHolder=(TagViewHolder) holder;
    }
}
