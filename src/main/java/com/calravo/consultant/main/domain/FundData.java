/*
 * Fund figures, all kept as strings: today_income, total_income, promotion_num and average_money,
 * plus a trend list of floats.
 */
package com.calravo.consultant.main.domain;

import java.util.List;

/** trend holds the chart's y values, indexed by x. */
public class FundData {
    private String today_income;
    private String total_income;
    private String promotion_num;
    private String average_money;
    /**
     * Boxed Floats, so an entry can be null.
     */
    private List<Float> trend;

    public String getToday_income() {
        return today_income;
    }

    public String getTotal_income() {
        return total_income;
    }

    public String getPromotion_num() {
        return promotion_num;
    }

    public String getAverage_money() {
        return average_money;
    }

    public List<Float> getTrend() {
        return trend;
    }
}
