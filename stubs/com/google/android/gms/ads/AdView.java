// Stand-in for the banner ad view of the ad service, which is not rebuilt here. It is a plain view
// that the layout can inflate; loadAd requests nothing and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
