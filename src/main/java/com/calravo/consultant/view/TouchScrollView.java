/*
 * A ScrollView that adds no behaviour, built from XML through its single constructor.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TouchScrollView extends ScrollView {

    public TouchScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
