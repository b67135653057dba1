/*
 * Shows a web page inside a sliding-menu container whose center panel stacks a custom title bar, a
 * web view and, for some title types, a toolbar, with an optional right-side web panel. The
 * constructor parses the shared parameter string into fields (URL, title types, button actions,
 * body rect), and onInit must run after that because it builds the views from them. Title buttons
 * keep their action string in the view tag, and clicks go through onChangeViewWithAction. Web view
 * callbacks pass page-type actions to onActionPageType, which can park a URL or script in
 * m_sHaveLoginToLoadUrl for createBackReq to run later. PDF URLs are instead cached under PATH,
 * downloaded on a worker thread and handed to Rc.cfg.ShowBinaryFile.
 */
package com.allaza.android.simple.layout;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.allaza.android.simple.app.MyScrollView;
import com.allaza.android.simple.app.PhoneViewGroup;
import com.allaza.android.simple.app.Pub;
import com.allaza.android.simple.app.Rc;
import com.allaza.android.simple.base.CRect;
import com.allaza.android.simple.base.CYlsFileBase;
import com.allaza.android.simple.base.CanvasInterface;
import com.allaza.android.simple.base.FormBase;
import com.allaza.android.simple.base.WebLayoutBase;
import com.allaza.android.simple.httpServer.TztWebHttpServer;
import com.allaza.android.simple.tool.PListNode;
import com.allaza.android.simple.tool.XmlNode;
import com.allaza.android.simple.tool.scrollerview.TztSlindingMenu;
import com.allaza.android.simple.tool.web.TztWebView;
import com.allaza.android.simple.tool.web.TztWebViewAudioListener;
import com.allaza.android.simple.tool.web.TztWebViewClientUrlDealListener;
import com.allaza.android.simple.tool.web.TztWebViewDealUrlData;
import com.allaza.android.simple.tool.web.TztWebViewJavaScriptCallBack;
import com.allaza.android.simple.tool.web.TztWebViewProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * The protected fields below are filled in two phases: the parameter parsers run from the
 * constructor set the strings and types, and onInit then reads them to build the view tree, so the
 * parsers must finish first.
 */
public class TztNewWebLayout extends WebLayoutBase {

    //上层view
    protected TztSlindingMenu m_vParentView;
    /**
     * Built by onInitLeftView, which also hands it to the sliding menu; BackPage and createBackReq
     * ask the menu, not this field, whether a side panel is showing.
     */
    protected TztWebView m_vLeftView;
    /**
     * Vertical container whose children are added in this order: title bar, optional PDF progress
     * layout, the center web view, then the optional toolbar.
     */
    protected LinearLayout m_vCenterView;
    /**
     * Created only by onInitRightView, which onInit calls when either title type is "6"; otherwise
     * it stays null, and onChangeViewWithAction checks for that before using it.
     */
    protected TztWebView m_vRightView;

    /**
     * Main web view; its page title is copied into the title bar when a page finishes loading,
     * after goBack in BackPage, and at the end of createBackReq.
     */
    public TztWebView m_vCenterWebView;
    /**
     * Inflated only on the PDF path of onInitCenterView; the download loop in getDataSource
     * updates m_vDownProgressBar, so that loop relies on the PDF path having created it.
     */
    protected LinearLayout m_vDownProgressLayout;
    protected ProgressBar m_vDownProgressBar;

    /**
     * Pending URL or "javascript:" string stored by onActionPageType; createBackReq runs it at
     * most once and resets it to "".
     */
    protected String m_sHaveLoginToLoadUrl = ""; // 登录后自动跳转

    //标题view
    protected Button m_vTitleLeftView;    // 标题左按钮view
    protected Button m_vTitleRightView;    // 标题右按钮view
    protected TextView m_vTitleCenterView;    // 标题中间文字view
    protected ImageView m_vTitleLeftImageView;    // 标题左侧图形view
    protected ImageView m_vTitleRightImageView;    // 标题右侧图形view

    /**
     * Read from the view group's title bar rect in onInit and used as the title layout's height.
     */
    protected int m_nTitleHeight;    // 标题高度
    // 点击标题栏事件
    private View.OnClickListener mViewClkListener = new View.OnClickListener() {
        // One listener shared by all four title views; onChangeViewWithAction tells them apart by
        // object identity.
        @Override
        public void onClick(View v) {
            if (v != null) {
                onChangeViewWithAction(v);
            }
        }
    };
    /**
     * From the TYPE parameter, clamped to 0 when negative; 1 enables the saved text size in
     * setSelfTitle, and 6 or 7 together with a right panel make action 10061 open in that panel.
     */
    protected int m_nTitleType = 0; // 标题栏类型

    /**
     * The type strings are parsed with Pub.parseInt in onSetTitleLeftView and onSetTitleRightView
     * to choose icon, text and default page type; "10" and "11" make a button act as back and
     * close in onChangeViewWithAction.
     */
    protected String m_sFirstType = "0";    //左标题类型
    protected String m_sFirstAction = "";    //左标题动作
    protected String m_sfirsttext = "";        //左标题文字
    protected String m_sSecondType = "0";    //右标题类型
    protected String m_sSecondAction = "";    //右标题动作
    protected String m_sSecondtext = "";    //右标题文字
    /**
     * Holds SECONDURL from the parameters, or the "account" value from action 10067; createBackReq
     * compares it with the current trade account for actions 10066 and 10067.
     */
    protected Object m_oObjectForTitleType;        // 随类型而定的参数

    /**
     * From the URL parameter; a value ending in ".pdf" sends onInitCenterView down the download
     * path instead of loading it.
     */
    protected String m_sCenterLoadUrl; // 界面上url

    /**
     * Last action number seen by onActionPageType; createBackReq switches on it to decide whether
     * the pending URL may run.
     */
    protected int m_nCurActionPageType = 0;
    /**
     * Set by action 10070; the next createBackReq reloads the PARAM_HTTPServer URL, clears the web
     * cache and page manager, and clears this flag.
     */
    protected boolean m_bAction10070 = false;

    /**
     * 功能：构造函数
     */
    public TztNewWebLayout(Activity activity, View v, int nPageType, CRect pBodyRect) {
        super(activity, v, nPageType, pBodyRect);
        // The page type must be stored before onInitViewParam, which switches on d.m_nPageType to
        // choose how to parse the parameters.
        d.m_nPageType = nPageType;
        // The body rect is shrunk here first; onInitViewParam may shrink it again with
        // setHaveNotToolBar before onInit sizes the container from GetBodyWidth and GetBodyHeight.
        m_pBodyRect = setHaveNotTitleBar(m_pBodyRect);
        //取http服务器参数.
        this.onInitViewParam();
        // Runs after onInitViewParam because it reads the title types, actions and center URL that
        // the parsing just set.
        this.onInit();
    }

    /**
     * Configures both title buttons; the title views exist only after onInitTitleView, so calling
     * this before onInit would touch null views.
     */
    @Override
    public void setTitle() {
        this.onSetTitleLeftView();
        this.onSetTitleRightView();
    }

    /**
     * 功能: 给title赋值
     */
    public void setSelfTitle(String strTitle) {
        // An empty page title is replaced by a fixed text only for one configured QuanShangID;
        // otherwise the empty string goes to setTitleText, which ignores it and keeps the old
        // title.
        if (Pub.IsStringEmpty(strTitle)) {
            if (Rc.cfg.QuanShangID == 2102) {
                strTitle = "示例理财平台";
            }
        }

        this.setTitleText(strTitle);
        // Only title type 1 on page type 10061 restores the stored web text size, read from the
        // "DetailWebTextSize" system file.
        if (m_nTitleType == 1) {
            if (d.m_nPageType == 10061) {
                String strTextSize = CYlsFileBase.ReadFileToSys("DetailWebTextSize");
                int nTextSize = Pub.parseInt(strTextSize);
                // A negative parse result falls back to 100; the switch maps 75 to SMALLER, 100 to
                // NORMAL and 125 to LARGER, and any other value such as 110 stays NORMAL.
                if (nTextSize < 0)
                    nTextSize = 100;

                WebSettings.TextSize oTextSize = WebSettings.TextSize.NORMAL;
                switch (nTextSize)
                {
                    case 75:
                        oTextSize = WebSettings.TextSize.SMALLER;
                        break;
                    case 100:
                        oTextSize = WebSettings.TextSize.NORMAL;
                        break;
                    case 125:
                        oTextSize = WebSettings.TextSize.LARGER;
                        break;
                    default:
                        break;
                }
                m_vCenterWebView.setWebTextSize(oTextSize);
            }
        }
    }

