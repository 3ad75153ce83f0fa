package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Plain stand-in for Google Mobile Ads' NativeExpressAdView: the ad service is not rebuilt here.
 * loadAd shows a placeholder that reads "Ad"; a view that got no request stays empty.
 */
public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The request argument is ignored and the placeholder is added at once, whereas the library
     * loads its ad asynchronously over the network.
     */
    public void loadAd(AdRequest request) {
        TextView placeholder = new TextView(getContext());
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setPadding(0, 24, 0, 24);
        removeAllViews();
        addView(placeholder);
    }
}
