/*
 * A presenter whose view and network client are set from outside, through
 * PresenterMembersInjector, before use; it builds the API service from the subclass's base URL and
 * runs requests on the io scheduler with results delivered on the main thread.
 */
package com.calravo.consultant.business.mvp;

import com.calravo.consultant.base.network.client.RetrofitClient;
import com.calravo.consultant.business.repository.IApiService;
import com.chuchujie.core.mvp.presenter.CorePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

/**
 * A presenter that talks to the API: requests run on the io scheduler and answer on the main
 * thread, where the view is told.
 */
public abstract class BasePresenter<V extends BaseContract.BaseView<D>, D> extends CorePresenter {

    protected V view;

    protected RetrofitClient mNetWorkClient;

    private final CompositeDisposable disposables = new CompositeDisposable();

    public abstract String getBaseUrl();

    public IApiService createApiService() {
        // A null network client makes this throw, so call it only after injection; RetrofitClient
        // reuses the Retrofit for that URL.
        return mNetWorkClient.createService(getBaseUrl(), IApiService.class);
    }

    protected <T> void subscribe(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // With no completion callback given, completion runs an empty action.
        subscribe(observable, onNext, onError, Functions.EMPTY_ACTION);
    }

    protected <T> void subscribe(Observable<T> observable, Consumer<? super T> onNext, Consumer<? super Throwable> onError,
                                 Action onComplete) {
        // Every subscription is added to the composite.
        disposables.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError, onComplete));
    }
}
