/*
 * Home screen fragment that shows fund figures, announcements, banner and floating adverts, a page
 * alert and a curve chart, receiving each result through the FragmentHost callbacks implemented
 * here. Loading starts from three places, onResume, a pull-down refresh through the PtrHandler
 * methods, and setUserVisibleHint when the page becomes visible, and each one calls
 * presenter.requestData. refreshComplete is the callback that ends the pull-down animation. View
 * fields are filled by ButterKnife and must be bound before initViews or any show method runs. The
 * floating banner view and its helper stay in fields, so only the first floating banner received
 * is attached for the life of this fragment instance.
 */
package com.calravo.consultant.main.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.R;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.business.mvp.BaseFragment;
import com.calravo.consultant.business.router.Router;
import com.calravo.consultant.main.alert.AlertDialogManager;
import com.calravo.consultant.main.background.HomeBgManager;
import com.calravo.consultant.main.domain.AnnounceData;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundData;
import com.calravo.consultant.main.domain.QueryBean;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.main.contract.FragmentHost;
import com.calravo.consultant.main.presenter.HomePresenter;
import com.calravo.consultant.utils.DisplayUtils;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.consultant.view.AnnouncementItemView;
import com.calravo.consultant.view.CustomImageView;
import com.calravo.consultant.view.ImcomeView;
import com.calravo.consultant.view.ReleaseView;
import com.calravo.consultant.view.TitleImageView;
import com.calravo.consultant.view.TouchScrollView;
import com.calravo.consultant.view.ViewVisibilityUtils;
import com.calravo.consultant.view.drag.DragTouchListener;
import com.calravo.consultant.view.bezier.BezierView;
import com.calravo.consultant.view.bezier.ControlPoint;
import com.calravo.consultant.widget.CustomTextView;
import com.calravo.core.imageloader.ImageLoaderManager;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.LogUtils;
import com.calravo.core.utils.text.StringUtils;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.List;

public class HomeFragment extends BaseFragment<HomePresenter> implements FragmentHost,PtrHandler {

    @BindView(R.id.income_view)
    ImcomeView incomeView;

    @BindView(R.id.bezier_view)
    BezierView bezierView;

    @BindView(R.id.release_view)
    ReleaseView releaseView;

    @BindView(R.id.ll_announce_container)
    LinearLayout announceContainer;

    @BindView(R.id.pull_refresh_view)
    PullRefreshView mPtrFrameLayout;

    @BindView(R.id.scroll_view)
    TouchScrollView scrollView;

    @BindView(R.id.tv_announce_desc)
    CustomTextView tvAnnounceDesc;

    @BindView(R.id.rl_announce_title)
    RelativeLayout rlAnnounceTitle;

    @BindView(R.id.frame_container)
    FrameLayout frame_container;

    @BindView(R.id.banner_list_container)
    LinearLayout banner_list_container;

    /**
     * Created lazily when the first floating banner arrives and then used to attach that banner's
     * view into frame_container.
     */
    private DragTouchListener floatingBannerHelper;//弹窗广告

