/*
 * Fetches a URL into dir/fileName through the application's OkHttp client and reports the outcome
 * to a listener on the main thread. download enqueues the call and tags it with an id from a
 * counter shared by all downloads. Both OkHttp callbacks end in post, which calls onSuccess when
 * no exception was recorded and onFailure otherwise. The id lets a listener tell several
 * concurrent downloads apart.
 */
package com.calravo.consultant.download;

import android.os.Handler;
import android.os.Looper;

import com.calravo.consultant.AppComponentHolder;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/** Downloads a file with the shared OkHttp client; results come on the main thread. */
public final class Downloader {

    /**
     * Shared by all downloads; incrementAndGet makes the first id 1 and keeps ids distinct across
     * threads.
     */
    private static final AtomicInteger nextId = new AtomicInteger();

    public interface DownloadListener {
        void onSuccess(File response, int id);

        void onFailure(Call call, Exception e, int id);
    }

    /** A non-2xx answer fails, and a failed answer leaves no file. */
    public static void download(String url, String dir, String fileName, final DownloadListener listener) {
        final int id = nextId.incrementAndGet();
        final File target = new File(dir, fileName);
        Request request = new Request.Builder().url(url).build();
        AppComponentHolder.getInstance().getNetworkClient().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(listener, call, e, target, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                IOException error = null;
                try {
                    if (!response.isSuccessful()) {
                        // Turning a non-2xx code into an IOException sends it through the same
                        // delete-and-report path as write errors; for example, a 404 reports "HTTP
                        // 404".
                        throw new IOException("HTTP " + response.code());
                    }
                    // The mkdirs result is ignored; if the directory can't be made, opening the
                    // sink throws and the catch below handles it.
                    target.getParentFile().mkdirs();
                    BufferedSink sink = Okio.buffer(Okio.sink(target));
                    try {
                        sink.writeAll(response.body().source());
                    } finally {
                        sink.close();
                    }
                } catch (IOException e) {
                    // Removes any partly written file, so a failure never leaves one behind.
                    target.delete();
                    error = e;
                } finally {
                    // Runs on every path, releasing the response body and its connection.
                    response.close();
                }
                post(listener, call, error, target, id);
            }
        });
    }

    private static void post(final DownloadListener listener, final Call call, final Exception e,
                             final File file, final int id) {
        // A Handler on the main looper moves the listener call off OkHttp's worker thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onSuccess(file, id);
                } else {
                    listener.onFailure(call, e, id);
                }
            }
        });
    }
}
