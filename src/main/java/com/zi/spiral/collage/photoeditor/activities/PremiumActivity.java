/*
 * Shows a subscription screen with an auto-scrolling horizontal strip of sample images, three plan
 * options, a subscribe button and a way to continue without subscribing. onCreate wires the views
 * through initComponents, creates Billing with this activity as its callback, and starts a
 * main-looper Runnable that keeps scrolling the strip. When the last image is fully shown, the
 * scroll listener stops that Runnable, resets the adapter a second later to jump back to the
 * start, and restarts scrolling a second after that. The chosen plan is kept in flagg, which
 * packageSelected writes and applyForSubscription reads. Leaving opens MainScreen unless the
 * screen was started with "fromMain", and an interstitial is shown either way.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.adapter.PremiumAdapter;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.billing.Billing;
import com.zi.spiral.collage.photoeditor.helper.Featureimgdata;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;
import com.zi.spiral.collage.photoeditor.helper.Utilityy;

public class PremiumActivity extends AppCompatActivity implements View.OnClickListener, Billing.CallBack {
    /**
     * Delay in ms between scroll steps; with pixelsToMove this requests 30 px every 10 ms, roughly
     * 3000 px per second.
     */
    final int duration = 10; // you can change it
    final int pixelsToMove = 30; // you can change it
    /**
     * All scroll steps and restarts are posted here, so they run on the UI thread, and
     * removeCallbacks on this handler cancels the pending step.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    TextView tvContinue, tvSixMonth, tvOneMonth, tvYear;
    AppCompatButton btnSubscribe;
    Utilityy utility;
    Billing billing;
    SharedPrefs prefs;
    String alreadySelectedPackage = "";
    /**
     * True when the intent carries "fromMain" set to true; then leaving just finishes back to the
     * caller instead of opening MainScreen.
     */
    boolean isFromMain = false;
    ImageView ivBack;
    /**
     * Current plan key, one of "oneYear", "sixMonth" or "oneMonth"; the "sixMonth" default is
     * highlighted when initComponents runs.
     */
    private String flagg = "sixMonth";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_premium);
        // Three drawables repeated three times in order, giving the strip nine items.
        Featureimgdata feature[] = {
                new Featureimgdata(R.drawable.pic1),
                new Featureimgdata(R.drawable.pic2),
                new Featureimgdata(R.drawable.pic3),
                new Featureimgdata(R.drawable.pic1),
                new Featureimgdata(R.drawable.pic2),
                new Featureimgdata(R.drawable.pic3),
                new Featureimgdata(R.drawable.pic1),
                new Featureimgdata(R.drawable.pic2),
                new Featureimgdata(R.drawable.pic3)

        };

        // Must run before any plan view is touched, since it calls packageSelected, which sets the
        // backgrounds of the three plan TextViews.
        initComponents();
        utility = new Utilityy(this);
        prefs = new SharedPrefs(this);
        // This activity is passed both as the context and as the Billing.CallBack whose
        // purchasedSuccess is called back.
        billing = new Billing(this, this, false);
        alreadySelectedPackage = prefs.getPackage();

        // getBooleanExtra falls back to false, so a missing "fromMain" leaves isFromMain false.
        if (this.getIntent().getExtras() != null) {
            this.isFromMain = this.getIntent().getBooleanExtra("fromMain", false);

        }

        final RecyclerView recyclerView = findViewById(R.id.premiumrecycler);

        final Runnable scrollingRunnable = new Runnable() {
            @Override
            public void run() {
                recyclerView.smoothScrollBy(pixelsToMove, 0);
                // Reposts itself, so once started it keeps scrolling until removeCallbacks removes
                // the pending step.
                mHandler.postDelayed(this, duration);
            }
        };
        PremiumAdapter adapter = new PremiumAdapter(feature, this);

        recyclerView.setHasFixedSize(true);

        // Horizontal and not reversed, so smoothScrollBy with a positive dx moves toward the last
        // item.
        @SuppressLint("WrongConstant") final LinearLayoutManager layoutManager = new LinearLayoutManager(PremiumActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.smoothScrollBy(0, 0);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // With nine items this holds once position 8 is entirely on screen; removing the
                // pending step stops scrolling at the end of the strip.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    mHandler.removeCallbacks(scrollingRunnable);
                    // A Handler created without a looper uses the current thread's looper, which
                    // here is the main thread because onScrolled runs on the UI thread.
                    Handler postHandler = new Handler();
                    postHandler.postDelayed(() -> {
                        // Detaching and reattaching the same adapter rebuilds the list from
                        // position 0, returning the strip to its start before scrolling resumes
                        // one second later.
                        recyclerView.setAdapter(null);
                        recyclerView.setAdapter(adapter);
                        mHandler.postDelayed(scrollingRunnable, 1000);
                    }, 1000);
                }
            }

        });
        // The first scroll step begins two seconds after creation.
        mHandler.postDelayed(scrollingRunnable, 2000);


    }

    /**
     * Finds the views and registers this activity as the click listener for subscribe and
     * continue, and lambdas for the three plans and the back icon.
     */
    private void initComponents() {
        tvContinue = findViewById(R.id.continueAds);
        tvContinue.setOnClickListener(this);

        btnSubscribe = findViewById(R.id.btnSubscribe);
        btnSubscribe.setOnClickListener(this);

        tvOneMonth = findViewById(R.id.tvOneMonth);
        tvSixMonth = findViewById(R.id.tvSixMonth);
        tvYear = findViewById(R.id.tvYear);
        packageSelected(flagg);

        tvYear.setOnClickListener(view -> {
            packageSelected("oneYear");
        });
        tvSixMonth.setOnClickListener(view -> {
            packageSelected("sixMonth");
        });
        tvOneMonth.setOnClickListener(view -> {
            packageSelected("oneMonth");
        });
        ivBack = findViewById(R.id.ivBack);
        // Behaves like the continueAds branch of onClick.
        ivBack.setOnClickListener(view -> {
            if (!isFromMain) {
                // Opens MainScreen and finishes so this screen leaves the back stack; the
                // interstitial is then shown with this activity as context.
                startActivity(new Intent(PremiumActivity.this, MainScreen.class));
                finish();
                MyApplication.showInterstitial(this);

            } else {
                finish();
                MyApplication.showInterstitial(this);

            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubscribe:
                applyForSubscription();
                break;
            case R.id.continueAds:

                if (!isFromMain) {
                    startActivity(new Intent(PremiumActivity.this, MainScreen.class));
                    finish();
                    MyApplication.showInterstitial(this);


                } else {
                    finish();
                    MyApplication.showInterstitial(this);

                }

                break;

        }

    }

    /**
     * Maps flagg to a product id string resource; any value other than "oneYear" or "sixMonth"
     * falls through to the one-month id with the literal "oneMonth".
     */
    private void applyForSubscription() {
        if (flagg.equals("oneYear")) {
            billing.applyForSubscription(PremiumActivity.this, flagg, getString(R.string.one_year_id));
        } else if (flagg.equals("sixMonth")) {
            billing.applyForSubscription(PremiumActivity.this, flagg, getString(R.string.six_month_id));

        } else {
            billing.applyForSubscription(PremiumActivity.this, "oneMonth", getString(R.string.one_month_id));

        }


    }

    /**
     * Stores the key in flagg, then gives the chosen TextView the "selected" background and the
     * other two "unselected"; text stays white in every case, and an unknown key changes flagg but
     * no background.
     */
    private void packageSelected(String type) {
        flagg = type;
        switch (type) {
            case "oneYear":
                tvOneMonth.setBackgroundResource(R.drawable.unselected);
                tvSixMonth.setBackgroundResource(R.drawable.unselected);
                tvYear.setBackgroundResource(R.drawable.selected);
                tvYear.setTextColor(getResources().getColor(R.color.white));
                tvOneMonth.setTextColor(getResources().getColor(R.color.white));
                tvSixMonth.setTextColor(getResources().getColor(R.color.white));

                break;
            case "sixMonth":
                tvSixMonth.setBackgroundResource(R.drawable.selected);
                tvSixMonth.setTextColor(getResources().getColor(R.color.white));
                tvOneMonth.setBackgroundResource(R.drawable.unselected);
                tvOneMonth.setTextColor(getResources().getColor(R.color.white));
                tvYear.setBackgroundResource(R.drawable.unselected);
                tvYear.setTextColor(getResources().getColor(R.color.white));
                break;
            case "oneMonth":
                tvOneMonth.setBackgroundResource(R.drawable.selected);
                tvOneMonth.setTextColor(getResources().getColor(R.color.white));
                tvSixMonth.setBackgroundResource(R.drawable.unselected);
                tvSixMonth.setTextColor(getResources().getColor(R.color.white));
                tvYear.setBackgroundResource(R.drawable.unselected);
                tvYear.setTextColor(getResources().getColor(R.color.white));
                break;
        }


    }

    /**
     * Empty override, so the system back gesture does nothing here; leaving goes only through
     * ivBack or continueAds.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Billing callback for a completed purchase; nothing on this screen changes.
     */
    @Override
    public void purchasedSuccess() {

    }
}
