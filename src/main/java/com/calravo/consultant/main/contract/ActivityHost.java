package com.calravo.consultant.main.contract;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.calravo.consultant.main.MainPagerAdapter;
import com.calravo.consultant.main.presenter.PermissionPresenter;

/**
 * What the main screen offers its presenter: the pager, the bottom tabs, the intent it was started
 * with, and the permission result views.
 */
public interface ActivityHost extends PermissionPresenter.PermissionView {

    ViewPager getViewPager();

    RadioGroup getRadioGroup();

    /**
     * MainPresenter calls this once, when it first builds its adapter.
     */
    void setPagerAdapter(MainPagerAdapter adapter);

    /**
     * Activity methods with these names satisfy this and getSupportFragmentManager without extra
     * code.
     */
    Intent getIntent();

    FragmentManager getSupportFragmentManager();
}
