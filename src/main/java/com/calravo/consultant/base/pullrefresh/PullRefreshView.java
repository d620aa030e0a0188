/*
 * A pull-to-refresh frame that installs its own header and registers itself as its UI handler, so
 * the frame's callbacks drive the status text: pull on reset and prepare, loading when refreshing
 * starts, complete when it ends, and pull or release during a drag. setHeaderData fills a second
 * line apart from the refresh state.
 */
package com.calravo.consultant.base.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.calravo.consultant.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/** Pull-to-refresh frame whose header shows the pull state and a data line. */
public class PullRefreshView extends PtrFrameLayout implements PtrUIHandler {

    private final TextView statusView;
    private final TextView dataView;

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = inflate(context, R.layout.view_pull_refresh_header, null);
        statusView = (TextView) header.findViewById(R.id.tv_refresh_status);
        dataView = (TextView) header.findViewById(R.id.tv_refresh_data);
        setHeaderView(header);
        // Without this registration none of the callbacks below would run and the status text
        // would stay as inflated.
        addPtrUIHandler(this);
    }

    public void setHeaderData(String promotionNum, String averageMoney) {
        // Empty or null values show as "-": setHeaderData("12", null) passes "12" and "-" to the
        // format string.
        dataView.setText(getResources().getString(R.string.refresh_header_data,
                TextUtils.isEmpty(promotionNum) ? "-" : promotionNum,
                TextUtils.isEmpty(averageMoney) ? "-" : averageMoney));
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        statusView.setText(R.string.refresh_pull);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        statusView.setText(R.string.refresh_pull);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        statusView.setText(R.string.refresh_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        statusView.setText(R.string.refresh_complete);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        // Acts only while the finger is down in the prepare state; once past the refresh offset
        // the text says release, and dropping back says pull again.
        if (isUnderTouch && status == PTR_STATUS_PREPARE) {
            statusView.setText(indicator.isOverOffsetToRefresh() ? R.string.refresh_release : R.string.refresh_pull);
        }
    }
}
