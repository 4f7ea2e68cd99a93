/*
 * Lists the images in one folder on external storage as a two-column grid, newest first. The user
 * can open an image for preview or select several to delete or share. A long press starts
 * selection mode; while it is on, taps toggle items instead of opening them. Selection state lives
 * in the adapter, and enableActionMode and toggleSelection refresh the action mode title, the
 * Select All label and the indicator flag from it. Ending the action mode clears the selection and
 * hides the bottom bar.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.Files;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.adapter.CreationAdapter;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.others.RecyclerTouchListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MyCreationActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar mtoolbar;
    CreationAdapter creationAdapter;
    /**
     * Indexed by the same positions the adapter reports, so removals here must be followed by an
     * adapter refresh.
     */
    ArrayList<Files> filesPath;
    TextView notfound, actiondelete, actionselectAll, actionshare;
    LinearLayout bottomoptionbar;
    /**
     * Set once selection starts so later taps toggle items; cleared only in onDestroyActionMode.
     */
    private boolean isSelection = false;
    /**
     * True means the select-all button selects everything, false means it clears; enableActionMode
     * keeps it in step with the button label.
     */
    private boolean indicator = true;
    private ActionModeCallback actionModeCallback;
    /**
     * Null while no action mode is shown; enableActionMode starts one on demand, and
     * toggleSelection relies on it being non-null.
     */
    private ActionMode actionMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.creationcolor));
        setContentView(R.layout.activity_my_creation);
        initToolbar();
        notfound = findViewById(R.id.tvnoFile);
        recyclerView = findViewById(R.id.creationRecycler);
        actiondelete = findViewById(R.id.actiondelete);
        actionselectAll = findViewById(R.id.actionselect_all);
        actionshare = findViewById(R.id.actionshare);
        bottomoptionbar = findViewById(R.id.bottomoptionbar);
        actionModeCallback = new ActionModeCallback();
        initAds();
        filesPath = new ArrayList<>();
        setUpRecyclerView();
        bottomOptionOnClick();
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(MyCreationActivity.this, recyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                if (filesPath.get(position) instanceof Files) {
                    // Any existing selection, or selection mode still on, makes a tap toggle; only
                    // with neither does a tap open the preview, and only if the file is still on
                    // disk.
                    if (creationAdapter.getSelectedItemCount() > 0) {
                        isSelection = true;
                        enableActionMode(position);
                    } else if (isSelection) {
                        enableActionMode(position);
                    } else {
                        if (new File(filesPath.get(position).getPath()).exists()) {
                            Intent intent1 = new Intent(MyCreationActivity.this, SaveImagePreview.class);
                            intent1.putExtra("saveimage", filesPath.get(position).getPath());
                            intent1.putExtra("fromMyCreation",true);
                            intent1.putExtra("color",4);
                            startActivity(intent1);

                        } else {
                            Toast.makeText(MyCreationActivity.this, "Image not exist", Toast.LENGTH_SHORT).show();
                        }

                    }
                }
            }

            @Override
            public void onLongClick(View view, final int position) {
                try {
                    // Positions outside the list are ignored, and any exception here is swallowed
                    // so a bad touch does nothing.
                    if (position > -1 && position < filesPath.size()) {
                        if (filesPath.get(position) instanceof Files) {
                            enableActionMode(position);
                            isSelection = true;
                            // The bottom bar is shown only here and hidden again in
                            // onDestroyActionMode.
                            bottomoptionbar.setVisibility(View.VISIBLE);

                        }
                    }
                } catch (Exception e) {
                }
            }
        }));


    }

    private void initAds() {
        MyApplication.showFbBanner(findViewById(R.id.ad_view_container));
        MyApplication.showNativeBanner(findViewById(R.id.nativeAd));
    }

    private void initToolbar() {
        mtoolbar = findViewById(R.id.toolbar);
        mtoolbar.setTitle("My Creations");
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

    }

    private void setUpRecyclerView() {
        filesPath = getdata();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        creationAdapter = new CreationAdapter(this, filesPath);
        recyclerView.setAdapter(creationAdapter);
        creationAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private ArrayList<Files> getdata() {

        File directory;
        // If the folder is missing or unreadable, listFiles returns null; files.length then throws
        // inside the try, the catch swallows it, and the empty state below shows.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + "Neon Spiral Editor/";
        directory = new File(path);
        File[] files = directory.listFiles();

        try {
            for (int i = 0; i < files.length; i++) {
                Files files1 = new Files();
                // Numbered from 1 in the order listFiles gives, before any sorting.
                files1.setName("Photo_to_video_maker: " + (i + 1));
                files1.setFilename(files[i].getName());
                files1.setUri(Uri.fromFile(files[i]));
                Date date = new Date(files[i].lastModified());
                // The fourteen-digit pattern runs from year down to second, so as Long values a
                // later time is always a larger number, which the sort below relies on.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
                files1.setLastModified(formatter.format(date));
                files1.setPath(files[i].getAbsolutePath());
                filesPath.add(files1);
                // newest first
                Collections.sort(filesPath, (file1, file2) -> {
                    if (file1 instanceof Files && file2 instanceof Files) {
                        return Long.valueOf(file2.getLastModified()).compareTo(Long.valueOf(file1.getLastModified()));
                    }
                    return 0;
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shows either the no-file text or the grid; deleteSelectedImages repeats this check after
        // removing items.
        if (filesPath.size() > 0) {
            notfound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            notfound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        return filesPath;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Deletes each selected file from disk and drops its entry, walking positions from last to
     * first. If positions are ascending, e.g. [1, 3], removing 3 first leaves 1 still pointing at
     * the same entry. Afterwards it clears the selection, resets the label and indicator, and ends
     * the action mode. The empty state is then refreshed.
     */
    private void deleteSelectedImages() {
        List<Integer> selectedItemPositions = creationAdapter.getSelectedItems();
        Files f = null;
        for (int i = selectedItemPositions.size() - 1; i >= 0; i--) {
            f = filesPath.get(selectedItemPositions.get(i));
            File file = new File(f.getPath());

            if (file.exists()) {
                file.delete();
            }
            // intValue picks List.remove(int), removal by index; passing the Integer would call
            // remove(Object) and look for an equal element instead.
            filesPath.remove(selectedItemPositions.get(i).intValue());

        }
        creationAdapter.notifyDataSetChanged();
        creationAdapter.clearSelections();
        actionselectAll.setText("Select All");
        // The action mode must be active here, as it is on both delete paths; finish also runs
        // onDestroyActionMode.
        actionMode.setTitle( 0 + " items selected");
        actionMode.invalidate();
        actionMode.finish();
        indicator = true;
        creationAdapter.notifyDataSetChanged();
        if (filesPath.size() > 0) {
            notfound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            notfound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

    }

    private void bottomOptionOnClick() {
        // Asks for confirmation, worded by how many items are selected; with none selected only a
        // toast shows.
        actiondelete.setOnClickListener(view -> {
            List<Integer> integers = creationAdapter.getSelectedItems();
            if (integers.size() > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MyCreationActivity.this);
                if (integers.size() > 1) {
                    builder.setMessage("Are you sure want to delete these images?");
                } else {
                    builder.setMessage("Are you sure want to delete this image?");
                }

                builder.setPositiveButton("Yes", (dialog, which) -> {
                    deleteSelectedImages();
                }).setNegativeButton("No", (dialog, which) -> {
                    dialog.dismiss();
                    dialog.cancel();
                }).create().show();
            } else {
                Toast.makeText(this, "Please select images", Toast.LENGTH_SHORT).show();
            }
        });
        actionselectAll.setOnClickListener(view -> {
            if (indicator) {
                // Clearing first and toggling each index once leaves every item selected; at the
                // last index enableActionMode sees count equal to size and sets the label to
                // Deselect All.
                creationAdapter.clearSelections();

                for (int i = 0; i < filesPath.size(); i++) {
                    enableActionMode(i);
                    actionselectAll.setText(R.string.disselect);
                }
                creationAdapter.notifyDataSetChanged();

                indicator = false;
            } else {
                MyApplication.showInterstitial(this);
                indicator = true;
                // From all selected, toggling each index flips every item off; e.g. three selected
                // items end with zero. clearSelections then drops anything left selected.
                for (int i = 0; i < filesPath.size(); i++) {
                    enableActionMode(i);
                    actionselectAll.setText(R.string.selectall);
                    actionMode.setTitle(0 + "" + " items selected");
                    actionMode.invalidate();
                }
                creationAdapter.clearSelections();
                creationAdapter.notifyDataSetChanged();
            }
        });
        actionshare.setOnClickListener(view -> {
            if (creationAdapter.getSelectedItems().size() > 0) {
                sharemultiplemedia();

            } else {
                Toast.makeText(MyCreationActivity.this, "Please select images", Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shares the selected files as content URIs whose authority is the package name plus
     * ".provider". FileProvider throws IllegalArgumentException for a file outside its configured
     * paths. The URIs are collected before the action mode ends, because ending it clears the
     * selection.
     */
    private void sharemultiplemedia() {
        Files f = null;
        ArrayList<Uri> files = new ArrayList();
        List<Integer> selectedItems = creationAdapter.getSelectedItems();
        for (int i = selectedItems.size() - 1; i >= 0; i--) {
            f = filesPath.get(selectedItems.get(i));
            File file = new File(f.getPath());
            files.add(FileProvider.getUriForFile(this, getPackageName() + ".provider", file));

        }
        actionMode.setTitle("");
        actionMode.finish();
        shareImage(files);

    }

    private void shareImage(ArrayList<Uri> imagePath) {
        Intent msgShare = new Intent(Intent.ACTION_SEND_MULTIPLE);
        // The read grant lets the receiving app open the content URIs.
        msgShare.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        msgShare.setType("image/*");
        msgShare.putExtra(Intent.EXTRA_TEXT, "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
        msgShare.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imagePath);
        startActivityForResult(Intent.createChooser(msgShare, "Share Image Using"), 106);
    }

    /**
     * Drives the contextual toolbar shown while items are selected; its end is where selection
     * state is torn down.
     */
    private class ActionModeCallback implements ActionMode.Callback {

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.menu_delete_for_output, menu);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            if (item.getItemId() == R.id.action_trash) {
                // Yes deletes the selection; No ends the action mode, which also clears the
                // selection.
                new AlertDialog.Builder(MyCreationActivity.this).setMessage("Are you sure want to delete this file?").setPositiveButton("Yes", (dialog, which) -> {
                    deleteSelectedImages();


                }).setNegativeButton("No", (dialog, which) -> {
                    mode.finish();
                    dialog.dismiss();
                    dialog.cancel();
                }).create().show();
                return true;
            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Runs however the mode ends (back, done or finish), so every exit drops the selection
            // and hides the bottom bar.
            creationAdapter.clearSelections();
            actionMode = null;

            isSelection = false;
            bottomoptionbar.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the action mode if needed, toggles one position, then sets the label and indicator:
     * Select All while some items are unselected, Deselect All once all are selected.
     */
    private void enableActionMode(int position) {
        if (actionMode == null) {
            actionMode = startSupportActionMode(actionModeCallback);
        }
        toggleSelection(position);

        if (creationAdapter.getSelectedItemCount() < filesPath.size()) {
            actionselectAll.setText("Select All");
            indicator = true;

        } else {
            actionselectAll.setText("Deselect All");
            indicator = false;
        }
    }

    private void toggleSelection(int position) {
        creationAdapter.toggleSelection(position);
        int count = creationAdapter.getSelectedItemCount();
        // The title always shows the adapter's current count, e.g. "2 items selected".
        actionMode.setTitle(count + " items selected");
        actionMode.invalidate();
    }

}
