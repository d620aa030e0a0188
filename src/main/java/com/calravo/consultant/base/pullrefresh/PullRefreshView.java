package com.calravo.consultant.base.pullrefresh;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calravo.consultant.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * Pull-to-refresh frame with its own header: a status line that follows the pull and a line with
 * the promotion count and average money.
 */
public class PullRefreshView extends PtrFrameLayout implements PtrUIHandler {

    private TextView statusView;
    private TextView dataView;

    public PullRefreshView(Context context) {
        super(context);
        initHeader(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
    }

    public PullRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHeader(context);
    }

    private void initHeader(Context context) {
        // The header is added before the layout's own child is inflated, so PtrFrameLayout takes
        // that child as the content.
        View header = LayoutInflater.from(context).inflate(R.layout.view_pull_refresh_header, this, false);
        statusView = (TextView) header.findViewById(R.id.tv_refresh_status);
        dataView = (TextView) header.findViewById(R.id.tv_refresh_data);
        setHeaderView(header);
        addPtrUIHandler(this);
    }

    /**
     * An empty value shows as a dash, so the line never reads "null".
     */
    public void setHeaderData(String promotionNum, String averageMoney) {
        dataView.setText(getResources().getString(R.string.refresh_header_data,
                orDash(promotionNum), orDash(averageMoney)));
    }

    private String orDash(String value) {
        return TextUtils.isEmpty(value) ? "-" : value;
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
        // Only while the finger is down before loading: the text flips each time the pull
        // crosses the refresh line, in either direction.
        if (!isUnderTouch || status != PTR_STATUS_PREPARE) {
            return;
        }
        int line = indicator.getOffsetToRefresh();
        int current = indicator.getCurrentPosY();
        int last = indicator.getLastPosY();
        if (current >= line && last < line) {
            statusView.setText(R.string.refresh_release);
        } else if (current < line && last >= line) {
            statusView.setText(R.string.refresh_pull);
        }
    }
}
