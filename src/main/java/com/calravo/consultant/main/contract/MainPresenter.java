/*
 * Drives the main screen through its ActivityHost. loadData reloads settings and then processes
 * the launch intent. initTabs builds the pager adapter on its first call and rebuilds one
 * RadioButton per page on every call, while onPageSelected and onTabChecked keep the pager and the
 * radio group in step in both directions. onPayEvent fetches settings again and re-marks the
 * current page as visible, and handleIntent passes an authorisation code to the
 * PermissionPresenter.
 */
package com.calravo.consultant.main.contract;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.main.MainPagerAdapter;
import com.calravo.consultant.main.domain.TabInfoConfig;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.presenter.PermissionPresenter;
import com.calravo.consultant.main.presenter.SettingsPresenter;
import com.calravo.consultant.main.skin.SkinApplier;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Works the main screen: settings and skin, the tab pages and bottom buttons, and the
 * authorisation an intent carries.
 */
public class MainPresenter {

    private static final String TAG = MainPresenter.class.getSimpleName();

    private final ActivityHost host;
    private final PermissionPresenter permissionPresenter;
    /**
     * Null until the first initTabs call, so onPayEvent leaves the pages alone before then.
     */
    private MainPagerAdapter adapter;

    public MainPresenter(ActivityHost host, PermissionPresenter permissionPresenter) {
        this.host = host;
        this.permissionPresenter = permissionPresenter;
    }

    public void loadData() {
        new SettingsPresenter(null).loadSettings();
        handleIntent(host.getIntent());
    }

    /**
     * The pages are made once; each call rebuilds the bottom buttons, one per page, in the stored
     * skin's colours when there is one.
     */
    public void initTabs() {
        if (adapter == null) {
            List<Fragment> fragments = new ArrayList<>();
            fragments.add(new HomeFragment());
            adapter = new MainPagerAdapter(host.getSupportFragmentManager(), fragments);
            host.setPagerAdapter(adapter);
        }
        // With no stored skin, fromJson yields null and the default colour list below is used.
        TabInfoConfig.BottomTabSkin skin = JsonUtils.fromJson(AppComponentHolder.getInstance().getPreferences()
                .getString(SkinApplier.KEY_BOTTOM_TAB_SKIN, ""), TabInfoConfig.BottomTabSkin.class);
        RadioGroup radioGroup = host.getRadioGroup();
        // Clearing first keeps repeated calls from stacking duplicate buttons.
        radioGroup.removeAllViews();
        String[] titles = radioGroup.getResources().getStringArray(R.array.main_tab_titles);
        // Titles are indexed by page position, so main_tab_titles needs at least as many entries
        // as there are pages.
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton button = new RadioButton(radioGroup.getContext());
            button.setId(View.generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(titles[i]);
            if (skin != null) {
                // The checked state maps to checkedTextColor; the empty state set matches any
                // state, so it has to come last to act as the fallback.
                button.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                        new int[]{Color.parseColor(skin.getCheckedTextColor()), Color.parseColor(skin.getTextColor())}));
            } else {
                button.setTextColor(radioGroup.getResources().getColorStateList(R.color.main_tab_text));
            }
            // Width 0 with weight 1 shares the row evenly; for example, three pages give each
            // button a third.
            radioGroup.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
        }
        if (skin != null) {
            radioGroup.setBackgroundColor(Color.parseColor(skin.getBackgroundColor()));
        }
        // Selects the button for the pager's current page, so the tabs start in step with the
        // pager.
        radioGroup.check(radioGroup.getChildAt(host.getViewPager().getCurrentItem()).getId());
    }

    public void onPageSelected(int position) {
        RadioGroup radioGroup = host.getRadioGroup();
        // Skips a page index that has no button, for example one reached before initTabs has run.
        if (position < radioGroup.getChildCount()) {
            radioGroup.check(radioGroup.getChildAt(position).getId());
        }
    }

    public void onTabChecked(RadioGroup group, int checkedId) {
        // A cleared selection passes -1, for which findViewById returns null; indexOfChild then
        // gives -1 and the page is left as it is.
        int position = group.indexOfChild(group.findViewById(checkedId));
        if (position >= 0) {
            host.getViewPager().setCurrentItem(position);
        }
    }

    /**
     * A payment changes the level and what the home page shows: settings are fetched again and the
     * current page reloads as when it becomes visible.
     */
    public void onPayEvent() {
        new SettingsPresenter(null).loadSettings();
        if (adapter != null) {
            // Sends the visible hint again to the fragment the adapter's list holds at the current
            // position.
            adapter.getItem(host.getViewPager().getCurrentItem()).setUserVisibleHint(true);
        }
    }

    /**
     * The authorisation comes as extras, or inside the "query" JSON that the /home/ route
     * delivers; an intent without a code does nothing.
     */
    public void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String code = intent.getStringExtra("authorizeCode");
        int type = intent.getIntExtra("type", 0);
        String name = intent.getStringExtra("name");
        String query = intent.getStringExtra("query");
        // The query JSON is read only when no code came as an extra, and its values then replace
        // all three extras.
        if (TextUtils.isEmpty(code) && !TextUtils.isEmpty(query)) {
            try {
                JSONObject json = new JSONObject(query);
                // Missing keys fall back to the opt defaults, so a query without authorizeCode
                // makes no verify call.
                code = json.optString("authorizeCode");
                type = json.optInt("type");
                name = json.optString("name");
            } catch (JSONException e) {
                // Malformed JSON is only logged; code keeps its empty extra, so nothing is
                // verified.
                LogUtils.warn(TAG, "query is not JSON: " + query);
            }
        }
        if (!TextUtils.isEmpty(code)) {
            permissionPresenter.verifyPermission(code, type, name);
        }
    }
}
