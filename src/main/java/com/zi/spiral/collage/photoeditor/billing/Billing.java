/*
 * Wraps the library's BillingProcessor so the app can start subscription purchases and record
 * premium status in SharedPrefs. The constructor builds the processor with the license key and
 * passes this class as its callback handler, but it only calls initialize when the in-app billing
 * service is available and checkConnection finds a Wi-Fi or mobile network. applyForSubscription
 * stores a flag before starting the purchase flow, and onProductPurchased later saves that flag
 * with the premium state and notifies the CallBack. The isSplash value fixed at construction
 * decides which branch onBillingInitialized and onPurchaseHistoryRestored take.
 */
package com.zi.spiral.collage.photoeditor.billing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

public class Billing implements BillingProcessor.IBillingHandler {
    private BillingProcessor bp;
    private Context context;
    /**
     * Fixed at construction. When true, initialization asks the library to load owned purchases;
     * when false, it takes the subscription-listing branch.
     */
    private boolean isSplash;
    /**
     * Read by onProductPurchased and saved as the package, so it must be set by
     * applyForSubscription before the purchase result arrives.
     */
    private String flag = "";
    private SkuDetails subscriptionDetail;
    private SharedPrefs prefs;
    private CallBack listner;

    /**
     * Told when a purchase completes, and also from the non-splash initialization branch.
     */
    public interface CallBack {
        void purchasedSuccess();
    }

    public Billing(Context context, CallBack listener, boolean isSplash) {
        this.context = context;
        this.listner = listener;
        this.isSplash = isSplash;
        prefs = new SharedPrefs(context);
        bp = new BillingProcessor(context, context.getResources().getString(R.string.license_key), this);
        // When this check fails, the processor still exists but initialize is not called here, so
        // getBilling returns an uninitialized processor.
        if (BillingProcessor.isIabServiceAvailable(context) && checkConnection()) {
            bp.initialize();
        }

    }

    public BillingProcessor getBilling() {
        return bp;
    }

    public void applyForSubscription(Activity mActivity, String flag, String planId) {
        // The flag is stored before subscribe because the result arrives asynchronously through
        // onProductPurchased.
        this.flag = flag;
        bp.subscribe(mActivity, planId);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Prefs are written before the listener is told, so the listener can read the new premium
        // state and package.
        prefs.setpremium(true);
        prefs.setPackage(flag);
        listner.purchasedSuccess();
    }

    @Override
    public void onPurchaseHistoryRestored() {
        if (isSplash) {
            new Runnable() {
                @Override
                public void run() {
                    List<String> oneMonth = new ArrayList<>();
                    oneMonth.add(context.getString(R.string.one_year_id));
                    oneMonth.add(context.getString(R.string.one_month_id));
                    oneMonth.add(context.getString(R.string.six_month_id));
                    subscriptionDetail = bp.getPurchaseListingDetails(String.valueOf(oneMonth));

                    if (subscriptionDetail != null) {//product
                        prefs.setpremium(true);
                    } else {
                        subscriptionDetail = bp.getSubscriptionListingDetails(oneMonth.toString());//subcription
                        if (subscriptionDetail != null) {
                            prefs.setpremium(true);
                        } else {
                            prefs.setpremium(false);
                        }

                    }
                }
            };
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only logs the error code; the CallBack is not notified and prefs are left unchanged.
        Log.e("errorcode", "Error while purchasing app " + errorCode);

    }

    @Override
    public void onBillingInitialized() {
        if (!isSplash) {
            new Runnable() {
                @Override
                public void run() {
                    List<String> oneMonth = new ArrayList<>();
                    oneMonth.add(context.getString(R.string.one_year_id));
                    oneMonth.add(context.getString(R.string.one_month_id));
                    oneMonth.add(context.getString(R.string.six_month_id));
                    subscriptionDetail = bp.getSubscriptionListingDetails(String.valueOf(oneMonth));
                    if (subscriptionDetail != null) {//subcription
                        Toast.makeText(context, "Premium version", Toast.LENGTH_SHORT).show();
                        listner.purchasedSuccess();
                        prefs.setpremium(true);
                    } else {
                        prefs.setpremium(false);
                    }
                }
            };
        } else {
            // The splash branch refreshes owned purchases from Google instead of checking the
            // subscription listings.
            bp.loadOwnedPurchasesFromGoogle();
        }

    }

    /**
     * Returns true only when there is an active network of Wi-Fi or mobile type. Other network
     * types, no active network, or a null ConnectivityManager all give false.
     */
    public boolean checkConnection() {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean CheckNetwork = false;
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    CheckNetwork = true;
                } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    CheckNetwork = true;
                }
            }
        }
        return CheckNetwork;
    }
}