    /**
     * Non-null once a floating banner has been built, after which showFloatingBanner ignores every
     * later banner.
     */
    private CustomImageView floatingBannerView;//弹窗广告View

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_of_home_fg;
    }

    @Override
    public void initViews() {
        // Routes pull-down gestures to checkCanDoRefresh and onRefreshBegin below.
        mPtrFrameLayout.setPtrHandler(this);

        // A background is applied only when a stored image exists. A missing file leaves the
        // layout's own background in place.
        if(new File(HomeBgManager.getBackgroundPath()).exists()){
            frame_container.setBackground(Drawable.createFromPath(HomeBgManager.getBackgroundPath()));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onLoadFinished() {
                
    }

    @Override
    public void showFundData(FundData fundData) {
        // A null result leaves the figures already on screen unchanged.
        if(fundData != null){
            incomeView.bind(fundData);
            mPtrFrameLayout.setHeaderData(fundData.getPromotion_num(),fundData.getAverage_money());
        }
    }

    @Override
    public void showAnnouncements(AnnounceResponse response) {
        // The title row is shown as soon as data exists, even when the message list is empty; an
        // empty list leaves the old item views and description as they were.
        if(response != null && response.getData() != null ){
            ViewVisibilityUtils.setGone(rlAnnounceTitle,false);
            List<AnnounceData.AnnItemData> list = response.getData().getMessage_list();
            if(!CollectionUtils.isEmpty(list)){
                // Clearing first lets a repeated refresh replace the items rather than append to
                // them.
                announceContainer.removeAllViews();
                for(AnnounceData.AnnItemData itemData : list){
                    // Null entries in the list are skipped rather than rendered.
                    if(itemData != null){
                        AnnouncementItemView itemView = new AnnouncementItemView(getContext());
                        itemView.bind(itemData);
                        announceContainer.addView(itemView);
                    }
                }
                // The end-link row is always added after all the items, so it stays at the bottom.
                TitleImageView titleImageView = new TitleImageView(getContext());
                titleImageView.bind(response.getData().getEndLink(), true);
                announceContainer.addView(titleImageView);

                tvAnnounceDesc.setText(response.getData().getDesc());
            }
        }
    }

    @Override
    public void showReport(ReportResponse response) {
        //弹窗广告，Banner广告
        if(response != null){
            // Each part is checked on its own, so a response can carry banners without a floating
            // banner or alert, and each missing part is simply skipped.
            if (response.getData() != null && !CollectionUtils.isEmpty(response.getData().getBanners())) {
                showBanners(response.getData().getBanners());
            }
            if (response.getData() != null && response.getData().getPageFloating() != null) {
                showFloatingBanner(response.getData().getPageFloating());
            }
            if (response.getData() != null && response.getData().getPageAlert() != null) {
                showPageAlert(response.getData().getPageAlert());
            }
            // Called even when getData() is null, so ReleaseView receives null in that case.
            releaseView.bindReport(response.getData());
        }
    }

    private void showPageAlert(final ReportData.PageAlert alert) {
        AlertDialogManager.getInstance().showAlert(getActivity(), alert);
    }

    private void showFloatingBanner(final ReportData.FloatingBanner floatingBanner) {
        // Only the first call builds the view; later calls, including refreshes carrying a
        // different banner, do nothing.
        if (floatingBannerView == null) {
            if (floatingBannerHelper == null) {
                floatingBannerHelper = new DragTouchListener();
            }
            floatingBannerView = new CustomImageView(getContext());
            ImageLoaderManager.getInstance().display(floatingBannerView, floatingBanner.getImgUrl());
            // The banner's width and height values go straight into LayoutParams, which reads them
            // as pixels.
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(floatingBanner.getImgWidth(), floatingBanner.getImgHeight());
            // Pins the banner to the bottom-right corner of frame_container, 20dp up from the
            // bottom edge.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            layoutParams.bottomMargin = DisplayUtils.dip2px(getContext(), 20);
            floatingBannerHelper.attach(frame_container, floatingBannerView, layoutParams);
            floatingBannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click does nothing unless the banner has both a template and a query.
                    if (StringUtils.isEmpty(floatingBanner.getTemplate()) || StringUtils.isEmpty(floatingBanner.getQuery())) {
                        return;
                    }
                    // The query is JSON; only its url field is read here, as a check before
                    // navigating.
                    String url = JsonUtils.fromJson(floatingBanner.getQuery(), QueryBean.class).getUrl();
                    // A WEB template needs a url, while other templates navigate even without one.
                    if (floatingBanner.getTemplate().equals("WEB") && StringUtils.isEmpty(url)) {
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // The raw query JSON, not the parsed url, is what the target screen receives
                    // under the key "query".
                    bundle.putString("query", floatingBanner.getQuery());
                    // greenChannel makes ARouter skip its interceptors for this navigation.
                    ARouter.getInstance().build(Router.getPath(floatingBanner.getTemplate(), "/web/"))
                            .with(bundle).greenChannel()
                            .navigation();
                }
            });
        }
    }

    private void showBanners(final List<ReportData.Banner> list) {
        // The list is rebuilt from scratch on every report so repeated refreshes do not stack
        // banners.
        banner_list_container.removeAllViews();
        for(int i = 0 ;i < list.size(); i++){
            final ReportData.Banner banner = list.get(i);
            CustomImageView imageView = new CustomImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            banner_list_container.addView(imageView,layoutParams);
            // Each image is loaded at full screen width with a ratio of 1 divided by the banner's
            // scale; a zero scale is replaced by a ratio of 1 so the division never divides by
            // zero.
            ImageLoaderManager.getInstance().displayWithRatio(imageView,banner.getImgUrl(), R.drawable.loading_default, DisplayUtils.getScreenWidth(getContext()),
                        banner.getImgScale() == 0? 1 : 1 / banner.getImgScale());

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Navigation happens only when the template is set and Router.getPath with an
                    // empty second argument returns a non-empty path, so an unrecognised template
                    // makes the click do nothing; the route actually used is then built with
                    // "/web/" as the second argument.
                    if (!StringUtils.isEmpty(banner.getTemplate()) && !StringUtils.isEmpty(Router.getPath(banner.getTemplate(), ""))) {
                        Bundle bundle = new Bundle();
                        bundle.putString("query", banner.getQuery());
                        ARouter.getInstance().build(Router.getPath(banner.getTemplate(), "/web/"))
                                .with(bundle).greenChannel()
                                .navigation();
                    }
                }
            });

        }
    }

    @Override
    public void showChart(List<ControlPoint> controlPoints) {
        // The chart is made visible before its data is set and drawing starts.
        ViewVisibilityUtils.setGone(bezierView,false);
        bezierView.setData(controlPoints);
        bezierView.startDraw();
    }

    @Override
    public void hideChart() {
        ViewVisibilityUtils.setGone(bezierView,true);
    }

    @Override
    public void refreshComplete() {
        // The null check covers a refresh that finishes after unbind has cleared this field.
        if(mPtrFrameLayout != null)mPtrFrameLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Lets the pull start only when the content cannot scroll further up, so pulling down
        // inside a scrolled list scrolls it instead.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A pull-down reloads the same data as onResume, and refreshComplete later ends the
        // animation.
        presenter.requestData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the fragment reloads all home data.
        presenter.requestData();
        LogUtils.debug("Homefragment","tragger resume methord");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before the presenter is injected, so loading is skipped then; a
        // page that both resumes and becomes visible requests data from both paths.
        if(presenter != null && isVisibleToUser){
            presenter.requestData();
        }
        LogUtils.debug("Homefragment","tragger setUserVisibleHint methord"+" || isVisibleToUser:" + isVisibleToUser);
    }
}
