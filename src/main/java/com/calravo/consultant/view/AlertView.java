/*
 * Inflates the alert layout into itself and wires two click listeners, each passing the currently
 * bound PageAlert to the callback. bind stores the alert and loads its image. The callback and the
 * alert are read at click time, so either can be set or replaced after construction.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.core.imageloader.ImageLoaderManager;

/**
 * The home alert: its image and a close control. Taps go to the callback with the bound alert.
 */
public class AlertView extends RelativeLayout {

    private final ImageView imageView;
    private ReportData.PageAlert alert;
    private Callback callback;

    public AlertView(Context context) {
        super(context);
        inflate(context, R.layout.view_alert, this);
        imageView = (ImageView) findViewById(R.id.alert_image);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a callback is set are dropped; the alert passed is null if bind
                // was never called or was given null.
                if (callback != null) {
                    callback.onAlertClick(alert);
                }
            }
        });
        findViewById(R.id.alert_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onAlertClose(alert);
                }
            }
        });
    }

    public void setAlerViewCallBack(Callback callback) {
        this.callback = callback;
    }

    public void bind(ReportData.PageAlert alert) {
        this.alert = alert;
        // A null alert is stored but loads nothing, so the previous image stays on screen.
        if (alert != null) {
            ImageLoaderManager.getInstance().display(imageView, alert.getImgUrl());
        }
    }

    public interface Callback {
        void onAlertClick(ReportData.PageAlert alert);

        void onAlertClose(ReportData.PageAlert alert);
    }
}
