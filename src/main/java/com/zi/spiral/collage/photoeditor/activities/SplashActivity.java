/*
 * Shows a splash image, starts Billing and asks a server for a minimum app version before moving
 * on. The JSON reply decides the path: a blocking update dialog, no navigation, or the delayed
 * start of PremiumActivity or MainScreen chosen by prefs.isPremium. Network errors and replies
 * that fail to parse take the normal path, so a failed check never keeps the user on the splash
 * screen.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.billing.Billing;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;
import com.zi.spiral.collage.photoeditor.ui_app_update.UtilForceUpdate;

import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Billing.CallBack {

    ImageView img_splash;
    SharedPrefs prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try{
            super.onCreate(savedInstanceState);
            // makeFullScreen runs before setContentView because requestWindowFeature has to be
            // called before content is added.
            makeFullScreen();
            setContentView(R.layout.activity_splash);
            
            img_splash = findViewById(R.id.img_splash);
            Glide.with(this).load(R.drawable.neonsplash).into(img_splash);
            prefs = new SharedPrefs(this);
            // This activity is the Billing callback, and purchasedSuccess does nothing here.
            new Billing(this,this,true);

            checkForVersionUpdate();

        } catch (Resources.NotFoundException e) {
            startActivity(new Intent(this, PremiumActivity.class));
            e.printStackTrace();
        }

    }


    @Override
    public void purchasedSuccess() {

    }

    public void makeFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public void checkForVersionUpdate() {

        String url = "http://updates.example/neonspiralforceupdate.php";
        // The reply must be a JSON object whose "data" object holds minversion, title and message;
        // a missing key throws and takes the normal path.
        StringRequest versionRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject data = jsonObject.getJSONObject("data");
                    int minversion = data.getInt("minversion");
                    String title = data.getString("title");
                    String message = data.getString("message");
                    PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    // For -9 the code only logs, so nothing opens and the splash stays up.
                    if (minversion == -9) {
                        Log.d("SplashUpdate", "Server is under maintenace");
                    } else if (pInfo.versionCode >= minversion) {
                        startIntentForMainActivity();
                    } else {
                        updateVersionDialog(title, message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startIntentForMainActivity();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                startIntentForMainActivity();
            }
        });
        // Queued on the shared request queue under a tag.
        UtilForceUpdate.getInstance(this).addToRequestQueue(versionRequest, "schat.check.latestversion");

    }

    public void updateVersionDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.item_alert_force_update_dialog, null));
        builder.setTitle(title).setMessage(message);
        // The only button opens the app's store page, and touches outside cannot close the dialog.
        builder.setPositiveButton("Update", (dialog, id) -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        });

        AlertDialog alert = builder.create();
        alert.setCanceledOnTouchOutside(false);
        alert.show();
    }

    public void startIntentForMainActivity() {

        // Holds the splash for 2000 ms before navigating.
        new Handler().postDelayed(() -> {
            // A user who left the splash meanwhile is not taken anywhere.
            if (isFinishing()) return;
            // Users without premium go to PremiumActivity; premium users go to MainScreen.
            startActivity( !prefs.isPremium() ?new Intent(this, PremiumActivity.class) :new Intent(this, MainScreen.class));
            finish();
        }, 2000);
    }
}
