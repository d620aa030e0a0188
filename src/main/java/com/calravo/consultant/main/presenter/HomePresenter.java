/*
 * Loads the home screen's fund summary, announcement list and daily report in one merged request
 * and routes each response to the matching view call. Each fetch method sets apiType and then at
 * once calls createApiService, whose getBaseUrl reads apiType to pick the host, so the field must
 * be set before each service is built. requestData drives the flow; fund responses also feed
 * showTrend, which turns the trend list into chart points. Completion or error ends the load
 * through finishLoad.
 */
package com.calravo.consultant.main.presenter;

import com.calravo.consultant.account.helper.AccountHelper;
import com.calravo.consultant.business.mvp.BaseContract.BaseView;
import com.calravo.consultant.business.mvp.BasePresenter;
import com.calravo.consultant.business.repository.ApiParams;
import com.calravo.consultant.business.repository.IApiService;
import com.calravo.consultant.domain.base.BaseResponse;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.contract.FragmentHost;
import com.calravo.consultant.main.domain.AnnounceResponse;
import com.calravo.consultant.main.domain.FundData;
import com.calravo.consultant.main.domain.FundResponse;
import com.calravo.consultant.main.domain.ReportResponse;
import com.calravo.consultant.view.bezier.ControlPoint;
import com.calravo.core.utils.collection.CollectionUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePresenter extends BasePresenter<FragmentHost,BlankResponse>{

    public interface HomeView extends BaseView<BlankResponse>{
        void showFundData(FundData fundData);
        void showAnnouncements(AnnounceResponse response);
        void showReport(ReportResponse response);
    }

    // Selects the host used by the next createApiService() call
    private int apiType;

    @Override
    public String getBaseUrl() {
        String baseUrl;
        // Types 0 and 1 and any unknown value map to the gateway host; only type 2, the daily
        // report, maps to the reports host.
        switch (apiType){
            case 0:
            case 1:
                baseUrl = "https://gateway.example/";
                break;
            case 2:
                baseUrl = "https://reports.example/";
                break;
            default:
                baseUrl = "https://gateway.example/";
                break;
        }
        return baseUrl;
    }

    @Override
    public IApiService createApiService() {
        // Reads apiType through getBaseUrl at call time, so the service is bound to whichever host
        // was selected just before.
        return mNetWorkClient.createService(getBaseUrl(), IApiService.class);
    }

    private Observable<FundResponse> fetchFund(){
        // Must precede createApiService below; setting it afterwards would build the service
        // against the previous type's host.
        apiType = 0;
        Map<String, String> rawParams = new HashMap<>();
        rawParams.put("tk", AccountHelper.getToken());
        Map<String, String> requestParams = ApiParams.buildParams(rawParams);
        return createApiService().requestUserFund(requestParams, rawParams);
    }

    private Observable<AnnounceResponse> fetchAnnounce(){
        apiType = 1;
        Map<String, String> rawParams = new HashMap<>();
        rawParams.put("tk", AccountHelper.getToken());
        Map<String, String> requestParams = ApiParams.buildParams(rawParams);
        return createApiService().requestAnnounceList(requestParams, rawParams);
    }

    private Observable<ReportResponse> fetchTodayReport(){
        apiType = 2;
        Map<String, String> rawParams = new HashMap<>();
        // The reports host takes the token as "access_token" plus the provider, unlike the "tk"
        // key used by the gateway calls.
        rawParams.put("access_token", AccountHelper.getToken());
        rawParams.put("provider", String.valueOf(AccountHelper.getProvider()));
        Map<String, String> requestParams = ApiParams.buildParams(rawParams);
        return createApiService().requestTodayReport(requestParams, rawParams);
    }

    /**
     * The three services are built right away, in order, because merge takes their results as
     * arguments. The responses arrive in any order, and each one hides the loading view. The
     * pull header is completed when the load ends, with or without an error.
     */
    public void requestData(){
        if (view != null){
            view.showLoading();
        }

        // After this line apiType is left at 2, the last fetch evaluated, so a later
        // createApiService call without resetting it targets the reports host.
        subscribe(Observable.merge(fetchFund(), fetchAnnounce(), fetchTodayReport()), new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse response) throws Exception {
                if (view != null){
                    view.hideLoading();
                    // A null item shows the empty state rather than being matched by type.
                    if (response == null){
                        view.showEmpty();
                    } else {
                        if (response.isSuccess()){
                            // Responses are told apart by runtime type; a successful response of
                            // any other type is ignored.
                            if (response instanceof FundResponse){
                                FundData fundData = ((FundResponse)response).getData();
                                view.showFundData(fundData);
                                showTrend(fundData);
                            } else if (response instanceof AnnounceResponse){
                                view.showAnnouncements((AnnounceResponse)response);
                            } else if (response instanceof ReportResponse){
                                view.showReport((ReportResponse)response);
                            }
                        } else {
                            // A failed business response shows its message and passes bid, status
                            // and message on to the view.
                            view.showMessage(response.getMessage());
                            view.showStatus(response.getBid(), response.getStatus(), response.getMessage());
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (view != null){
                    view.hideLoading();
                    view.showError(throwable);
                    // The error path ends the load itself, because an Observable that errors never
                    // reaches the completion action below.
                    finishLoad();
                }
            }
        }, new Action() {
            // Runs only after all three merged sources have completed.
            @Override
            public void run() throws Exception {
                if (view != null){
                    finishLoad();
                }
            }
        });
    }

    /**
     * Does not check view for null; both callers do that before calling it.
     */
    private void finishLoad(){
        view.refreshComplete();
        view.onLoadFinished();
    }

    /**
     * Each trend value becomes a chart point at its index; no values hide the chart.
     */
    private void showTrend(FundData fundData){
        if (fundData == null || CollectionUtils.isEmpty(fundData.getTrend())){
            view.hideChart();
            return;
        }
        List<ControlPoint> points = new ArrayList<>();
        // Example: a trend of three values gives points built from (0, first value), (1, second
        // value) and (2, third value).
        for (int i = 0; i < fundData.getTrend().size(); i++){
            points.add(new ControlPoint(i, fundData.getTrend().get(i)));
        }
        view.showChart(points);
    }
}
