/*
 * Builds a TV search screen with two halves. The left half has an on-screen keyboard of 36 letter
 * and digit keys, a delete and a clear key, and an edit box. The right half shows a default view,
 * a three-column result grid or a no-result view. The public movekeyEvent and selectkeyEvent take
 * KeyEvents: the first moves a highlight, the second acts on the highlighted item, and both read
 * and update the shared fields inKeyboard, keyboardFocusType, letterIndex, deleteIndex, editCursor
 * and rightType. Keys are highlighted with setSelected while real input focus stays on the edit
 * box, whose soft keyboard is suppressed. Each text change goes to the SearchListener's doSearch,
 * and results come back through setModel, addModel, showType and setRightType.
 */
package com.cn.sydevio.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import cn.com.bestvhgdy.R;
import app.res.DrawableIds;
import app.res.DrawableRes;
import app.res.ResourceIds;

import com.cn.velviza.model.SearchModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.velviza.views.KeyImageButton;
import com.cn.sydevio.adapter.SearchAdapter;
import com.cn.sydevio.listener.SearchListener;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Holds the inflated layout as its only child, sized to fill this view.
 */
public class SearchView extends RelativeLayout{

	SearchListener searchListener;
	
	/**
	 * Keyboard-side focus kinds kept in keyboardFocusType: the edit box, the delete/clear pair, or
	 * the letter grid.
	 */
	public static int TYPE_EDIT = 0;
	public static int TYPE_DELETE = 1;
	public static int TYPE_ABC = 2;
	
	/**
	 * Right-panel kinds kept in rightType: default view, result grid and no-result view;
	 * movekeyEvent and selectkeyEvent branch on them.
	 */
	public static int TYPE_LOOK                  = 5;
	public static int TYPE_LIST                  = 6;
	public static int TYPE_LIST_EMPTY            = 7;
	
	/**
	 * Text inserted for each key; index i matches letterButtons[i], laid out in rows of eight, so
	 * A–H is row 0 and 6–9 (indices 32–35) form a short last row of four.
	 */
	private String[] keyLabels={"A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z","0","1","2","3","4","5","6","7","8","9"};
	
	Activity activity;
	
	View rootView;
	/**
	 * The one view currently drawn as highlighted through setSelected; setSelect keeps a single
	 * highlighted view at a time.
	 */
	View selectedView;
	
	LinearLayout editLayout;
	LinearLayout[] keyRowLayouts;
	
	LinearLayout rightLookLayout;
	LinearLayout rightFilmLayout;
	
	LinearLayout noResultLayout;
	
	Button[] letterButtons;
	
	/**
	 * Index 0 deletes one character and index 1 clears the whole text, as selectkeyEvent handles
	 * them.
	 */
	KeyImageButton[] deleteButtons;
	
	VerticalGridView filmGridView;
	SearchAdapter adapter;
	
	EditText searchEdit;
	Button returnLookButton;
	Button emptyReturnButton;
	/**
	 * Caret position tracked alongside searchEdit and pushed to it with setSelection; it stays
	 * within 0..text length because inserts add one and deletes subtract only when above zero.
	 */
	int editCursor;
	/**
	 * Last highlighted key, kept while the highlight is elsewhere so that coming back to the
	 * letter grid restores it.
	 */
	int letterIndex;
	
	Context context;
	
	/**
	 * True while the highlight is on the keyboard half, false while it is on the right panel.
	 */
	boolean inKeyboard=true;
	
	int keyboardFocusType=TYPE_ABC;
	
	int deleteIndex=0;
	
	int rightType=TYPE_LOOK;
	
	/**
	 * Cleared by a right press in a grid of more than one item, so that the next left release in
	 * the first column is swallowed instead of leaving the grid; that swallowed release sets it
	 * back to true.
	 */
	public boolean canGoLeft =true;
	public SearchView(Context context) {
		super(context);
		initViews(context);		
	}
	
	public SearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	public SearchView(Context context, AttributeSet attrs, int defStyle) 
	{
        super(context, attrs, defStyle);
        initViews(context);
	}
	
