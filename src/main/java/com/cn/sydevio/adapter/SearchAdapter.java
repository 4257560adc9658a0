/*
 * Shows search results as poster cells in a RecyclerView and enlarges the cell whose button holds
 * focus. Every holder from onCreateViewHolder is kept in viewHolders, and each one's
 * FocusIndexListener records its bound position. When a button gains focus, FocusIndexListener
 * sets focusIndex and schedules RefreshRunnable after 200 ms. RefreshRunnable calls
 * refreshItemStyles, which finds the focused cell by comparing displayed titles, not positions,
 * because holders are recycled across positions. Callers must call setModels before items appear.
 * getFocusedModel and focusCurrentItem then read focusIndex.
 */
package com.cn.sydevio.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.bestvhgdy.R;
import app.res.DrawableIds;
import app.res.DrawableRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.model.SearchModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Adapter position of the item whose button last gained focus. It starts at 0 and is not
     * range-checked when set, so readers must bound-check it against models.
     */
    public int focusIndex=0;
    Context context;
    /**
     * Holds every holder ever created and never removes any. Restyling and focus searches walk all
     * of them, including holders not currently attached.
     */
    List<SearchViewHolder> viewHolders;
    /**
     * Null until setModels is called. Every size check in this class guards against that.
     */
    List<SearchModel> models;
    public boolean pendingFocus=false;
    public boolean clickable=false;
    boolean enabled=true;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the adapter.
     * Delayed restyles run on that thread.
     */
    Handler handler;
    /**
     * A single reusable runnable, so posting it again replaces a pending restyle instead of
     * queuing a second one.
     */
    RefreshRunnable refreshTask;
    public SearchAdapter(Context context){
        this.context=context;
        viewHolders=new ArrayList<>();
        refreshTask=new RefreshRunnable();
        handler=new Handler();
    }

    // Enlarges the holder whose title matches the model at index and shrinks all others.
    private void refreshItemStyles(int index){
        // Negative or out-of-range indexes, or an unset model list, leave every cell unchanged.
        if(index>=0){
            if(models!=null){
                if(models.size()>index){
                    String name=models.get(index).title;
                    LogUtils.Println("SearchAdapter | small name "+name);
                    // Cells are matched on trimmed displayed text against the untrimmed model
                    // title. If two models share a title, every holder showing that title is
                    // enlarged.
                    for(SearchViewHolder holder:viewHolders){
                        String title=holder.titleView.getText().toString().trim();
                        if(!title.equals(name)){
                            holder.selectedBack.setVisibility(View.GONE);
                            RelativeLayout.LayoutParams imgLayoutParams=(RelativeLayout.LayoutParams)holder.vipImage.getLayoutParams();
                            // The VIP badge offset is a raw pixel value, not passed through
                            // getScan, unlike the sizes below.
                            imgLayoutParams.topMargin= 50;
                            holder.vipImage.setLayoutParams(imgLayoutParams);
                            ViewGroup.LayoutParams layoutParams=holder.posterImage.getLayoutParams();
                            // 240x326 is the resting poster size set in the holder constructor.
                            // The focused size 300x408 is about 1.25 times larger (240×1.25=300,
                            // 326×1.25≈408).
                            layoutParams.width= ScreenHelper.getInstance().getScan(240);
                            layoutParams.height= ScreenHelper.getInstance().getScan(326);
                            holder.posterImage.setLayoutParams(layoutParams);
                            layoutParams=holder.backButton.getLayoutParams();
                            layoutParams.width= ScreenHelper.getInstance().getScan(240);
                            layoutParams.height= ScreenHelper.getInstance().getScan(326);
                            holder.backButton.setLayoutParams(layoutParams);
                            layoutParams=holder.backLayout2.getLayoutParams();
                            layoutParams.width= ScreenHelper.getInstance().getScan(240);
                            holder.backLayout2.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
                            layoutParams1.width= ScreenHelper.getInstance().getScan(240);
                            holder.titleView.setLayoutParams(layoutParams1);

                            // Clears the title highlight that the focused branch sets.
                            holder.titleBack.setBackgroundResource(R.color.transparent);
                        }else{
                            holder.selectedBack.setVisibility(View.VISIBLE);
                            RelativeLayout.LayoutParams imgLayoutParams=(RelativeLayout.LayoutParams)holder.vipImage.getLayoutParams();
                            // Moves the badge up to stay on the enlarged poster.
                            imgLayoutParams.topMargin= 10;
                            holder.vipImage.setLayoutParams(imgLayoutParams);
                            ViewGroup.LayoutParams layoutParams=holder.posterImage.getLayoutParams();
                            layoutParams.width= ScreenHelper.getInstance().getScan(300);
                            layoutParams.height= ScreenHelper.getInstance().getScan(408);
                            holder.posterImage.setLayoutParams(layoutParams);
                            layoutParams=holder.backButton.getLayoutParams();
                            layoutParams.width= ScreenHelper.getInstance().getScan(300);
                            layoutParams.height= ScreenHelper.getInstance().getScan(408);
                            holder.backButton.setLayoutParams(layoutParams);
                            layoutParams=holder.backLayout2.getLayoutParams();
                            layoutParams.width= ScreenHelper.getInstance().getScan(300);
                            holder.backLayout2.setLayoutParams(layoutParams);

                            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
                            layoutParams1.width= ScreenHelper.getInstance().getScan(300);
                            holder.titleView.setLayoutParams(layoutParams1);
                            holder.titleBack.setBackgroundResource(DrawableIds.bestv_shape_search_background);
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reports zero rows until setModels supplies a list, so onBindViewHolder never runs
        // against a null list.
        int count=0;
        if(models!=null){
            count=models.size();
        }
        return count;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it changes whenever items shift.
        return position;
    }

    /**
     * Appends into the same list object given to setModels, so the caller's list grows too.
     * Nothing is added when no list is set, and no notify call is made here.
     */
    public void addModels(List<SearchModel> addModels){
        if(models!=null){
            models.addAll(addModels);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.bestv_search_item2,null,false);
        SearchViewHolder holder=new SearchViewHolder(view);
        // Registers the holder so refreshItemStyles, focusCurrentItem and resetItemStyles can
        // reach it later.
        viewHolders.add(holder);
        LogUtils.Println("SearchAdapter | holderList "+viewHolders.size());
        return holder;
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        LogUtils.Println("onBindViewHolder"+position);
        SearchViewHolder viewHolder=(SearchViewHolder)holder;
        NiceImageView niceImageView=viewHolder.posterImage;

        // The same default drawable shows while loading, when the image URL is null (fallback) and
        // when the load fails.
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .placeholder(DrawableRes.bestv_collect_default)
                .fallback(DrawableRes.bestv_collect_default)
                .error(DrawableRes.bestv_collect_default);
        Glide.with(context).load(models.get(position).vimage).apply(options).into(niceImageView);

        LogUtils.Println("SearchAdapter",models.get(position).title+" vipType = "+models.get(position).vipType);
        // Only the three known vipType values change the badge. Any other value leaves the
        // visibility and image from the holder's previous binding.
        if(models.get(position).vipType==ProgramModel.VIP_NOMAL) {
            viewHolder.vipImage.setVisibility(View.GONE);
        }else {
            if (models.get(position).vipType == ProgramModel.VIP_VIP) {
                viewHolder.vipImage.setVisibility(View.VISIBLE);
                viewHolder.vipImage.setImageResource(DrawableRes.bestv_digit_vip);
            } else {
                if (models.get(position).vipType == ProgramModel.VIP_PPV) {
                    viewHolder.vipImage.setVisibility(View.VISIBLE);
                    viewHolder.vipImage.setImageResource(DrawableRes.bestv_digit_ppv);
                }
            }
        }
        // Rebinds the listener's index on every bind, because the holder may now show a different
        // position.
        viewHolder.focusListener.setIndex(position);

        // Sets the text that refreshItemStyles and focusCurrentItem later compare against model
        // titles.
        viewHolder.titleView.setText(models.get(position).title);
        if(models.get(position).rating==null){
             Random random = new Random();
             int year=random.nextInt(10);
             int month=random.nextInt(10);
        }

    }

    /**
     * One listener per holder. It turns focus on the holder's button into focusIndex and a delayed
     * restyle.
     */
    class FocusIndexListener implements View.OnFocusChangeListener{
        public int index;
        public void setIndex(int index){
            this.index=index;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus does nothing. The next gaining cell drives the restyle.
            if(hasFocus){
              LogUtils.Println("SearchAdapter | focusIndex "+focusIndex+" + "+index);
              if(models!=null) {
                  // The new index is checked here, and again inside refreshItemStyles.
                  if (models.size() > index) {
                      // Cancelling before posting debounces focus moves. For example, if focus
                      // passes over items 0, 1 and 2 within 150 ms, only index 2 is restyled, 200
                      // ms after it gained focus.
                      refreshTask.setIndex(index);
                      handler.removeCallbacks(refreshTask);
                      handler.postDelayed(refreshTask, 200);
                  }
                }
            // Recorded even when the index is past the end of models.
            focusIndex=index;

            }
        }
    }


    /**
     * Builds each cell at its resting size. refreshItemStyles and resetItemStyles later resize the
     * same views.
     */
    class SearchViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout backLayout2;
        public ImageView vipImage;
        public RelativeLayout titleBack;
        public ImageView selectedBack;
        public NiceImageView posterImage;
        public Button backButton;
        public TextView titleView;
        public FocusIndexListener focusListener;
        public SearchViewHolder(View itemView) {
            super(itemView);
            // The outer frame is 330x438, leaving 30 units around the largest 300x408 poster. The
            // selection frame below uses the same size.
            RelativeLayout backLayout=itemView.findViewById(ResourceIds.bestv_search_item_back);
            ViewGroup.LayoutParams layoutParams=backLayout.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(330);
            layoutParams.height= ScreenHelper.getInstance().getScan(438);
            backLayout.setLayoutParams(layoutParams);

            vipImage=itemView.findViewById(ResourceIds.bestv_img_vip);
            RelativeLayout.LayoutParams imgLayoutParams=(RelativeLayout.LayoutParams) vipImage.getLayoutParams();
            // 50 matches the resting badge offset used by the restyle methods.
            imgLayoutParams.topMargin= 50;
            imgLayoutParams.width=ScreenHelper.getInstance().getScan(80);
            imgLayoutParams.height=ScreenHelper.getInstance().getScan(40);
            vipImage.setLayoutParams(imgLayoutParams);

            backLayout2=itemView.findViewById(ResourceIds.bestv_search_item_back2);
            layoutParams=backLayout2.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(240);
            // The height is the focused poster height from the start. The restyle methods only
            // change this layout's width.
            layoutParams.height= ScreenHelper.getInstance().getScan(408);
            backLayout2.setLayoutParams(layoutParams);

            titleBack=itemView.findViewById(ResourceIds.bestv_search_item_back3);
            layoutParams=titleBack.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(300);
            layoutParams.height= ScreenHelper.getInstance().getScan(122);
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)layoutParams;
            // Places the title strip at 347, partly over the bottom of the enlarged poster (408
            // high).
            params.topMargin=ScreenHelper.getInstance().getScan(347);
            titleBack.setLayoutParams(layoutParams);

            selectedBack=itemView.findViewById(ResourceIds.bestv_search_selected_back);
            layoutParams=selectedBack.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(330);
            layoutParams.height= ScreenHelper.getInstance().getScan(438);
            selectedBack.setLayoutParams(layoutParams);

            posterImage=itemView.findViewById(ResourceIds.bestv_search_img_btn);
            layoutParams=posterImage.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(240);
            layoutParams.height= ScreenHelper.getInstance().getScan(326);
            posterImage.setLayoutParams(layoutParams);
            backButton=itemView.findViewById(ResourceIds.bestv_search_back_btn);
            titleView=itemView.findViewById(ResourceIds.bestv_search_title);
           RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)titleView.getLayoutParams();
            layoutParams1.width= ScreenHelper.getInstance().getScan(240);
            layoutParams1.topMargin=ScreenHelper.getInstance().getScan(20);
            titleView.setLayoutParams(layoutParams1);
            titleView.setTextSize(ScreenHelper.getInstance().getScanSize(15));
            focusListener=new FocusIndexListener();
            // The button is the focusable target. focusCurrentItem requests focus on it.
            backButton.setOnFocusChangeListener(focusListener);
        }
    }

    /**
     * Stores the caller's list reference without notifying. The caller must refresh the
     * RecyclerView.
     */
    public void setModels(List<SearchModel> models){
        this.models=models;
    }

    public int getModelCount(){
        int count=0;
        if(models!=null){
            count=models.size();
        }
        return count;
    }

    /**
     * Returns null when no list is set or focusIndex is past the end.
     */
    public SearchModel getFocusedModel(){
        SearchModel searchModel=null;
        if(models!=null) {
            if (models.size() > focusIndex) {
                searchModel = models.get(focusIndex);
            }
        }

        return searchModel;
    }

    /**
     * Gives focus to the first holder, in creation order, whose displayed title equals the focused
     * model's title. If no holder shows that title, focus is unchanged.
     */
    public void focusCurrentItem(){
        LogUtils.Println("setFouces ! "+focusIndex);
        if(models!=null){
            if(models.size()>focusIndex){
                String title=models.get(focusIndex).title;
                for(int i=0;i<viewHolders.size();i++){
                    String viewTitle=viewHolders.get(i).titleView.getText().toString().trim();
                    if(title!=null&&title.equals(viewTitle)){
                        viewHolders.get(i).backButton.requestFocus();
                        LogUtils.Println("setFouces set "+viewHolders.get(i).titleView.getText());
                        return;
                    }
                }
            }
        }
    }

    /**
     * Returns every holder to its resting style. A restyle already posted by FocusIndexListener is
     * not cancelled and can still enlarge a cell within 200 ms.
     */
    public void resetItemStyles(){
        for(SearchViewHolder holder:viewHolders){
            holder.selectedBack.setVisibility(View.GONE);

            RelativeLayout.LayoutParams imgLayoutParams=(RelativeLayout.LayoutParams)holder.vipImage.getLayoutParams();
            imgLayoutParams.topMargin= 50;
            holder.vipImage.setLayoutParams(imgLayoutParams);

            ViewGroup.LayoutParams layoutParams=holder.posterImage.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(240);
            layoutParams.height= ScreenHelper.getInstance().getScan(326);
            holder.posterImage.setLayoutParams(layoutParams);
            layoutParams=holder.backButton.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(240);
            layoutParams.height= ScreenHelper.getInstance().getScan(326);
            holder.backButton.setLayoutParams(layoutParams);
            layoutParams=holder.backLayout2.getLayoutParams();
            layoutParams.width= ScreenHelper.getInstance().getScan(240);
            holder.backLayout2.setLayoutParams(layoutParams);

            RelativeLayout.LayoutParams layoutParams1=(RelativeLayout.LayoutParams)holder.titleView.getLayoutParams();
            layoutParams1.width= ScreenHelper.getInstance().getScan(240);
            holder.titleView.setLayoutParams(layoutParams1);
            holder.titleBack.setBackgroundResource(R.color.transparent);
        }

    }


    /**
     * Carries the last focused index from FocusIndexListener to refreshItemStyles when the handler
     * runs it.
     */
    private class RefreshRunnable implements Runnable{
        int index;
        public void setIndex(int index){
            this.index=index;
        }
        @Override
        public void run() {
            refreshItemStyles(index);
        }
    }
}
