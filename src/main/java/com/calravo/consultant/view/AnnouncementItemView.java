/*
 * One announcement row: inflates its layout and fills a title view and a time view from an item.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.AnnounceData;

public class AnnouncementItemView extends LinearLayout {

    private final TextView titleView;
    private final TextView timeView;

    public AnnouncementItemView(Context context) {
        super(context);
        inflate(context, R.layout.view_announcement_item, this);
        titleView = (TextView) findViewById(R.id.tv_announce_title);
        timeView = (TextView) findViewById(R.id.tv_announce_time);
    }

    public void bind(AnnounceData.AnnItemData data) {
        // A null item leaves the previous text in place, which shows through if the view is bound
        // again.
        if (data != null) {
            titleView.setText(data.getTitle());
            timeView.setText(data.getCreate_time());
        }
    }
}