	private void initViews(Context context)
	{
		this.context=context;
		// Inflated without a parent and added as the only child at the end; every size below is a
		// design value scaled to the screen by ScreenHelper.getScan, and every text size by
		// getScanSize.
		rootView=LayoutInflater.from(context).inflate(R.layout.bestv_activity_search, null);
		LinearLayout keyboadLayout=(LinearLayout)rootView.findViewById(ResourceIds.bestv_search_key_layout);
		LinearLayout.LayoutParams keyboadLayoutParams=(LinearLayout.LayoutParams)keyboadLayout.getLayoutParams();
		keyboadLayoutParams.width=ScreenHelper.getInstance().getScan(525);
		keyboadLayoutParams.leftMargin=ScreenHelper.getInstance().getScan(60);
		keyboadLayoutParams.rightMargin=ScreenHelper.getInstance().getScan(60);
		keyboadLayout.setLayoutParams(keyboadLayoutParams);
		editLayout=(LinearLayout)rootView.findViewById(ResourceIds.bestv_search_edit_layout);
		LinearLayout.LayoutParams editLayoutParams=(LinearLayout.LayoutParams)editLayout.getLayoutParams();
		editLayoutParams.height=ScreenHelper.getInstance().getScan(50);
		editLayoutParams.topMargin=ScreenHelper.getInstance().getScan(50);
		editLayoutParams.bottomMargin=ScreenHelper.getInstance().getScan(5);
		editLayout.setLayoutParams(editLayoutParams);
		
		View deleteLayout=rootView.findViewById(ResourceIds.bestv_search_delete_layout);
		LinearLayout.LayoutParams deleteLayoutParams=(LinearLayout.LayoutParams)deleteLayout.getLayoutParams();
		deleteLayoutParams.height=ScreenHelper.getInstance().getScan(100);
		deleteLayout.setLayoutParams(deleteLayoutParams);
		
		ImageView logoImg=(ImageView)rootView.findViewById(ResourceIds.bestv_search_edit_img);
		LinearLayout.LayoutParams logoImgParams=(LinearLayout.LayoutParams)logoImg.getLayoutParams();
		logoImgParams.width=ScreenHelper.getInstance().getScan(36);
		logoImgParams.height=ScreenHelper.getInstance().getScan(36);
		logoImgParams.topMargin=ScreenHelper.getInstance().getScan(5);
		logoImgParams.leftMargin=ScreenHelper.getInstance().getScan(10);
		logoImg.setLayoutParams(logoImgParams);
		View keyboardlayout=rootView.findViewById(ResourceIds.bestv_search_keyboard_layout);
		LinearLayout.LayoutParams keyboardlayoutParams=(LinearLayout.LayoutParams)keyboardlayout.getLayoutParams();
		keyboardlayoutParams.height=ScreenHelper.getInstance().getScan(320);
		keyboardlayoutParams.leftMargin=ScreenHelper.getInstance().getScan(10);
		keyboardlayoutParams.rightMargin=ScreenHelper.getInstance().getScan(10);
		keyboardlayoutParams.topMargin=ScreenHelper.getInstance().getScan(30);
		keyboardlayout.setLayoutParams(keyboardlayoutParams);
		
		filmGridView=(VerticalGridView)rootView.findViewById(ResourceIds.bestv_film_gridview);
		LinearLayout.LayoutParams filmGridLayoutParams=(LinearLayout.LayoutParams)filmGridView.getLayoutParams();
		filmGridLayoutParams.topMargin=ScreenHelper.getInstance().getScan(10);
		filmGridLayoutParams.leftMargin=ScreenHelper.getInstance().getScan(54);
		filmGridLayoutParams.rightMargin=ScreenHelper.getInstance().getScan(54);
		filmGridView.setLayoutParams(filmGridLayoutParams);
		// Three columns: movekeyEvent relies on this when it tests focusIndex % 3 for the first
		// (0) and last (2) column.
		filmGridView.setNumColumns(3);
		adapter= new SearchAdapter(context);
		filmGridView.setAdapter(adapter);
		filmGridView.setItemAnimator(null);
		searchEdit=(EditText)rootView.findViewById(ResourceIds.bestv_search_edit);
		LinearLayout.LayoutParams searchEditLayoutParams=(LinearLayout.LayoutParams)searchEdit.getLayoutParams();
		searchEditLayoutParams.height=ScreenHelper.getInstance().getScan(44);
		searchEditLayoutParams.leftMargin=ScreenHelper.getInstance().getScan(20);
		searchEditLayoutParams.topMargin=ScreenHelper.getInstance().getScan(2);
		searchEdit.setSingleLine(true);
		searchEdit.setLayoutParams(searchEditLayoutParams);
		searchEdit.setTextSize(ScreenHelper.getInstance().getScanSize(18));
		// Calls EditText.setShowSoftInputOnFocus(false) through reflection so focusing the edit
		// box does not bring up the system soft keyboard; text comes only from the on-screen keys.
		// If the lookup or the call fails, the stack trace is printed and setup goes on.
		try {   
		    Class<?> cls = EditText.class;   
		    Method setShowSoftInputOnFocus;   
		    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);   
		    setShowSoftInputOnFocus.setAccessible(true);   
		    setShowSoftInputOnFocus.invoke(searchEdit, false);   
		} catch (Exception e) {   
		    e.printStackTrace();   
		} 
		TextView mainHintText=(TextView)rootView.findViewById(ResourceIds.bestv_search_hint_main);
		mainHintText.setTextSize(ScreenHelper.getInstance().getScanSize(35));		
		TextView hintText=(TextView)rootView.findViewById(ResourceIds.bestv_search_hint);
		LinearLayout.LayoutParams hintLayoutParams=(LinearLayout.LayoutParams)hintText.getLayoutParams();
		hintLayoutParams.topMargin=ScreenHelper.getInstance().getScan(20);
		hintText.setLayoutParams(hintLayoutParams);
		hintText.setTextSize(ScreenHelper.getInstance().getScanSize(25));
		hintText.setText("如搜索\"变身特工\"，可直接输入\"BSTG\"");
		// Must be filled before initLetterButtons runs, because adjustButtonSizes sizes these five
		// rows.
		keyRowLayouts=new LinearLayout[5];
		keyRowLayouts[0]=(LinearLayout)rootView.findViewById(ResourceIds.bestv_laout_a_h);
		keyRowLayouts[1]=(LinearLayout)rootView.findViewById(ResourceIds.bestv_laout_i_p);
		keyRowLayouts[2]=(LinearLayout)rootView.findViewById(ResourceIds.bestv_laout_q_x);
		keyRowLayouts[3]=(LinearLayout)rootView.findViewById(ResourceIds.bestv_laout_y_5);
		keyRowLayouts[4]=(LinearLayout)rootView.findViewById(ResourceIds.bestv_laout_6_9);
		
