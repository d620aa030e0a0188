/*
 * Home screen holding a ViewPager of pages and a RadioGroup tab bar. The presenter builds the tabs
 * and adapter through the ActivityHost getters and setPagerAdapter, and reacts to page and tab
 * changes that this activity forwards. EventBus subscriptions for skin, pay and close-app events
 * are active between registration in initData and unregistration in onDestroy. Leaving the app by
 * back press needs two presses within two seconds.
 */
package com.calravo.consultant.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.calravo.consultant.business.mvp.BaseActivity;
import com.calravo.consultant.main.alert.AlertDialogManager;
import com.calravo.consultant.main.contract.ActivityHost;
import com.calravo.consultant.main.contract.MainPresenter;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.consultant.pay.PayEvent;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.EventTracker;
import com.calravo.consultant.update.CloseAppEvent;
import com.calravo.consultant.view.CustomViewPager;
import com.calravo.core.utils.toast.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity<MainPresenter> implements ViewPager.OnPageChangeListener, RadioGroup
        .OnCheckedChangeListener, ActivityHost {
    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.radioGroup)
    RadioGroup mRadioGroup;
    private long lastBackPressTime;

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initArguments() {

    }

    @Override
    public void initView() {
        // Keeps up to ten pages on each side alive, so switching tabs does not rebuild their
        // pages.
        mViewPager.setOffscreenPageLimit(10);
        mViewPager.addOnPageChangeListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // The @Subscribe methods below receive events only from here until the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        presenter.loadData();
        presenter.initTabs();
    }


    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public RadioGroup getRadioGroup() {
        return mRadioGroup;
    }

    @Override
    public void setPagerAdapter(MainPagerAdapter adapter) {
        mViewPager.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        exitOnDoubleBack();
    }

    private void exitOnDoubleBack() {
        // lastBackPressTime starts at 0, so the first press only shows the toast. For a press at
        // t, a second press at t+1500 finishes the activity. A second press at t+2500 shows the
        // toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            ToastUtils.show(this, "再按一次退出程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSkinComplete(SkinEvent event) {
        // Tabs are rebuilt only when the skin event brings new tab configuration.
        if (event.isNewTabInfoConfigs()) {
            presenter.initTabs();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases shared singletons. Clearing the alert dialog reference lets AlertDialogManager
        // show a dialog again, because showAlert returns early while it holds one.
        StatisticManager.getInstance().release();
        AlertDialogManager.getInstance().clearDialog();
        EventTracker.onAppExit(AppApplication.getContext());
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        presenter.onPageSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        presenter.onTabChecked(group, checkedId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventPay(PayEvent event) {
        // Only EVENT_PAY reaches the presenter; other pay events are ignored.
        if (event == PayEvent.EVENT_PAY) {
            presenter.onPayEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CloseAppEvent event) {
        // Any non-null close event finishes this activity.
        if (event != null) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance that receives a new intent passes it to the presenter instead of
        // being recreated.
        presenter.handleIntent(intent);
    }

    @Override
    public void showPermission(int type, String name, boolean status) {
        // The type argument is not used. The toast picks the granted or denied string and formats
        // the name into it.
        ToastUtils.show(this, getString(status ? R.string.permission_granted : R.string.permission_denied, name));
    }
}
