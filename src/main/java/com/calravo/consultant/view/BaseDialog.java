/*
 * Builds a dialog from its layout with content text, a cancel control and a confirm button. The
 * setters change the text, the confirm label and listener, or hide cancel, before showDialog
 * displays the dialog.
 */
package com.calravo.consultant.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calravo.consultant.R;

/** Message dialog: cancel closes it; confirm runs its listener, then closes it. */
public class BaseDialog extends Dialog {

    private final TextView contentView;
    private final TextView confirmButton;
    /**
     * Read at click time, so setConfirmButton works whether it is called before or after the
     * dialog is shown.
     */
    private OnButtonClickListener confirmListener;

    public BaseDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_base);
        contentView = (TextView) findViewById(R.id.dialog_content);
        confirmButton = (TextView) findViewById(R.id.dialog_confirm);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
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
                // Dismisses even without a listener, and only after the listener returns, so the
                // listener can still read the dialog's state.
                dismiss();
            }
        });
    }

    public void setContentText(String text) {
        contentView.setText(text);
    }

    public void showSingleButton() {
        // GONE hides cancel and frees its space; nothing in this class shows it again.
        findViewById(R.id.dialog_cancel).setVisibility(View.GONE);
    }

    public void setConfirmButton(String text, OnButtonClickListener listener) {
        confirmButton.setText(text);
        confirmListener = listener;
    }

    public void showDialog() {
        show();
    }

    public interface OnButtonClickListener {
        void onClick(View view);
    }
}
