/*
 * Builds the parameter map sent with each API request: a few per-request values, a cached set of
 * common device and app values, and a signature under the key "sg". buildParams fills the common
 * map on first use, merges everything into a separate map for signing, and passes that to sign,
 * which sorts the pairs and hands them to EncryptionHelper. The caller's own params go into the
 * signature only and are not in the returned map.
 */
package com.calravo.consultant.business.repository;

import android.os.Build;
import android.text.TextUtils;

import com.chuchujie.security.encryption.EncryptionHelper;
import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppComponentHolder;
import com.calravo.consultant.account.helper.AccountHelper;
import com.calravo.consultant.utils.AppConfigUtils;
import com.calravo.consultant.utils.DeviceUtils;
import com.calravo.consultant.utils.network.NetworkUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ApiParams {
    /**
     * Built once by initCommonParams and shared by every later call. Its values are never
     * refreshed after that, so a later change such as a new partner id is not picked up.
     */
    private static Map<String, String> commonParams;

    /**
     * 生成请求参数，附加公共参数和签名
     */
    public static Map<String, String> buildParams(Map<String, String> params) {
        initCommonParams();
        Map<String, String> finalParams = new HashMap<>();
        // Seconds, not milliseconds: 1234567 ms becomes "1234".
        finalParams.put("ts", (System.currentTimeMillis() / 1000) + "");
        finalParams.put("si", "0");
        finalParams.put("nt", NetworkUtils.getNetworkType(AppApplication.getContext()));
        finalParams.put("ge", "0");
        String uid = AppComponentHolder.getInstance().getPreferences().getString("uid", "0");
        // A stored empty uid is sent as "0", the same as a missing one.
        finalParams.put("uid", TextUtils.isEmpty(uid) ? "0" : uid);
        finalParams.put("bd", TextUtils.concat(DeviceUtils.getBrand(), " ", DeviceUtils.getModel()).toString());
        // 增加签名
        Map<String, String> sigParams = new HashMap<>();
        // Copied before the common values are merged, so a caller key that matches a per-request
        // key replaces it in the signature only.
        sigParams.putAll(finalParams);
        if (params != null) {
            sigParams.putAll(params);
        }
        finalParams.putAll(commonParams);
        // Merged last into both maps, so common values override caller keys of the same name in
        // the signature.
        sigParams.putAll(commonParams);
        // Added after signing, so "sg" never signs itself.
        finalParams.put("sg", sign(sigParams));
        return finalParams;
    }

    private static String sign(Map<String, String> params) {
        // The TreeMap sorts keys in String order, so the signature does not depend on HashMap
        // iteration order. For example, {b=2, a=1} becomes "a1b2".
        Set<Map.Entry<String, String>> entrySet = new TreeMap<>(params).entrySet();
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : entrySet) {
            sb.append(entry.getKey())
                    .append(entry.getValue());
        }

        return EncryptionHelper.encrypt("APP_API_SIGN_SECRET", sb.toString()).toLowerCase();
    }

    private static void initCommonParams() {
        // After the first build the map always holds thirteen entries, so it is built only once
        // per process.
        if (commonParams == null || commonParams.size() == 0) {
            commonParams = new HashMap<>();
            commonParams.put("di", "0");
            commonParams.put("cv", DeviceUtils.getVersionName(AppApplication.getContext()));
            commonParams.put("os", DeviceUtils.getOs());
            commonParams.put("ov", Build.VERSION.RELEASE);
            commonParams.put("vn", "1.0");
            commonParams.put("sc", AppConfigUtils.getScreenSize());
            commonParams.put("ch", AppConfigUtils.getChannel());
            commonParams.put("pn", AppConfigUtils.getPackageName());
            commonParams.put("im", DeviceUtils.getImei(AppApplication.getContext()));
            commonParams.put("pt", "");
            commonParams.put("ptn", AppConfigUtils.getMetaData(AppApplication.getContext(), "APP_PARTNER_NAME"));
            commonParams.put("pid", getPartnerId());
            commonParams.put("us", "0");
        }
    }

    public static String getPartnerId() {
        int appNumber = AccountHelper.getAppNumber();
        // An app number of -1 means there is none, and the manifest metadata value is used
        // instead.
        return (appNumber == -1) ? AppConfigUtils.getMetaData(AppApplication.getContext(), "APP_PARTNER_ID") : appNumber + "";
    }
}
