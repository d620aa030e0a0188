/*
 * Builds and shows a one-button dialog whose button always opens the login screen; show passes a
 * fixed default label to showWithButton, which returns null and shows nothing when the context,
 * title or label is missing.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.view.View;

import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.core.utils.text.StringUtils;

public class ConfirmDialog extends BaseDialog {
    /**
     * 带按钮
     */
    public static ConfirmDialog showWithButton(final Context context, String title, String button){

        ConfirmDialog dialog = null;
        // A null context or an empty title or label skips construction entirely, so callers must
        // handle a null return.
        if(context != null && !StringUtils.isEmpty(title) && !StringUtils.isEmpty(button)){
            dialog = new ConfirmDialog(context);
            dialog.setContentText(title);
            dialog.showSingleButton();
            dialog.setConfirmButton(button, new BaseDialog.OnButtonClickListener() {
                @Override
                public void onClick(View view) {
                    LoginActivity.start(context);
                }
            });
            dialog.showDialog();
        }
        return dialog;
    }

    public static ConfirmDialog show(Context context, String title){
        return showWithButton(context, title, "确定");
    }

    private ConfirmDialog(Context context){
        super(context);
    }
}
