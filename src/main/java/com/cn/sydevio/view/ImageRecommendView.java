/*
 * Shows ten poster views as a horizontal ring in front of a red highlight frame, and moves the
 * ring one place each time the left or right key is released. initPositions fixes seven x slots (0
 * and 6 off screen, 3 the centred selected slot) and two top margins. initView lays the posters
 * out around the frame, and setType loads their images. moveLeft and moveRight each start six 350
 * ms animations on the views around currentIndex, then shift currentIndex by one modulo 10; each
 * animation end writes the view's final margins and clears its transform. canMove and
 * resetRunnable ignore further moves for 500 ms.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.bestvhgdy.R;

import com.bumptech.glide.Glide;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.MyPlayerInterface;
import com.cn.velviza.model.RecommendModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Image-only variant of RecommendView: a ring of ten RecommendModel posters behind a plain red
 * highlight, without title, marquee or buttons; left and right scroll, back hides it.
 */
public class ImageRecommendView extends RelativeLayout{
    Context context;
    Handler handler;
    int screenWidth,screenHeight;
    int scale;
    RelativeLayout container;
    ImageView highlightView;
    /**
     * Ten poster views used as a ring: the view in a given slot is found by arithmetic modulo 10
     * on currentIndex, so views are reused rather than created as the ring turns.
     */
    List<RecommendItemView> itemViews;
    /**
     * Index in itemViews of the poster in the selected slot 3; it starts at 2 because initView
     * places view 2 there, and each move shifts it by one modulo 10.
     */
    int currentIndex=2;
    /**
     * Seven x slots from left to right, and two top margins (index 0 for small posters, 1 for the
     * selected one); filled once in initPositions and read by every layout and animation step.
     */
    int[] xPositions=new int[7],yPositions=new int[2];
    MyPlayerInterface listener;
    int recommendType;
    List<RecommendModel> models;
    /**
     * Cleared at the start of each move and set again by resetRunnable 500 ms later, so key
     * releases during the 350 ms animations are dropped instead of starting overlapping animations
     * on the same views.
     */
    boolean canMove=true;
    Runnable resetRunnable=new Runnable() {
        @Override
        public void run() {
            canMove=true;
        }
    };
    public ImageRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public ImageRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ImageRecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs once per constructor. Positions must be computed before the poster layout below reads
     * them, and all ten posters start hidden until setType shows some of them.
     */
    private void initView(Context context){
        this.context=context;
        initPositions();
        // new Handler() binds to the looper of the thread building the view, which is where
        // resetRunnable later runs.
        if (handler==null)handler=new Handler();
        initScreenSize();
        // Inflated without a parent, so the container is attached at the end with explicit
        // screen-sized params.
        container=(RelativeLayout)LayoutInflater.from(context).inflate(R.layout.bestv_view_recommend,null);
        RelativeLayout mainLayout=new RelativeLayout(this.context);
        LayoutParams pParams=new LayoutParams(screenWidth,screenHeight);
        container.addView(mainLayout,pParams);
        if (itemViews==null)itemViews=new ArrayList<>();
        else itemViews.clear();
        // The red frame is added before the posters, so it draws underneath them. It is 446 by 596
        // against the 416 by 565 selected poster, and both are centred, so a rim of about 15 shows
        // on each side.
        highlightView=new ImageView(context);
        highlightView.setBackgroundResource(R.color.bestv_red);
        LayoutParams p=new LayoutParams(ScreenHelper.getInstance().getScan(446),ScreenHelper.getInstance().getScan(596));
        p.leftMargin=SdkClient.getInstance().getScType().screenWidth/2-ScreenHelper.getInstance().getScan(446)/2;
        p.topMargin=SdkClient.getInstance().getScType().screenHeight/2 - ScreenHelper.getInstance().getScan(596)/2;

        mainLayout.addView(highlightView,p);
        // Initial layout: views 0 and 1 take slots 1 and 2, view 2 is the enlarged poster in slot
        // 3, and views 3 and 4 take slots 4 and 5. Views 5 to 9 keep a left margin of 0 until a
        // move places them in a slot.
        for (int i=0;i<10;i++){
            RecommendItemView view=new RecommendItemView(this.context);
            itemViews.add(view);
            view.setVisibility(INVISIBLE);
            if (i==2){
                // Tag sizes follow the poster's width ratio 416/328 and height ratio 565/446.
                // Multiplying before the integer division keeps precision: a scanned 80 becomes
                // 33280/328 = 101 here, against 80 on the small posters.
                view.resetVipTag(ScreenHelper.getInstance().getScan(80)*416/328
                        ,ScreenHelper.getInstance().getScan(40)*565/446
                        ,ScreenHelper.getInstance().getScan(14)*416/328
                        ,ScreenHelper.getInstance().getScan(14)*565/446);
                p=new LayoutParams(ScreenHelper.getInstance().getScan(416),ScreenHelper.getInstance().getScan(565));
                p.leftMargin=xPositions[i+1];
                p.topMargin=yPositions[1];
            }
            else {
                p=new LayoutParams(ScreenHelper.getInstance().getScan(328),ScreenHelper.getInstance().getScan(446));
                p.topMargin=yPositions[0];
            }
            // Small initial posters go to slot i+1; view 2's margin was already set to slot 3 in
            // the branch above.
            if (i==0||i==1)p.leftMargin=xPositions[i+1];
            else if (i==3||i==4)p.leftMargin=xPositions[i+1];
            mainLayout.addView(view,p);
        }
        //条目固定在这个位置
        p=new LayoutParams(pParams.width,pParams.height);
        this.addView(container,p);
    }