		// The labels 删除 (delete) and 清空 (clear) match the actions selectkeyEvent takes for index 0
		// and index 1.
		deleteButtons = new KeyImageButton[2];
		deleteButtons[0] = (KeyImageButton)rootView.findViewById(ResourceIds.bestv_search_delete);
		deleteButtons[0].setBtnResource(DrawableIds.bestv_btn_delete_selector);
		deleteButtons[0].setImgResource(DrawableRes.bestv_search_delete);
		deleteButtons[0].setBtnText("  删除");
		deleteButtons[1] = (KeyImageButton)rootView.findViewById(ResourceIds.bestv_search_delete_all);
		deleteButtons[1].setBtnResource(DrawableIds.bestv_btn_delete_selector);
		deleteButtons[1].setImgResource(DrawableRes.bestv_search_delete_all);
		deleteButtons[1].setBtnText("  清空");
		
		rightLookLayout=(LinearLayout)rootView.findViewById(ResourceIds.bestv_search_right_look);
		LinearLayout.LayoutParams rightLookLayoutParams=(LinearLayout.LayoutParams)rightLookLayout.getLayoutParams();
		rightLookLayoutParams.width=ScreenHelper.getInstance().getScan(1096);
		rightLookLayout.setLayoutParams(rightLookLayoutParams);
		rightFilmLayout=(LinearLayout)rootView.findViewById(ResourceIds.bestv_search_right_film);
		LinearLayout.LayoutParams rightFilmLayoutParams=(LinearLayout.LayoutParams)rightFilmLayout.getLayoutParams();
		rightFilmLayoutParams.width=ScreenHelper.getInstance().getScan(1096);
		rightFilmLayout.setLayoutParams(rightFilmLayoutParams);
		
		noResultLayout=(LinearLayout)rootView.findViewById(ResourceIds.bestv_search_no_result);
		LinearLayout.LayoutParams noResultLayoutParams=(LinearLayout.LayoutParams)noResultLayout.getLayoutParams();
		noResultLayoutParams.width=ScreenHelper.getInstance().getScan(1096);
		noResultLayout.setLayoutParams(noResultLayoutParams);
		
		returnLookButton=(Button)rootView.findViewById(ResourceIds.bestv_return_look);
		LinearLayout.LayoutParams returnLookButtonParams=(LinearLayout.LayoutParams)returnLookButton.getLayoutParams();
		returnLookButtonParams.width=ScreenHelper.getInstance().getScan(220);
		returnLookButtonParams.height=ScreenHelper.getInstance().getScan(80);
		returnLookButton.setLayoutParams(returnLookButtonParams);
		returnLookButton.setTextSize(ScreenHelper.getInstance().getScanSize(22));
		
		emptyReturnButton=(Button)rootView.findViewById(ResourceIds.bestv_return_look2);
		LinearLayout.LayoutParams emptyReturnButtonParams=(LinearLayout.LayoutParams)emptyReturnButton.getLayoutParams();
		emptyReturnButtonParams.topMargin =ScreenHelper.getInstance().getScan(40);
		emptyReturnButtonParams.width=ScreenHelper.getInstance().getScan(220);
		emptyReturnButtonParams.height=ScreenHelper.getInstance().getScan(80);
		emptyReturnButton.setLayoutParams(emptyReturnButtonParams);
		emptyReturnButton.setTextSize(ScreenHelper.getInstance().getScanSize(22));
		
		ImageView cryImage=(ImageView)rootView.findViewById(ResourceIds.bestv_search_cry_img);
		ViewGroup.LayoutParams cryImageParams=cryImage.getLayoutParams();
		cryImageParams.width=ScreenHelper.getInstance().getScan(160);
		cryImageParams.height=ScreenHelper.getInstance().getScan(174);
		cryImage.setLayoutParams(cryImageParams);
		
