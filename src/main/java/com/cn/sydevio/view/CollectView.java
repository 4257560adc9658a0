/*
 * Hosts a horizontal strip of collected items: it inflates the collect page layout, sizes its
 * three titles, and gives the KamHorizontalScrollView a width computed from the screen. Paging,
 * focus and selection calls are passed on to that scroll view. Items come from a
 * CollectScrollAdapter, which is created on the first upDataCollectView call.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.bestvhgdy.R;
import app.res.ResourceIds;

import com.cn.velviza.model.CollectModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.adapter.CollectScrollAdapter;
import com.cn.sydevio.adapter.ScrollAdapter;

public class CollectView extends RelativeLayout{
    private View rootView;
    private KamHorizontalScrollView scrollView;
    private ScrollAdapter adapter;

    public CollectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CollectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CollectView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_activity_collect, null);
        scrollView = (KamHorizontalScrollView) rootView.findViewById(ResourceIds.img_view_page);
        TextView textView = (TextView) rootView.findViewById(ResourceIds.bestv_history_title1);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(50));
        textView = (TextView) rootView.findViewById(ResourceIds.bestv_history_title2);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(50));
        textView = (TextView) rootView.findViewById(ResourceIds.bestv_history_title3);
        textView.setTextSize(ScreenHelper.getInstance().getScanSize(12));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Computes the width from the screen: subtract twice getScan(110), take five sixths, then
        // seven ninths, and subtract 20, with integer division at each step. For example, with
        // widthPixels 1920 and getScan(110) returning 110, 1700 × 5 / 6 = 1416, then × 7 / 9 =
        // 1101, and minus 20 gives 1081.
        int len = (((dm.widthPixels - ScreenHelper.getInstance().getScan(110) * 2) * 5) / 6) * 7 / 9 - 20;
        LogUtils.Println("CollectView init" + len);
        scrollView.setMyWidth(len);
        scrollView.init();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        addView(rootView,params);
    }

    public void getFocus(){
        scrollView.requestFocus();
    }

    /**
     * Asks the scroll view for its selected index and returns that item from the adapter. The
     * adapter exists only after the first upDataCollectView call, so calling this method earlier
     * throws NullPointerException.
     */
    public CollectModel getSelectedModel() {
        return adapter.getItem(scrollView.getSelectedIndex());
    }

    public void goNext() {
        if (scrollView != null) {
            scrollView.nextPage();
        }
    }

    public void goPre() {
        if (scrollView != null) {
            scrollView.prevPage();
        }
    }

    /**
     * The first call only creates and attaches the adapter, and collectSize is ignored. Later
     * calls reset the strip with the count.
     */
    public void upDataCollectView(int collectSize) {
        if (adapter == null) {
            adapter = new CollectScrollAdapter();
            scrollView.setAdapter(adapter);
        } else {
            scrollView.upDataCollectView(collectSize);
        }
    }

}