    /**
     * Example for a 1920 by 1080 screen where getScan returns its argument: slots are -373, 0,
     * 373, 752, 1219, 1592 and 1920, a step of 373 (a 328 poster plus a 45 gap) except around the
     * 416-wide selected slot. Tops are 540-223 = 317 and 540-282 = 258, which centres the 446 and
     * 565 heights.
     */
    private void initPositions(){
        int sW= SdkClient.getInstance().getScType().screenWidth;
        int sH= SdkClient.getInstance().getScType().screenHeight;
        LogUtils.Println("screenWidth List[ screenWidth] = "+sW);
        LogUtils.Println("screenWidth List[ screenHeight] = "+sH);
        //启动第一张图在屏幕最左边(手动计算的值)，缓慢移除屏幕，消失不见
        xPositions[0]=-(ScreenHelper.getInstance().getScan(328)+ScreenHelper.getInstance().getScan(45));
        //启动第二张图在最左边(手动计算的值)，缓慢移动到第二档的位置 0;
        xPositions[1]=0;
        //启动第三张图在第二档的位置(手动计算的值)，缓慢移动到第三档的位置 328+45;
        xPositions[2]=ScreenHelper.getInstance().getScan(328)+ScreenHelper.getInstance().getScan(45);
        //启动第四张图在第三档的位置(手动计算的值)，缓慢移动到第四档的位置 960-208;
        xPositions[3]=sW/2-ScreenHelper.getInstance().getScan(208);
        //启动第五张图在第四档的位置(手动计算的值)，缓慢移动到第五档的位置 1920-328-328-45;
        xPositions[4]=sW-ScreenHelper.getInstance().getScan(328)-ScreenHelper.getInstance().getScan(328)-ScreenHelper.getInstance().getScan(45);
        //启动第六张图在第五档的位置(手动计算的值 )，缓慢移动到第六档的位置,消失在第六档图的位置 1920-328;
        xPositions[5]= sW-ScreenHelper.getInstance().getScan(328);
        //第六张图 这个值是手动计算得出的，目的是为了收到侧屏幕
        xPositions[6]= sW;
        for(int i=0;i<5;i++){
            LogUtils.Println("XList["+i+"] = "+xPositions[i]);
        }

        //未选中图的顶部位置
        yPositions[0]= sH/2-ScreenHelper.getInstance().getScan(223);
        //选中图的顶部位置
        yPositions[1]= sH/2-ScreenHelper.getInstance().getScan(282);
        for(int i=0;i<2;i++){
            LogUtils.Println("YList["+i+"] = "+yPositions[i]);
        }
    }

