package com.zi.spiral.collage.photoeditor.admanager;

import android.app.Activity;
import android.app.Application;
import android.view.View;

/**
 * The application. Its ad calls are a plain stand-in for the ad network: no ad is loaded or shown,
 * and the ad containers stay empty.
 */
public class MyApplication extends Application {

    public static void showFbBanner(View adContainer) {
    }

    public static void showNativeBanner(View adContainer) {
    }

    public static void showDefaultNativeAd(View adContainer, View placeholder) {
    }

    public static void showInterstitial(Activity activity) {
    }
}
