/*
 * Checks one permission with the gateway by sending the user token and an authorize code, then
 * stores the returned level info and reports the grant status to the view. The type and name given
 * to verifyPermission are not sent; they are only passed back with the result so the view can tell
 * which request it answers.
 */
package com.calravo.consultant.main.presenter;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.account.helper.AccountHelper;
import com.calravo.consultant.business.mvp.BaseContract.BaseView;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.domain.PermissionResponse;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.core.utils.log.LogUtils;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class PermissionPresenter extends BasePresenter<PermissionPresenter.PermissionView, BlankResponse>{

    private static final String TAG = PermissionPresenter.class.getSimpleName();

    public interface PermissionView extends BaseView<BlankResponse>{
        void showPermission(int type, String name, boolean status);
    }

    @Override
    public String getBaseUrl() {
        // A fixed gateway host; unlike HomePresenter there is no per-request host switch.
        return "https://gateway.example/";
    }

    public void verifyPermission(String authorizeCode, final int type, final String name){
        Map<String, String> rawParams = new HashMap<>();
        rawParams.put("tk", AccountHelper.getToken());
        rawParams.put("authorizeCode", authorizeCode);
        Map<String, String> requestParams = ApiParams.buildParams(rawParams);
        subscribe(createApiService().queryPermission(requestParams, rawParams), new Consumer<PermissionResponse>() {
            @Override
            public void accept(PermissionResponse response) throws Exception {
                if (response != null){
                    if (response.isSuccess()){
                        // Level info is saved to the config manager before the view is told, so a
                        // view reacting to the result already sees the new level.
                        AppComponentHolder.getInstance().getConfigManager().setLevelInfo(response.getData().getLevel_info());
                        view.showPermission(type, name, response.getData().isStatus());
                    } else {
                        view.showMessage(response.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network errors are only logged; the view gets no message, and a null throwable
                // logs an empty string.
                LogUtils.error(TAG, throwable != null ? throwable.getMessage() : "");
            }
        });
    }
}
