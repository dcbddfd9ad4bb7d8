/*
 * onCreate builds the screen in one pass. The layout is set first so that the title and WebView
 * lookups find their views. The client and the JavaScript setting are applied before loadUrl, so
 * the first page already loads under them.
 */
package com.solterio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.solterio.common.AppConstants;

/**
 * Shows the page at AppConstants.URL under the title AppConstants.WEBVIEW_TITLE.
 */
public class WebviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ((TextView) findViewById(R.id.tv_title)).setText(AppConstants.WEBVIEW_TITLE);
        WebView webview = (WebView) findViewById(R.id.webview);
        // Links open inside this screen.
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl(AppConstants.URL);
        findViewById(R.id.rel_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish ends only this activity; the screen that started it comes back.
                finish();
            }
        });
    }
}
