/*
 * A two-pane web page. A fixed-width left WebView loads a menu page, and a right WebView fills the
 * rest of the body width. onInit builds both panes through OnInitWebView. It loads the left pane
 * from the "tzthomepage" config value, or a fallback address when that value is empty, and loads a
 * fixed page on the right. A link tapped in either pane is first offered to the hosting view
 * group's ActionCall. If that does not handle it, the link loads in the right pane, so menu taps
 * on the left change the content on the right. Page start and finish report progress 0 and 100
 * through sendData.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.LayoutBase;
import com.allaza.android.simple.base.MyWebViewDownLoadListener;
import com.allaza.android.simple.tool.TztLog;

public class TztInfoCenterZxjtWeb extends LayoutBase {
    private WebView mWebViewRoot;
    private WebView mWebViewOther;
    private ScrollView mWebViewRootScroll;
    private ScrollView mWebViewOtherScroll;
    private String m_sWebViewRootUrl;

    public TztInfoCenterZxjtWeb(Activity activity, View pView, int nPageType, CRect pBodyRect) {
        super(activity, pView, pBodyRect, nPageType, true);
        d.m_nPageType = nPageType;

        this.setBackgroundColor(Color.WHITE);
        onInit();
        setTitle();
    }

    public void createReq(boolean IsBg) {
        createReqWithoutLink();
    }

    public void onInit() {
        // Clearing the old views first lets onInit rebuild the page without stacking a second
        // copy.
        this.removeAllViews();
        m_sWebViewRootUrl = Rc.getMapValue().get("tzthomepage", 1);
        if (Pub.IsStringEmpty(m_sWebViewRootUrl))
            m_sWebViewRootUrl = "http://wap.portal.example:8080/menu.php?mb=10000000000";
        LinearLayout mLayout = new LinearLayout(this.getContext());
        mLayout.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(),
                GetBodyHeight()));
        mLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The left pane is 230 px wide and the right pane gets the remainder; with a body width of
        // 800, the right pane is 570 px.
        int rootViewWidth = 230;
        mWebViewRootScroll = new ScrollView(mLayout.getContext());
        mWebViewRootScroll.setLayoutParams(new LinearLayout.LayoutParams(rootViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        mWebViewRootScroll.setBackgroundColor(Color.GRAY);
        mWebViewOtherScroll = new ScrollView(mLayout.getContext());
        mWebViewOtherScroll.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth() - rootViewWidth, LinearLayout.LayoutParams.MATCH_PARENT));
        // OnInitWebView creates a new WebView and ignores the one passed in, so the returned view
        // must be stored back into the field.
        mWebViewRoot = OnInitWebView(mWebViewRoot, mWebViewRootScroll, rootViewWidth);
        mWebViewOther = OnInitWebView(mWebViewOther, mWebViewOtherScroll, GetBodyWidth() - rootViewWidth);

        mWebViewRoot.loadUrl(m_sWebViewRootUrl);
        mWebViewOther.loadUrl("http://wap.portal.example:8080/mainsql.php?menu_id=6006&mb=10000000000");

        mLayout.addView(mWebViewRootScroll);
        mLayout.addView(mWebViewOtherScroll);
        this.addView(mLayout);
    }

    private WebView OnInitWebView(WebView webView, final ScrollView scrollView, int width) {
        webView = new WebView(scrollView.getContext());
        webView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        webView.setDownloadListener(new MyWebViewDownLoadListener(getContext()));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.requestFocusFromTouch();
        webView.requestFocus();

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TztLog.e("loadUrl", url);
                // With a view group present, a URL that ActionCall does not handle, other than
                // about:blank, always goes to the right pane, whichever pane was tapped. Without a
                // view group, the tapped pane loads the URL itself.
                if (record.getViewGroup(m_pView) != null) {
                    if (record.getViewGroup(m_pView).ActionCall(url)) {
                    } else if (!url.trim().equals("about:blank")) {
                        if (mWebViewOther != null) {
                            mWebViewOther.loadUrl(url);
                        }
                    }
                }
                else
                    view.loadUrl(url);
                // Returning true stops the WebView from loading the URL on its own, so only the
                // routing above decides where it opens.
                return true;
            }

            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {
                sendData(true, true, 0);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Each WebView sits inside its own ScrollView, so the wrapper is reset to the top
                // for every finished page.
                scrollView.scrollTo(0, 0);
                sendData(true, true, 100);
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                record.showToast(description);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // WebView reports progress from 0 to 100, and Activity.setProgress expects 0 to
                // 10000, so 45 becomes 4500.
                Rc.m_pActivity
                        .setProgress(newProgress * 100);
            }

        });
        scrollView.addView(webView);
        return webView;
    }
}
