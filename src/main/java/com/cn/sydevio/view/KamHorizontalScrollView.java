/*
 * Shows a list as a horizontal strip that reuses five CollectItemView slots in a ring, so only
 * five item views exist however long the adapter is. init builds the slots, and setAdapter or
 * upDataCollectView fills them. nextPage and prevPage move a raised highlight; when the highlight
 * would leave the middle, the strip glides one slot width, then a delayed task refills the slot at
 * the far end and jumps back to the middle offset. pageNo, selectedIndex and the child order in
 * container must stay in step.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import app.res.ResourceIds;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.adapter.ScrollAdapter;

public class KamHorizontalScrollView extends HorizontalScrollView {

	private static String TAG = "KamHorizontalScrollView";
	private ScrollAdapter adapter;

	private int cachedScrollWidth = 0;
	/**
	 * Once four or more items are loaded and page p is shown, the container holds slots (p-1)%5 to
	 * (p+3)%5 from left to right, and slot (p+k)%5 shows item p+k-1; for p = 1 that is slots 0 to
	 * 4, with item 0 in slot 1.
	 */
	private int pageNo = 1;
	/**
	 * Adapter index of the highlighted item; it changes as soon as a turn starts, not when the
	 * delayed recycling runs.
	 */
	private int selectedIndex = 0;
	private ViewGroup container = null;
	private CollectItemView[] pageItems;
	private int[] pageSlots = new int[5];
	/**
	 * Created in init on the calling thread's Looper; both delayed recycling tasks run on it.
	 */
	Handler handler;

	/**
	 * Lets the first container layout jump the scroll one slot width to the right and raise slot
	 * 1; later layouts leave the scroll position alone.
	 */
	private boolean initialScrollPending = true;

	private boolean pageTurnLocked = false;
	/**
	 * Cleared while a scrolling turn is in flight, so nextPage and prevPage do nothing until
	 * resetPageTurnRunnable runs.
	 */
	boolean pageTurnEnabled = true;

	private Context context;
	int customWidth = 0;

	public KamHorizontalScrollView(Context context) {
		super(context);
		this.context = context;
	}

	public KamHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public KamHorizontalScrollView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private int getChildLeft(int index){
		if((index >= 0) 
		&& (container != null) 
		&& (index < container.getChildCount())){
			return container.getChildAt(index).getLeft();
		}else{
			return 0;
		}		
	}
	
	private CollectItemView createItemView(CollectModel model){
			// Each slot is a third of the window width; for example, a width of 1130 gives
			// 376-pixel slots after integer division.
			LayoutParams params = new LayoutParams(getWinWidth() / 3, getWinHeight());
			CollectItemView view = new CollectItemView(context);
			view.setGravity(Gravity.CENTER);
			view.setLayoutParams(params);
			if (model != null) {
				view.setModel(model, 0);
			} else {
				view.setVisibility(View.INVISIBLE);
			}	
			return view;
	}
	
	private void resetItems(){
		if(container != null){
			container.removeAllViews();
			// The slots are re-added in array order, which restores the page-1 child order, and
			// the strip then jumps to the cached slot width.
			addRight(pageItems[0]);
			addRight(pageItems[1]);
			addRight(pageItems[2]);
			addRight(pageItems[3]);
			addRight(pageItems[4]);
			scrollTo(cachedScrollWidth, 0);
		}
	}
	
	private void playDownAnimation(CollectItemView view){			
		view.downAnimation();
	}
	
	private void updateItems(){
		if(adapter == null)
			return;
		// The item count decides which slots show; with two or more items, item 0 goes to slot 1,
		// a single item is centred in slot 2, and slot 0 stays hidden because it lies left of the
		// initial scroll offset.
		switch (adapter.getSize()) {
		case 0:
			pageItems[0].setVisibility(View.INVISIBLE);
			pageItems[1].setVisibility(View.INVISIBLE);
			pageItems[2].setVisibility(View.INVISIBLE);
			pageItems[3].setVisibility(View.INVISIBLE);
			pageItems[4].setVisibility(View.INVISIBLE);
			break;
	
		case 1:
			playRiseAnimation(pageItems[2]);
			pageItems[2].setVisibility(View.VISIBLE);
			pageItems[2].setModel(adapter.getItem(0), 0);
			pageItems[0].setVisibility(View.INVISIBLE);
			pageItems[1].setVisibility(View.INVISIBLE);
			pageItems[3].setVisibility(View.INVISIBLE);
			pageItems[4].setVisibility(View.INVISIBLE);
			break;
	
		case 2:
			playRiseAnimation(pageItems[1]);
			pageItems[1].setVisibility(View.VISIBLE);
			pageItems[1].setModel(adapter.getItem(0), 0);
	
			playDownAnimation(pageItems[2]);
			pageItems[2].setVisibility(View.VISIBLE);
			pageItems[2].setModel(adapter.getItem(1), 1);
	
			pageItems[0].setVisibility(View.INVISIBLE);
			pageItems[3].setVisibility(View.INVISIBLE);
			pageItems[4].setVisibility(View.INVISIBLE);
			break;
	
		case 3:
			playRiseAnimation(pageItems[1]);
			pageItems[1].setVisibility(View.VISIBLE);
			pageItems[1].setModel(adapter.getItem(0), 0);
	
			playDownAnimation(pageItems[2]);
			pageItems[2].setVisibility(View.VISIBLE);
			pageItems[2].setModel(adapter.getItem(1), 1);
	
			playDownAnimation(pageItems[3]);
			pageItems[3].setVisibility(View.VISIBLE);
			pageItems[3].setModel(adapter.getItem(2), 2);
	
			pageItems[0].setVisibility(View.INVISIBLE);
			pageItems[4].setVisibility(View.INVISIBLE);
			break;
		
		// Four or more items fill slots 1 to 4; later items are brought in by the recycling in
		// nextPage.
		default:
			playRiseAnimation(pageItems[1]);
			pageItems[1].setVisibility(View.VISIBLE);
			pageItems[1].setModel(adapter.getItem(0), 3);
	
			playDownAnimation(pageItems[2]);
			pageItems[2].setVisibility(View.VISIBLE);
			pageItems[2].setModel(adapter.getItem(1), 4);
	
			playDownAnimation(pageItems[3]);
			pageItems[3].setVisibility(View.VISIBLE);
			pageItems[3].setModel(adapter.getItem(2), 5);

			playDownAnimation(pageItems[4]);
			pageItems[4].setVisibility(View.VISIBLE);
			pageItems[4].setModel(adapter.getItem(3), 6);

			pageItems[0].setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	private void playRiseAnimation(CollectItemView view){			
		view.riseAnimation();
	}
	
	private int getScrollWidth() {
		// The first child's width is cached once it is non-zero; before the first layout it is 0,
		// so calls then return 0 and read it again on the next call.
		if(cachedScrollWidth == 0)
		 cachedScrollWidth = container.getChildAt(0).getWidth();		
		return cachedScrollWidth;
	}

	OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener(){

		@Override
		public void onLayoutChange(View v, int left, int top, int right,
				int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
			if(initialScrollPending){
				initialScrollPending = false;
				int scrollWidth = getScrollWidth();
				scrollTo(scrollWidth, 0);	
				playRiseAnimation(pageItems[1]);
			}					
		}		
	};
	
	/**
	 * Posted after each recycling task to re-enable turns: 10 ms after a forward turn and 100 ms
	 * after a backward one.
	 */
	Runnable resetPageTurnRunnable = new Runnable(){
		public void run(){
			pageTurnEnabled = true;
		}
	};
	
	private int getWinHeight(){
		return ScreenHelper.getInstance().getScan(580);
	}
	
	private int getWinWidth() {
		LogUtils.Println("CollectView getWinWidth" + customWidth);
		if (customWidth != 0) {
			return customWidth;
		}
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Example: on a 1920-pixel-wide display with getScan(110) returning 110, (1920 - 220) * 7
		// / 10 - 60 gives 1130.
		int width = (dm.widthPixels - ScreenHelper.getInstance().getScan(110) * 2) * 7 / 10 - 60;
		LogUtils.Println("CollectView getWinWidth 2" + width);
		return width;
	}

	public boolean addLeft(View view){
		if((view != null) && (container != null)){
			container.addView(view, 0);
			int width = view.getLayoutParams().width;
			if (width == 0) {
				width = getWinWidth();
			}
			Log.i(TAG, "the new view's width = " + view.getLayoutParams().width);
			// Inserting at index 0 pushes the existing content right; scrolling by the inserted
			// width brings it back into view.
			int destX = getScrollX() + width;
			LogUtils.Println("scroll to right " + destX);
			this.smoothScrollTo(destX, 0);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean addRight(View view){
		if((view != null) && (container != null)){
			container.addView(view);
			int scrollWidth = getScrollWidth();
			// Scrolls left by one slot width after appending; before the first layout the cached
			// width is 0, so the scroll position does not move.
			int destX = getScrollX() - scrollWidth;
			LogUtils.Println("1scroll to left " + destX);
			this.smoothScrollTo(destX, 0);
			return true;
		}else{
			return false;
		}
	}
	
	public int getSelectedIndex(){
		return selectedIndex;
	}

	public void init() {
		this.handler = new Handler();
		pageItems = new CollectItemView[5];
		container = (ViewGroup) findViewById(ResourceIds.container);
		container.addOnLayoutChangeListener(layoutChangeListener);
		pageItems[0] = createItemView(null);
		pageItems[1] = createItemView(null);
		pageItems[2] = createItemView(null);
		pageItems[3] = createItemView(null);
		pageItems[4] = createItemView(null);
		addRight(pageItems[0]);
		addRight(pageItems[1]);
		addRight(pageItems[2]);
		addRight(pageItems[3]);
		addRight(pageItems[4]);
	}

	public void nextPage() {
		if(!pageTurnEnabled)
			return;
		
		if(adapter == null || adapter.getSize() < 2)
			return;
		
		LogUtils.Println("Scroll goNext ! selected " + this.selectedIndex + " | " + this.pageNo);
		// From item 0, only the highlight moves to slot 2; the strip does not scroll.
		if(this.selectedIndex == 0){
			this.selectedIndex = 1;
			playRiseAnimation(pageItems[2]);
			playDownAnimation(pageItems[1]);			
		}else if(this.selectedIndex == adapter.getSize() - 2){
			playRiseAnimation(pageItems[(this.pageNo + 2) % 5]);
			playDownAnimation(pageItems[(this.pageNo + 1) % 5]);
			this.selectedIndex++;
		}else if(this.selectedIndex == adapter.getSize() - 1){
			LogUtils.Println("Scroll goNext ! return " + selectedIndex);
			return;
		}else{
			//show right end item		
			pageTurnEnabled = false;
			// Middle items scroll: the strip glides from a one-slot offset to two slot widths, and
			// the recycling task is scheduled 350 ms later.
			int scrollWidth = getScrollWidth();
			playRiseAnimation(pageItems[(this.pageNo + 2) % 5]);
			playDownAnimation(pageItems[(this.pageNo + 1) % 5]);
			this.smoothScrollTo(scrollWidth * 2, 0);		
			
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					KamHorizontalScrollView.this.pageNo++;
					int scrollWidth;
					// Trace: pageNo 1 becomes 2, giving slot (2+3)%5 = 0 and index 4; with four
					// items, index 4 is out of range, so slot 0 is hidden.
					int pageSlot = (pageNo + 2 + 1) % 5; 
					int index = pageNo + 2;
					if (index < adapter.getSize()) {
						pageItems[pageSlot].setVisibility(View.VISIBLE);
						pageItems[pageSlot].setModel(adapter.getItem(index), index);
					} else {
						pageItems[pageSlot].setVisibility(View.INVISIBLE);
					}
					LogUtils.Println("Scroll goNext !" + pageSlot + " | " + index + " | " + pageNo);	
					
					// The leftmost child is the slot just refilled; moving it to the end and
					// jumping back one slot width without animation leaves slots pageNo to
					// pageNo+2 visible.
					removeLeft();
					if ((pageItems[pageSlot] != null) 
							&& (container != null)) {
						container.addView(pageItems[pageSlot]);
						scrollWidth = getScrollWidth();
						scrollTo(scrollWidth, 0);
						handler.postDelayed(
								resetPageTurnRunnable, 10);
					}
				}
			}, 350);
			// selectedIndex is incremented before the delayed task runs, so getSelectedIndex
			// already reports the new item during the glide.
			selectedIndex++;		
		}						
	}


	public void prevPage() {
		if(!pageTurnEnabled)
			return;
		
		if(adapter == null || adapter.getSize() < 2)
			return;
		
		LogUtils.Println("Scroll prevPage  start !" + this.pageNo + " | " + selectedIndex);
		// From the last item, unless there are exactly two items, only the highlight moves back
		// one slot, mirroring the last forward step.
		if((selectedIndex == adapter.getSize() - 1) && (adapter.getSize() != 2)){
			playRiseAnimation(pageItems[(this.pageNo + 1) % 5]);
			playDownAnimation(pageItems[(this.pageNo + 2) % 5]);
		}else{
			// On page 1 there is no earlier slot; only the step from index 1 to index 0 is handled
			// here, and the return skips the decrement below.
			if(this.pageNo == 1){
				if(selectedIndex == 1){
					selectedIndex = 0;
					playRiseAnimation(pageItems[1]);
					playDownAnimation(pageItems[2]);
				}
				return;
			}
			
			pageTurnEnabled = false;
			playRiseAnimation(pageItems[(this.pageNo + 0) % 5]);
			playDownAnimation(pageItems[(this.pageNo + 1) % 5]);
			this.smoothScrollTo(0, 0);
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					KamHorizontalScrollView.this.pageNo--;
					// pageNo was at least 2 before the decrement, so the slot index is never
					// negative; for example, pageNo 3 becomes 2, which gives slot 1 and index 1,
					// and slot 1 is refilled with item 0.
					int pageSlot = (pageNo - 1) % 5;
					int index = pageNo - 1;
					// When index is 0 there is no earlier item, so the slot keeps its previous
					// content and visibility.
					if (index > 0) {
						pageItems[pageSlot].setModel(adapter.getItem(index - 1),
								index - 1);
						pageItems[pageSlot].setVisibility(View.VISIBLE);
						LogUtils.Println("Scroll prevPage !" + pageSlot + " | " + index + " | " + pageNo);	
					}
					// The rightmost child is that same slot; moving it to the front and jumping
					// back one slot width restores the five-slot order for the new pageNo.
					removeRight();
					if ((pageItems[pageSlot] != null) && (container != null)) {
						container.addView(pageItems[pageSlot], 0);
						int scrollWidth = getScrollWidth();
						scrollTo(scrollWidth, 0);
						handler.postDelayed(resetPageTurnRunnable, 100);
					}
					
				}
			}, 350);
		}	
		selectedIndex--;
	}
	
	public void refreshNow() {
		LogUtils.Println("refreshNow + pageNo " + pageNo + " selected " + selectedIndex);
	}

	public boolean removeLeft(){
		if((container != null) && (container.getChildCount() > 0)){
			container.removeViewAt(0);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean removeRight(){
		if((container != null) && (container.getChildCount() > 0)){
			container.removeViewAt(container.getChildCount() - 1);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean scrollToPage(int pageIndex){
		if(container == null){
			return false;
		}
		// The index counts container children, which after recycling no longer match the pageItems
		// slot numbers.
		if((pageIndex >=0 ) && (pageIndex < container.getChildCount())){
			this.smoothScrollTo(getChildLeft(pageIndex), 0);
			return true;
		}else{
			return false;
		}
	}

	public void setAdapter(ScrollAdapter adapter) {
		// init must have run before this call, and the adapter must not be null, because its size
		// is read first.
		LogUtils.Println("onFinishInflate setAdapter " + adapter.getSize());
		this.adapter = adapter;
		updateItems();
	}

	public void setMyWidth(int width) {
		customWidth = width;
	}

	public void upDataCollectView(int newCollectSize) {
		LogUtils.Println("upDataCollectView " + newCollectSize);
		// A zero count returns early and leaves the previous items and selection untouched.
		if(newCollectSize == 0)
			return;
		pageNo = 1;
		selectedIndex = 0;
		resetItems();
		updateItems();
	}
}
