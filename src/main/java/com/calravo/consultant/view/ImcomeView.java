/*
 * A vertical LinearLayout that inflates the income layout into itself and shows a FundData's today
 * and total income in its two text views.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.FundData;

public class ImcomeView extends LinearLayout {

    private final TextView todayIncomeView;
    private final TextView totalIncomeView;

    public ImcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.view_income, this);
        todayIncomeView = (TextView) findViewById(R.id.tv_today_income);
        totalIncomeView = (TextView) findViewById(R.id.tv_total_income);
    }

    public void bind(FundData data) {
        // A null data leaves the previously shown texts in place rather than clearing them.
        if (data != null) {
            todayIncomeView.setText(data.getToday_income());
            totalIncomeView.setText(data.getTotal_income());
        }
    }
}
