/*
 * Full-screen WebView screen that loads a URL taken from the url extra or, when that is empty,
 * from the url field of the JSON in the query extra; with neither it closes at once. start builds
 * the url intent for callers in any context.
 */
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

/** Shows the page named by the "url" extra, or by the "query" extra's JSON (the "/web/" route). */
public class WebViewActivity extends AppCompatActivity {

    private WebView webView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity, such as the application,
        // needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            QueryBean bean = JsonUtils.fromJson(getIntent().getStringExtra("query"), QueryBean.class);
            url = bean == null ? null : bean.getUrl();
        }
        // A missing or empty URL, including query JSON that parsed to null, finishes before any
        // view is made, so webView stays null.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        webView = new WebView(this);
        // Keeps followed links in this view.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        // Guards the case where onCreate finished early without creating the WebView.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
