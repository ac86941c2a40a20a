package com.lorvano.activity;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.lorvano.util.NavigationUtil;

class AdSliderClickListener implements BaseSliderView.OnSliderClickListener {
    final HomePagerActivity activity;

    AdSliderClickListener(HomePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        try {
            // "native_app=1" is added as a query parameter to the slider's "extra" value, e.g. ".../ad/5" becomes
            // ".../ad/5?native_app=1". Failures are only logged.
            String extra = String.valueOf(slider.getBundle().get("extra"));
            NavigationUtil.startWebActivity(
                    activity.activity, AdsWebActivity.class,
                    extra + (extra.contains("?") ? "&" : "?") + "native_app=1",
                    "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
