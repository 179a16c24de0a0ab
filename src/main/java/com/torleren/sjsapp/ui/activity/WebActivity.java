/*
 * Shows web content in a WebView, taking the page and the title from the starting intent. One
 * goFromActivity overload passes a type code for a built-in page. The other passes a title and an
 * address, and initView treats that case as TYPE_OTHER because the type extra is then absent and
 * defaults to zero. initView sets up the WebView client before loading anything, then picks the
 * title and address in a switch on the type.
 */
package com.torleren.sjsapp.ui.activity;

import android.content.Intent;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torleren.sjsapp.R;
import com.torleren.sjsapp.log.Logger;
import com.torleren.sjsapp.ui.view.NavigationBar;

import java.lang.ref.WeakReference;

public class WebActivity extends BaseActivity {

    /**
     * Codes for the intent's type extra. Zero is also the value used when that extra is absent.
     */
    public final static int TYPE_OTHER = 0;
    public final static int TYPE_QNA = 1;
    public final static int TYPE_ABOUT_US = 2;
    public final static int TYPE_PROTOCOL = 3;
    public final static int TYPE_CLAUSE = 4;
    private int mType;
    private String mTitle;
    private String mUrl;
    private NavigationBar mNavBar;
    private WebView mWebView;

    @Override
    public void initView() {

        // When the type overload starts the screen, title and url stay null; only the TYPE_OTHER
        // case reads them.
        mType = getIntent().getIntExtra("type", TYPE_OTHER);
        mTitle = getIntent().getStringExtra("title");
        mUrl = getIntent().getStringExtra("url");

        setContentView(R.layout.activity_web);

        mNavBar = (NavigationBar) findViewById(R.id.nav);
        mWebView = (WebView) findViewById(R.id.web_web);

        // Scripts run in every page this view loads.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();	// do not load pages with invalid certificates
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Example: goFromActivity(ref, TYPE_ABOUT_US) stores type 2 and reaches the about case,
        // with a fixed title and address. goFromActivity(ref, title, url) stores no type, so the
        // default 0 selects the TYPE_OTHER case.
        switch (mType) {
            case TYPE_OTHER:
                mNavBar.setTitle(mTitle);
                mWebView.loadUrl(mUrl);
                break;
            case TYPE_QNA:
                mNavBar.setTitle("常见问题");
                mWebView.loadUrl("http://testwx.finance-site.example/faq");
                break;
            case TYPE_ABOUT_US:
                mNavBar.setTitle("关于我们");
                mWebView.loadUrl("http://testwx.finance-site.example/about");
                break;
            case TYPE_PROTOCOL:
                mNavBar.setTitle("服务协议");
                mWebView.loadUrl("http://wap.finance-site.example/agreement/service");
                break;
            case TYPE_CLAUSE:
                mNavBar.setTitle("隐私条款");
                mWebView.loadUrl("http://wap.finance-site.example/agreement/privacy");
                break;
            // An unknown code only logs the problem; the title and the page stay empty.
            default:
                Logger.LogError("webview类型错误");
                break;
        }

    }

    public static void goFromActivity(WeakReference<BaseActivity> reference, int type){
        BaseActivity activity = reference.get();
        if(activity != null){
            Intent intent = new Intent(activity,WebActivity.class);
            intent.putExtra("type",type);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    /**
     * Puts no type extra, so the new screen falls back to TYPE_OTHER and shows the given title and
     * address.
     */
    public static void goFromActivity(WeakReference<BaseActivity> reference, String title, String url){
        BaseActivity activity = reference.get();
        if(activity != null){
            Intent intent = new Intent(activity,WebActivity.class);
            intent.putExtra("title",title);
            intent.putExtra("url",url);
            activity.startActivity(intent);
            setJumpingAnim(activity, ANIM_RIGHT_IN_LEFT_OUT);
        }
    }

    @Override
    public void finish() {
        super.finish();
        setJumpingAnim(this, ANIM_LEFT_IN_RIGHT_OUT);
    }
}