		TextView cryText1=(TextView)rootView.findViewById(ResourceIds.bestv_search_cry_txt);
		cryText1.setTextSize(ScreenHelper.getInstance().getScanSize(35));
		TextView cryText2=(TextView)rootView.findViewById(ResourceIds.bestv_search_cry_txt2);
		cryText2.setTextSize(ScreenHelper.getInstance().getScanSize(25));
		
		TextView recentlySearchText=(TextView)rootView.findViewById(ResourceIds.bestv_search_hint_search);
		LinearLayout.LayoutParams recentlySearchTextParams=(LinearLayout.LayoutParams)recentlySearchText.getLayoutParams();
		recentlySearchTextParams.height=ScreenHelper.getInstance().getScan(80);
		recentlySearchTextParams.leftMargin=ScreenHelper.getInstance().getScan(54);
		recentlySearchTextParams.topMargin=ScreenHelper.getInstance().getScan(20);
		recentlySearchText.setLayoutParams(recentlySearchTextParams);
		recentlySearchText.setTextSize(ScreenHelper.getInstance().getScanSize(22));
		
		initLetterButtons();
				
		RelativeLayout.LayoutParams reslayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		
		this.addView(rootView, reslayoutParams);	
	}
	
	/**
	 * Looks up the 36 key buttons in the same order as keyLabels, sizes them and highlights A,
	 * which matches the starting letterIndex of 0 and keyboardFocusType of TYPE_ABC.
	 */
	private void initLetterButtons()
	{
		//初始化键盘上的字母和按键
		letterButtons=new Button[36];
		letterButtons[0] = (Button)rootView.findViewById(ResourceIds.bestv_search_a);
		letterButtons[1] = (Button)rootView.findViewById(ResourceIds.bestv_search_b);
		letterButtons[2] = (Button)rootView.findViewById(ResourceIds.bestv_search_c);
		letterButtons[3] = (Button)rootView.findViewById(ResourceIds.bestv_search_d);
		letterButtons[4] = (Button)rootView.findViewById(ResourceIds.bestv_search_e);
		letterButtons[5] = (Button)rootView.findViewById(ResourceIds.bestv_search_f);
		letterButtons[6] = (Button)rootView.findViewById(ResourceIds.bestv_search_g);
		letterButtons[7] = (Button)rootView.findViewById(ResourceIds.bestv_search_h);
		letterButtons[8] = (Button)rootView.findViewById(ResourceIds.bestv_search_i);
		letterButtons[9] = (Button)rootView.findViewById(ResourceIds.bestv_search_j);
		letterButtons[10] = (Button)rootView.findViewById(ResourceIds.bestv_search_k);
		letterButtons[11] = (Button)rootView.findViewById(ResourceIds.bestv_search_l);
		letterButtons[12] = (Button)rootView.findViewById(ResourceIds.bestv_search_m);
		letterButtons[13] = (Button)rootView.findViewById(ResourceIds.bestv_search_n);
		letterButtons[14] = (Button)rootView.findViewById(ResourceIds.bestv_search_o);
		letterButtons[15] = (Button)rootView.findViewById(ResourceIds.bestv_search_p);
		letterButtons[16] = (Button)rootView.findViewById(ResourceIds.bestv_search_q);
		letterButtons[17] = (Button)rootView.findViewById(ResourceIds.bestv_search_r);
		letterButtons[18] = (Button)rootView.findViewById(ResourceIds.bestv_search_s);
		letterButtons[19] = (Button)rootView.findViewById(ResourceIds.bestv_search_t);
		letterButtons[20] = (Button)rootView.findViewById(ResourceIds.bestv_search_u);
		letterButtons[21] = (Button)rootView.findViewById(ResourceIds.bestv_search_v);
		letterButtons[22] = (Button)rootView.findViewById(ResourceIds.bestv_search_w);
		letterButtons[23] = (Button)rootView.findViewById(ResourceIds.bestv_search_x);
		letterButtons[24] = (Button)rootView.findViewById(ResourceIds.bestv_search_y);
		letterButtons[25] = (Button)rootView.findViewById(ResourceIds.bestv_search_z);
		letterButtons[26] = (Button)rootView.findViewById(ResourceIds.bestv_search_0);
		letterButtons[27] = (Button)rootView.findViewById(ResourceIds.bestv_search_1);
		letterButtons[28] = (Button)rootView.findViewById(ResourceIds.bestv_search_2);
		letterButtons[29] = (Button)rootView.findViewById(ResourceIds.bestv_search_3);
		letterButtons[30] = (Button)rootView.findViewById(ResourceIds.bestv_search_4);
		letterButtons[31] = (Button)rootView.findViewById(ResourceIds.bestv_search_5);
		letterButtons[32] = (Button)rootView.findViewById(ResourceIds.bestv_search_6);
		letterButtons[33] = (Button)rootView.findViewById(ResourceIds.bestv_search_7);
		letterButtons[34] = (Button)rootView.findViewById(ResourceIds.bestv_search_8);
		letterButtons[35] = (Button)rootView.findViewById(ResourceIds.bestv_search_9);
		adjustButtonSizes();			
		
		setSelect(letterButtons[0]);
	}
	
	/**
	 * Moves up one row of eight. From the top row it jumps to the delete pair, with keys 0–3 going
	 * to delete and 4–7 to clear, and switches keyboardFocusType to TYPE_DELETE. The index is
	 * returned unchanged in that case, so letterIndex still names the top-row key for the way back
	 * down. Example: 10 (K) gives 2 (C); 5 (F) highlights clear and returns 5.
	 */
	private int moveLetterUp(int current)
	{
		if(keyboardFocusType==TYPE_ABC)
		{
			View v=null;
			if(current>7)
			{
				current-=8;
				v=letterButtons[current];
			}
			else if(current<4)
			{
				keyboardFocusType=TYPE_DELETE;
				deleteIndex=0;				
				v=deleteButtons[deleteIndex];
			}
			else if(current>=4)
			{
				keyboardFocusType=TYPE_DELETE;
				deleteIndex=1;
				v=deleteButtons[deleteIndex];
			}
			else
			{
				return current;
			}
			setSelect(v);
		}
		return current;
	}
	
	/**
	 * Adds 8 only below index 28, so 24–27 reach the short last row (27 becomes 35), while 28–35
	 * stay put because nothing lies under them.
	 */
	private int moveLetterDown(int current)
	{
		View v=null;
		if(current<28)
		{
			current+=8;
			v=letterButtons[current];
			setSelect(v);
		}
		return current;
	}
	
	/**
	 * Steps one key left except in the first column (0, 8, 16, 24, 32), where the index is kept;
	 * the key is highlighted again either way.
	 */
	private int moveLetterLeft(int current)
	{
		if(current!=0&&current!=8&&current!=16&&current!=24&&current!=32)
		{
			if(current<36)
			{
				current-=1;
			}
		}
		View v=letterButtons[current];
		setSelect(v);
		return current;
	}
	
	/**
	 * Steps one key right. At the last key of a row (7, 15, 23, 31 or 35) it instead hands the
	 * highlight to the right panel and returns the index unchanged, so the keyboard can restore it
	 * later.
	 */
	private int moveLetterRight(int current)
	{
		if(current!=7&&current!=15&&current!=23&&current!=31&&current!=35)
		{
			if(current<35)
			{
				current+=1;
				setSelect(letterButtons[current]);
			}	
		}     
		else
		{
			moveRightFromKeyboard();
		}
		
		return current;
	}
	
	public void setSearchLis(SearchListener searchListener)
	{
		this.searchListener=searchListener;
	}
	
	/**
	 * Passes the list to the adapter as its contents; addModel passes it as added items, and
	 * freshview asks the adapter to redraw.
	 */
	public void setModel(List<SearchModel> list)
	{
		if(adapter!=null)
		{
			adapter.setModels(list);
		}
	}
	
	public void addModel(List<SearchModel> list)
	{
		if(adapter!=null)
		{
			adapter.addModels(list);
		}
	}
	
	
	public void freshview()
	{
		if(adapter!=null)
		{
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * Re-applies the highlight the state fields describe: the current key, delete button or edit
	 * box on the keyboard side, or the return button, grid item or empty-view button on the right.
	 * For the grid it gives real focus to filmGridView and returns early; otherwise real focus
	 * goes back to the edit box, with the soft keyboard suppressed again.
	 */
	public void initFocus()
	{
		View v;
		if(inKeyboard)
		{
			if(keyboardFocusType==TYPE_ABC)
			{
				v=letterButtons[letterIndex];
				setSelect(v);
			}
			else if(keyboardFocusType==TYPE_DELETE)
			{
				v=deleteButtons[deleteIndex];
				setSelect(v);
			}
			else if(keyboardFocusType==TYPE_EDIT)
			{
				v=searchEdit;
				setSelect(v);
			}
		}
		else
		{
			if(rightType==TYPE_LOOK)
			{
				v=returnLookButton;
				setSelect(v);
			}
			else if(rightType==TYPE_LIST)
			{
				filmGridView.requestFocus();
				adapter.focusCurrentItem();
				return;
			}
			else if(rightType==TYPE_LIST_EMPTY)
			{
				v=emptyReturnButton;
				setSelect(v);
			}
		}
		searchEdit.requestFocus();
		try {   
		    Class<?> cls = EditText.class;   
		    Method setShowSoftInputOnFocus;   
		    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);   
		    setShowSoftInputOnFocus.setAccessible(true);   
		    setShowSoftInputOnFocus.invoke(searchEdit, false);   
		} catch (Exception e) {   
		    e.printStackTrace();  
		}
	}
	
	public void setActivity(Activity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * Brings the highlight back to the keyboard from the right panel: to the remembered letter, or
	 * to the clear key (deleteIndex is forced to 1) if the delete pair was last. It then returns
	 * real focus to the edit box, suppresses and hides the soft keyboard, and calls
	 * adapter.resetItemStyles.
	 */
	private void restoreKeyboardFocus()
	{
		inKeyboard=true;
		View v;
		if(keyboardFocusType==TYPE_ABC)
		{
			v=letterButtons[letterIndex];
			setSelect(v);
		}
		else if(keyboardFocusType==TYPE_DELETE)
		{
			deleteIndex=1;
			v=deleteButtons[deleteIndex];
			setSelect(v);
		}
		searchEdit.requestFocus();
		try {   
		    Class<?> cls = EditText.class;   
		    Method setShowSoftInputOnFocus;   
		    setShowSoftInputOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);   
		    setShowSoftInputOnFocus.setAccessible(true);   
		    setShowSoftInputOnFocus.invoke(searchEdit, false);
		    InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE); 
			// Needs setActivity to have been called; with a null activity the exception is caught
			// below and the soft keyboard is not hidden.
			View view = activity.getWindow().peekDecorView();
			if (view != null)
			{
			  manager.hideSoftInputFromWindow(view.getWindowToken(), 0);   
			}
		} catch (Exception e) {   
		    e.printStackTrace();  
		}
		adapter.resetItemStyles();
	}
	
	/**
	 * Sends the highlight to the right panel: to the return button of the default view or of the
	 * no-result view. For the result grid it clears the keyboard highlight and gives real focus to
	 * filmGridView with its current item focused, while selectedView still points at the cleared
	 * view.
	 */
	private void moveRightFromKeyboard()
	{
		inKeyboard=false;
		View v;
		if(rightType==TYPE_LOOK)
		{
			LogUtils.Println("movekeyEvent goRight!");
			v=returnLookButton;
			setSelect(v);
		}
		else if(rightType==TYPE_LIST_EMPTY)
		{
			LogUtils.Println("movekeyEvent goRight!");
			v=emptyReturnButton;
			setSelect(v);
		}
		else
		{
			selectedView.setSelected(false);
			filmGridView.requestFocus(0);
			adapter.focusCurrentItem();
			return;
		}
		
	}
	
	/**
	 * Scales each key to a 60-unit square with 16-unit text and each key row to 60 units high; the
	 * casts require keys to sit in RelativeLayouts and rows in LinearLayouts.
	 */
	private void adjustButtonSizes()
	{
		for(int i=0;i<letterButtons.length;i++)
		{
			Button button=letterButtons[i];
			RelativeLayout.LayoutParams buttonParams=(RelativeLayout.LayoutParams)button.getLayoutParams();
			buttonParams.width=ScreenHelper.getInstance().getScan(60);
			buttonParams.height=ScreenHelper.getInstance().getScan(60);
			button.setLayoutParams(buttonParams);
			button.setTextSize(ScreenHelper.getInstance().getScanSize(16));
		}
		for(int i=0;i<keyRowLayouts.length;i++)
		{
			LinearLayout layout=keyRowLayouts[i];
			LinearLayout.LayoutParams buttonParams=(LinearLayout.LayoutParams)layout.getLayoutParams();
			buttonParams.height=ScreenHelper.getInstance().getScan(60);
			layout.setLayoutParams(buttonParams);
		}
	}

	/**
	 * Only records the panel kind that navigation and selection use; showType changes what is
	 * visible.
	 */
	public void setRightType(int rightType)
	{
		this.rightType=rightType;
	}
	
	/**
	 * Text with surrounding spaces removed.
	 */
	public String getSearchWord()
	{
		return searchEdit.getText().toString().trim();
	}
	
	/**
	 * Acts on the highlighted item when the key is released, and ignores ACTION_DOWN events. On
	 * the keyboard it edits the text at editCursor and starts a new search; on the right panel it
	 * reports return or play to the listener.
	 */
	public void selectkeyEvent(KeyEvent event)
	{
		String text;
		String headString;
		String tailString;
		if(event.getAction()==KeyEvent.ACTION_DOWN)
		{
			return;
		}
		if(inKeyboard)
		{
			if(keyboardFocusType==TYPE_DELETE)
			{
				// Clear key: empties the text and puts the right panel back to the default view
				// without calling the listener.
				if(deleteIndex!=0)
				{
					editCursor=0;
					searchEdit.setSelection(editCursor);
					searchEdit.setText("");
					showType(0);
					rightType=TYPE_LOOK;
					return;
				}
				text=searchEdit.getText().toString();
				if(text.length()<=0)
				{
					return;
				}
				// Removes the character before the caret. Example: ABCD with editCursor 2 gives
				// head AB, cut to A, and tail CD, so the text becomes ACD and editCursor becomes
				// 1.
				if(editCursor>0)
				{
					headString=text.substring(0, editCursor);
					headString=headString.substring(0,headString.length() -1);
					tailString=text.substring(editCursor);
					text=headString+tailString;
					searchEdit.setText(text);
					searchWord(text, 1);
					editCursor-=1;
				}
				else if(editCursor==0)
				{
					// With the caret at the start, the first character, the one after the caret,
					// is removed instead and the caret stays at 0; the method returns before
					// setSelection runs.
					text=text.substring(1);
					searchEdit.setText(text);
					searchWord(text, 1);
					return;
				}
				else
				{
					return;
				}		
			}
			else if(keyboardFocusType==TYPE_ABC)
			{
				// Inserts the key's label at the caret. Example: text AB, editCursor 1 and
				// letterIndex 2 give ACB, with editCursor 2.
				text=searchEdit.getText().toString();
				headString=text.substring(0, editCursor);
				tailString=text.substring(editCursor);
				text=headString+keyLabels[letterIndex]+tailString;
				searchEdit.setText(text);
				searchWord(text, 1);
				editCursor++;
			}
			else
			{
				return;
			}
			// Places the caret back at editCursor after the text was replaced.
			searchEdit.setSelection(editCursor);
		}
		else
		{
			// The listener must be set by this point: both return views call startReturn, and the
			// grid plays the adapter's focused model.
			if(rightType==TYPE_LOOK||rightType==TYPE_LIST_EMPTY)
			{
				searchListener.startReturn();
			}
			else if(rightType==TYPE_LIST)
			{
				searchListener.startPlay(adapter.getFocusedModel());
			}
		}
		
	}
	
	/**
	 * Selects the position in the grid and records it as adapter.focusIndex, which the column
	 * tests in movekeyEvent read.
	 */
	public void listScrollTo(int position)
	{
		if(filmGridView!=null)
		{
			LogUtils.Println("listScrollTo");
			filmGridView.setSelectedPosition(position);
			adapter.focusIndex=position;
		}
	}
	
	/**
	 * Moves the highlight for D-pad keys. While the result grid has focus, it examines only a left
	 * press in the first column and right presses, and returns false for the rest without acting.
	 * Everywhere else it acts only on key release, and key-down events return true.
	 */
	public boolean movekeyEvent(KeyEvent event)
	{
		int keyCode=event.getKeyCode();
		int action=event.getAction();
		
		if(!inKeyboard&&rightType==TYPE_LIST)
		{
			// First column of the grid: a left release leaves the grid for the keyboard, unless
			// canGoLeft was cleared, in which case that release only sets it again. The key-down
			// event returns true either way.
			if(adapter.focusIndex%3==0&&keyCode== KeyEvent.KEYCODE_DPAD_LEFT)//左边
			{
				if(!canGoLeft)
				{
					if(action!=KeyEvent.ACTION_UP)
					{
						return true;
					}
				}
				else
				{
					if(action!=KeyEvent.ACTION_UP)
					{
						return true;
					}
					restoreKeyboardFocus();
				}
				canGoLeft=true;
				return true;
			}
			// Returns true for a right press in the last column (focusIndex % 3 == 2, for example
			// focusIndex 5) or on the last model, and false otherwise; canGoLeft is cleared
			// whenever there is more than one item.
			if(keyCode== KeyEvent.KEYCODE_DPAD_RIGHT )
			{
				if(adapter.getItemCount()>1)
				{
					canGoLeft=false;
				}
				if(adapter.focusIndex%3==2)//在右边
				{
					return true;
				}
				if(adapter.focusIndex==adapter.getModelCount()-1)
				{
					return true;
				}
			}
			return false;
		}
 
		if(action==KeyEvent.ACTION_DOWN)
		{
			return true;
		}
		LogUtils.Println("movekeyEvent "+keyCode+" | "+inKeyboard+"|"+keyboardFocusType+"|"+rightType);
		View v=null;
        switch (keyCode) {  
            case KeyEvent.KEYCODE_DPAD_UP:  
            	if(keyboardFocusType==TYPE_ABC&&inKeyboard)
            	{
            		letterIndex=moveLetterUp(letterIndex);
            	}
            	else if(keyboardFocusType==TYPE_DELETE&&inKeyboard)
            	{
            		// Up from the delete pair goes to the edit box. The edit box is marked by a
            		// red background on editLayout instead of setSelected; the old highlight is
            		// cleared, but selectedView keeps pointing at it.
            		keyboardFocusType=TYPE_EDIT;
            		selectedView.setSelected(false);
            		editLayout.setBackgroundColor(getResources().getColor(R.color.bestv_red));
            	}
            	else if(!inKeyboard&&rightType==TYPE_LIST)
            	{
            		return false;
            	}
                
                break;  
            case KeyEvent.KEYCODE_DPAD_DOWN:  
            	 if(keyboardFocusType==TYPE_ABC&&inKeyboard)
             	{
             		letterIndex=moveLetterDown(letterIndex);
             	}
            	else if(keyboardFocusType==TYPE_DELETE&&inKeyboard)
             	{
             		// Back to the letter grid at the remembered letterIndex.
             		keyboardFocusType=TYPE_ABC;
             		v=letterButtons[letterIndex];
             		setSelect(v);
             	}
                else if(keyboardFocusType==TYPE_EDIT)//在输入框中
                {
                	// Down from the edit box returns to whichever delete key was current and
                	// removes the red background.
                	keyboardFocusType=TYPE_DELETE;
                	v=deleteIndex==0? deleteButtons[0]:deleteButtons[1];
                	setSelect(v);
                	editLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
                }
                else if(!inKeyboard&&rightType==TYPE_LIST)
                {
                	return false;
                }
                break;  
            case KeyEvent.KEYCODE_DPAD_LEFT:  
            	
                if(keyboardFocusType==TYPE_EDIT&&inKeyboard)//输入框
                {
                	// In the edit box, left and right only move the caret, within 0..text length.
                	if(editCursor>0)
                	{
                		editCursor-=1;
                		searchEdit.setSelection(editCursor);
                	}
                	
                }
                else if(keyboardFocusType==TYPE_ABC&&inKeyboard)
                {
                	// The only keyboard move that returns false after acting.
                	letterIndex=moveLetterLeft(letterIndex);
                	return false;
                }
                else if(keyboardFocusType==TYPE_DELETE&&inKeyboard)
                {
                	deleteIndex=0;
                	v=deleteButtons[deleteIndex];
                	setSelect(v);
                }
                else if(!inKeyboard)
                {
                	if(rightType==TYPE_LIST&&adapter!=null)
                	{
                		if(adapter.focusIndex%3==0)
                		{
                			return false;
                		}
                	}
                	// From the default or no-result view, left returns to the keyboard; grid focus
                	// was already handled at the top of the method.
                	restoreKeyboardFocus();
                	
                }
                break;  
            case KeyEvent.KEYCODE_DPAD_RIGHT:  
            	if(keyboardFocusType==TYPE_EDIT&&inKeyboard)//输入框
            	{
            		String text=searchEdit.getText().toString();
            		if(editCursor<text.length())
                	{
                		editCursor+=1;
                		searchEdit.setSelection(editCursor);
                	}
            	}
                else if(keyboardFocusType==TYPE_ABC&&inKeyboard)
                {
                	letterIndex=moveLetterRight(letterIndex);
                }
                else if(keyboardFocusType==TYPE_DELETE&&inKeyboard)
                {
                	// Right moves from delete to clear, and from clear it leaves the keyboard for
                	// the right panel.
                	if(deleteIndex==0)
                	{
                		deleteIndex=1;
                    	v=deleteButtons[deleteIndex];
                    	setSelect(v);
                	}
                	else
                	{
                		moveRightFromKeyboard();
                	}
                	
                }
                else if(!inKeyboard&&rightType==TYPE_LIST)
                {
                	if(adapter!=null&&adapter.focusIndex%3!=2)
                	{
                		return true;
                	}
                	if(adapter.focusIndex==adapter.getModelCount())
                	{
                		return true;
                	}
                	return false;
                }
                break;  
            case KeyEvent.KEYCODE_DPAD_CENTER:  
                
                break;  
  

        } 
		// Every other key release returns true, including keys that did nothing.
		return true;
	}
	
	/**
	 * Unselects the previous view and selects v, so only one view is highlighted; v must not be
	 * null.
	 */
	private void setSelect(View v)
	{
		if(selectedView!=null)
		{
			selectedView.setSelected(false);
		}
		selectedView=v;
		selectedView.setSelected(true);
	}
	
	/**
	 * Empty text skips the listener and shows the default panel; otherwise doSearch receives the
	 * text and type, which every caller here passes as 1.
	 */
	private void searchWord(String contentString,int type)
	{
		if(contentString==null||contentString.length()<=0)
		{
			showType(0);
			return;
		}
		searchListener.doSearch(contentString,type);
	}
	
	
	/**
	 * 
	 * @param type
	 * 0.默认界面 1.搜索结果界面 2.搜索空界面
	 */
	public void showType(int type)
	{
		// Only type 0 changes rightType; for types 1 and 2 the caller sets it with setRightType,
		// and any value outside 0–2 changes nothing.
		if(type==0)
		{
			rightType=TYPE_LOOK;
			rightLookLayout.setVisibility(View.VISIBLE);
			rightFilmLayout.setVisibility(View.GONE);
		}
		else if(type==1)
		{
			rightLookLayout.setVisibility(View.GONE);
			rightFilmLayout.setVisibility(View.VISIBLE);
		}
		else if(type==2)
		{
			rightLookLayout.setVisibility(View.GONE);
			rightFilmLayout.setVisibility(View.GONE);
			noResultLayout.setVisibility(View.VISIBLE);
			return;
		}
		else
		{
			return;
		}
		// Reached for types 0 and 1, both of which hide the no-result view.
		noResultLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Re-focuses the adapter's current item, but only while the result grid holds the highlight.
	 */
	public void upDataHistoryView()
	{
		LogUtils.Println("upDataHistoryView"+" | "+inKeyboard+" | "+rightType);
		if(inKeyboard||rightType!=TYPE_LIST)
		{
			return;
		}
		adapter.focusCurrentItem();
	}
}
