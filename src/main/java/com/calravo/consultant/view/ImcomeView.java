package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calravo.consultant.R;
import com.calravo.consultant.main.domain.FundData;

/**
 * The home page's income summary: today's income and the total, each under its label.
 */
public class ImcomeView extends LinearLayout {

    private TextView todayIncomeView;
    private TextView totalIncomeView;

    public ImcomeView(Context context) {
        super(context);
        initViews(context);
    }

    public ImcomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ImcomeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        inflate(context, R.layout.view_income, this);
        todayIncomeView = (TextView) findViewById(R.id.tv_today_income);
        totalIncomeView = (TextView) findViewById(R.id.tv_total_income);
    }

    /**
     * The amounts are shown as the server formats them; a null data keeps the last values.
     */
    public void bind(FundData data) {
        if (data != null) {
            todayIncomeView.setText(data.getToday_income());
            totalIncomeView.setText(data.getTotal_income());
        }
    }
}
