/*
 * Stand-in for AdMob's banner (an ad service, not rebuilt; see README): hidden until an ad is
 * requested, then a plain placeholder where the banner would be.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
        setText("Publicidad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFE0E0E0);
        setVisibility(VISIBLE);
    }
}
