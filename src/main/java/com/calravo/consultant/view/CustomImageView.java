/*
 * An ImageView subclass that adds no behaviour; both constructors only pass the context and XML
 * attributes on to ImageView.
 */
package com.calravo.consultant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {

    public CustomImageView(Context context) {
        super(context);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
