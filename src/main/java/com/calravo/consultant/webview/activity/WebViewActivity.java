package com.calravo.consultant.webview.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calravo.consultant.main.domain.QueryBean;
import com.calravo.consultant.utils.JsonUtils;
import com.google.gson.JsonSyntaxException;

/**
 * Shows one web page. The url comes from the "url" extra, or from the "query" extra's JSON when
 * the page is opened through the "/web/" route.
 */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Views and the application context may start it too; outside an activity a new task is
        // required.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = readUrl();
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        // The app's pages are scripted; without this they render blank.
        webView.getSettings().setJavaScriptEnabled(true);
        // A client keeps followed links in this view instead of handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    private String readUrl() {
        String url = getIntent().getStringExtra("url");
        String query = getIntent().getStringExtra("query");
        if (TextUtils.isEmpty(url) && !TextUtils.isEmpty(query)) {
            try {
                QueryBean bean = JsonUtils.fromJson(query, QueryBean.class);
                url = bean == null ? null : bean.getUrl();
            } catch (JsonSyntaxException e) {
                // A malformed query names no page; the screen closes like one with no url.
                url = null;
            }
        }
        return url;
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, then leaves the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
