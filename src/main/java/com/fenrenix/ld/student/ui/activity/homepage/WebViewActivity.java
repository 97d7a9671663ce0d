package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;

/**
 * 网页（老师视频）
 */
public class WebViewActivity extends BaseFragmentActivity {

    public static final String VIDEO_URL = "video_url";

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.web_view_title);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(VIDEO_URL));
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
