package com.calravo.consultant.main.contract;

import com.calravo.consultant.main.presenter.HomePresenter;
import com.calravo.consultant.view.bezier.ControlPoint;

import java.util.List;

/**
 * What the home page offers its presenter: the data views of HomePresenter.HomeView, the chart and
 * the end of a load.
 */
public interface FragmentHost extends HomePresenter.HomeView {

    void showChart(List<ControlPoint> controlPoints);

    void hideChart();

    void refreshComplete();

    void onLoadFinished();
}
