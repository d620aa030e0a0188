/*
 * ButterKnife binding for HomeFragment. The constructor looks up each bound id in the source view
 * and stores the view in the matching fragment field, and it throws if a view is missing or has
 * the wrong type. unbind nulls the same fields again and may run only once per binding.
 */
package com.calravo.consultant.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calravo.consultant.R;
import com.calravo.consultant.base.pullrefresh.PullRefreshView;
import com.calravo.consultant.view.ImcomeView;
import com.calravo.consultant.view.ReleaseView;
import com.calravo.consultant.view.TouchScrollView;
import com.calravo.consultant.view.bezier.BezierView;
import com.calravo.consultant.widget.CustomTextView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind so it can clear the fields; null afterwards marks this binding as spent.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.incomeView = Utils.findRequiredViewAsType(source, R.id.income_view, "field 'incomeView'", ImcomeView.class);
    target.bezierView = Utils.findRequiredViewAsType(source, R.id.bezier_view, "field 'bezierView'", BezierView.class);
    target.releaseView = Utils.findRequiredViewAsType(source, R.id.release_view, "field 'releaseView'", ReleaseView.class);
    target.announceContainer = Utils.findRequiredViewAsType(source, R.id.ll_announce_container, "field 'announceContainer'", LinearLayout.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'mPtrFrameLayout'", PullRefreshView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", TouchScrollView.class);
    target.tvAnnounceDesc = Utils.findRequiredViewAsType(source, R.id.tv_announce_desc, "field 'tvAnnounceDesc'", CustomTextView.class);
    target.rlAnnounceTitle = Utils.findRequiredViewAsType(source, R.id.rl_announce_title, "field 'rlAnnounceTitle'", RelativeLayout.class);
    target.frame_container = Utils.findRequiredViewAsType(source, R.id.frame_container, "field 'frame_container'", FrameLayout.class);
    target.banner_list_container = Utils.findRequiredViewAsType(source, R.id.banner_list_container, "field 'banner_list_container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer keeps the
    // fragment reachable.
    this.target = null;

    // After this, the fragment's view fields are null, which is why methods such as
    // refreshComplete check for null before use.
    target.incomeView = null;
    target.bezierView = null;
    target.releaseView = null;
    target.announceContainer = null;
    target.mPtrFrameLayout = null;
    target.scrollView = null;
    target.tvAnnounceDesc = null;
    target.rlAnnounceTitle = null;
    target.frame_container = null;
    target.banner_list_container = null;
  }
}
