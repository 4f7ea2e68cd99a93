/*
 * Stores app settings as key-value pairs in one private SharedPreferences file named
 * "connectPrefs". The constructor opens the file and keeps a single Editor. Each setter puts one
 * key through that shared editor and commits at once. Each getter reads the same key back with its
 * own default. Most keys hold booleans; the selected package and the selected app are strings.
 */
package com.zi.spiral.collage.photoeditor.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    private Context context;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * With a null context nothing is opened and prefs and editor stay null, so the accessors need
     * an instance built from a non-null context.
     */
    public SharedPrefs(Context context) {
        if (context != null) {
            this.context = context;
            prefs = context.getSharedPreferences("connectPrefs", Context.MODE_PRIVATE);
            editor = prefs.edit();
            editor.apply();
        }
    }


    public void setFirstTime(boolean firstTime) {
        editor.putBoolean("firstTime", firstTime);
        // commit writes synchronously on the calling thread, so the value is on disk before the
        // setter returns; the returned success flag is discarded.
        editor.commit();
    }

    public boolean isFirstTime() {
        // Defaults to true, so a fresh install reports first time until setFirstTime(false) has
        // been committed.
        return prefs.getBoolean("firstTime", true);
    }

    public void setpremium(boolean status) {
        editor.putBoolean("premium", status);
        editor.commit();
    }

    public boolean isPremium() {
        return prefs.getBoolean("premium", false);
    }

    public void setPackage(String packg) {
        editor.putString("selectedPackage", packg);
        editor.commit();
    }

    public String getPackage() {
        // Returns an empty string, not null, when no package was ever stored.
        return prefs.getString("selectedPackage", "");
    }


    public void setGalleryDuplication(boolean status) {
        editor.putBoolean("galleryDuplication", status);
        editor.commit();

    }

    public boolean getGalleryDuplication() {
        // This getter and the backup getters below default to true when the key was never written.
        return prefs.getBoolean("galleryDuplication", true);
    }

    public void setHideData(boolean status) {
        editor.putBoolean("hideData", status);
        editor.commit();

    }

    public boolean getHideData() {
        return prefs.getBoolean("hideData", true);
    }

    public void setImageBackUp(boolean status) {
        editor.putBoolean("imageBackup", status);
        editor.commit();
    }

    public boolean getImageBackup() {
        return prefs.getBoolean("imageBackup", true);
    }

    public void setVideoBackUp(boolean status) {
        editor.putBoolean("videoBackup", status);
        editor.commit();
    }

    public boolean getVideoBackup() {
        return prefs.getBoolean("videoBackup", true);
    }

    public void setVoiceNotesBackUp(boolean status) {
        editor.putBoolean("vNotesBackup", status);
        editor.commit();

    }

    public boolean getVoiceNotesBackup() {
        return prefs.getBoolean("vNotesBackup", true);
    }

    public void setStatusBackUp(boolean status) {
        editor.putBoolean("statusBackup", status);
        editor.commit();
    }

    public boolean getStatusBackup() {
        return prefs.getBoolean("statusBackup", true);
    }

    public void setAudioBackUp(boolean status) {
        editor.putBoolean("audioBackup", status);
        editor.commit();
    }

    public boolean getAudioBackup() {
        return prefs.getBoolean("audioBackup", true);
    }

    public void setDocumentsBackUp(boolean status) {
        editor.putBoolean("documentsBackup", status);
        editor.commit();
    }

    public boolean getDocumentsBackup() {
        return prefs.getBoolean("documentsBackup", true);
    }


    public void setAppSelected(String key) {
        editor.putString("appSelected", key);
        editor.commit();
    }
}
