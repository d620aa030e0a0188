/*
 * A clickable row showing the title of one announcement end link, with a divider below it; a tap
 * opens the link's URL in a web view and records a click statistic and an analytics event. Every
 * constructor inflates the layout and then registers the view as its own click listener, so taps
 * are handled from creation, while bind supplies the link those taps need.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.EventTracker;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.text.StringUtils;

public class TitleImageView extends RelativeLayout implements View.OnClickListener{

    public TitleImageView(Context context) {
        super(context);
        initViews(context);
        setClickListener();
    }

    public TitleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        setClickListener();
    }

    public TitleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
        setClickListener();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TitleImageView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
        setClickListener();
    }

    private ImageView    imageView;
    private CustomTextView titleView;
    private View         splitLine;
    private AnnounceData.EndLink endLink;

    /**
     * Inflation attaches the layout to this view, so the lookups find its title, image and
     * divider.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_title_image, this);

        titleView = (CustomTextView) findViewById(R.id.title);
        imageView = (ImageView)findViewById(R.id.image);
        splitLine = findViewById(R.id.split_line);
    }

    public void setClickListener(){
        setOnClickListener(this);
    }

    /**
     * A null link leaves the previous link, title and divider unchanged; isLast hides the divider
     * so the final row in a list has no trailing line.
     */
    public void bind(final AnnounceData.EndLink endLink, boolean isLast) {
        if(endLink != null){
            this.endLink = endLink;
            titleView.setText(endLink.getTitle());
            if(isLast){
                ViewVisibilityUtils.setVisible(splitLine, false);
            }else{
                ViewVisibilityUtils.setVisible(splitLine, true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Taps before any bind, or on a link with an empty URL, open nothing and record nothing.
        if(endLink == null || StringUtils.isEmpty(endLink.getUrl())){
            return;
        }
        // The page is opened first, then the statistic and the event are recorded, both under
        // fixed names.
        WebViewActivity.start(getContext(), endLink.getUrl());
        StatisticManager.getInstance().trackClick("index_news", "list_more");
        EventTracker.onEvent("index_news_list_more");
    }
}
