/*
 * Shows a TV payment screen that loads purchasable items in the background and then shows either a
 * selectable package list or a single pay-per-view offer, each paired with a QR code. The QR image
 * comes from a websocket connection: the chosen item is handed to the socket manager, binary
 * frames are drawn as the code, and a text frame reporting a paid order calls the listener. Key
 * events go through payKeyEvent, which moves focus between the list and the two buttons and
 * schedules a debounced QR refresh through a shared handler and runnable. The static setMyLayout
 * and isPPV must be set before a PayView is constructed, because the constructor reads both.
 */
package com.cn.sydevio.view;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.login.SdkClient;
import com.cn.velviza.model.PayItemModel;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.R;
import com.cn.sydevio.adapter.PayItemAdapter;
import com.cn.sydevio.listener.PayLis;
import com.cn.sydevio.manager.PayWebSocketManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Builds its whole child tree in the constructor and starts the item load at once, so the owner
 * only adds it, forwards keys to payKeyEvent, sets the listener and calls destroy when done.
 */
public class PayView extends RelativeLayout {
    Context context;
    private View rootView;
    TextView userNameView;
    LinearLayout bgLayout;
    LinearLayout txtLayout;
    RelativeLayout qrLayout;
    ImageView qrImage;
    ImageView qrBgImage;
    Button serviceButton, exchangeButton;
    VerticalGridView payList;
    LinearLayout listBgLayout;
    /**
     * Created in initViews, so it posts to the looper of the thread that constructs the view;
     * socket image frames and QR refreshes both run through it.
     */
    Handler handler;
    /**
     * One shared instance is reused for every refresh, so removeCallbacks on it cancels any
     * refresh still waiting before a new one is posted.
     */
    GetQrCodeRun qrRunnable;
    /**
     * Set true only after a list load produced an adapter; until then payKeyEvent swallows every
     * key.
     */
    boolean listLoaded;
    AsyncTask<Object, Object, Object> loadTask;
    PayItemAdapter payAdapter;
    /**
     * Written by the background load and read in onPostExecute on the view's thread.
     */
    List<PayItemModel> payItems;
    /**
     * Non-null only while a connection is open; startQrCode and disconnectSocket keep it that way.
     */
    PayWebSocketManager socketManager;
    PayLis listener;
    /**
     * Tracks which button last received focus through the arrow keys; ENTER and the DOWN handling
     * branch on it.
     */
    int focusPos = -1;//-1 默认 0 兑换 1 服务
    /**
     * Static, so it applies to every PayView built after setMyLayout; it sizes the QR panel in
     * initViews.
     */
    static int layoutWidth;

    LinearLayout ppvLayout;//PPV

    TextView ppvTitle,//PPV 标题
    ppvPrice,//PPV 价格
    ppvAttention,//PPV 注意事项：
    ppvAttentionPrice,//PPV 底部文字
    ppvTime;//有效期
    ImageView ppvImage;//海报

    /**
     * Static request flag read once per construction; it only turns on PPV mode when the SDK also
     * reports a non-empty vid.
     */
    public static boolean isPPV;
    /**
     * Chooses between the PPV and the regular list request in the background load.
     */
    boolean ppvMode = false;//true ppv

