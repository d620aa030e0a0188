/*
 * A vertical, centred cell that inflates an image, title and subtitle, fills them from one
 * entrance bean, and forwards taps to a listener along with that bean. The view registers itself
 * as its own click handler only in bind, so an unbound cell does not report taps. The listener is
 * read at tap time, so it may be set before or after binding.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.core.imageloader.ImageLoaderManager;

public class ItemReleaseView extends LinearLayout implements View.OnClickListener {

    private CustomImageView  imageView;
    private TextView         titleView;
    private TextView         subtitleView;
    private OnItemClickListener listener;
    private ReportData.EntranceBean entrance;

    public ItemReleaseView(Context context) {
        super(context);
        initView();
    }

    public ItemReleaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ItemReleaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById lookups below can find them; it must run before those lookups.
        LayoutInflater.from(getContext()).inflate(R.layout.item_of_release_view, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        imageView = (CustomImageView) findViewById(R.id.image_group);
        titleView = (TextView) findViewById(R.id.title_group);
        subtitleView = (TextView) findViewById(R.id.subtitle_group);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    /**
     * The bean must be non-null, since its getters are called directly; rebinding replaces the
     * stored bean, so later taps report the latest one.
     */
    public void bind(final ReportData.EntranceBean entrance){
        this.entrance = entrance;

        ImageLoaderManager.getInstance().display(imageView, entrance.getImgUrl());
        titleView.setText(entrance.getTitle());
        subtitleView.setText(entrance.getDescription());

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap does nothing.
        if(listener != null){
            listener.onItemClick(entrance);
        }
    }

    public static interface OnItemClickListener{
        void onItemClick(ReportData.EntranceBean entrance);
    }
}
