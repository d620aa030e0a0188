/*
 * Fetches remote settings from the reports host and applies them: it updates the home background
 * through HomeBgManager, stores the settings in the config manager, notifies the SettingsListener,
 * then records the tab info md5 and applies the bottom tab skin. SkinApplier reports back through
 * onSkinComplete, which forwards the result to the listener and posts a SkinEvent carrying whether
 * the tab info changed. fetchSettings fills the networkService and prefs fields, so later steps
 * that read prefs depend on loadSettings having run first.
 */
package com.calravo.consultant.main.presenter;

import android.text.TextUtils;

import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.account.helper.AccountHelper;
import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.base.storage.preference.PreferenceStore;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.main.background.HomeBgManager;
import com.calravo.consultant.main.domain.HomeBgData;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.main.domain.SettingsResponse;
import com.calravo.consultant.main.domain.TabInfoConfig;
import com.calravo.consultant.main.skin.SkinApplier;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.consultant.utils.JsonUtils;
import com.calravo.core.utils.encrypt.VerifyUtils;
import com.calravo.core.utils.log.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingsPresenter implements SkinApplier.SkinListener{

    private RetrofitClient networkService;
    private PreferenceStore prefs;
    private SettingsListener listener;
    // Set when the tab info md5 differs from the stored one
    private boolean changed;

    public interface SettingsListener{
        void onSettingsLoaded(SettingsData settings);
        void onSkinApplied(boolean result, String msg);
        void onSettingsError(Throwable error);
    }

    /**
     * The listener may be null; every callback checks it before use.
     */
    public SettingsPresenter(SettingsListener listener){
        this.listener = listener;
    }

    private void initServices(){
        networkService = AppComponentHolder.getInstance().getNetworkClient();
        prefs = AppComponentHolder.getInstance().getPreferences();
    }

    private Observable<SettingsResponse> fetchSettings(){
        // Must run before buildSettingsParams, which reads prefs; the services are looked up again
        // on each fetch.
        initServices();
        IApiService apiService = networkService.createService("https://reports.example/", IApiService.class);
        Map<String, String> rawParams = buildSettingsParams();
        Map<String, String> requestParams = ApiParams.buildParams(rawParams);
        return apiService.requestSettings(requestParams, rawParams);
    }

    private Map<String, String> buildSettingsParams(){
        Map<String, String> rawParams = new HashMap<>();
        // The provider falls back to 0 when none is stored.
        rawParams.put("provider", String.valueOf(prefs.getInt("provider", 0)));
        rawParams.put("access_token", AccountHelper.getToken());
        return rawParams;
    }

    public void loadSettings(){
        // The request runs on the io scheduler and its results are handled on the main thread, so
        // the listener callbacks run on the UI thread.
        fetchSettings()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SettingsResponse>() {
                    @Override
                    public void accept(SettingsResponse response) throws Exception {
                        if (response != null && response.getData() != null){
                            SettingsData settingsData = response.getData();
                            // A null background here makes HomeBgManager delete the stored image
                            // and md5.
                            updateHomeBackground(settingsData.getBackground());
                            AppComponentHolder.getInstance().getConfigManager().setSettingsData(settingsData);
                            if (listener != null){
                                listener.onSettingsLoaded(settingsData);
                            }
                            // Tab info is handled last, after the listener has seen the loaded
                            // settings.
                            applyTabInfo(settingsData.getTabInfo());
                        } else {
                            // A null response or null data is reported as an error with a null
                            // throwable, so onSettingsError must accept null.
                            if (listener != null){
                                listener.onSettingsError(null);
                            }
                            LogUtils.info("Settings.", "settings is null,");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        if (listener != null){
                            listener.onSettingsError(e);
                        }
                        e.printStackTrace();
                    }
                });
    }

    private void updateHomeBackground(HomeBgData bgData){
        new HomeBgManager().updateBackground(bgData);
    }

    private void applyTabInfo(TabInfoConfig tabInfo){
        if (tabInfo == null){
            LogUtils.info("Settings.", "settings tabInfo is null,");
            // Missing tab info still completes the skin step, so the listener and the SkinEvent
            // fire with a false result.
            onSkinComplete(false, "settings tabInfo is null");
        } else {
            // Runs before the skin is applied so changed is already set when onSkinComplete posts
            // its event.
            saveTabInfoMd5(tabInfo);
            new SkinApplier(this).applySkin(tabInfo.getBottomTabSkin());
        }
    }

    private void saveTabInfoMd5(TabInfoConfig config){
        if (config != null){
            String oldMd5 = prefs.getString("tab_info_md5", "");
            // The md5 is taken over the JSON form of the whole config, so a different JSON form
            // gives a new value.
            String newMd5 = VerifyUtils.md5(JsonUtils.toJson(config));
            // An empty stored md5 counts as changed; the comparison ignores case, so only a real
            // difference rewrites the stored value. changed is only ever set to true here, never
            // cleared.
            if (TextUtils.isEmpty(oldMd5) || !oldMd5.equalsIgnoreCase(newMd5)){
                changed = true;
                prefs.putString("tab_info_md5", newMd5);
            }

            LogUtils.info("Settings.", "old MD5: " + oldMd5);
            LogUtils.info("Settings.", "new MD5: " + newMd5);
        }
    }

    @Override
    public void onSkinComplete(boolean result, String msg) {
        if (listener != null){
            listener.onSkinApplied(result, msg);
        }
        if (!TextUtils.isEmpty(msg)){
            LogUtils.info("Settings.", "onProcessSkinComplete: " + msg);
        }
        // Posted on every completion, failed or not; the event carries changed as it stands now.
        EventBus.getDefault().post(new SkinEvent(changed));
    }
}
