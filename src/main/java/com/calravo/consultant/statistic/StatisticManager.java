/*
 * A process-wide singleton that sends two kinds of report. trackStatUrl enqueues a plain OkHttp
 * GET and keeps the Call in a synchronized list until it finishes. trackClick subscribes to an Rx
 * request on the io scheduler and keeps its Disposable in a CompositeDisposable. release cancels
 * whatever is still pending in both and leaves the manager ready for new reports.
 */
package com.calravo.consultant.statistic;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.business.repository.IApiService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** Sends statistics in the background; answers and failures are ignored. */
public class StatisticManager {

    private static StatisticManager instance;

    private final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());
    private final CompositeDisposable clicks = new CompositeDisposable();

    private StatisticManager() {
    }

    /**
     * Synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized StatisticManager getInstance() {
        if (instance == null) {
            instance = new StatisticManager();
        }
        return instance;
    }

    /** GETs the url; a null, empty or malformed url sends nothing. */
    public void trackStatUrl(String url) {
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            return;
        }
        Call call = AppComponentHolder.getInstance().getNetworkClient().getOkHttpClient()
                .newCall(new Request.Builder().url(httpUrl).build());
        // Added before enqueue, so release can also cancel a call that has not started.
        calls.add(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Either outcome removes the call, so the list holds only calls still pending.
                calls.remove(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                calls.remove(call);
                // Closing the unread response frees its connection.
                response.close();
            }
        });
    }

    /** page and element go in the query beside the signed values. */
    public void trackClick(String page, String element) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("element", element);
        Map<String, String> query = ApiParams.buildParams(params);
        // Put in again after buildParams, so the plain page and element values win over any
        // same-named entries it returned.
        query.putAll(params);
        // ignoreElements and onErrorComplete turn any result or error into a silent completion, so
        // the bare subscribe needs no error handler.
        clicks.add(AppComponentHolder.getInstance().getNetworkClient()
                .createService("https://reports.example/", IApiService.class)
                .statisticAnnounce(query)
                .subscribeOn(Schedulers.io())
                .ignoreElements()
                .onErrorComplete()
                .subscribe());
    }

    /** Cancels pending reports; the manager stays usable. */
    public void release() {
        // Iterating a synchronizedList requires holding its lock, because the callbacks remove
        // calls from other threads.
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
        // Unlike dispose, clear lets the composite accept new clicks afterwards.
        clicks.clear();
    }
}
