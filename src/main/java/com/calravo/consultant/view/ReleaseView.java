/*
 * Shows an entrance section: a header from the first top entrance, a footer description from the
 * first bottom entrance, and a row of ItemReleaseView cells, one per entrance item. bindReport
 * stores the report and its level info, which onItemClick later reads, and taps on cells come back
 * through this view as their listener. A tap opens a web page: the level's pay URL for a disabled
 * entrance, or the entrance's own jump URL after recording statistics.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calravo.consultant.R;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.EventTracker;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.consultant.utils.DisplayUtils;

/**
 * 入口信息
 */
public class ReleaseView extends RelativeLayout implements ItemReleaseView.OnItemClickListener{

    private CustomTextView    titleView;
    private CustomTextView    subtitleView;
    private CustomTextView    descriptionView;
    private LinearLayout      entranceContainer;
    private ReportData reportData;
    private LevelInfo levelInfo;

    public ReleaseView(Context context) {
        super(context);
        initViews(context);
    }

    public ReleaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ReleaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ReleaseView(Context context, AttributeSet attrs, int defStyleAttr, int
            defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor routes here; the inflated layout is attached to this view, so the lookups
     * below find its children.
     */
    private void initViews(Context context) {
        inflate(context, R.layout.view_enter, this);

        titleView = (CustomTextView) findViewById(R.id.report_title);
        subtitleView = (CustomTextView) findViewById(R.id.report_subtitle);
        entranceContainer = (LinearLayout) findViewById(R.id.horizontal_container_content);
        descriptionView = (CustomTextView) findViewById(R.id.description);

        afterInit();
    }

    private void afterInit() {
    }

    /**
     * A null report is stored but leaves every view as it was; an empty top, bottom or item list
     * likewise leaves that part untouched, so earlier text or cells stay visible.
     */
    public void bindReport(ReportData data) {
        reportData = data;

        if(data != null){
            levelInfo = data.getLevel_info();
            // Only the first top entrance is used; any others are ignored.
            if(data.getTopEntrance() != null && data.getTopEntrance().size() >0){
                ReportData.EntranceBean headEntrance = data.getTopEntrance().get(0);
                titleView.setText(headEntrance.getTitle());
                subtitleView.setText(headEntrance.getDescription());
            }
            if(data.getBottomEntrance() != null && data.getBottomEntrance().size() > 0){
                ReportData.EntranceBean endEntrance = data.getBottomEntrance().get(0);
                descriptionView.setText(endEntrance.getDescription());
            }

            //初始化entrances
            if(!CollectionUtils.isEmpty(data.getEntranceItems())){
                // Clearing first keeps a rebind from appending a second set of cells.
                entranceContainer.removeAllViews();
                for(ReportData.EntranceBean entrance : data.getEntranceItems()){
                    ItemReleaseView itemView = new ItemReleaseView(getContext());
                    itemView.setOnItemClickListener(this);
                    itemView.bind(entrance);

                    // Each cell is one third of the screen wide, so three cells fill a row and
                    // more run past it. Example: a 1080 px screen gives 360 px per cell.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (DisplayUtils.getScreenWidth(getContext())*1.0f/3), LinearLayout.LayoutParams.WRAP_CONTENT);
                    entranceContainer.addView(itemView, params);
                }
            }
        }
    }

    @Override
    public void onItemClick(ReportData.EntranceBean entrance) {
        // Taps are ignored unless the bound report holds at least three entrance items; with two,
        // for example, nothing opens.
        if(reportData == null || CollectionUtils.isEmpty(reportData.getEntranceItems()) || reportData.getEntranceItems().size() < 3){
            return;
        }

        // Level info comes from the last non-null report bound; without it, taps of any kind are
        // dropped, even on enabled entrances.
        if(levelInfo == null){
            return;
        }

        String jumpUrl = "";

        // A disabled entrance opens the pay URL and records no statistics; an enabled one reports
        // its stat URL and an analytics event before its jump URL is opened.
        if(entrance.isDisabled()){
            jumpUrl = levelInfo.getPay_url();
        }else{
            jumpUrl = entrance.getJumpUrl();
            String statUrl = entrance.getStatUrl();
            StatisticManager.getInstance().trackStatUrl(statUrl);
            EventTracker.onEvent("index_share_group_default");
        }
        WebViewActivity.start(getContext(), jumpUrl);
    }
}