    /**
     * Receives the QR image and the payment result from the socket manager that startQrCode
     * connects.
     */
    PayWebSocketManager.MySocketListener socketListener = new PayWebSocketManager.MySocketListener() {
        @Override
        public void onBinaryMessage(byte[] bytes) {

            // Moves the Glide load onto the handler's thread, which the target ImageView belongs
            // to; the byte array is captured as it arrived.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.Println("onBinaryMessage | " + bytes.length);

                    // The placeholder shows while the bytes decode, and the failed image covers
                    // both a null model and a decode error.
                    RequestOptions options = new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.bestv_qr_loading)
                            .fallback(R.drawable.bestv_qr_failed)
                            .error(R.drawable.bestv_qr_failed);
                    Glide
                            .with(context)
                            .load(bytes)
                            .apply(options)
                            .into(qrImage);
                }
            });
        }

        @Override
        public void onConnected(Map<String, List<String>> map) {

        }

        @Override
        public void onTextMessage(String s) {
            LogUtils.Println("PayWebSocketManager onTextMessage | " + s);
            // A frame such as {"user_order":{"paymentStatus":1}} calls buySuccessAndReturn; a
            // status of 0, a missing key or text that is not JSON does nothing beyond the printed
            // stack trace.
            if (s != null && s.length() > 0) {
                try {
                    JSONObject obj = new JSONObject(s);
                    if (obj.has("user_order")) {
                        JSONObject user_order = obj.getJSONObject("user_order");
                        if (user_order != null) {
                            if (user_order.has("paymentStatus")) {
                                int paymentStatus = user_order.getInt("paymentStatus");
                                if (paymentStatus == 1) {//成功
                                    // Called directly from the socket callback, unlike the image
                                    // path, which is posted to the handler.
                                    listener.buySuccessAndReturn();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Deferred QR refresh: a non-null item picks a background and opens a socket for it, while a
     * null item shows the local exchange QR image instead.
     */
    private class GetQrCodeRun implements Runnable {
        public void setItem(PayItemModel item) {
            this.item = item;
        }

        private PayItemModel item;

        @Override
        public void run() {
            if (item != null) {
                // With firstPrice "9.9", firstBuy true and isContinue 1 the alternate background
                // is used; firstPrice "null" parses to 0, so the plain background is shown.
                if (parsePrice(item.firstPrice) > 0 && item.firstBuy && item.isContinue == 1) {
                    Glide.with(context)
                            .load(R.drawable.bestv_pay_qrcode_bg_zfb)
                            .into(qrBgImage);
                } else {
                    Glide.with(context)
                            .load(R.drawable.bestv_pay_qrcode_bg)
                            .into(qrBgImage);
                }
                showQrCode(item);
            } else {
                // No socket call is made on this path; only the bundled exchange QR drawable is
                // loaded.
                RequestOptions options = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.drawable.bestv_qr_loading)
                        .fallback(R.drawable.bestv_qr_failed)
                        .error(R.drawable.bestv_qr_failed);
                Glide.with(context)
                        .load(R.drawable.bestv_qr_duihuan)
                        .apply(options)
                        .into(qrImage);
                System.out.println("show123 duihuan Qrcode");
            }
        }
    }

    public PayView(Context context) {
        super(context);
        initViews(context);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    /**
     * Returns 0 for null, empty, the literal text "null" or anything Double.parseDouble rejects,
     * so "abc" gives 0.0 and "12.5" gives 12.5.
     */
    private double parsePrice(String s) {
        double result = 0f;
        if (s == null || s.length() == 0 || s.equals("null"))
            return result;

        try {
            result = Double.parseDouble(s);
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * Clearing the field after disconnect lets startQrCode tell that no connection is open.
     */
    private void disconnectSocket() {
        if (socketManager != null) {
            socketManager.disconnect();
            socketManager = null;
        }
    }

    /**
     * Every sizing call goes through ScreenHelper scaling, so the layout keeps its proportions
     * across screen resolutions.
     */
    private void initViews(Context context) {
        this.context = context;
        handler = new Handler();
        // Inflated without a parent and attached later by addView with MATCH_PARENT params, so the
        // params set there take effect.
        rootView = LayoutInflater.from(context).inflate(R.layout.bestv_layout_pay, null);

        userNameView = (TextView) rootView.findViewById(R.id.bestv_pay_name_title);
        userNameView.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        // Each cast assumes the parent container type in the layout XML; changing a parent there
        // would make these casts throw ClassCastException.
        LinearLayout.LayoutParams parameters = (LinearLayout.LayoutParams) userNameView.getLayoutParams();
        parameters.topMargin = ScreenHelper.getInstance().getScan(30);
        parameters.bottomMargin = ScreenHelper.getInstance().getScan(15);
        userNameView.setLayoutParams(parameters);

        payList = (VerticalGridView) rootView.findViewById(R.id.bestv_pay_list);
        qrBgImage = (ImageView) rootView.findViewById(R.id.bestv_pay_qrcode_bg);
        listBgLayout = (LinearLayout) rootView.findViewById(R.id.bestv_layout_listbg);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listBgLayout.getLayoutParams();
        params.width = ScreenHelper.getInstance().getScan(640);
        listBgLayout.setLayoutParams(params);

        bgLayout = (LinearLayout) rootView.findViewById(R.id.bestv_pay_bg_layout);
        LinearLayout.LayoutParams bgLayoutParams = (LinearLayout.LayoutParams) bgLayout.getLayoutParams();
        bgLayoutParams.bottomMargin = ScreenHelper.getInstance().getScan(60);
        bgLayout.setLayoutParams(bgLayoutParams);

        txtLayout = (LinearLayout) rootView.findViewById(R.id.bestv_pay_txt_layout);
        LinearLayout.LayoutParams txtParams = (LinearLayout.LayoutParams) txtLayout.getLayoutParams();
        txtParams.height = ScreenHelper.getInstance().getScan(42);
        txtLayout.setLayoutParams(txtParams);

        qrLayout = (RelativeLayout) rootView.findViewById(R.id.bestv_layout_qrcode);
        LinearLayout.LayoutParams qrParams = (LinearLayout.LayoutParams) qrLayout.getLayoutParams();
        int dstw = layoutWidth - ScreenHelper.getInstance().getScan(680);
        // The QR panel size comes from the static layoutWidth, so setMyLayout must run before this
        // view is built, or dstw goes negative. It keeps a 443:496 ratio; with layoutWidth 1123
        // and getScan(680) = 680, dstw = 443 and dsth = 443*496/443 = 496 (integer division).
        int dsth = dstw * 496 / 443;
        System.out.println("qrLayout mw | " + layoutWidth + " W | " + dstw + " H | " + dsth);
        qrParams.width = dstw;
        qrParams.height = dsth;
        qrParams.leftMargin = ScreenHelper.getInstance().getScan(40);
        qrLayout.setLayoutParams(qrParams);

        // The QR image scales with the panel: with dstw 443 and dsth 496, imgw = 443*348/443 =
        // 348 (square) and imgtop = 496*37/496 = 37.
        int imgw = dstw * 348 / 443;
        int imgtop = dsth * 37 / 496;
        qrImage = (ImageView) rootView.findViewById(R.id.bestv_pay_qrcode);
        RelativeLayout.LayoutParams qrImageParams = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        qrImageParams.width = imgw;
        qrImageParams.height = imgw;
        qrImageParams.topMargin = imgtop;
        qrImage.setLayoutParams(qrImageParams);

        exchangeButton = (Button) rootView.findViewById(R.id.bestv_pay_duihuan_txt);
        exchangeButton.setTextSize(ScreenHelper.getInstance().getScanSize(14));
        serviceButton = (Button) rootView.findViewById(R.id.bestv_pay_fuwu_txt);
        serviceButton.setTextSize(ScreenHelper.getInstance().getScanSize(14));

        ppvLayout = (LinearLayout) rootView.findViewById(R.id.bestv_layout_list_ppv);
        LinearLayout.LayoutParams ppvParams = (LinearLayout.LayoutParams) ppvLayout.getLayoutParams();
        ppvParams.width = ScreenHelper.getInstance().getScan(640);
        ppvLayout.setLayoutParams(ppvParams);

        RelativeLayout topLayout = (RelativeLayout) rootView.findViewById(R.id.bestv_ppv_top_layout);
        ViewGroup.LayoutParams topParams = topLayout.getLayoutParams();
        topParams.width = ScreenHelper.getInstance().getScan(540);
        topParams.height = ScreenHelper.getInstance().getScan(222);
        topLayout.setLayoutParams(topParams);

        LinearLayout ppvBgLayout = (LinearLayout) rootView.findViewById(R.id.bestv_ppv_bg_layout);
        ViewGroup.LayoutParams ppvBgParams = ppvBgLayout.getLayoutParams();
        ppvBgParams.height = ScreenHelper.getInstance().getScan(180);
        ppvBgLayout.setLayoutParams(ppvBgParams);

        LinearLayout trangleLayout = (LinearLayout) rootView.findViewById(R.id.bestv_ppv_trangle_layout);
        ViewGroup.LayoutParams trangleParams = trangleLayout.getLayoutParams();
        trangleParams.width = ScreenHelper.getInstance().getScan(540);
        trangleLayout.setLayoutParams(trangleParams);

        ppvTitle = (TextView) rootView.findViewById(R.id.bestv_ppv_title);
        ppvTitle.setTextSize(ScreenHelper.getInstance().getScanSize(26));
        ppvTime = (TextView) rootView.findViewById(R.id.bestv_ppv_time);
        ppvTime.setTextSize(ScreenHelper.getInstance().getScanSize(14));
        ((TextView) rootView.findViewById(R.id.bestv_ppv_time2)).setTextSize(ScreenHelper.getInstance().getScanSize(14));

        TextView pricetitle = (TextView) rootView.findViewById(R.id.bestv_ppv_price_signal);
        pricetitle.setTextSize(ScreenHelper.getInstance().getScanSize(19));
        ppvPrice = (TextView) rootView.findViewById(R.id.bestv_ppv_price);
        ppvPrice.setTextSize(ScreenHelper.getInstance().getScanSize(27));
        ppvAttention = (TextView) rootView.findViewById(R.id.bestv_ppv_attention);
        ppvAttention.setTextSize(ScreenHelper.getInstance().getScanSize(22));
        ppvAttentionPrice = (TextView) rootView.findViewById(R.id.bestv_ppv_attention_price);
        ppvAttentionPrice.setTextSize(ScreenHelper.getInstance().getScanSize(14));
        ppvImage = (ImageView) rootView.findViewById(R.id.bestv_ppv_img);
        ViewGroup.LayoutParams imgParams = ppvImage.getLayoutParams();
        imgParams.width = ScreenHelper.getInstance().getScan(150);
        imgParams.height = ScreenHelper.getInstance().getScan(204);
        ppvImage.setLayoutParams(imgParams);

        RelativeLayout trgLayout = (RelativeLayout) rootView.findViewById(R.id.bestv_right_tg);
        LinearLayout.LayoutParams trgParams = (LinearLayout.LayoutParams) trgLayout.getLayoutParams();
        trgParams.leftMargin = ScreenHelper.getInstance().getScan(20);
        trgParams.width = ScreenHelper.getInstance().getScan(40);
        trgParams.height = ScreenHelper.getInstance().getScan(40);
        trgLayout.setLayoutParams(trgParams);

        // Decided before loadPayList starts, because the background task reads ppvMode to choose
        // the request.
        if (isPPV && SdkClient.getInstance().getVid() != null && SdkClient.getInstance().getVid().length() > 0) {
            ppvMode = true;
        } else {
            ppvMode = false;
        }

        System.out.println("isPPV " + isPPV + " SdkClient.getInstance().getVid() | " + SdkClient.getInstance().getVid());
        // Both content areas stay hidden until the load result shows which one to reveal.
        listBgLayout.setVisibility(INVISIBLE);
        ppvLayout.setVisibility(GONE);
        LayoutParams lParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        addView(rootView, lParam);
        listLoaded = false;

        // Created before the load starts so that onPostExecute can schedule it.
        qrRunnable = new GetQrCodeRun();
        loadPayList();
    }

    /**
     * Shows the local loading image at once, then replaces it when the socket delivers the real
     * code.
     */
    private void showQrCode(final PayItemModel item) {
        System.out.println("show123 itemModel " + item.productName);

        Glide.with(context).load(R.drawable.bestv_qr_loading).into(qrImage);//本地加载

        startQrCode(item);
    }

    /**
     * Fetches items on the thread pool and, on the view's thread, shows either the PPV panel for
     * the first item or the list adapter; an empty or null result leaves both areas hidden.
     */
    private void loadPayList() {
        listLoaded = false;
        loadTask = new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... params) {
                if (ppvMode) {
                    payItems = MyHttpClient.getInstance().getPPV();
                } else {
                    payItems = MyHttpClient.getInstance().getPayList();
                }
                return payItems;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                if (payItems != null) {
                    if (payItems.size() > 0) {

                        // Only the first item is checked: when it is PPV, the rest of the list is
                        // ignored and setPPVViews opens the socket itself.
                        if (payItems.get(0).isPPV) {//PPV 模式
                            listBgLayout.setVisibility(GONE);
                            ppvLayout.setVisibility(VISIBLE);
                            setPPVViews(payItems.get(0));
                        } else {
                            listBgLayout.setVisibility(VISIBLE);
                            ppvLayout.setVisibility(GONE);

                            payAdapter = new PayItemAdapter(context, payItems);
                            payList.setAdapter(payAdapter);
                        }
                    }
                }

                // In PPV mode no adapter is created here, so listLoaded stays false and
                // payKeyEvent keeps consuming keys.
                if (payAdapter != null) {
                    qrRunnable.setItem(payAdapter.getSelectedItem());
                    // Cancelling first means only the newest selection is fetched after the 300 ms
                    // delay.
                    handler.removeCallbacks(qrRunnable);
                    handler.postDelayed(qrRunnable, 300);
                    listLoaded = true;
                }
            }
        };
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Every call drops any open connection first, so the null check that follows always passes and
     * a fresh manager gets the item and listener before connect.
     */
    private void startQrCode(PayItemModel item) {
        if (socketManager != null)
            disconnectSocket();
        if (socketManager == null) {
            LogUtils.Println("startGetQrCode | ");
            socketManager = PayWebSocketManager.getInstance(context);
            socketManager.setPayItem(item);
            socketManager.setListener(socketListener);
        }
        socketManager.connect();
    }

    /**
     * Only the width is stored; the height is just logged.
     */
    public static void setMyLayout(int W, int H) {
        layoutWidth = W;
        LogUtils.Println("qrLayout setMyLayout + " + W + " | " + H);
    }

    public void setStartUrl(String url) {

    }

    /**
     * Closes the payment socket; callers must invoke it when the view goes away, as nothing else
     * here disconnects. A pending list load or QR refresh is dropped first, so none opens another.
     */
    public void destroy() {
        loadTask.cancel(false);
        handler.removeCallbacks(qrRunnable);
        disconnectSocket();
    }

    /**
     * Returns true while the list is not loaded, so keys are swallowed; otherwise most paths
     * return listFocused as read on entry.
     */
    public boolean payKeyEvent(KeyEvent event) {
        if (!listLoaded || payAdapter == null) return true;

        LogUtils.Println("upAndDown + " + payAdapter.listFocused);
        boolean upAndDown = payAdapter.listFocused;
        switch (event.getKeyCode()) { // 什么键的监听
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER: {
                // ENTER acts on key release only: focusPos 0 runs the exchange action, 1 shows the
                // digit entry, and -1 does nothing.
                if (payAdapter.listFocused) {//List
                    if (event.getAction() == KeyEvent.ACTION_UP) {

                        if (focusPos == 0) {
                            listener.doExchange();
                            LogUtils.Println("KEYCODE_ENTER left");
                        } else if (focusPos == 1) {
                            listener.showDigit();
                            LogUtils.Println("KEYCODE_ENTER right");
                        }
                    }
                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                // LEFT and RIGHT move focus on key release and record the button in focusPos for
                // later ENTER and DOWN handling.
                if (payAdapter.listFocused) {

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        exchangeButton.requestFocus();
                        focusPos = 0;
                    }
                }
            }
            break;
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                if (payAdapter.listFocused) {//List

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        serviceButton.requestFocus();
                        focusPos = 1;
                    }
                }
            }
            break;
            // This case returns in every branch, so it never falls through into the UP case.
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                if (payAdapter.listFocused) {//List

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // On key press the exchange button takes focus and its QR background is
                        // shown, unless the service button already holds focus.
                        if (focusPos != 1) {

                            LogUtils.Println("upAndDown duihuan + " + payAdapter.listFocused);

                            exchangeButton.requestFocus();

                            Glide.with(context).load(R.drawable.bestv_duihuan_qrcode_bg).into(qrBgImage);
                            focusPos = 0;
                        }
                    }

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        LogUtils.Println("test down right + " + 0);
                        // On release, focusPos 1 skips the refresh and 0 shows the exchange QR;
                        // the selected list item is used only when focusPos is still -1, as when a
                        // release arrives without its press.
                        if (focusPos == 1) {
                            LogUtils.Println("test down right + " + 1);
                            return true;
                        }

                        PayItemModel item;
                        if (focusPos == 0) {
                            LogUtils.Println("test down right + " + 2);
                            item = null;
                        } else {
                            LogUtils.Println("test down right + " + 3);
                            item = payAdapter.getSelectedItem();
                        }
                        qrRunnable.setItem(item);
                        handler.removeCallbacks(qrRunnable);
                        handler.postDelayed(qrRunnable, 300);
                    }

                    return true;
                } else {
                    // When the adapter does not report listFocused, releasing DOWN refreshes the
                    // QR for the currently selected list item.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        qrRunnable.setItem(payAdapter.getSelectedItem());
                        handler.removeCallbacks(qrRunnable);
                        handler.postDelayed(qrRunnable, 300);
                        return true;
                    }

                    return upAndDown;
                }
            }

            case KeyEvent.KEYCODE_DPAD_UP: {
                // Pressing UP restores the plain background, clears focusPos and returns false so
                // the key is left unconsumed.
                if (payAdapter.listFocused && event.getAction() == KeyEvent.ACTION_DOWN) {
                    Glide.with(context)
                            .load(R.drawable.bestv_pay_qrcode_bg)
                            .into(qrBgImage);

                    LogUtils.Println("upAndDown wangye + " + payAdapter.listFocused);
                    focusPos = -1;

                    return false;
                }

                // Releasing UP puts focus back on the list and refreshes the QR for its selected
                // item.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtils.Println("Key up | listview select");
                    payList.requestFocus();
                    qrRunnable.setItem(payAdapter.getSelectedItem());
                    handler.removeCallbacks(qrRunnable);
                    handler.postDelayed(qrRunnable, 300);
                }

                return upAndDown;
            }
        }

        return upAndDown;
    }

    /**
     * Only moves focus; focusPos is left as it is.
     */
    public void requestServerFocus() {
        if (serviceButton != null) {
            serviceButton.requestFocus();
        }
    }

    public void setListener(PayLis listener) {
        this.listener = listener;
    }

    //PPV

    private void setPPVViews(PayItemModel ppvItem) {
        // Fills the PPV panel from the SDK title and image URL and from the item's prices and
        // expiry, then opens the QR socket for that item directly, without the delayed runnable.
        ppvTitle.setText(SdkClient.getInstance().getTitle());
        ppvPrice.setText(ppvItem.payPrice);
        // A VIP sees the member-price heading with the original price on the bottom line; other
        // users see the original-price heading with the member price below, both using
        // displayPrice.
        if (SdkClient.getInstance().getUserInfo().isVip) {
            ppvAttention.setText("会员价购买本片");
            ppvAttentionPrice.setText("原价:" + ppvItem.displayPrice + "元");
        } else {
            ppvAttention.setText("原价购买本片");
            ppvAttentionPrice.setText("会员价:" + ppvItem.displayPrice + "元");
        }
        ppvTime.setText("有效期: " + ppvItem.expireDays + "天 （不限次观看）");

        Glide.with(context).load(SdkClient.getInstance().getImgUrl()).into(ppvImage);

        showQrCode(ppvItem);
    }

    public void setUserName(String name) {
        // A null name is ignored, so the previous text stays.
        if (userNameView != null && name != null)
            userNameView.setText(name);
    }
}
