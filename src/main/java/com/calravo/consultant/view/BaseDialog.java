package com.calravo.consultant.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.consultant.R;

/**
 * A message dialog with a cancel and a confirm button. Cancel only closes it; confirm runs its
 * listener first and then closes it.
 */
public class BaseDialog extends Dialog {

    private final TextView contentView;
    private final TextView cancelButton;
    private final TextView confirmButton;
    private final Context hostContext;
    private OnButtonClickListener confirmListener;

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        // getContext() returns a theme wrapper, so the context given is kept for the check in
        // showDialog.
        hostContext = context;
        setContentView(R.layout.dialog_base);
        contentView = (TextView) findViewById(R.id.dialog_content);
        cancelButton = (TextView) findViewById(R.id.dialog_cancel);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
                dismiss();
            }
        });
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    /**
     * Hides the cancel button, leaving confirm as the only choice.
     */
    public void showSingleButton() {
        ViewVisibilityUtils.setGone(cancelButton, true);
    }

    public void setConfirmButton(String text, OnButtonClickListener listener) {
        confirmButton.setText(text);
        confirmListener = listener;
    }

    /**
     * Shows the dialog unless its activity is finishing, where showing would leak the window.
     */
    public void showDialog() {
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            return;
        }
        show();
    }

    public interface OnButtonClickListener {
        void onClick(View view);
    }
}
