package com.calravo.consultant.business.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.calravo.consultant.domain.base.BaseResponse;
import com.calravo.consultant.view.ConfirmDialog;
import com.calravo.core.utils.toast.ToastUtils;

/**
 * The roles shared by every screen and its presenter.
 */
public interface BaseContract {

    /**
     * What a presenter may show on any screen. Messages are toasts; a not-logged-in status asks
     * the user to log in.
     */
    interface BaseView<D> {

        Context getContext();

        void showLoading();

        void hideLoading();

        default void showEmpty() {
            ToastUtils.show(getContext(), "暂无数据");
        }

        default void showMessage(String message) {
            // A null or empty message shows nothing.
            if (!TextUtils.isEmpty(message)) {
                ToastUtils.show(getContext(), message);
            }
        }

        /**
         * Only the not-logged-in status does anything by default; every other status, and the bid,
         * is ignored.
         */
        default void showStatus(String bid, int status, String message) {
            if (status == BaseResponse.STATUS_NOT_LOGIN) {
                ConfirmDialog.show(getContext(), message);
            }
        }

        default void showError(Throwable error) {
            // Java string concatenation prints a null error message as "null" after the prefix.
            ToastUtils.show(getContext(), "网络错误：" + error.getMessage());
        }
    }
}
