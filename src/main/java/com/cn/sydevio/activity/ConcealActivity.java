/*
 * Consent screen with two panels, one of buttons and one holding a LocalWebView. The policy and
 * agreement buttons load a page under MyHttpClient.API_BASE_URL and swap to the web panel. Go-back
 * or the back key swaps back and refocuses agree. Agree and disagree end the activity with result
 * codes 199 and 198 for whoever started it for a result. A scroll listener keeps atTop and
 * atBottom updated from the web view's heights.
 */
package com.cn.sydevio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cn.velviza.http.MyHttpClient;
import com.cn.velviza.screen.ScreenHelper;
import com.cn.velviza.tools.LogUtils;
import com.cn.sydevio.view.LocalWebView;

import cn.com.bestvhgdy.R;

public class ConcealActivity extends Activity {

    private LinearLayout mainLayout;
    private LinearLayout webLayout;
    private Button policyButton;
    private Button serverButton;
    private Button agreeButton;
    private Button disagreeButton;
    private Button gobackButton;
    private LocalWebView webView;

    private boolean atTop;
    private boolean atBottom;

    /**
     * One listener serves all five buttons and picks the action by view id; any other id does
     * nothing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.bestv_conceal_btn) {
                showPolicy();
            } else if (id == R.id.bestv_conceal_server_btn) {
                showAgreement();
            } else if (id == R.id.bestv_conceal_agree_btn) {
                onAgree();
            } else if (id == R.id.bestv_conceal_disagree_btn) {
                onDisagree();
            } else if (id == R.id.bestv_conceal_goback) {
                showMainLayout();
            }
        }
    };

    private void onAgree() {
        // A caller that used startActivityForResult gets 199 on agreement; onDisagree sends 198
        // for refusal.
        setResult(199);
        finish();
    }

    private void onDisagree() {
        setResult(198);
        finish();
    }

    /**
     * Focus goes back to agree so a remote's D-pad lands on a visible button, not on the hidden
     * web view.
     */
    private void showMainLayout() {
        mainLayout.setVisibility(View.VISIBLE);
        webLayout.setVisibility(View.GONE);
        agreeButton.requestFocus();
    }

    private void bindViews() {
        mainLayout = (LinearLayout) findViewById(R.id.bestv_conceal_main_layout);
        webLayout = (LinearLayout) findViewById(R.id.bestv_conceal_web_layout);
        policyButton = (Button) findViewById(R.id.bestv_conceal_btn);
        serverButton = (Button) findViewById(R.id.bestv_conceal_server_btn);
        agreeButton = (Button) findViewById(R.id.bestv_conceal_agree_btn);
        disagreeButton = (Button) findViewById(R.id.bestv_conceal_disagree_btn);
        gobackButton = (Button) findViewById(R.id.bestv_conceal_goback);
        agreeButton.requestFocus();

        setupWebView();
    }

    private void setupWebView() {
        webView = (LocalWebView) findViewById(R.id.bestv_conceal_webview);
        // Page text is drawn at 120 percent of its default size.
        webView.getSettings().setTextZoom(120);

        webView.setOnCustomScroolChangeListener(new LocalWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // Content height is in CSS pixels, so multiplying by the scale gives screen pixels
                // that can be compared with view height plus scroll offset. For example, content
                // 1000 at scale 1.5 gives 1500; a 700-pixel view scrolled by 797 gives 1497, a gap
                // of 3, so atBottom is set.
                float webViewContentHeight = webView.getContentHeight() * webView.getScale();
                float webViewCurrentHeight = webView.getHeight() + webView.getScrollY();
                System.out.println("webViewContentHeight=" + webViewContentHeight);
                System.out.println("webViewCurrentHeight=" + webViewCurrentHeight);

                /**
                 * atBottom is true when the visible part reaches the end of the content,
                 * atTop is true while the visible part stays near the top
                 */
                if (webViewContentHeight - webViewCurrentHeight < 5.0f) {
                    atBottom = true;
                    System.out.println("WebView滑动到了底端");
                } else {
                    atBottom = false;
                }

                // atTop holds while the visible bottom edge stays below ScreenHelper's value for
                // 600 plus 100 pixels.
                if (webViewCurrentHeight < ScreenHelper.getInstance().getScan(600) + 100) {
                    atTop = true;
                } else {
                    atTop = false;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUtils.Println( "Webload Finish");
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                LogUtils.Println("Webload error");

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String request) {
                // Every link opens in this same web view; returning true tells the system the load
                // was handled here.
                view.loadUrl(request);
                return true;
            }
        });
    }

    private void bindClickListeners() {
        policyButton.setOnClickListener(clickListener);
        serverButton.setOnClickListener(clickListener);
        agreeButton.setOnClickListener(clickListener);
        disagreeButton.setOnClickListener(clickListener);
        gobackButton.setOnClickListener(clickListener);
    }

    private void showPolicy() {
        // The page starts loading before the panel is shown, and focus moves to the web view so
        // remote keys scroll it.
        webView.loadUrl(MyHttpClient.API_BASE_URL + "/page/policy.html");
        mainLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        webView.requestFocus();
    }

    private void showAgreement() {
        webView.loadUrl(MyHttpClient.API_BASE_URL + "/page/membership.agreement.html");
        mainLayout.setVisibility(View.GONE);
        webLayout.setVisibility(View.VISIBLE);
        webView.requestFocus();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back does nothing on the button panel; from
        // here, only agree or disagree finish the activity.
        if (webLayout.getVisibility() == View.VISIBLE) {
            showMainLayout();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conceal);

        // Views must be bound first, because bindClickListeners uses the fields bindViews sets.
        bindViews();
        bindClickListeners();
    }

}
