/*
 * Singleton that shows at most one image alert dialog and limits how often an alert appears. The
 * limit uses a preference stored as "id|count". A click dismisses the dialog and navigates to the
 * path Router gives for the alert's template. The dialog reference stays set after dismissal until
 * clearDialog, which MainActivity calls in onDestroy. So after one alert is shown, later showAlert
 * calls do nothing until then.
 */
package com.calravo.consultant.main.alert;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.R;
import com.calravo.consultant.business.router.Router;
import com.calravo.consultant.main.domain.ReportData;
import com.calravo.consultant.utils.DisplayUtils;
import com.calravo.consultant.view.AlertView;
import com.calravo.core.utils.text.StringUtils;

public class AlertDialogManager implements AlertView.Callback {

    /**
     * Created on first getInstance and kept for the process.
     */
    private static AlertDialogManager instance;
    private Dialog dialog;

    private AlertDialogManager() {
    }

    public static AlertDialogManager getInstance() {
        if (instance == null) {
            instance = new AlertDialogManager();
        }
        return instance;
    }

    public void showAlert(Activity activity, ReportData.PageAlert alert) {
        if (dialog != null) {
            return;
        }
        // shouldShowAlert is checked last because it updates the stored count. The count therefore
        // changes only when no dialog exists and an image URL is present.
        if (alert == null || StringUtils.isEmpty(alert.getImgUrl()) || !shouldShowAlert(alert)) {
            return;
        }
        dialog = new Dialog(activity, R.style.dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        ViewGroup contentView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_alert, null);
        dialog.setContentView(contentView);

        // Width is the image width plus 30dp padding on each side, clamped to the screen; height
        // is not clamped. For example, a 600px image with 30dp = 90px gives 780, which becomes 720
        // on a 720px screen.
        int viewWidth = alert.getImgWidth() + DisplayUtils.dip2px(activity, 30.0F) * 2;
        int screenWidth = DisplayUtils.getScreenWidth(activity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(viewWidth > screenWidth ? screenWidth : viewWidth, alert.getImgHeight() + DisplayUtils.dip2px(activity, 30.0F) * 2);
        AlertView alertView = new AlertView(activity);
        alertView.setAlerViewCallBack(this);
        alertView.bind(alert);
        contentView.addView(alertView, params);
        dialog.show();

    }

    @Override
    public void onAlertClick(ReportData.PageAlert pageAlert) {
        dialog.dismiss();
        // A missing or empty template, or the sentinel value, only closes the dialog.
        if (pageAlert == null || StringUtils.isEmpty(pageAlert.getTemplate()) || pageAlert.getTemplate().equals("NULL_TEMPLATE_JUMP_NOWHERE")) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("query", pageAlert.getQuery());
        // A template key unknown to Router opens "/web/", with the alert's query in the bundle.
        ARouter.getInstance().build(Router.getPath(pageAlert.getTemplate(), "/web/")).with(bundle).greenChannel().navigation();
    }

    @Override
    public void onAlertClose(ReportData.PageAlert pageAlert) {
        dialog.dismiss();
    }

    public void clearDialog() {
        // Only drops the reference; a dialog still on screen is not dismissed here.
        dialog = null;
    }

    public boolean shouldShowAlert(ReportData.PageAlert alert) {
        if (alert == null) {
            return false;
        }
        // Stored as "alertId|timesShown". The default "-1|0" matches no real id, so a first-seen
        // alert is shown. Non-numeric parts make parseInt throw.
        String result = AppComponentHolder.getInstance().getPreferences().getString("home_ad_key", "-1|0");
        String[] values = result.split("\\|");
        if (values == null || values.length != 2) {
            return false;
        }

        int id = Integer.parseInt(values[0]);
        int num = Integer.parseInt(values[1]);
        boolean flag = false;
        // For stored "5|1", alert id 5 and alertNum 3: the count becomes 2 and the alert shows.
        // For "5|3" with the same alert, neither branch matches, so it returns false. A different
        // id such as 7 resets the value to "7|1" and shows, even if its alertNum is 0.
        if (id == alert.getId() && num < alert.getAlertNum()) {
            num = num + 1;
            AppComponentHolder.getInstance().getPreferences().putString("home_ad_key", alert.getId() + "|" + num);
            flag = true;
        } else if (id == -1 || id != alert.getId()) {
            AppComponentHolder.getInstance().getPreferences().putString("home_ad_key", alert.getId() + "|1");
            flag = true;
        }

        return flag;
    }

}
