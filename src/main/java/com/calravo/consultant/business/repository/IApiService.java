/*
 * Declares the app's HTTP endpoints for Retrofit, each returning an RxJava Observable. Most calls
 * are form POSTs. Signed common parameters go in the query string through @QueryMap and business
 * fields go in the body through @FieldMap. This matches ApiParams, which signs the body fields but
 * returns only the common ones. The settings path begins with "/", so Retrofit resolves it from
 * the host root and ignores any path in the base URL, unlike the other relative paths. The
 * announcement statistic call has no form encoding and sends only the query map.
 */
package com.calravo.consultant.business.repository;

import com.calravo.consultant.account.domain.UserResponse;
import com.calravo.consultant.domain.ClearCacheData;
import com.calravo.consultant.domain.PermissionResponse;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundResponse;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.main.domain.SettingsResponse;
import com.calravo.consultant.update.UpdateVersionResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * API接口
 */
public interface IApiService {


    /**
     * 获取校验
     */
    @FormUrlEncoded
    @POST("verify/{type}/get")
    Observable<UserResponse> requestVerify(@Path("type") String type, @QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserResponse> requestLogin(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);


    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("user/password/update")
    Observable<UserResponse> requestResetPassword(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * 验证权限
     */
    @FormUrlEncoded
    @POST("user/authorize")
    Observable<PermissionResponse> queryPermission(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);


    /**
     * 获取公告列表
     */
    @FormUrlEncoded
    @POST("notice/index/get_list")
    Observable<AnnounceResponse> requestAnnounceList(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);


    /**
     * 获取今日信息
     */
    @FormUrlEncoded
    @POST("v1/home")
    Observable<ReportResponse> requestTodayReport(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * 获取设置
     */
    @FormUrlEncoded
    @POST("/v1/settings")
    Observable<SettingsResponse> requestSettings(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * 获取 资金 信息
     */
    @FormUrlEncoded
    @POST("fund/user/get")
    Observable<FundResponse> requestUserFund(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * 检查APP更新
     */
    @FormUrlEncoded
    @POST("download/upgrade/get")
    Observable<UpdateVersionResponse> updateApp(@QueryMap Map<String, String> sign, @FieldMap Map<String, String> params);

    /**
     * Takes no parameters, so it carries no common values and no signature.
     */
    @GET("version/h5_version.json")
    Observable<ClearCacheData> getH5Version();


    /**
     * 统计公告
     */
    @POST("log-upload/cct_announce/click")
    Observable<String> statisticAnnounce(@QueryMap Map<String, String> sign);
}
