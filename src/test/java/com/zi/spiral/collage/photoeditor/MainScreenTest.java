/*
 * Checks the home screen's routing: each tile, drawer link and sheet must start the right screen
 * with the right extras, ask for permissions when they are missing, and confirm before closing.
 * The home helper grants PERMISSIONS before building the activity, so tiles see them granted at
 * creation; cameraApp registers a capture handler before the camera flow runs. Started intents are
 * read from the shadow queue in the order the clicks happen, so each click is followed by exactly
 * one read. The effects-from-camera test also recreates the activity between the capture launch
 * and its result.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.zi.spiral.collage.photoeditor.activities.CollageTempleteActivity;
import com.zi.spiral.collage.photoeditor.activities.CropActivity;
import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.MyCreationActivity;
import com.zi.spiral.collage.photoeditor.activities.PremiumActivity;
import com.zi.spiral.collage.photoeditor.activities.PrivacyWebViewActivity;
import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.PhotoCollageActivity;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.TemplateActivity;
import com.zi.spiral.collage.photoeditor.sketchimage.SketchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The order matters: tileWithoutPermissionsAsksForThem compares the requested array to this
     * one element by element.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Grants come first because the screen is built and set up in the same call; with false
     * nothing is granted.
     */
    static MainScreen home(boolean granted) {
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MainScreen.class).setup().get();
    }

    /** Installs an app that answers the camera's capture intent. */
    static void cameraApp() {
        // A ResolveInfo registered for ACTION_IMAGE_CAPTURE makes package-manager queries for that
        // intent return this entry.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
    }

    /**
     * Reads and removes the next started intent; it throws a NullPointerException when nothing was
     * started.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void tilesOpenTheirFlows() {
        MainScreen home = home(true);
        home.findViewById(R.id.collage_image).performClick();
        Intent collage = shadowOf(home).getNextStartedActivity();
        assertEquals(CollageTempleteActivity.class.getName(), collage.getComponent().getClassName());
        assertTrue(collage.getBooleanExtra("frameImage", false));

        home.findViewById(R.id.viewall).performClick();
        assertEquals(MyCreationActivity.class.getName(), started(home));

        home.findViewById(R.id.pipcamera).performClick();
        Intent pip = shadowOf(home).getNextStartedActivity();
        assertEquals(TemplateActivity.class.getName(), pip.getComponent().getClassName());
        // The PIP tile sends methodType 2 and the scrapbook tile below sends 1, with request code
        // 101.
        assertEquals(2, pip.getIntExtra("methodType", 0));

        home.findViewById(R.id.scrapbook).performClick();
        ShadowActivity.IntentForResult scrapbook = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PhotoCollageActivity.class.getName(), scrapbook.intent.getComponent().getClassName());
        assertEquals(1, scrapbook.intent.getIntExtra("methodType", 0));
        assertEquals(101, scrapbook.requestCode);

        home.findViewById(R.id.spiral_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ActivityGalleryImages.class.getName(), gallery.intent.getComponent().getClassName());
        // The spiral tile sends color 1 with request code 201; the effects tile in EffectsTest
        // sends color 2.
        assertEquals(1, gallery.intent.getIntExtra("color", 0));
        assertEquals(201, gallery.requestCode);
    }

    @Test
    public void cameraPhotoReachesTheEffectsCropAfterTheScreenIsRecreated() {
        cameraApp();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        ActivityController<MainScreen> controller = Robolectric.buildActivity(MainScreen.class).setup();
        MainScreen home = controller.get();
        home.findViewById(R.id.effects_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.from_camera).performClick();
        // Runs main-looper tasks due within 20 ms, so a capture launch that is posted rather than
        // started at once is queued before the read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        // The output Uri is captured now, before recreation, to compare with what the crop screen
        // receives afterwards.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);

        // The result goes to a fresh instance and carries no data, so the crop launch can only
        // match if the screen kept the output Uri across recreation.
        home = controller.recreate().get();
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(output.toString(), crop.getStringExtra("BitmapImage"));
    }

    @Test
    public void sketchSheetChecksPermissionsThenOpensSketch() {
        MainScreen home = home(true);
        home.findViewById(R.id.sketch_image).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_gallery).performClick();
        Intent check = shadowOf(home).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), check.getComponent().getClassName());
        // Setting up the permission activity and idling lets it report back; with the permissions
        // already granted, the home screen then starts the sketch screen.
        Robolectric.buildActivity(TedPermissionActivity.class, check).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent sketch = shadowOf(home).getNextStartedActivity();
        assertEquals(SketchActivity.class.getName(), sketch.getComponent().getClassName());
        // The default passed is true, so this passes only if the extra was set to false, meaning
        // the gallery choice.
        assertFalse(sketch.getBooleanExtra("ic_camera", true));
        assertFalse(sheet.isShowing());
    }

    @Test
    public void tileWithoutPermissionsAsksForThem() {
        MainScreen home = home(false);
        home.findViewById(R.id.collage_image).performClick();
        // Robolectric records a permission request as a started intent with this action; the next
        // read shows that no tile screen was started as well.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(home).getNextStartedActivity().getAction());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertArrayEquals(PERMISSIONS, shadowOf(home).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void drawerAndPremiumLinks() {
        MainScreen home = home(true);
        home.findViewById(R.id.rating).performClick();
        // Each drawer link starts one intent, read in click order: rating, share, more apps, the
        // PIP app link and privacy.
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(home.getPackageName()));
        home.findViewById(R.id.more).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().contains("/store/apps/developer"));
        home.findViewById(R.id.cppip).performClick();
        assertTrue(shadowOf(home).getNextStartedActivity().getDataString().endsWith("com.zi.collage.square.pipcamera"));
        home.findViewById(R.id.privacy).performClick();
        assertEquals(PrivacyWebViewActivity.class.getName(), started(home));
        home.findViewById(R.id.lottieAnim).performClick();
        Intent premium = shadowOf(home).getNextStartedActivity();
        assertEquals(PremiumActivity.class.getName(), premium.getComponent().getClassName());
        // The premium screen is told it came from home; PremiumActivityTest shows that with this
        // extra it only closes instead of starting home again.
        assertTrue(premium.getBooleanExtra("fromMain", false));
    }

    @Test
    public void backAsksBeforeClosing() {
        MainScreen home = home(true);
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling must dismiss the dialog and leave the activity running; confirming on the
        // second press finishes it.
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        assertTrue(home.isFinishing());
    }
}
