/*
 * Builds a full-screen recommendation carousel of ten card views arranged in a ring, with five
 * cards on screen around an enlarged centre card, and drives it from remote-control key releases.
 * Left and right keys rotate the ring by animating each affected card one slot with translate and
 * scale animations. Each card's new margins and size are committed only when its translation ends.
 * A movement lock that reopens 500 ms after a scroll keeps a second move from starting
 * mid-animation. Up and down keys move focus between the carousel and the return and cancel
 * buttons, and confirm or back hands the choice to the MyPlayerInterface listener. setType loads
 * programs, titles and buttons, and setListener must be called before any confirm or back key
 * arrives.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bestvhgdy.R;
import app.res.DrawableIds;
import app.res.DrawableRes;
import app.res.ResourceIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.mListener.MyPlayerInterface;
import com.cn.velviza.model.ProgramModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.shehuan.niv.NiceImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendView extends RelativeLayout {
    /**
     * Ring index, 0 to 9, of the card in the centre slot; it is also the index into programs that
     * confirm plays and whose title is shown. It starts at 2 because initView places card 2 in the
     * centre, with cards 0 and 1 to its left and 3 and 4 to its right.
     */
    int currentIndex = 2;

    /**
     * Inflated layout holding the title, buttons and background; the carousel container is added
     * into it, and it is then added to this view.
     */
    RelativeLayout rootLayout;
    // 屏幕分辨率
    int screenWidth;
    int screenHeight;
    /**
     * Screen width as a whole percentage of a 1920-pixel design width, used by getScaledSize; for
     * example, 1280 wide gives 66.
     */
    int designScale;

    TextView titleView;//推荐标题
    MarqueeHorizontalTextView marqueeTitle;
    Button returnButton, cancelButton;
    /**
     * Created in initView on the constructing thread's looper; it runs the movement unlock and the
     * delayed marquee start.
     */
    Handler handler;

    // 焦点
    ImageView focusImage;

    /**
     * Overlay with the size and position of the enlarged centre card, holding the caption strip
     * and the marquee title; it is added after the cards, so it draws over the centre card.
     */
    RelativeLayout focusLayout;
    NiceImageView selectBack;

    /**
     * 推荐的内容集合
     */
    List<RecommendItemView> itemViews;
    /**
     * One of the SdkClient TYPE_ constants, set by setType; it decides the title text, whether the
     * return button is shown, and where down and confirm lead.
     */
    int type;
    Context context;
    /**
     * Receives play and hide requests and is dereferenced without a null check, so setListener
     * must come before any confirm or back key.
     */
    MyPlayerInterface listener;
    /**
     * Movement lock: a scroll clears it, and while it is false all arrow keys are ignored.
     */
    boolean canMove = true;

    /**
     * Posted 500 ms after each scroll, which covers the 350 ms slide plus the 150 ms fade-in of
     * the focus frame that follows it.
     */
    Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            canMove = true;
        }
    };
    /**
     * Programs shown on the cards, indexed like itemViews; there are at most 10, because setType
     * ignores longer lists.
     */
    List<ProgramModel> programs;
    /**
     * Left edges of seven horizontal slots: slot 0 is one pitch past the left edge, slots 1 to 5
     * are on screen with slot 3 as the centre, and slot 6 starts at the right edge. At 1920 wide
     * they are -373, 0, 373, 752, 1219, 1592 and 1920.
     */
    int[] xList = new int[7];
    /**
     * Top margins: index 0 for the small cards and index 1 for the enlarged centre card, which is
     * taller and so starts higher.
     */
    int[] yList = new int[2];

    /**
     * Every constructor builds the whole view tree at once, so the view is ready as soon as it is
     * created.
     */
    public RecommendView(Context context) {
        super(context);
        initView(context);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context,attrs);
        initView(context);
    }

    public RecommendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Focus targets: the carousel, the return button and the cancel button.
     */
    static int STATE_LIST = 0;
    static int STATE_RETURN_BTN = 1;
    static int STATE_CANCEL_BTN = 2;


    /**
     * Active focus target; setType resets it to the carousel for each known type.
     */
    int state = STATE_LIST;

    /**
     * Reads the screen size and slot positions first because every size and margin below depends
     * on them. It then inflates the layout, scales its title and buttons, and builds the carousel
     * in a full-screen container. Children of the container are added in drawing order: focus
     * frame, then the ten cards, then the caption overlay.
     */
    private void initView(Context context) {
        this.context = context;
        initScreenSize();
        initPositions();
        if (handler == null) {
            handler = new Handler();
        }

        rootLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bestv_view_recommend, null);

        titleView = (TextView) rootLayout.findViewById(ResourceIds.recommend_title);
        RelativeLayout.LayoutParams titleLP = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
        // Design values such as 113 are pixels at 1920 wide and are scaled by getScaledSize.
        titleLP.topMargin = getScaledSize(113);
        titleView.setLayoutParams(titleLP);
        titleView.setTextSize(ScreenHelper.getInstance().getScanSize(35));

        LinearLayout recommendLayout = (LinearLayout) rootLayout.findViewById(ResourceIds.recommend_layout);
        RelativeLayout.LayoutParams recommendLayoutLP = (RelativeLayout.LayoutParams) recommendLayout.getLayoutParams();
        recommendLayoutLP.bottomMargin = getScaledSize(97);
        recommendLayout.setLayoutParams(recommendLayoutLP);

        returnButton = rootLayout.findViewById(ResourceIds.return_btn);
        LinearLayout.LayoutParams returnButtonLP = (LinearLayout.LayoutParams) returnButton.getLayoutParams();
        returnButtonLP.width = getScaledSize(300);
        returnButtonLP.height = getScaledSize(80);
        returnButton.setLayoutParams(returnButtonLP);
        returnButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

        cancelButton = rootLayout.findViewById(ResourceIds.cancel_btn);
        LinearLayout.LayoutParams cancelButtonLP = (LinearLayout.LayoutParams) cancelButton.getLayoutParams();
        cancelButtonLP.width = getScaledSize(300);
        cancelButtonLP.height = getScaledSize(80);
        cancelButton.setLayoutParams(cancelButtonLP);
        cancelButton.setTextSize(ScreenHelper.getInstance().getScanSize(25));

        // Full-screen container whose children are placed only by left and top margins, so the
        // slot coordinates in xList and yList are screen coordinates.
        RelativeLayout container = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams containerLP = new RelativeLayout.LayoutParams
                (screenWidth, screenHeight);
        rootLayout.addView(container, containerLP);

        if (null == itemViews) {
            itemViews = new ArrayList<>();
        } else {
            itemViews.clear();
        }

        ImageView recommendBack = rootLayout.findViewById(ResourceIds.bestv_recommend_back);
        RelativeLayout.LayoutParams recommendBackLP = (RelativeLayout.LayoutParams) recommendBack.getLayoutParams();
        // Centres the 765-high background vertically, raised by the same 27 that lifts the cards.
        recommendBackLP.topMargin = screenHeight/2-getScaledSize(765)/2-getScaledSize(27);
        recommendBack.setLayoutParams(recommendBackLP);

        // 焦点
        focusImage = new ImageView(context);
        focusImage.setBackgroundResource(DrawableRes.recommend_selected);
        focusImage.setAdjustViewBounds(true);
        focusImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The frame is 40 design pixels wider and taller than the enlarged card and centred on it,
        // so 20 show on each side. It is added before the cards, so it draws behind the centre
        // card as a border.
        RelativeLayout.LayoutParams focusImageLP = new RelativeLayout.LayoutParams
                (getScaledSize(456), getScaledSize(605));
        focusImageLP.leftMargin = screenWidth / 2 - getScaledSize(456) / 2;
        focusImageLP.topMargin = screenHeight / 2 - getScaledSize(605) / 2 - getScaledSize(27);
        container.addView(focusImage, focusImageLP);

        // Builds the ten cards of the ring, all hidden until setType shows the ones around
        // currentIndex.
        for (int i = 0; i < 10; i++) {
            RecommendItemView itemView = new RecommendItemView(this.context);
            itemViews.add(itemView);
            itemView.setVisibility(View.INVISIBLE);

            RelativeLayout.LayoutParams itemLP;
            // Card 2 starts as the enlarged centre card at slot 3, with its tag values scaled by
            // the large-to-small card ratio; at 1920 wide the four values come out as 101, 50, 17
            // and 17 after integer division.
            if (i == 2) {
                itemView.resetVipTag(416*getScaledSize(80)/328,565*getScaledSize(40)/446,
                        416*getScaledSize(14)/328, 565*getScaledSize(14)/446);
                itemLP = new RelativeLayout.LayoutParams(getScaledSize(416), getScaledSize(565));
                itemLP.leftMargin = xList[i + 1];
                itemLP.topMargin = yList[1];
            } else {
                itemLP = new RelativeLayout.LayoutParams(getScaledSize(328), getScaledSize(446));
                itemLP.leftMargin = 0;
                itemLP.topMargin = yList[0];
            }

            // Cards 0, 1, 3 and 4 go to slots 1, 2, 4 and 5; cards 5 to 9 keep margin 0 and stay
            // hidden until a scroll moves them in.
            if (i == 0 || i == 1 || i == 3 || i == 4) {
                itemLP.leftMargin = xList[i + 1];
            }

            container.addView(itemView, itemLP);
        }


        focusLayout = new RelativeLayout(this.context);
        RelativeLayout.LayoutParams layoutFocusImageLP = new RelativeLayout.LayoutParams
                (getScaledSize(416), getScaledSize(565));
        // Same centre as the enlarged card: 416 by 565 design pixels, centred horizontally and
        // placed 27 above the middle.
        layoutFocusImageLP.leftMargin = screenWidth / 2 - getScaledSize(416) / 2;
        layoutFocusImageLP.topMargin = screenHeight / 2 - getScaledSize(565) / 2 - getScaledSize(27);
        container.addView(focusLayout, layoutFocusImageLP);

        selectBack = new NiceImageView(this.context);
        selectBack.setImageResource(DrawableIds.bestv_recommend_select_back);
        selectBack.setCornerRadius(9);

        RelativeLayout.LayoutParams layoutSelectBackImageLP = new RelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, getScaledSize(200));
        // The strip and the marquee are both anchored to the overlay's bottom edge, so the title
        // sits over the lower part of the card.
        layoutSelectBackImageLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        focusLayout.addView(selectBack, layoutSelectBackImageLP);

        marqueeTitle = new MarqueeHorizontalTextView(this.context);
        marqueeTitle.setTextSize(ScreenHelper.getInstance().getScanSize(25));
        marqueeTitle.setTextColor(getResources().getColor(R.color.bestv_white));
        marqueeTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        marqueeTitle.setSingleLine();
        marqueeTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        RelativeLayout.LayoutParams marqueeTitleLP = new RelativeLayout.LayoutParams(
                getScaledSize(416), getScaledSize(80));
        marqueeTitleLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        marqueeTitleLP.leftMargin = getScaledSize(25);
        marqueeTitleLP.rightMargin = getScaledSize(25);
        focusLayout.addView(marqueeTitle, marqueeTitleLP);

        // The root is added at the full screen size taken from the container.
        RelativeLayout.LayoutParams rootLayoutLP = new RelativeLayout.LayoutParams(containerLP.width, containerLP.height);
        addView(rootLayout, rootLayoutLP);
    }


    /**
     * Acts only on key release, so a held key's repeated presses trigger nothing. It never calls
     * super and returns true for every event, so all keys, handled or not, stop here and reach no
     * child view.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    scrollLeft();
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    scrollRight();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    moveUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    moveDown();
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    onConfirm(event);
                    break;
                case KeyEvent.KEYCODE_BACK:
                    hideRecommendOnBack(this.type);
                    break;
            }
        }
        return true;
    }

    /**
     * Dispatches by focus state. It is not gated by canMove, so a confirm during a slide already
     * uses the updated currentIndex.
     */
    private void onConfirm(KeyEvent event) {
        if (state == STATE_LIST) {
            playProgram(this.type);
        } else if (state == STATE_CANCEL_BTN) {
            hideRecommend(this.type);
        } else if (state == STATE_RETURN_BTN) {
            hideRecommendForBack(this.type);
        }
    }


    /**
     * In a button state it only moves the selection to the return button, and only for the exit
     * type, where that button is visible. In the carousel it slides six cards one slot to the
     * right, so the card left of centre becomes the centre.
     */
    private void scrollLeft() {
        if (!canMove) {
            return;
        }

        if (state != STATE_LIST) {
            if (this.type == SdkClient.TYPE_FILM_EXIT) {
                state = STATE_RETURN_BTN;
                returnButton.setSelected(true);
                cancelButton.setSelected(false);
            }
            return;
        }

        // Lock and hide the frame before animating; the end of the enlarge animation shows the
        // frame again.
        canMove = false;
        hideFocus();
        // Offsets add 10 before the modulo so that negative ones wrap. With currentIndex 1, card 8
        // enters at slot 0, card 9 goes to slot 1, card 0 is enlarged into the centre, card 1
        // shrinks to slot 4, and cards 2 and 3 go to slots 5 and 6, with the last hidden at the
        // end.
        moveRightItem((currentIndex + 10 - 3) % 10, 0);
        moveRightItem((currentIndex + 10 - 2) % 10, 1);
        moveRightEnlarge((currentIndex + 10 - 1) % 10, 2);
        moveRightShrink(currentIndex, 3);
        moveRightItem((currentIndex + 10 + 1) % 10, 4);
        moveRightItem((currentIndex + 10 + 2) % 10, 5);
        // currentIndex changes now, before the animations end, so the title shown when the enlarge
        // finishes belongs to the new centre card.
        currentIndex = (currentIndex + 10 - 1) % 10;

        // Removing the pending unlock first keeps one unlock in flight, timed from the latest
        // scroll.
        handler.removeCallbacks(unlockRunnable);
        handler.postDelayed(unlockRunnable, 500);
    }

    /**
     * Mirror of scrollLeft. In a button state it selects the cancel button for the exit type; in
     * the carousel it slides cards one slot left, so the card right of centre becomes the centre.
     */
    private void scrollRight() {
        if (!canMove) {
            return;
        }

        if (state != STATE_LIST) {
            if (this.type == SdkClient.TYPE_FILM_EXIT) {
                state = STATE_CANCEL_BTN;
                cancelButton.setSelected(true);
                returnButton.setSelected(false);
            }
            return;
        }

        canMove = false;
        hideFocus();
        // With currentIndex 9: card 7 leaves slot 1 for slot 0, card 8 goes to slot 1, card 9
        // shrinks to slot 2, card 0 is enlarged into the centre, card 1 goes to slot 4, and card 2
        // enters from past the right edge into slot 5.
        moveLeftItem((currentIndex + 10 - 2) % 10, 1);
        moveLeftItem((currentIndex + 10 - 1) % 10, 2);
        moveLeftShrink(currentIndex, 3);
        moveLeftEnlarge((currentIndex + 10 + 1) % 10, 4);
        moveLeftItem((currentIndex + 10 + 2) % 10, 5);
        moveLeftItem((currentIndex + 10 + 3) % 10, 6);
        // In that example the new centre is (9 + 10 + 1) % 10 = 0.
        currentIndex = (currentIndex + 10 + 1) % 10;


        handler.removeCallbacks(unlockRunnable);
        handler.postDelayed(unlockRunnable, 500);
    }

    /**
     * Returns focus from either button to the carousel and shows the frame and title again; in the
     * carousel it does nothing.
     */
    private void moveUp() {
        if (!canMove) {
            return;
        }

        if (state == STATE_CANCEL_BTN ||
                state == STATE_RETURN_BTN) {
            returnButton.setSelected(false);
            cancelButton.setSelected(false);
            showFocusAndTitle();
            state = STATE_LIST;
        }
    }

    /**
     * Leaves the carousel for a button: the return button for the exit type, or the cancel button
     * for the film-end and screen-protect types, which hide the return button. Other types and
     * button states ignore it.
     */
    private void moveDown() {
        if (!canMove) {
            return;
        }


        if (state == STATE_LIST) {
            if (this.type == SdkClient.TYPE_FILM_EXIT) {
                state = STATE_RETURN_BTN;
                returnButton.setSelected(true);
                cancelButton.setSelected(false);
                hideFocus();
                return;
            } else if (this.type == SdkClient.TYPE_FILM_END ||
                    this.type == SdkClient.TYPE_SCREEN_PROTECT) {
                state = STATE_CANCEL_BTN;
                cancelButton.setSelected(true);
                hideFocus();
                return;
            }
        }
    }

    /**
     * Plays the program under the centre card. When fewer than ten programs are loaded and the
     * ring has turned to an empty card, currentIndex is past the list and nothing happens.
     */
    private void playProgram(int type) {
        if (null != programs) {
            if (programs.size() > currentIndex) {
                listener.startPlay(type, programs.get(currentIndex));
            }
        }
    }

    /**
     * Confirm on the return button reports a hide with 0 for the other types and does nothing for
     * film end and screen protect, whose return button setType has hidden.
     */
    private void hideRecommendForBack(int type) {
        if (type == SdkClient.TYPE_FILM_END ||
                type == SdkClient.TYPE_SCREEN_PROTECT) {
        } else {
            listener.onHideRecommend(type, 0);
        }
    }

    /**
     * Back reports a hide with 1 whatever the focus state, the same as confirming the cancel
     * button.
     */
    private void hideRecommendOnBack(int type) {
        listener.onHideRecommend(type, 1);
    }

    private void hideRecommend(int type) {
        listener.onHideRecommend(type, 1);
    }

    /**
     * The small-card pitch is 328 wide plus a 45 gap. Slot 3 is centred for the 416-wide card, and
     * slots 4 and 5 are measured from the right edge, so the gaps beside the centre card depend on
     * the screen width.
     */
    private void initPositions() {
        xList[0] = -(getScaledSize(328) + getScaledSize(45));
        xList[1] = 0;
        xList[2] = getScaledSize(328) + getScaledSize(45);
        xList[3] = screenWidth / 2 - getScaledSize(208);
        xList[4] = screenWidth - getScaledSize(328) - getScaledSize(328) - getScaledSize(45);
        xList[5] = screenWidth - getScaledSize(328);
        xList[6] = screenWidth;

        for (int i = 0; i < 5; i++) {
            LogUtils.Println("recommend_tag", "XList[" + i + "] = " + xList[i]);
        }

        // Cards are centred vertically 27 above the middle, and 223 and 282 are about half of the
        // 446 and 565 card heights. All sizes scale by width alone; at 1920 by 1080 these give 290
        // and 231.
        yList[0] = screenHeight / 2 - getScaledSize(223) - getScaledSize(27);
        yList[1] = screenHeight / 2 - getScaledSize(282) - getScaledSize(27);

        for (int i = 0; i < 2; i++) {
            LogUtils.Println("recommend_tag", "YList[" + i + "] = " + yList[i]);
        }
    }

    // 左移移入
    private void moveLeftItem(final int viewIndex, final int index) {
        // Slides one small card one slot left, where index is its current slot. A card in slot 6
        // is first placed in slot 5 and shown, then animated from one pitch to its right, so it
        // appears to come in from the edge. Any other card slides one pitch left and is pinned to
        // slot index - 1 when the slide ends.
        LogUtils.Println("recommend_tag", "moveLeft viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveLeft index  " + index);

        final RecommendItemView itemView = itemViews.get(viewIndex);
        if (index == 6) {
            itemView.setVisibility(View.VISIBLE);
            final int newIndex = (index - 1);
            RelativeLayout.LayoutParams itemViewLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            itemViewLP.leftMargin = xList[newIndex];
            itemViewLP.topMargin = yList[0];
            itemView.setLayoutParams(itemViewLP);

            AnimationSet animationSet = new AnimationSet(true);
            // The from-delta xList[2] equals one small-card pitch, and the card ends at delta 0,
            // which is its new slot-5 margin.
            TranslateAnimation translateAnimation = new TranslateAnimation(xList[index - 4], 0, 0, 0);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (newIndex == -1) {
                        itemView.setVisibility(View.INVISIBLE);
                    } else {
                        RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                        itemLP.leftMargin = xList[newIndex];
                        itemLP.topMargin = yList[0];
                        itemView.setLayoutParams(itemLP);
                    }

                    // Clearing the retained fill-after translation after setting the new margin
                    // keeps the card from being offset twice.
                    itemView.clearAnimation();
                    itemView.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            translateAnimation.setDuration(350);
            translateAnimation.setFillAfter(true);
            animationSet.addAnimation(translateAnimation);
            itemView.startAnimation(animationSet);
        } else {
            final int newIndex = (index - 1);
            AnimationSet animationSetHide = new AnimationSet(true);
            // Moves by minus one pitch; the layout stays unchanged until the end callback pins the
            // margin.
            TranslateAnimation translateAnimationHide = new TranslateAnimation(0, -xList[2], 0, 0);
            translateAnimationHide.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (newIndex == -1) {
                        itemView.setVisibility(View.INVISIBLE);
                    } else {
                        RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                        // A card leaving slot 1 ends at slot 0, past the left edge but still
                        // visible.
                        itemLP.leftMargin = xList[newIndex];
                        itemLP.topMargin = yList[0];
                        itemView.setLayoutParams(itemLP);
                    }

                    itemView.clearAnimation();
                    itemView.invalidate();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            translateAnimationHide.setDuration(350);
            translateAnimationHide.setFillAfter(true);
            animationSetHide.addAnimation(translateAnimationHide);
            itemView.startAnimation(animationSetHide);
        }
    }

    // 右移移入
    private void moveRightItem(final int viewIndex, final int index) {
        // Slides one small card one slot right. A card starting in slot 0 is first placed past the
        // left edge and shown so that it slides in, and a card reaching slot 6 is hidden when the
        // slide ends.
        LogUtils.Println("recommend_tag", "moveRight viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveRight index  " + index);
        View itemView = itemViews.get(viewIndex);
        final int newIndex = (index + 1);
        if (index == 0) {
            RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
            itemLP.leftMargin = xList[0];
            itemView.setLayoutParams(itemLP);
            itemView.setVisibility(View.VISIBLE);
        }

        AnimationSet animationSet = new AnimationSet(true);
        // fromX is xList[1], which is 0, and toX is one pitch, so the movement is relative to the
        // card's current margin.
        TranslateAnimation translateAnimation = new TranslateAnimation(xList[1], xList[2], 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (newIndex == 6) {
                    itemView.setVisibility(View.INVISIBLE);
                } else {
                    RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                    itemLP.leftMargin = xList[newIndex];
                    itemLP.topMargin = yList[0];
                    itemView.setLayoutParams(itemLP);
                }

                itemView.clearAnimation();
                itemView.invalidate();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);
        animationSet.addAnimation(translateAnimation);
        itemView.startAnimation(animationSet);
    }

    /**
     * 右移放大
     *
     * @param viewIndex 控件的索引号
     * @param index     当前的索引号
     */

    private void moveRightEnlarge(final int viewIndex, final int index) {
        // Moves the card in slot 2 into the centre while scaling it up by 416/328 and 565/446,
        // both about 1.27. At the end it takes the real large size, the centre margin and the
        // enlarged tag values, then fades the focus frame in over 150 ms.
        LogUtils.Println("recommend_tag", "moveRight viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveRight index  " + index);
        final RecommendItemView itemView = itemViews.get(viewIndex);
        // The single caller passes slot 2, so this is 3, the centre slot.
        final int newIndex = (index + 1) % 10;
        AnimationSet animationSet = new AnimationSet(true);
        // Covers the gap between slot 2 and the centre slot, 379 at 1920 wide.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, xList[3] - xList[2], 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                itemLP.width = getScaledSize(416);
                itemLP.height = getScaledSize(565);
                itemLP.leftMargin = xList[newIndex];
                itemLP.topMargin = yList[1];
                itemView.resetVipTag(416*getScaledSize(80)/328,565*getScaledSize(40)/446,
                        416*getScaledSize(14)/328, 565*getScaledSize(14)/446);
                itemView.setLayoutParams(itemLP);

                itemView.clearAnimation();
                itemView.invalidate();


                // Alpha is zeroed before the frame is made visible so that it fades in.
                // showFocusAndTitle also sets the new centre's title, because currentIndex has
                // already been updated.
                focusImage.setAlpha(0.0f);
                showFocusAndTitle();
                focusImage.animate().alpha(1.0f).setDuration(150);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);

        float scaleW1 = (416 / 2.0f);
        float scaleW2 = (328 / 2.0f);
        // The halves cancel, leaving the ratio of the large size to the small size.
        float scalePW = scaleW1 / scaleW2;

        float scaleH1 = (565 / 2.0f);
        float scaleH2 = (446 / 2.0f);
        float scalePH = scaleH1 / scaleH2;

        // Pivots are absolute pixels relative to the card and are scaled like the other sizes.
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, scalePW, 1f,
                scalePH, getScaledSize(744) / 2.0f, getScaledSize(446) / 2.0f);
        scaleAnim.setDuration(350);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnim);

        itemView.startAnimation(animationSet);
    }

    /**
     * 左移放大
     *
     * @param viewIndex 控件的索引号
     * @param index     当前的索引号
     */

    private void moveLeftEnlarge(final int viewIndex, final int index) {
        // Mirror of moveRightEnlarge for the card in slot 4 moving left into the centre. The
        // translate is xList[2] - xList[3], and the scale pivot lies left of the card.
        LogUtils.Println("recommend_tag", "moveLeft viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveLeft index  " + index);
        final RecommendItemView itemView = itemViews.get(viewIndex);
        // The single caller passes slot 4, so this is 3; the % 10 does not change it.
        final int newIndex = (index - 1) % 10;
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, xList[2] - xList[3], 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                itemLP.width = getScaledSize(416);
                itemLP.height = getScaledSize(565);
                itemLP.leftMargin = xList[newIndex];
                itemLP.topMargin = yList[1];
                itemView.resetVipTag(416*getScaledSize(80)/328,565*getScaledSize(40)/446,
                        416*getScaledSize(14)/328, 565*getScaledSize(14)/446);
                itemView.setLayoutParams(itemLP);
                itemView.clearAnimation();
                itemView.invalidate();

                focusImage.setAlpha(0.0f);
                showFocusAndTitle();
                focusImage.animate().alpha(1.0f).setDuration(150);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);

        float scaleW1 = (416 / 2.0f);
        float scaleW2 = (328 / 2.0f);
        float scalePW = scaleW1 / scaleW2;

        float scaleH1 = (565 / 2.0f);
        float scaleH2 = (446 / 2.0f);
        float scalePH = scaleH1 / scaleH2;

        // The pivot x is half of getScaledSize(-88), which is -44 at 1920 wide, so the card grows
        // from a point just left of its own edge.
        ScaleAnimation scaleAnim = new ScaleAnimation(1f, scalePW, 1f,
                scalePH, (getScaledSize(-88)) / 2.0f, getScaledSize(446) / 2.0f);
        scaleAnim.setDuration(350);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnim);

        itemView.startAnimation(animationSet);
    }

    /**
     * 右移缩小
     *
     * @param viewIndex 控件的索引号
     * @param index     当前的索引号
     */

    private void moveRightShrink(final int viewIndex, final int index) {
        // Moves the centre card to slot 4 while scaling it down by 328/416 and 446/565. At the end
        // it takes the small size, slot 4's margin and the unscaled tag values. It leaves the
        // focus frame alone, and the enlarge animation restores the frame.
        LogUtils.Println("recommend_tag", "moveRight viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveRight index  " + index);
        final RecommendItemView itemView = itemViews.get(viewIndex);
        final int newIndex = (index + 1);
        AnimationSet animationSet = new AnimationSet(true);
        // xList[4] - xList[3] is 467 at 1920 wide.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, xList[4] - xList[3], 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                itemLP.width = getScaledSize(328);
                itemLP.height = getScaledSize(446);
                itemLP.leftMargin = xList[newIndex];
                itemLP.topMargin = yList[0];
                itemView.resetVipTag(getScaledSize(80), getScaledSize(40),
                        getScaledSize(14), getScaledSize(14));
                itemView.setLayoutParams(itemLP);

                itemView.clearAnimation();
                itemView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);

        float scaleW1 = (328 / 2.0f);
        float scaleW2 = (416 / 2.0f);
        float scalePW = scaleW1 / scaleW2;

        float scaleH1 = (446 / 2.0f);
        float scaleH2 = (565 / 2.0f);
        float scalePH = scaleH1 / scaleH2;

        ScaleAnimation scaleAnim = new ScaleAnimation(1f, scalePW, 1f,
                scalePH, getScaledSize(920) / 2.0f, getScaledSize(565) / 2.0f);
        scaleAnim.setDuration(350);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnim);

        itemView.startAnimation(animationSet);
    }

    /**
     * 左移缩小
     *
     * @param viewIndex 控件的索引号
     * @param index     当前的索引号
     */

    private void moveLeftShrink(final int viewIndex, final int index) {
        // Mirror of moveRightShrink: the centre card goes to slot 2 at the small size, moving by
        // xList[3] - xList[4], which is -467 at 1920 wide.
        LogUtils.Println("recommend_tag", "moveLeft viewIndex  " + viewIndex);
        LogUtils.Println("recommend_tag", "moveLeft index  " + index);
        final RecommendItemView itemView = itemViews.get(viewIndex);
        final int newIndex = (index - 1);
        AnimationSet animationSet = new AnimationSet(true);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, xList[3] - xList[4], 0, 0);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                RelativeLayout.LayoutParams itemLP = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                itemLP.width = getScaledSize(328);
                itemLP.height = getScaledSize(446);
                itemLP.leftMargin = xList[newIndex];
                itemLP.topMargin = yList[0];
                itemView.resetVipTag(getScaledSize(80), getScaledSize(40),
                        getScaledSize(14), getScaledSize(14));
                itemView.setLayoutParams(itemLP);
                itemView.clearAnimation();
                itemView.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        translateAnimation.setDuration(350);
        translateAnimation.setFillAfter(true);

        float scaleW1 = (328 / 2.0f);
        float scaleW2 = (416 / 2.0f);
        float scalePW = scaleW1 / scaleW2;

        float scaleH1 = (446 / 2.0f);
        float scaleH2 = (565 / 2.0f);
        float scalePH = scaleH1 / scaleH2;

        ScaleAnimation scaleAnim = new ScaleAnimation(1f, scalePW, 1f,
                scalePH, (getScaledSize(-88)) / 2.0f, getScaledSize(565) / 2.0f);
        scaleAnim.setDuration(350);

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(scaleAnim);

        itemView.startAnimation(animationSet);
    }

    /**
     * Screen size is read from the SdkClient screen type at construction, not from this view's
     * measured size. For example, 3840 wide gives a designScale of 200, which doubles every design
     * size.
     */
    private void initScreenSize() {
        screenWidth = SdkClient.getInstance().getScType().screenWidth;
        screenHeight = SdkClient.getInstance().getScType().screenHeight;
        designScale = screenWidth * 100 / 1920;
        LogUtils.Println("recommend_tag", "width = " + screenWidth + " height = " + screenHeight);
    }

    /**
     * 获取自适应像素
     */
    private int getScaledSize(int size) {
        // Integer math truncates toward zero: at 1280 wide the scale is 66, so 328 becomes 216 and
        // -88 becomes -58.
        int scaled = (designScale * size) / 100;
        LogUtils.Println("recommend_tag", "getScan = " + scaled);
        return scaled;
    }

    public void setListener(MyPlayerInterface listener) {
        this.listener = listener;
    }

    /**
     * Hides both the frame and the caption overlay when a scroll starts or focus moves to a
     * button.
     */
    private void hideFocus() {
        focusImage.setVisibility(View.INVISIBLE);
        focusLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Shows the frame and overlay and resets the caption to the title of programs[currentIndex].
     * The caption stays empty when the list is null, has no entry at currentIndex, or the entry or
     * its title is null or empty.
     */
    private void showFocusAndTitle() {
        focusImage.setVisibility(View.VISIBLE);
        focusLayout.setVisibility(View.VISIBLE);
        marqueeTitle.setText("");

        if (null != programs) {
            if (programs.size() > currentIndex) {
                ProgramModel program = programs.get(currentIndex);
                if (null != program) {
                    String title = program.title;
                    if (null != title && title.length() > 0) {
                        marqueeTitle.setText(title);
                        if (null != title && title.length() > 8) {
                            // Titles longer than 8 characters get a marquee start posted 1 s
                            // ahead; for example, a 10-character title shows still for a second
                            // and then scrolls.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    marqueeTitle.start();
                                }
                            }, 1000);
                        }
                        // Runs for every non-empty title and before any posted start, so a short
                        // title does not keep scrolling from the previous card.
                        marqueeTitle.stop();
                    }
                }
            }
        }
    }

    /**
     * Loads up to ten programs onto the cards and sets the title and buttons for the type; the
     * type is stored even when it is unknown. A null list, or one with more than ten entries,
     * leaves programs and card images as they were.
     */
    public void setType(int type, List<ProgramModel> contents) {
        this.type = type;
        // Placeholder, fallback and error all use the same default image, so a missing or failing
        // vImage shows it.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(DrawableRes.bestv_collect_default).fallback(DrawableRes.bestv_collect_default).error(DrawableRes.bestv_collect_default);
        if (null != contents && contents.size() <= 10) {
            this.programs = contents;
            for (int i = 0; i < contents.size(); i++) {
                Glide.with(context).load(contents.get(i).vImage).apply(options).into(itemViews.get(i).getNiceImgView());
                // Shows the five cards from currentIndex - 2 to currentIndex + 2 around the ring,
                // using currentIndex as it stands across calls. With currentIndex 2 these are
                // cards 0 to 4; with currentIndex 0 they are 8, 9, 0, 1 and 2, and only those
                // within the list are shown.
                if (i == currentIndex ||
                        i == ((currentIndex + 10 + 1) % 10) ||
                        i == ((currentIndex + 10 + 2) % 10) ||
                        i == ((currentIndex + 10 - 1) % 10)) {
                    itemViews.get(i).setVisibility(View.VISIBLE);
                } else if (i == ((currentIndex + 10 - 2) % 10)) {
                    itemViews.get(i).setVisibility(View.VISIBLE);
                } else {
                    itemViews.get(i).setVisibility(View.INVISIBLE);
                }

                // A vipType other than the three listed leaves the card's tag as it was.
                if(contents.get(i).vipType == ProgramModel.VIP_NOMAL) {
                    itemViews.get(i).getVipView().setVisibility(View.INVISIBLE);
                } else if(contents.get(i).vipType == ProgramModel.VIP_VIP) {
                    itemViews.get(i).getVipView().setVisibility(View.VISIBLE);
                    itemViews.get(i).getVipView().setImageResource(DrawableRes.bestv_digit_vip);
                }else if(contents.get(i).vipType == ProgramModel.VIP_PPV) {
                    itemViews.get(i).getVipView().setVisibility(View.VISIBLE);
                    itemViews.get(i).getVipView().setImageResource(DrawableRes.bestv_digit_ppv);
                }
            }
            // Cards beyond a shorter list drop the programs of an earlier one.
            for (int i = contents.size(); i < itemViews.size(); i++) {
                Glide.with(context).clear(itemViews.get(i).getNiceImgView());
                itemViews.get(i).getVipView().setVisibility(View.INVISIBLE);
                itemViews.get(i).setVisibility(View.INVISIBLE);
            }
        }

        // Each known type resets focus to the carousel; only the exit type shows the return
        // button.
        if (this.type == SdkClient.TYPE_FILM_EXIT) {
            titleView.setText("不想看了？还可以看看这些");
            state = STATE_LIST;
            returnButton.setVisibility(View.VISIBLE);
            returnButton.setText("再看一会");
            returnButton.setSelected(false);
        } else if (this.type == SdkClient.TYPE_FILM_END) {
            titleView.setText("该片播放结束 AI推荐其他影片");
            state = STATE_LIST;
            returnButton.setVisibility(View.GONE);
        } else if (this.type == SdkClient.TYPE_SCREEN_PROTECT) {
            titleView.setText("亲,还在吗?或者可以看看这些");
            state = STATE_LIST;
            returnButton.setVisibility(View.GONE);
        } else {
            // Unknown types stop here, after programs and images are set but before the cancel
            // button and focus are refreshed.
            return;
        }

        cancelButton.setVisibility(View.VISIBLE);
        cancelButton.setText("回到短视频");
        cancelButton.setSelected(false);

        // Finally shows the frame and the centre card's title.
        showFocusAndTitle();
    }
}