    /**
     * The screen size comes from SdkClient and sizes the container. scale uses integer division,
     * so a 1280-wide screen gives 1 and 3840 gives 0, and a width of 0 would throw
     * ArithmeticException.
     */
    private void initScreenSize(){
        screenWidth= SdkClient.getInstance().getScType().screenWidth;
        screenHeight= SdkClient.getInstance().getScType().screenHeight;
        //scale 是 1920 与屏幕宽度之比
        scale=1920/screenWidth;
    }

    /**
     * Acts only on key release, but returns true for every event, including key-down and unhandled
     * keys, so no key is passed on to child views or to the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction()==KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    moveLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    moveRight();
                    break;
                case KeyEvent.KEYCODE_BACK:
                    // listener is used without a null check, so setListener must be called before
                    // back can be released.
                    listener.onHideRecommend(recommendType,1);
                    break;
            }
        }
        return true;
    }

    /**
     * 左移，向左移出一个消失，再从右侧移进一个
     */
    private void moveLeft(){
        // Moves the six views from currentIndex-2 to currentIndex+3 one slot left. Adding 10 keeps
        // the modulo operand non-negative: with currentIndex 0 the leftmost view is (0+8)%10 = 8
        // and the entering one is 3. The highlight stays hidden until the new selection finishes
        // enlarging.
        if (!canMove)return;
        canMove=false;
        highlightView.setVisibility(INVISIBLE);
        //移出最左
        slideOutLeft((currentIndex+10-2)%10,1);
        //向左移动一格
        slideOutLeft((currentIndex+10-1)%10,2);
        //选中区块缩小并左移
        shrinkLeftItem(currentIndex,3);
        //非选中区块被选中
        enlargeLeftItem((currentIndex+10+1)%10,4);
        //右侧区块左移一格，右侧新条目移入
        slideOutLeft((currentIndex+10+2)%10,5);
        slideOutLeft((currentIndex+10+3)%10,6);
        // Advanced after the animations start; the animation callbacks use their own captured slot
        // numbers, not currentIndex.
        currentIndex=(currentIndex+10+1)%10;

        // Removing a pending runnable first keeps only one unlock queued. 500 ms is longer than
        // the 350 ms animations, so the next move starts from settled layouts.
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable,500);
    }
    /**
     * index is the view's current slot, and the view ends in slot index-1 at the small top margin.
     * Slots 1, 2 and 5 slide one step left from their present margin. Slot 6 means the view is
     * entering: it is shown at slot 5 and animated in from one step to its right.
     */
    private void slideOutLeft(int viewIndex,int index){
        LogUtils.Println("moveLeft viewIndex  "+viewIndex);
        LogUtils.Println("moveLeft index  "+index);
        final View item=itemViews.get(viewIndex);
        final int newIndex=index-1;
        AnimationSet animationSet;
        Animation transAnimation;
        if (index==6){
            item.setVisibility(VISIBLE);
            LayoutParams p=(LayoutParams)item.getLayoutParams();
            p.leftMargin=xPositions[newIndex];
            p.topMargin=yPositions[0];
            item.setLayoutParams(p);
            animationSet=new AnimationSet(true);
            // TranslateAnimation offsets are relative to the layout position just set, so starting
            // at xPositions[2] (one step) and ending at 0 brings the view in from the right to
            // slot 5.
            transAnimation=new TranslateAnimation(xPositions[2], 0, 0, 0 );
            transAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    // newIndex is -1 only for the item leaving on the left; it is hidden instead
                    // of being moved to a slot.
                    if (newIndex==-1)item.setVisibility(INVISIBLE);
                    else {
                        LayoutParams p = (LayoutParams) item.getLayoutParams();
                        p.leftMargin = xPositions[newIndex];
                        p.topMargin = yPositions[0];
                        item.setLayoutParams(p);
                    }
                    // fillAfter keeps the final transform on the view. Clearing it after the new
                    // margins are written stops the shift from being applied twice, once by the
                    // margin and once by the leftover translation.
                    item.clearAnimation();
                    item.invalidate();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }else {
            animationSet=new AnimationSet(true);
            // Every small poster that slides uses the same step of xPositions[2], one poster plus
            // gap, whatever slot it leaves.
            transAnimation=new TranslateAnimation(0,-xPositions[2],0,0);
            transAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (newIndex==-1)item.setVisibility(INVISIBLE);
                    else{
                        LayoutParams p=(LayoutParams)item.getLayoutParams();
                        p.leftMargin=xPositions[newIndex];
                        p.topMargin=yPositions[0];
                        item.setLayoutParams(p);
                    }
                    item.clearAnimation();
                    item.invalidate();
                }
                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        animationSet.addAnimation(transAnimation);
        item.startAnimation(animationSet);
    }
    /**
     * Brings the poster from slot 4 into slot 3 while scaling it by 416/328 and 565/446. The pivot
     * is half a scanned -88 to the left of the view's edge and half the small height down, so the
     * poster grows evenly above and below. When it ends, the real size, margins and tag sizes are
     * written, and the red frame fades in behind the new selection.
     */
    private void enlargeLeftItem(int viewIndex,int index){
        LogUtils.Println("moveLeft viewIndex  "+viewIndex);
        LogUtils.Println("moveLeft index  "+index);
        final RecommendItemView item=itemViews.get(viewIndex);
        // With index 4, as passed by moveLeft, this yields slot 3, the selected slot.
        final int newIndex=(index-1)%10;
        AnimationSet animationSet=new AnimationSet(true);
        Animation transAnimation=new TranslateAnimation(0,xPositions[2]-xPositions[3],0,0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LayoutParams p=(LayoutParams)item.getLayoutParams();
                p.width= ScreenHelper.getInstance().getScan(416);
                p.height= ScreenHelper.getInstance().getScan(565);
                p.leftMargin=xPositions[newIndex];
                p.topMargin=yPositions[1];
                item.resetVipTag(ScreenHelper.getInstance().getScan(80)*416/328
                        ,ScreenHelper.getInstance().getScan(40)*565/446
                        ,ScreenHelper.getInstance().getScan(14)*416/328
                        ,ScreenHelper.getInstance().getScan(14)*565/446);
                item.setLayoutParams(p);
                item.clearAnimation();
                item.invalidate();
                // Alpha is reset to 0 before the frame is shown, so the 150 ms fade always starts
                // from transparent, even if an earlier fade had finished.
                highlightView.setAlpha(0);
                highlightView.setVisibility(VISIBLE);
                highlightView.animate().alpha(1).setDuration(150);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, 416f/328f, 1f, 565f/446f,
                ScreenHelper.getInstance().getScan(-88)/2f , ScreenHelper.getInstance().getScan(446)/2f);
        scaleAnimation.setDuration(350);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(scaleAnimation);
        item.startAnimation(animationSet);
    }

    /**
     * Moves the selected poster from slot 3 to slot 2, translating by xPositions[3]-xPositions[4].
     * It shrinks by 328/416 and 446/565 about half the large height, so it narrows toward the
     * small top margin. When it ends, it gets the small size, the unscaled tag sizes and
     * yPositions[0], so later slides can treat it like any small poster.
     */
    private void shrinkLeftItem(int viewIndex,int index){
        LogUtils.Println("moveLeft viewIndex  "+viewIndex);
        LogUtils.Println("moveLeft index  "+index);
        final RecommendItemView item=itemViews.get(viewIndex);
        final int newIndex=index-1;
        AnimationSet animationSet=new AnimationSet(true);
        Animation transAnimation=new TranslateAnimation(0,xPositions[3]-xPositions[4],0,0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LayoutParams p=(LayoutParams)item.getLayoutParams();
                p.width= ScreenHelper.getInstance().getScan(328);
                p.height= ScreenHelper.getInstance().getScan(446);
                p.leftMargin=xPositions[newIndex];
                p.topMargin=yPositions[0];
                item.resetVipTag(ScreenHelper.getInstance().getScan(80)
                        ,ScreenHelper.getInstance().getScan(40)
                        ,ScreenHelper.getInstance().getScan(14)
                        ,ScreenHelper.getInstance().getScan(14));
                item.setLayoutParams(p);
                item.clearAnimation();
                item.invalidate();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, 328f/416f, 1f, 446f/565f,
                ScreenHelper.getInstance().getScan(-88)/2f, ScreenHelper.getInstance().getScan(565)/2f);
        scaleAnimation.setDuration(350);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(scaleAnimation);
        item.startAnimation(animationSet);
    }

    //向右移动
    private void moveRight(){
        // Mirror of moveLeft: the six views from currentIndex-3 to currentIndex+2 shift one slot
        // right. The view at currentIndex-3 enters from the left off-screen slot, and the one at
        // currentIndex+2 leaves past the right edge. For example, from currentIndex 0 the entering
        // view is (0+7)%10 = 7.
        if (!canMove)return;
        canMove=false;
        highlightView.setVisibility(INVISIBLE);
        //从最左移入
        slideOutRight((currentIndex+10-3)%10,0);
        //右移一格
        slideOutRight((currentIndex+10-2)%10,1);
        //左侧区块放大并被选中
        enlargeRightItem((currentIndex+10-1)%10,2);
        //选中区块缩小并右移
        shrinkRightItem(currentIndex,3);
        //右侧区块右移一格，最右区块移出隐藏
        slideOutRight((currentIndex+10+1)%10,4);
        slideOutRight((currentIndex+10+2)%10,5);
        // Steps back one place modulo 10, so currentIndex 0 becomes 9.
        currentIndex=(currentIndex+10-1)%10;


        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable,500);
    }

    /**
     * Moves a small poster from slot index to slot index+1 by one fixed step. xPositions[1] is 0,
     * so the offset runs from 0 to xPositions[2]. Slot 0 means the view is entering: it is first
     * placed at off-screen slot 0 and made visible. A view reaching slot 6 is hidden instead of
     * repositioned.
     */
    private void slideOutRight(int viewIndex,int index){
        LogUtils.Println("moveRight viewIndex  "+viewIndex);
        LogUtils.Println("moveRight index  "+index);
        final View item=itemViews.get(viewIndex);
        final int newIndex=index+1;
        if (index==0){
            LayoutParams p=(LayoutParams)item.getLayoutParams();
            p.leftMargin=xPositions[0];
            item.setLayoutParams(p);
            item.setVisibility(VISIBLE);
        }
        AnimationSet animationSet=new AnimationSet(true);
        Animation transAnimation=new TranslateAnimation(xPositions[1],xPositions[2],0,0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                if (newIndex==6)item.setVisibility(INVISIBLE);
                else {
                    LayoutParams p = (LayoutParams) item.getLayoutParams();
                    p.leftMargin = xPositions[newIndex];
                    p.topMargin = yPositions[0];
                    item.setLayoutParams(p);
                }
                item.clearAnimation();
                item.invalidate();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        animationSet.addAnimation(transAnimation);
        item.startAnimation(animationSet);
    }

    /**
     * Brings the poster from slot 2 into the selected slot 3, translating by
     * xPositions[3]-xPositions[2]. It uses the same 416/328 by 565/446 growth as enlargeLeftItem,
     * but the horizontal pivot is half a scanned 744. The end handler is the same: large size, top
     * margin yPositions[1], scaled tag sizes, then the highlight fades in.
     */
    private void enlargeRightItem(int viewIndex,int index){
        LogUtils.Println("moveRight viewIndex  "+viewIndex);
        LogUtils.Println("moveRight index  "+index);
        final RecommendItemView item=itemViews.get(viewIndex);
        // index is always 2 here, so newIndex is slot 3, the selected slot.
        final int newIndex=(index+1)%10;
        AnimationSet animationSet=new AnimationSet(true);
        Animation transAnimation=new TranslateAnimation(0,xPositions[3]-xPositions[2],0,0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LayoutParams p=(LayoutParams)item.getLayoutParams();
                p.width= ScreenHelper.getInstance().getScan(416);
                p.height= ScreenHelper.getInstance().getScan(565);
                p.leftMargin=xPositions[newIndex];
                p.topMargin=yPositions[1];
                item.resetVipTag(ScreenHelper.getInstance().getScan(80)*416/328
                        ,ScreenHelper.getInstance().getScan(40)*565/446
                        ,ScreenHelper.getInstance().getScan(14)*416/328
                        ,ScreenHelper.getInstance().getScan(14)*565/446);
                item.setLayoutParams(p);
                item.clearAnimation();
                item.invalidate();
                highlightView.setAlpha(0);
                highlightView.setVisibility(VISIBLE);
                highlightView.animate().alpha(1).setDuration(150);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, 416f/328f, 1f, 565f/446f,
                ScreenHelper.getInstance().getScan(744)/2f, ScreenHelper.getInstance().getScan(446)/2f);
        scaleAnimation.setDuration(350);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(scaleAnimation);
        item.startAnimation(animationSet);
    }

    /**
     * Moves the selected poster to slot 4 (index 3 plus one), translating by
     * xPositions[4]-xPositions[3]. It shrinks about half a scanned 920 across and half the large
     * height down. When it ends, it gets back the small size, the small top margin and the
     * unscaled tag sizes.
     */
    private void shrinkRightItem(int viewIndex,int index){
        LogUtils.Println("moveRight viewIndex  "+viewIndex);
        LogUtils.Println("moveRight index  "+index);
        final RecommendItemView item=itemViews.get(viewIndex);
        final int newIndex=index+1;
        AnimationSet animationSet=new AnimationSet(true);
        Animation transAnimation=new TranslateAnimation(0,xPositions[4]-xPositions[3],0,0);
        transAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }
            @Override
            public void onAnimationEnd(Animation animation) {
                LayoutParams p=(LayoutParams)item.getLayoutParams();
                p.width= ScreenHelper.getInstance().getScan(328);
                p.height= ScreenHelper.getInstance().getScan(446);
                p.leftMargin=xPositions[newIndex];
                p.topMargin=yPositions[0];
                item.resetVipTag(ScreenHelper.getInstance().getScan(80)
                        ,ScreenHelper.getInstance().getScan(40)
                        ,ScreenHelper.getInstance().getScan(14)
                        ,ScreenHelper.getInstance().getScan(14));
                item.setLayoutParams(p);
                item.clearAnimation();
                item.invalidate();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        transAnimation.setDuration(350);
        transAnimation.setFillAfter(true);
        ScaleAnimation scaleAnimation=new ScaleAnimation(1f, 328f/416f, 1f, 446f/565f,
                ScreenHelper.getInstance().getScan(920)/2f, ScreenHelper.getInstance().getScan(565)/2f);
        scaleAnimation.setDuration(350);
        animationSet.addAnimation(transAnimation);
        animationSet.addAnimation(scaleAnimation);
        item.startAnimation(animationSet);
    }
    /**
     * The listener receives onHideRecommend(recommendType, 1) when back is released.
     */
    public void setListener(MyPlayerInterface listener) {
        this.listener = listener;
    }
    /**
     * 初始化，显示推荐组件
     */
    public void setType(int type,List<RecommendModel> recommendModels){
        // The type is stored before the list is checked, so a null list or one with more than ten
        // models still changes the type reported on back, while images and visibility stay as they
        // were.
        this.recommendType=type;
        if (recommendModels==null||recommendModels.size()>10)return;
        models=recommendModels;
        for (int i=0;i<recommendModels.size();i++){
            //初始化数据
            Glide.with(context).load(recommendModels.get(i).imgUrl).into(itemViews.get(i).getNiceImgView());
            // Only views 0 to 4 are shown, the ones initView places in slots 1 to 5; the others
            // appear only when a move brings them into a slot.
            if (i<5)itemViews.get(i).setVisibility(VISIBLE);
            else itemViews.get(i).setVisibility(INVISIBLE);
        }
        // views beyond a shorter list drop the models of an earlier one
        for (int i=recommendModels.size();i<itemViews.size();i++){
            // Clearing through Glide also cancels any load still pending for that image view, so
            // an old request cannot fill it later.
            Glide.with(context).clear(itemViews.get(i).getNiceImgView());
            itemViews.get(i).setVisibility(INVISIBLE);
        }
    }
}