    /**
     * 功能: 初始化此界面包含的view和变量.
     */
    @Override
    public void onInit() {
        // Removes all children first, so calling onInit again rebuilds the tree instead of adding
        // a second sliding menu.
        this.removeAllViews();

        // Takes the title height from the view group before any title view is built, because
        // onInitTitleView sizes the title layout with it.
        m_nTitleHeight = record.getViewGroup(m_pView).m_pTitleBarRect.Height();
        DisplayMetrics dm = new DisplayMetrics();
        Rc.m_pActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        m_vParentView = new TztSlindingMenu(getContext());
        m_vParentView.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), this.GetBodyHeight()));
        // Integer division runs before the multiply, so a 1085-pixel-wide display gives 1085/10*9
        // = 108*9 = 972 pixels.
        m_vParentView.setAlignScreenWidth(dm.widthPixels / 10 * 9);
        // 如果左右view中右view的类型标识为"6",则需要将中间的显示部分再分割.
        if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
            // 初始右view
            this.onInitRightView();
        }

        // 初始中间view
        this.onInitCenterView();

        // The menu is attached only after its center panel is complete; setTitle comes last
        // because it configures title views created inside onInitCenterView.
        this.addView(m_vParentView);
        this.setTitle();
    }

    /**
     * Creates a plain web view with the shared HTTP server and full-size params; unlike the center
     * and right views it gets no URL-deal listener.
     */
    protected void onInitLeftView() {
        m_vLeftView = new TztWebView(this, getContext());
        m_vLeftView.setWebServer(record.m_pHttpServer);
        m_vLeftView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vParentView.setLeftView(m_vLeftView);
    }

    /**
     * Both start callbacks send 0 and both stop callbacks send 100 through sendData; only the
     * page-level stop also copies the web view's title into the title bar.
     */
    private TztWebViewProgressListener mCenterTztWebViewProgressListener = new TztWebViewProgressListener() {
        @Override
        public void StopProgress() {
            sendData(false, true, 100);
        }

        @Override
        public void StopPageProgress() {
            sendData(false, true, 100);
            setSelfTitle(m_vCenterWebView.getTitle());
        }

        @Override
        public void StartProgress() {
            sendData(false, true, 0);
        }

        @Override
        public void StartPageProgress() {
            sendData(false, true, 0);
        }
    };

    /**
     * Callbacks for the center web view; both page-type and stock actions are handled here first
     * and then passed to the view group or a page change.
     */
    private TztWebViewClientUrlDealListener mCenterTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
        @Override
        public boolean OnFinishCurrentView() {
            return false;
        }

        @Override
        public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
            return false;
        }

        // Leaves the page through onReturnBack, which skips both side panels and the web history
        // that BackPage would check.
        @Override
        public boolean OnReturenBack() {
            onReturnBack();
            return false;
        }

        // Local handling comes first; when onActionPageType returns false the action and its raw
        // parameter string go to the view group, and the callback returns true either way.
        @Override
        public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
            // 系统预定义的先处理交互。如果这里没有处理可以在下面选择处理.
            if (!onActionPageType(nAction, urlParam, urlParamMap, m_vCenterWebView)) {
                if (record.getViewGroup(m_pView) != null)
                {
                    record.getViewGroup(m_pView).ActionPageType(TztNewWebLayout.this, nAction, urlParam);
                }
            }

            return true;
        }

        // Writes the code into the static FormBase stock fields, with the name cleared and type 0,
        // then opens page 1600 on phones or the stock-detail list otherwise; an empty code returns
        // false and changes nothing.
        @Override
        public boolean OnActionStock(String strCode, String strName) {
            if (!Pub.IsStringEmpty(strCode)) {
                FormBase.m_StockCode = strCode;
                FormBase.m_StockName = "";
                Log.i("devuser", "FormBase.m_StockName+FormBase.m_StockCode5= " + FormBase.m_StockName + ",code"
                        + FormBase.m_StockCode);
                FormBase.m_byteStockType = 0;
                if (Rc.cfg.IsPhone) {
                    ChangePage(1600, true);
                } else {
                    record.ListToStockDetail(FormBase.m_byteStockType, record.getViewGroup(m_pView));
                }
                return true;
            } else {
                return false;
            }
        }

        // Delegated whole to the view group's ActionCall; without a view group the call reports
        // false.
        @Override
        public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
            if (record.getViewGroup(m_pView) != null) {
                return record.getViewGroup(m_pView).ActionCall(url);
            }
            return false;
        }
    };

    /**
     * Same handling as the center listener, but onActionPageType receives m_vRightView, so a
     * logged-in action 10090 loads its URL into the right panel.
     */
    private TztWebViewClientUrlDealListener mRightTztWebViewClientUrlDealListener = new TztWebViewClientUrlDealListener() {
        @Override
        public boolean OnFinishCurrentView() {
            return false;
        }

        @Override
        public boolean OnLoadingUrl(String url, Map<String, String> urlParamMap) {
            return false;
        }

        @Override
        public boolean OnReturenBack() {
            onReturnBack();
            return false;
        }

        @Override
        public boolean OnActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap) {
            // 系统预定义的先处理交互。如果这里没有处理可以在下面选择处理.
            if (!onActionPageType(nAction, urlParam, urlParamMap, m_vRightView)) {
                if (record.getViewGroup(m_pView) != null)
                {
                    record.getViewGroup(m_pView).ActionPageType(TztNewWebLayout.this, nAction, urlParam);
                }
            }

            return true;
        }

        @Override
        public boolean OnActionStock(String strCode, String strName) {
            if (!Pub.IsStringEmpty(strCode)) {
                FormBase.m_StockCode = strCode;
                FormBase.m_StockName = "";
                Log.i("devuser", "FormBase.m_StockName+FormBase.m_StockCode6= " + FormBase.m_StockName + ",code"
                        + FormBase.m_StockCode);
                FormBase.m_byteStockType = 0;
                if (Rc.cfg.IsPhone) {
                    ChangePage(1600, true);
                } else {
                    record.ListToStockDetail(FormBase.m_byteStockType, record.getViewGroup(m_pView));
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean OnActionCall(String url, Map<String, String> urlParamMap) {
            if (record.getViewGroup(m_pView) != null) {
                return record.getViewGroup(m_pView).ActionCall(url);
            }
            return false;
        }
    };

    /**
     * The video and photo callbacks return false and the upload callback adds no parameters;
     * onShare parses "sharetype" but returns true for any value.
     */
    private TztWebViewAudioListener mCenterTztWebViewAudioListener = new TztWebViewAudioListener() {

        @Override
        public boolean onOpenVideo(int nAction, String strUrlParam,
                                   Map<String, String> ayUrlParam) {
            return false;
        }

        @Override
        public boolean onPhotograph(int nAction, String strUrlParam,
                                    Map<String, String> ayurlParam) {
            return false;
        }

        @Override
        public Map<String, String> getUpLoadImageAddParam(byte[] bData) {
            return null;
        }

        @Override
        public boolean onShare(int nAction, String strUrlParam,
                               Map<String, String> ayUrlParam) {
            int sharetype = Pub.parseInt(ayUrlParam.get("sharetype"));

            switch (sharetype)
            {
                default:
                    return true;
            }
        }
    };

    /**
     * 功能: 初始化中间view
     */
    private void onInitCenterView() {
        // Builds the center panel: title bar first, then the web view with its listeners, then
        // either the PDF download path or a direct load, then the optional toolbar.
        m_vCenterView = new LinearLayout(getContext());
        m_vCenterView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vCenterView.setOrientation(LinearLayout.VERTICAL);
        m_vCenterView.setBackgroundColor(Color.WHITE);
        // 给中间View添加标题
        this.onInitTitleView(m_vCenterView);

        m_vCenterWebView = new TztWebView(this, getContext());
        m_vCenterWebView.setWebServer(record.m_pHttpServer);
        LinearLayout.LayoutParams centerWebviewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the web view take the height left between the title bar and the optional
        // toolbar.
        centerWebviewParams.weight = 1;
        m_vCenterWebView.setLayoutParams(centerWebviewParams);
        m_vCenterWebView.setTztWebViewClientUrlDealListener(mCenterTztWebViewClientUrlDealListener);
        m_vCenterWebView.setTztWebViewProgressListener(mCenterTztWebViewProgressListener);
        m_vCenterWebView.setTztWebViewAudioListener(mCenterTztWebViewAudioListener);
        // On every touch the page's "GoBackOnLoad" element value is read and printed; returning
        // false lets the web view still receive the touch.
        m_vCenterWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                m_vCenterWebView.getContent("document.getElementById(\"GoBackOnLoad\").value", new TztWebViewJavaScriptCallBack() {
                    @Override
                    public void OnCallBack(Object data) {
                        System.out.println(data);
                    }
                });
                return false;
            }
        });
        if (!Pub.IsStringEmpty(m_sCenterLoadUrl) && m_sCenterLoadUrl.toLowerCase().endsWith(".pdf")
                && Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
                && Rc.cfg.ShowBinaryFile(null, null, "", "", "")) {

            LayoutInflater mLockInflater = LayoutInflater.from(getContext());
            // Layout and view ids are looked up by resource name; the progress layout goes above
            // the web view so the bar shows while the file downloads.
            m_vDownProgressLayout = (LinearLayout) mLockInflater.inflate(Pub.getLayoutID(getContext(), "tzt_pdfdownprogressbar"), null);
            m_vDownProgressBar = (ProgressBar) m_vDownProgressLayout.findViewById(Pub.getViewID(getContext(), "tzt_progressBar"));
            m_vCenterView.addView(m_vDownProgressLayout);
            m_vCenterView.addView(m_vCenterWebView);

            // Old files under PATH are pruned before getFile decides between opening a cached copy
            // and downloading a new one.
            delFolder(this.PATH);
            getFile(this, m_sCenterLoadUrl);

            this.setSelfTitle("");
        } else {
            m_vCenterView.addView(m_vCenterWebView);
            // The URL is recorded in d.m_sInfoString before the load starts; on the PDF path the
            // web view is added but never given a URL here.
            this.d.m_sInfoString = m_sCenterLoadUrl;
            m_vCenterWebView.loadUrl(m_sCenterLoadUrl);
        }

        // 如果左右view的类型标识为"6",则添加工具栏
        if (m_sFirstType.equals("6") || m_sSecondType.equals("6")) {
            // The toolbar appears when either side type is "6"; it uses the view group's toolbar
            // rect and is stretched to the body width at its own height.
            TztHtsccftNewToolBar pNewToolBar = new TztHtsccftNewToolBar(Rc.m_pActivity, record.getViewGroup(m_pView), 1502, record.getViewGroup(m_pView).m_pToolBarRect, false, 0);
            pNewToolBar.createReq(false);
            pNewToolBar.setLayoutParams(new LinearLayout.LayoutParams(GetBodyWidth(), pNewToolBar.GetBodyHeight()));
            m_vCenterView.addView(pNewToolBar);
        }


        // The center panel is handed to the sliding menu only after every child is in place.
        m_vParentView.setCenterView(m_vCenterView);
    }

    private void onInitRightView() {
        // Loads m_sSecondAction only when the new view reports an empty URL;
        // onChangeViewWithAction uses the same empty-URL test before loading a later one.
        m_vRightView = new TztWebView(this, getContext());
        m_vRightView.setWebServer(record.m_pHttpServer);
        m_vRightView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        m_vRightView.setTztWebViewClientUrlDealListener(mRightTztWebViewClientUrlDealListener);
        if (m_vRightView.getUrl().equals("")) {
            m_vRightView.loadUrl(m_sSecondAction);
        }
        m_vParentView.setRightView(m_vRightView);
    }

    /**
     * 功能: 初始化标题view
     */
    private void onInitTitleView(LinearLayout parentView) {
        record.Dip2Pix(2);
        // 定义头
        LinearLayout titleLayout = new LinearLayout(getContext());
        // Body width by the title height taken in onInit; the background drawable is resolved by
        // name.
        titleLayout.setLayoutParams(new LinearLayout.LayoutParams(this.GetBodyWidth(), m_nTitleHeight));
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlebarbg"));

        //左按钮
        LinearLayout.LayoutParams leftParams = new LinearLayout.LayoutParams(TitleLayout.nBackWidth1, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A negative left margin of one dip pulls the left control against the title's edge.
        leftParams.setMargins(-record.Dip2Pix(1), 0, 0, 0);
        leftParams.gravity = Gravity.CENTER;
        m_vTitleLeftView = new Button(titleLayout.getContext());
        m_vTitleLeftView.setLayoutParams(leftParams);
        m_vTitleLeftView.setOnClickListener(mViewClkListener);
        m_vTitleLeftView.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTitleLeftView.setTextSize(record.m_nMainFont - 2);

        // The image view reuses the button's LayoutParams object, so margin changes made later in
        // onSetTitleLeftView apply to both; only one of the pair is visible at a time.
        m_vTitleLeftImageView = new ImageView(getContext());
        m_vTitleLeftImageView.setLayoutParams(leftParams);
        m_vTitleLeftImageView.setOnClickListener(mViewClkListener);
        m_vTitleLeftImageView.setVisibility(View.GONE);

        //右按钮
        LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(TitleLayout.nSearchWidth2, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The right button and image share rightParams the same way; both image views start GONE
        // until onSetTitleLeftView or onSetTitleRightView picks the image form.
        rightParams.gravity = Gravity.CENTER;
        m_vTitleRightView = new Button(titleLayout.getContext());
        m_vTitleRightView.setLayoutParams(rightParams);
        m_vTitleRightView.setBackgroundResource(Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg"));
        m_vTitleRightView.setOnClickListener(mViewClkListener);
        m_vTitleRightView.setTextColor(TitleLayout.m_nTitleTextColor);
        m_vTitleRightView.setTextSize(record.m_nMainFont - 2);

        m_vTitleRightImageView = new ImageView(getContext());
        m_vTitleRightImageView.setLayoutParams(rightParams);
        m_vTitleRightImageView.setOnClickListener(mViewClkListener);
        m_vTitleRightImageView.setVisibility(View.GONE);

        //中间标题
        m_vTitleCenterView = new TextView(titleLayout.getContext());
        // Starting width is the body width minus both button widths, and weight 1 lets the title
        // absorb any space left over.
        LinearLayout.LayoutParams titleCenterViewParams = new LinearLayout.LayoutParams(GetBodyWidth() - (TitleLayout.nSearchWidth2 + TitleLayout.nBackWidth1), LinearLayout.LayoutParams.MATCH_PARENT);
        titleCenterViewParams.weight = 1;
        // Single line with an end ellipsis keeps long titles from pushing the buttons off;
        // setTitleText later raises the minimum lines to 2 for split titles.
        m_vTitleCenterView.setSingleLine();
        m_vTitleCenterView.setEllipsize(TextUtils.TruncateAt.END);
        TextPaint tpaint=m_vTitleCenterView.getPaint();
        tpaint.setFakeBoldText(true);
        m_vTitleCenterView.setLayoutParams(titleCenterViewParams);
        m_vTitleCenterView.setGravity(Gravity.CENTER);
        m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);

        // Child order fixes the left-to-right layout: left button, left image, title, right
        // button, right image.
        titleLayout.addView(m_vTitleLeftView);
        titleLayout.addView(m_vTitleLeftImageView);
        titleLayout.addView(m_vTitleCenterView);
        titleLayout.addView(m_vTitleRightView);
        titleLayout.addView(m_vTitleRightImageView);

        // With no parent the title goes straight into this layout; onInitCenterView always passes
        // the center panel.
        if(parentView != null) {
            parentView.addView(titleLayout);
        }
        else {
            this.addView(titleLayout);
        }
    }

    /**
     * Each press does only the first step that applies: let the menu handle an open left or right
     * panel, go back in the center web history, or save the page's go-back-on-load method and
     * leave the page.
     */
    @Override
    public void BackPage() {
        if (m_vParentView != null && m_vParentView.IsShowingLeftView()) {
            m_vParentView.showLeftView();
        } else if (m_vParentView != null && m_vParentView.IsShowingRightView()) {
            m_vParentView.showRightView();
        } else if (null != m_vCenterWebView && m_vCenterWebView.canGoBack()) {
            // goBack alone leaves the old title showing, and a side panel may have changed it, so
            // the title is read again from the web view.
            m_vCenterWebView.goBack();
            // 如果仅仅是goback()的话还得重新给title赋值,因为很有可能点击menu后将左右view展现了出来.
            this.setTitleText(m_vCenterWebView.getTitle());
        } else {
            // The saved method goes under the same key createBackReq and onActionPageType read, so
            // the page shown next can use it.
            Pub.SetParam("PARAM_AJAXGOBACKONLOAD_PARAM", m_vCenterWebView.getGoBackOnLoadMethod());

            super.BackPage();
        }
    }

    // 直接返回上一页面,不处理网页内的后退.
    public void onReturnBack() {
        // Goes straight to the base class, skipping the side-panel and web-history checks of this
        // class's BackPage.
        super.BackPage();
    }

    /**
     * Does nothing while a side panel is open, apart from the final title refresh; otherwise one
     * of three branches runs: the 10070 reset, the pending URL, or the page's own go-back-on-load
     * hook.
     */
    @Override
    public void createBackReq(boolean IsBg) {
        if (!m_vParentView.IsShowingRightView() && !m_vParentView.IsShowingLeftView()) {
            // The 10070 reset has priority over a pending URL, which then stays stored until a
            // later call.
            if (m_bAction10070) {
                m_bAction10070 = false;
                String url = Pub.GetParam("PARAM_HTTPServer", true);
                if (!Pub.IsStringEmpty(url)) {
                    m_vCenterWebView.loadUrl(url);
                }

                m_vCenterWebView.ClearWebViewCache();
                record.getViewGroup(m_pView).manager.ClearPageManager();
            } else if (m_vCenterWebView != null && !Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
                String strParam;
                switch (d.m_nPageType) {
                    case 10061:
                        strParam = Pub.GetParam("PARAM_ACTIONPAGETYPE_PARAM", true);
                        // The parameter string is split on "&" and placeholders are filled from
                        // STOCKCODE and STOCKNAME (a missing key gives ""); for example
                        // "f('($stockcode)')" with "STOCKCODE=600000" loads
                        // "javascript:f('600000')".
                        if (m_sHaveLoginToLoadUrl.indexOf("($stockcode)") > 0) // 证券特殊交易时处理
                        {
                            Map<String, String> ayParam;
                            // 取参数信息
                            ayParam = new HashMap<String, String>();
                            ayParam.clear();
                            Pub.GetMapValue(strParam, null, ayParam, "&", true);
                            m_sHaveLoginToLoadUrl = m_sHaveLoginToLoadUrl.replace("($stockcode)",
                                    ayParam.get("STOCKCODE") == null ? "" : ayParam.get("STOCKCODE"));
                            m_sHaveLoginToLoadUrl = m_sHaveLoginToLoadUrl.replace("($stockname)",
                                    ayParam.get("STOCKNAME") == null ? "" : ayParam.get("STOCKNAME"));
                            m_vCenterWebView.loadUrl("javascript:" + m_sHaveLoginToLoadUrl);
                        } else {
                            // 先判断操作类型。如果交易相关要判断当前可切换的帐号和需要操作帐号相应的账户类型是否一至。如果不一至不能回发数据.
                            switch (m_nCurActionPageType) {
                                case 10090:
                                    // 如果操作的是交易数据，则需要呼叫数据到当前交易账号中.
                                    if (Rc.isTradeLogined) {
                                        m_vCenterWebView.loadUrl(m_sHaveLoginToLoadUrl);
                                    } else {
                                        // When the condition fails, the page's own go-back-on-load
                                        // hook runs with the stored parameter instead of the
                                        // pending URL.
                                        m_vCenterWebView.GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
                                    }
                                    break;
                                case 10066:
                                case 10067:
                                    // 如果操作的是交易数据，则需要呼叫数据到当前交易账号中.
                                    if (Rc.isTradeLogined && Rc.curAccount != null
                                            && Rc.curAccount.account.equals(m_oObjectForTitleType)) {
                                        m_vCenterWebView.loadUrl(m_sHaveLoginToLoadUrl);
                                    } else {
                                        m_vCenterWebView.GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
                                    }
                                    break;
                                default:
                                    m_vCenterWebView.loadUrl(m_sHaveLoginToLoadUrl);
                                    break;
                            }
                        }
                        break;
                    // For these two page types the pending URL runs only after a trade login; any
                    // other page type drops it without loading.
                    case 50501:
                    case 50521:
                        // 需要先判断是否登录了内容.

                        if (Rc.isTradeLogined) {
                            m_vCenterWebView.loadUrl(m_sHaveLoginToLoadUrl);
                        }
                        break;
                }

                // Cleared in every page-type case, so a pending action never runs twice even if it
                // was skipped.
                m_sHaveLoginToLoadUrl = "";
                return;
            } else {
                // 运行html页面中的返回事件.
                if (m_vCenterWebView != null) {
                    // With nothing pending, the center page's go-back-on-load hook runs with the
                    // stored parameter.
                    m_vCenterWebView.GoBackOnLoad(Pub.GetParam("PARAM_AJAXGOBACKONLOAD_PARAM", true));
                }
            }
        }
        // Runs on every call, also while a side panel is open.
        if (m_vCenterWebView != null) {
            setTitleText(m_vCenterWebView.getTitle());
        }
    }

    /**
     * Returns true when the action was fully handled here (10090 while logged in, 10302, 10062)
     * and false otherwise, so the caller passes it to the view group; the action number is
     * recorded first for createBackReq.
     */
    private boolean onActionPageType(int nAction, String urlParam, Map<String, String> urlParamMap, TztWebView tztWebView) {
        boolean result = true;
        m_nCurActionPageType = nAction;
        if (nAction == 10090) {
            String sTradeLoginKind = urlParamMap.get("loginkind");
            String sTradeLoginType = urlParamMap.get("logintype");
            String sChangeUrl = urlParamMap.get("url");
            // When logged in, the "url" parameter is loaded into the web view that raised the
            // action, or "javascript:" plus "jsfuncname" if no URL is given.
            if (Rc.isTradeLogined) // 登录成功了，直接加载url
            {
                if (Pub.IsStringEmpty(sChangeUrl)) {
                    sChangeUrl = urlParamMap.get("jsfuncname"); // 运行JavaScript代码
                    sChangeUrl = "javascript:" + sChangeUrl;
                }
                tztWebView.loadUrl(sChangeUrl);
            } else {
                // 没有交易登录时，记下登录后要加载的内容.
                m_sHaveLoginToLoadUrl = "";
                m_sHaveLoginToLoadUrl = urlParamMap.get("url");
                if (Pub.IsStringEmpty(m_sHaveLoginToLoadUrl)) {
                    m_sHaveLoginToLoadUrl = urlParamMap.get("jsfuncname"); // 运行JavaScript代码
                    m_sHaveLoginToLoadUrl = "javascript:" + m_sHaveLoginToLoadUrl;
                }

                // 表示登录,登出
                if (Pub.IsStringEmpty(sTradeLoginType)) {
                    sTradeLoginType = "1";
                }

                // 表示默认的登录方式。
                if (sTradeLoginType.equals("1") && Pub.IsStringEmpty(sTradeLoginKind)) {
                    sTradeLoginKind = "1";
                }

                Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", "loginkind=" + sTradeLoginKind);
                result = false;
            }
        } else if (nAction == 10063) // 增加js调用参数的方式.
        {
            // Actions 10063 and 10066 save their script as pending and return false so the view
            // group still handles the action.
            m_sHaveLoginToLoadUrl = "";
            m_sHaveLoginToLoadUrl = "javascript:" + urlParamMap.get("jsfuncname");
            result = false;
        } else if (nAction == 10066) // 认证时
        {
            m_sHaveLoginToLoadUrl = "";
            m_sHaveLoginToLoadUrl = "javascript:" + urlParamMap.get("jsfuncname");
            result = false;
        } else if (nAction == 10302) // 退出交易
        {
            // Shows the confirm dialog 945 when a trade account is logged in, else the info dialog
            // 941; DealDialogAction carries out 945.
            if (!record.IsTradeLogout()) {
                startDialog(945, "", "确定要退出当前帐号?", 5);
            } else {
                startDialog(941, "", "当前没有账号登录!", 1);
            }
            return result;
        } else if (nAction == 10067) // 切换帐号
        {
            // 切换帐号时要把请求的交易登录类型强制为空登录。
            Pub.SetParam("PARAM_ACTIONPAGETYPE_PARAM", urlParam + "&&LOGINKIND=0");
            // The forced "LOGINKIND=0" request is stored above; when "jsfuncname" is present it
            // becomes the pending script and the "account" value is kept for the check in
            // createBackReq.
            m_sHaveLoginToLoadUrl = "";
            m_sHaveLoginToLoadUrl = urlParamMap.get("jsfuncname");
            if (m_sHaveLoginToLoadUrl != null && m_sHaveLoginToLoadUrl.length() > 0) {
                m_sHaveLoginToLoadUrl = "javascript:" + m_sHaveLoginToLoadUrl;
                // 保存当前操作的帐号，如果回拉时，如果当前的交易账号与当前操作账号不一一致，则不能回拉数据.
                m_oObjectForTitleType = urlParamMap.get("account");
            }
            result = false;
        } else if (nAction == 10062) {
            String urlParam1 = urlParamMap.get("url");

            // GPS placeholders are replaced from Rc; for example "map?x=($tztgpsx)" with an X
            // value of 1.5 loads "map?x=1.5", always in the center web view whichever view raised
            // the action.
            urlParam1 = urlParam1.replace("($tztgpsx)", String.valueOf(Rc.m_sGPSX));
            urlParam1 = urlParam1.replace("($tztgpsy)", String.valueOf(Rc.m_sGPSY));

            m_vCenterWebView.loadUrl(urlParam1);
        } else if (nAction == 10070) {
            // Only raises the flag; the reload happens in the next createBackReq.
            m_bAction10070 = true;
            result = false;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Opens the title settings plist from the assets and looks up root key "00"; the stream is
     * closed in finally, and any exception, including a missing asset, is logged.
     */
    public void onInitTitlePlist() {
        try {
            InputStream inputStream = this.getContext().getAssets().open("tztUINavTitleSetting.plist");
            try {
                XmlNode xmlNode = new XmlNode();
                xmlNode.loadInputStream(inputStream);
                PListNode pListNode = new PListNode(xmlNode);
                pListNode.getRootNode().getNodeByKey("00");
            } finally {
                inputStream.close();
            }
        } catch (Exception error) {
            Log.e("TAG", Log.getStackTraceString(error));
        }
    }

    /**
     * Reads the stored HTTP-server parameter string; only page types 10061 and 10062 are parsed,
     * and an empty string leaves every field at its default.
     */
    private void onInitViewParam() {
        String strParam;
        Map<String, String> ayParamMap;
        strParam = Pub.GetParam("PARAM_HTTPSERVER_PARAM", true);
        if (!Pub.IsStringEmpty(strParam)) {
            switch (d.m_nPageType) {
                case 10061:
                    // 取参数信息
                    ayParamMap = new HashMap<String, String>();
                    ayParamMap.clear();
                    ayParamMap = TztWebViewDealUrlData.onDealParamsWithAction(d.m_nPageType, strParam);
                    // Keys are upper-cased and values URI-decoded, so later lookups use names like
                    // "URL" and "FULLSCREEN" whatever the case of the incoming keys.
                    if (ayParamMap.size() > 0) {
                        Map<String, String> tempMap = new HashMap<String, String>();
                        tempMap.clear();
                        for (Map.Entry<String, String> entry : ayParamMap.entrySet()) {
                            tempMap.put(entry.getKey().toUpperCase(), Uri.decode(entry.getValue()));
                        }
                        ayParamMap.clear();
                        ayParamMap = tempMap;
                    }
                    String strType = ayParamMap.get("FULLSCREEN");
                    int nFullScreenType = 0;// 全屏标识,1：表示全屏
                    if (!Pub.IsStringEmpty(strType)) {
                        nFullScreenType = Pub.parseInt(strType);
                        // A present but negative FULLSCREEN value counts as 1; value 1 removes the
                        // toolbar from the body rect.
                        if (nFullScreenType < 0) {
                            nFullScreenType = 1;
                        }
                    }
                    if (nFullScreenType == 1) {
                        m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
                    }
                    strType = ayParamMap.get("URL");
                    if (!Pub.IsStringEmpty(strType)) {
                        // Relative URLs are put under the local server: "page/a.html" becomes the
                        // server address and port followed by "/page/a.html", while http, https
                        // and server-prefixed URLs stay as given.
                        if (!strType.toLowerCase().startsWith("http://")
                                && !strType.toLowerCase().startsWith("https://")
                                && !strType.toLowerCase().startsWith(TztWebHttpServer.getServerAddrPort())) {
                            if (!strType.startsWith("/")) {
                                strType = "/" + strType;
                            }
                            strType = TztWebHttpServer.getServerAddrPort() + strType;
                        }

                        m_sCenterLoadUrl = strType;
                    }
                    strType = ayParamMap.get("TYPE");
                    if (!Pub.IsStringEmpty(strType)) {
                        m_nTitleType = Pub.parseInt(strType);
                        if (m_nTitleType < 0) {
                            m_nTitleType = 0;
                        }
                    }
                    // SECONDURL is kept here as a raw object as well as being parsed into the
                    // right button's action below.
                    strType = ayParamMap.get("SECONDURL");
                    if (!Pub.IsStringEmpty(strType)) {
                        m_oObjectForTitleType = strType;
                    }

                    // Both title sides are parsed last and may shrink the body rect again when
                    // their type is "6".
                    onDealTitleLeftViewParam(ayParamMap);
                    onDealTitleRightViewParam(ayParamMap);
                    break;
                case 10062:
                    ayParamMap = new HashMap<String, String>();
                    ayParamMap.clear();
                    // This page type splits on "&&"; the URL is also saved as PARAM_HTTPServer,
                    // the value the 10070 reset in createBackReq reloads.
                    Pub.GetMapValue(strParam, null, ayParamMap, "&&", true);
                    strParam = ayParamMap.get("URL");
                    if (strParam != null && strParam.length() > 0) {
                        Pub.SetParam("PARAM_HTTPServer", strParam);

                        m_sCenterLoadUrl = strParam;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onDealTitleLeftViewParam(Map<String, String> paramMap) {
        String strType;
        String strParam;
        // 添加左侧的标题
        strType = paramMap.get("FIRSTTYPE");
        if (strType == null || strType.length() <= 0) {
            strType = "10";
        }

        m_sFirstType = strType;
        // 存储第一个动作值.
        strParam = paramMap.get("FIRSTURL");
        if (strParam == null || strParam.length() <= 0) {
            strParam = paramMap.get("FIRSTJSFUNCNAME");
            if (strParam != null && strParam.length() > 0) {
                strParam = "javascript:" + strParam; // 运行JavaScript代码
            } else {
                strParam = paramMap.get("FIRSTSYSFUNCTION");
                if (strParam != null && strParam.length() > 0 && !strParam.startsWith("http://action:")) {
                    strParam = "http://action:" + strParam;
                }
            }
        }
        // A leading slash marks a local path, so "/a.html" becomes the server address and port
        // followed by "/a.html".
        if (!Pub.IsStringEmpty(strParam) && strParam.startsWith("/")) {
            strParam = TztWebHttpServer.getServerAddrPort() + strParam;
        }
        m_sFirstAction = strParam;
        m_sfirsttext = paramMap.get("FIRSTTEXT");
        // 如果左侧为开放全面板时需要全屏
        if (m_sFirstType.equals("6")) {
            // A type-"6" side needs the full body height, so the toolbar is removed from the body
            // rect.
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
    }

    /**
     * SECONDTYPE falls back to TYPE, and when both are missing to "-1" or "0" depending on
     * QuanShangID; actions follow the same URL, script, system-function order as the left side.
     */
    public void onDealTitleRightViewParam(Map<String, String> paramMap) {
        String strType;
        String strParam;
        // 添加右侧的标题
        strType = paramMap.get("SECONDTYPE");
        if (strType == null || strType.length() <= 0) {
            // 左右一至
            strType = paramMap.get("TYPE");
            if (strType == null || strType.length() <= 0) {
                if (Rc.cfg.QuanShangID == 2301) {
                    strType = "-1";
                } else {
                    strType = "0";
                }
            }
        }
        m_sSecondType = strType;
        // 存储第二个动作值.
        strParam = paramMap.get("SECONDURL");
        if (strParam == null || strParam.length() <= 0) {
            strParam = paramMap.get("SECONDJSFUNCNAME");
            if (strParam != null && strParam.length() > 0) {
                strParam = "javascript:" + strParam; // 运行JavaScript代码
            } else {
                strParam = paramMap.get("SECONDSYSFUNCTION");
                if (strParam != null && strParam.length() > 0 && !strParam.startsWith("http://action:")) {
                    strParam = "http://action:" + strParam;
                }
            }
        }
        if (!Pub.IsStringEmpty(strParam) && strParam.startsWith("/")) {
            strParam = TztWebHttpServer.getServerAddrPort() + strParam;
        }
        m_sSecondAction = strParam;
        m_sSecondtext = paramMap.get("SECONDTEXT");
        // Text containing ".PNG" in any case is cut before it, so "icon.png" becomes "icon", a
        // name type 98 then resolves as a drawable; ".png" at index 0 is left as is.
        if (!Pub.IsStringEmpty(m_sSecondtext) && m_sSecondtext.toUpperCase().indexOf(".PNG") > 0) {
            m_sSecondtext = m_sSecondtext.substring(0, m_sSecondtext.toUpperCase().indexOf(".PNG"));
        }
        // 如果右侧为开放全面板时需要全屏
        if (m_sSecondType.equals("6")) {
            m_pBodyRect = setHaveNotToolBar(true, m_pBodyRect);
        }
    }

    /**
     * Maps the left type to a drawable, a page type and a caption; a type outside the switch
     * leaves drawable 0, page type 0 and no caption.
     */
    public void onSetTitleLeftView() {
        int nResID = 0;
        int nChangePageType = 0;
        String strText = "";
        int nTitleType = Pub.parseInt(m_sFirstType);
        switch (nTitleType) {
            case 0: {
                // 查询
                nResID = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
                nChangePageType = 1107;
            }
            break;
            case 1: {
                // 设置字体大小
                nResID = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
                nChangePageType = 1522;
            }
            break;
            case 2: {
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
                nChangePageType = 10061;// 指向由本地html形成的显示界面
                strText = "订阅";
            }
            break;
            case 3: {
                // 添加编辑功能
                nChangePageType = 10061;
                strText = "编辑";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 4: {
                nChangePageType = 10061;
                strText = "我要开户";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 5: {
                nChangePageType = 10320;
                strText = "在线客服";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 6: {
                nChangePageType = 10061;
                strText = "筛选";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 9: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_navbargonebg");
                nChangePageType = 0;
            }
            break;
            case 10: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_navbarbackbg");
                nChangePageType = 0;
                if (Rc.cfg.QuanShangID == 1602 || Rc.cfg.QuanShangID == 1300)
                    strText = "";
                else
                    strText = "返回";
            }
            break;
            case 11: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = "退出";
            }
            break;
            case 15: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 10061;// 指向由本地html形成的显示界面
                strText = "查看地图";
            }
            break;
            case 16: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = "一键清除";
            }
            break;
            case 98: {
                nResID = Pub.getDrawabelID(getContext(),m_sfirsttext);
                nChangePageType = 0;
                strText = "";
            }
            break;
            case 99: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = m_sfirsttext;
            }
            break;
        }

        // A caption shows the text button with the drawable as background and 8-dip side margins;
        // no caption shows the image view with the drawable instead.
        if (!Pub.IsStringEmpty(strText)) {
            m_vTitleLeftImageView.setVisibility(View.GONE);
            m_vTitleLeftView.setVisibility(View.VISIBLE);
            m_vTitleLeftView.setBackgroundResource(nResID);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_vTitleLeftView.getLayoutParams();
            if(strText != null && strText.length() >0) {
                layoutParams.setMargins(record.Dip2Pix(8), 0, record.Dip2Pix(8), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            m_vTitleLeftView.setText(strText);
            m_vTitleLeftView.setLayoutParams(layoutParams);
        } else {
            m_vTitleLeftView.setText("");
            m_vTitleLeftImageView.setImageResource(nResID);
            m_vTitleLeftImageView.setVisibility(View.VISIBLE);
            m_vTitleLeftView.setVisibility(View.GONE);
        }

        if (m_sFirstAction == null || m_sFirstAction.equals("")) {
            m_sFirstAction = "http://action:" + nChangePageType;
        }
        if (!(m_sFirstAction.startsWith("http://action:") || m_sFirstAction.startsWith("javascript:"))) {
            // 是一个网址,以新页面打开
            String strParam;
            strParam = "ANDROIDPAGETYPE=" + nChangePageType + "&&TYPE=9&&FULLSCREEN=1&&URL=" + m_sFirstAction;
            m_vTitleLeftView.setTag(strParam);
            m_vTitleLeftImageView.setTag(strParam);
        } else {
            // 是动作或脚本
            m_vTitleLeftView.setTag(m_sFirstAction);
            m_vTitleLeftImageView.setTag(m_sFirstAction);
        }
    }

    /**
     * 功能: 设置标题右侧数据,可以为文字,或图片
     */
    public void onSetTitleRightView() {
        // Unlike the left side, a type outside the switch still gets the "tzt_navbargonebg"
        // drawable; type 10 here has no caption, so it always uses the image view.
        int nResID = Pub.getDrawabelID(getContext(),"tzt_navbargonebg");
        int nChangePageType = 0;
        String strText = "";
        int nTitleType = Pub.parseInt(m_sSecondType);
        switch (nTitleType) {
            case 0: {
                // 查询
                nResID = Pub.getDrawabelID(getContext(), "tzttitlewebquerystock");
                nChangePageType = 1107;
            }
            break;
            case 1: {
                // 设置字体大小
                nResID = Pub.getDrawabelID(getContext(), "tzttitlewebtextsize");
                nChangePageType = 1522;
            }
            break;
            case 2: {
                // 添加功能
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 10061;// 指向由本地html形成的显示界面
                strText = "订阅";
            }
            break;
            case 3: {
                // 添加编辑功能
                nChangePageType = 10061;
                strText = "编辑";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 4: {
                nChangePageType = 10061;
                strText = "我要开户";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 5: {
                nChangePageType = 10320;
                strText = "在线客服";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 6: {
                nChangePageType = 10061;
                strText = "筛选";
                nResID = Pub.getDrawabelID(getContext(), "tzt_titlerightbtnbg");
            }
            break;
            case 9: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_navbargonebg");
                nChangePageType = 0;
            }
            break;
            case 10: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_navbarbackbg");
                nChangePageType = 0;
                strText = "";
            }
            break;
            case 11: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = "退出";
            }
            break;
            case 15: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 10061;// 指向由本地html形成的显示界面
                strText = "查看地图";
            }
            break;
            case 16: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = "一键清除";
            }
            break;
            case 98: {
                nResID = Pub.getDrawabelID(getContext(),m_sSecondtext);
                nChangePageType = 0;
                strText = "";
            }
            break;
            case 99: {
                nResID = Pub.getDrawabelID(getContext(),"tzt_titlerightbtnbg");
                nChangePageType = 0;
                strText = m_sSecondtext;
            }
            break;
        }


        if (!Pub.IsStringEmpty(strText)) {
            m_vTitleRightImageView.setVisibility(View.GONE);
            m_vTitleRightView.setVisibility(View.VISIBLE);
            m_vTitleRightView.setBackgroundResource(nResID);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)m_vTitleRightView.getLayoutParams();
            if(strText != null && strText.length() >0) {
                layoutParams.setMargins(record.Dip2Pix(8), 0, record.Dip2Pix(8), 0);
            } else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            m_vTitleRightView.setText(strText);
            m_vTitleRightView.setLayoutParams(layoutParams);
        } else {
            // In the image branch the button's text is left as it was, unlike the left side, which
            // clears it.
            m_vTitleRightImageView.setImageResource(nResID);
            m_vTitleRightImageView.setVisibility(View.VISIBLE);
            m_vTitleRightView.setVisibility(View.GONE);
        }

        if (m_sSecondAction == null || m_sSecondAction.equals("")) {
            m_sSecondAction = "http://action:" + nChangePageType;
        }

        // Same tag rule as the left side, so onChangeViewWithAction can parse either button's tag
        // the same way.
        if (!(m_sSecondAction.startsWith("http://action:") || m_sSecondAction.startsWith("javascript:"))) {
            // 是一个网址,以新页面打开
            String strParam;
            strParam = "ANDROIDPAGETYPE=" + nChangePageType + "&&TYPE=9&&FULLSCREEN=1&&URL=" + m_sSecondAction;
            m_vTitleRightView.setTag(strParam);
            m_vTitleRightImageView.setTag(strParam);
        } else {
            // 是动作或脚本
            m_vTitleRightView.setTag(m_sSecondAction);
            m_vTitleRightImageView.setTag(m_sSecondAction);
        }
    }

    /**
     * Any view other than the four title views keeps type "10" and therefore acts as back; types
     * "10" and "11" never read the tag.
     */
    public void onChangeViewWithAction(View v) {
        String strType = "10";
        int nLeftRight = 0;
        if (v == m_vTitleLeftView || v == m_vTitleLeftImageView) {
            // 左边按钮
            strType = m_sFirstType;
            nLeftRight = 1;
        } else if (v == m_vTitleRightView || v == m_vTitleRightImageView) {
            // 右边按钮
            strType = m_sSecondType;
            nLeftRight = 2;
        }

        // "10" goes through BackPage, which checks side panels and web history; "11" leaves the
        // page at once.
        if (strType.equals("10")) // 返回时
        {
            this.BackPage();
        } else if (strType.equals("11")) // 退出当前页面
        {
            this.onReturnBack();
        } else {
            Object objTag = v.getTag();
            String strParam = (String) objTag;
            if (!Pub.IsStringEmpty(strParam)) {
                // 使用之前返回的参数值配置了动作返回,这里对引用型固定参数值进行取值转换.
                Map<String, String> ayParam;
                ayParam = new HashMap<String, String>();
                ayParam.clear();
                // The tag is split on "&&" into a map, which only the ANDROIDPAGETYPE and URL
                // lookups below use.
                Pub.GetMapValue(strParam, null, ayParam, "&&", true);
                // For a script tag the stored action field is loaded rather than the tag; both
                // hold the same string after onSetTitleLeftView or onSetTitleRightView.
                if (strParam.startsWith("javascript:")) {
                    // 是一条js脚本
                    if (nLeftRight == 1) {
                        m_vCenterWebView.loadUrl(m_sFirstAction);
                    } else if (nLeftRight == 2) {
                        m_vCenterWebView.loadUrl(m_sSecondAction);
                    }
                } else if (!record.getViewGroup(m_pView).ActionPageType(this, 0, strParam)) {
                    String objValue = ayParam.get("ANDROIDPAGETYPE");
                    if (objValue != null) {
                        int nAction = Pub.parseInt(objValue);
                        switch (nAction) {
                            case 0:
                                if (nLeftRight == 1) {
                                    m_vCenterWebView.loadUrl(m_sFirstAction);
                                } else if (nLeftRight == 2) {
                                    m_vCenterWebView.loadUrl(m_sSecondAction);
                                }
                                break;
                            case 1522: {
                                record.toPopupWindow(1522, m_pView, null, record.getViewGroup(m_pView));
                            }
                            break;
                            case 10061: {
                                // Unless a type-6 or type-7 title has a right panel, the page-type
                                // prefix is cut by length, so
                                // "ANDROIDPAGETYPE=10061&&TYPE=9&&URL=u" stores "TYPE=9&&URL=u" as
                                // the key onInitViewParam reads, and the common view changes page.
                                if ((m_nTitleType != 6 && m_nTitleType != 7) || m_vRightView == null) {
                                    strParam = strParam.substring("androidpagetype=10061&&".length());
                                    Pub.SetParam("PARAM_HTTPSERVER_PARAM", strParam);
                                    // The casts require m_pView to be a PhoneViewGroup and its
                                    // common view, after unwrapping a MyScrollView, to implement
                                    // CanvasInterface.
                                    View view = ((PhoneViewGroup) m_pView).m_vCommView;
                                    if (view instanceof MyScrollView) {
                                        view = ((MyScrollView) view).m_pView;
                                    }
                                    if (view != null) {
                                        ((CanvasInterface) view).ChangePage(nAction, true);
                                    }
                                }
                                // 如果是右侧为6的全面板时不重新跳转页面.直接在右侧打开一个新页.
                                else {
                                    // With a right panel the URL opens there without a page
                                    // change, and only while the panel is still empty.
                                    m_vParentView.showRightView();
                                    //如果第一次打开这里为空,需要加载.
                                    if (m_vRightView.getUrl().equals("")) {
                                        m_vRightView.loadUrl(ayParam.get("URL"));
                                    }
                                }
                            }
                            break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Key code 23 on dialog 945 quits the trade account, unwinds the page stack to the common page
     * and shows page 1035; 3413 leaves directly and 10002 or 1105 go through BackPage.
     */
    @Override
    public void DealDialogAction(int nAction, int nKeyCode) {
        if (nKeyCode == 23) {
            if (nAction == 945) {
                // 将当前交易账号退出.
                record.QuitTrade(2128, this, 2128, true);
                //清除所有进入交易账号界面
                record.getViewGroup(m_pView).manager.BackPageTo(record.getViewGroup(m_pView).manager.getCommPageID(), "1035", false);

                ChangePage(1035, false);

                startDialog(941, "", "账号已经成功退出!", 1);
            } else if (nAction == 3413) {
                super.BackPage();
            } else if (nAction == 10002 || nAction == 1105) {
                this.BackPage();
            }
        } else if (nKeyCode == KeyEvent.KEYCODE_BACK) {
            // The back key on dialog 945 also quits and unwinds, but records 1035 as the goto
            // function and opens page 2050 instead.
            if (nAction == 945) {
                // 将当前交易账号退出.
                record.QuitTrade(2128, this, 2128, true);
                //清除所有进入交易账号界面
                record.getViewGroup(m_pView).manager.BackPageTo(record.getViewGroup(m_pView).manager.getCommPageID(), "1035", false);
                Rc.SetGotoFunction(1035);
                ChangePage(2050, false);
            }
        }
    }

    public void setTitleText(String strText) {
        // 判断如果是本地地址时不显示标题.
        if (strText != null && (strText.startsWith("127.0.0.1") || strText.startsWith("http://127.0.0.1"))) {
            strText = "";
        }

        // 由于自已的网页暂时无法使他在title中支持name和code分色显示，因此在此处作了个变通。如果有\r\n就表示这个标题现在支持这个功能。
        // 哪有"\\r\\n",则将它转换为"\r\n"
        if (strText != null && strText.length() > 0) {
            // A literal backslash-r-backslash-n sequence after index 0 becomes a real line break;
            // "Name\\r\\n600000" shows "Name" in 35-pixel light text over "600000" in 30-pixel
            // slightly darker text.
            if (strText.indexOf("\\r\\n") > 0) {
                strText = strText.replace("\\r\\n", "\r\n");
                int nNameColor = Color.rgb(240, 240, 240);
                int nCodeColor = Color.rgb(218, 218, 218);
                SpannableString pText = new SpannableString(strText);
                pText.setSpan(new ForegroundColorSpan(nNameColor), 0, strText.indexOf("\r\n"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pText.setSpan(new ForegroundColorSpan(nCodeColor), strText.indexOf("\r\n"), strText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pText.setSpan(new AbsoluteSizeSpan(35), 0, strText.indexOf("\r\n"),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                pText.setSpan(new AbsoluteSizeSpan(30), strText.indexOf("\r\n"), strText.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m_vTitleCenterView.setText(pText);
                m_vTitleCenterView.setMinLines(2);
            } else {
                // The plain branch resets color and size, because an earlier split title may have
                // left spans and two minimum lines.
                m_vTitleCenterView.setTextColor(TitleLayout.m_nTitleTextColor);
                m_vTitleCenterView.setTextSize(record.m_nMainFont + 2);
                m_vTitleCenterView.setText(strText);
                m_vTitleCenterView.setMinLines(1);

            }
        }
    }


    /**
     * Per-config cache root on external storage; getFile stores downloads under it, openFile cuts
     * paths relative to it and delFolder prunes it.
     */
    final String PATH = Environment.getExternalStorageDirectory()
            + "/tztsoft" + Rc.cfg.QuanShangID + "/";

    public synchronized void getFile(final CanvasInterface c, final String strPath) {
        try {
            File tmpFile;
            String fileBase = System.currentTimeMillis() + "";
            String fileExt = ".pdf";
            String[] pathParts = strPath.split("/");

            if (pathParts.length > 0) {
                int pos = pathParts[pathParts.length - 1].indexOf(".");
                if (pos >= 0) {
                    fileBase = pathParts[pathParts.length - 1].substring(0, pos);
                    fileExt = pathParts[pathParts.length - 1].substring(pos + 1, pathParts[pathParts.length - 1].length());
                }
            }

            int nStart = 0;
            if (strPath.startsWith("http")) {
                nStart = "http://".length();
            } else if (strPath.startsWith("ftp")) {
                nStart = "ftp://".length();
            }

            // Each built path is checked against PATH before use, so a URL whose ".." segments
            // resolve outside PATH throws here and is only printed by the outer catch.
            final String tmpFilePath = PATH + strPath.substring(strPath.indexOf("/", nStart) + 1, strPath.length());
            if (!isInsideFolder(PATH, tmpFilePath)) {
                throw new IOException("invalid file path: " + tmpFilePath);
            }
            tmpFile = new File(tmpFilePath);

            // PATH itself may have been removed by delFolder when it was empty, so it is created
            // again before the subfolders.
            if (!tmpFile.exists()) {
                String tmpFilePath1 = PATH;
                File file = new File(tmpFilePath1);
                if (!file.exists()) {
                    file.mkdir();
                }

                nStart = nStart > 0 ? 2 : nStart;
                for (int i = nStart + 1; i < (pathParts.length - 1); i++) {
                    tmpFilePath1 += pathParts[i] + "/";
                    if (!isInsideFolder(PATH, tmpFilePath1)) {
                        throw new IOException("invalid file path: " + tmpFilePath1);
                    }
                    file = new File(tmpFilePath1);
                    if (!file.exists()) {
                        file.mkdir();
                    }
                }

                tmpFilePath1 += pathParts[pathParts.length - 1];
                if (!isInsideFolder(PATH, tmpFilePath1)) {
                    throw new IOException("invalid file path: " + tmpFilePath1);
                }
                final String tmpFilePath2 = tmpFilePath1;
                final String fileBase2 = fileBase;
                final String fileExt2 = fileExt;
                final File file2 = file;
                Runnable r = new Runnable() {

                    @Override
                    public void run() {

                        // A failed download shows the 941 dialog and leaves the page through this
                        // class's BackPage.
                        try {
                            getDataSource(c, strPath, tmpFilePath2, file2, fileBase2, fileExt2);
                        } catch (Exception e) {
                            startDialog(941, "", "文件不存在或下载失败！", 1);
                            BackPage();
                        }

                    }

                };

                new Thread(r).start();
            } else {
                // A cached file is read whole into memory, sized by available(), and opened on the
                // calling thread without any network access.
                FileInputStream fileInputStream = new FileInputStream(tmpFilePath);
                try {
                    int length = fileInputStream.available();
                    byte[] buffer = new byte[length];
                    fileInputStream.read(buffer);
                    openFile(c, buffer, tmpFilePath);
                } finally {
                    fileInputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both paths are made canonical so ".." is resolved, and the separator is appended so
     * "/sdcard/tztsoft12/a" does not count as inside "/sdcard/tztsoft1".
     */
    private boolean isInsideFolder(String base, String path) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        String targetPath = new File(path).getCanonicalPath();
        return targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Streams the GET response into the target file in 128-byte reads, posting progress to the UI
     * thread, then reads the whole file back and hands it to openFile.
     */
    private void getDataSource(final CanvasInterface c, final String strPath, final String tmpFilePath, File file2,
                               String fileBase, String fileExt) throws Exception {
        URL myURL = new URL(strPath);
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            conn.setRequestMethod("GET");
            is = conn.getInputStream();
            if (is == null) {
                throw new RuntimeException("stream is null");
            }
            File myTempFile = new File(tmpFilePath);
            int totalRecSize = 0;
            // The progress is received bytes times 100 over Content-Length, so 640 of 1280 bytes
            // posts 50.
            int totalFileSize = Pub.parseInt(conn.getHeaderField("Content-Length"));
            fos = new FileOutputStream(myTempFile);
            byte buf[] = new byte[128];
            do {
                // 循环读取
                int numread = is.read(buf);
                if (numread <= 0) {
                    break;
                } else {
                    Log.v("TAG", "下载中---");
                    fos.write(buf, 0, numread);
                    totalRecSize += numread;
                    final int progress = totalRecSize * 100 / totalFileSize;
                    // Views may only be changed on the UI thread, so each progress value is posted
                    // through the activity.
                    Rc.m_pActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            m_vDownProgressBar.setProgress(progress);
                        }
                    });
                }
            } while (true);
            fos.flush();
            fos.close();
            byte[] buffer = null;
            FileInputStream fileInputStream = new FileInputStream(tmpFilePath);
            int length = fileInputStream.available();
            buffer = new byte[length];
            fileInputStream.read(buffer);

            openFile(c, buffer, tmpFilePath);

            fileInputStream.close();
        } finally {
            // fos was already closed on success; closing it again here is harmless, and the input
            // stream and connection are released on every path.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                    Log.e("TAG", "error: " + ex.getMessage(), ex);
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    Log.e("TAG", "error: " + ex.getMessage(), ex);
                }
            }
            conn.disconnect();
        }
    }

    /**
     * Passes the bytes, the path relative to PATH with its leading slash, and the file name to
     * ShowBinaryFile, then closes the calling page; "PATH/docs/a.pdf" gives "/docs/a.pdf" and
     * "a.pdf".
     */
    public void openFile(CanvasInterface c, byte[] buffer, String tmpFilePath) {
        if (buffer != null) {
            try {
                String[] pathParts = tmpFilePath.split("/");

                Rc.cfg.ShowBinaryFile(record.m_pHttpServer, buffer,
                        tmpFilePath.substring(PATH.length() - 1, tmpFilePath.length()),
                        pathParts[pathParts.length - 1], "O");
                c.BackPage();
            } catch (Exception e) {

            }

        }
    }

    /**
     * 删除目录filepath下超过一天的文件,目录为空时直接删除该目录
     *
     * @param filepath
     */
    public void delFolder(String filepath) {
        // Does nothing when the path is missing or not a directory; subfolders are pruned first
        // and then deleted only if they are both empty and more than a day old.
        try {
            File f = new File(filepath); // 定义文件路径
            if (f.exists() && f.isDirectory()) { // 判断是文件还是目录
                if (f.listFiles().length == 0) { // 若目录下没有文件则直接删除
                    f.delete();
                } else { // 若有则把文件放进数组，并判断是否有下级目录
                    File delFile[] = f.listFiles();
                    int i = f.listFiles().length;
                    for (int j = 0; j < i; j++) {
                        if (delFile[j].isDirectory()) {
                            delFolder(delFile[j].getAbsolutePath()); // 递归调用del方法并取得子目录路径
                        }
                        // A day is 24*60*60*1000 = 86,400,000 ms, measured from each entry's last
                        // modification time.
                        if ((System.currentTimeMillis() - delFile[j].lastModified()) > 24 * 60 * 60 * 1000) {
                            delFile[j].delete(); // 删除超过一天的文件
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
