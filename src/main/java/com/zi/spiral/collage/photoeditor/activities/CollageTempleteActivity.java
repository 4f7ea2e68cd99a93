/*
 * Chooses the template list from the methodType extra, where 2 means PIP frames and any other
 * value, including the default 0, means collage templates. It shows that list in a three-column
 * grid. On a tap it forwards the same methodType, the tapped template's position and a matching
 * title to PhotoCollageActivity.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.adapter.CollageTemplateAdapter;
import com.zi.spiral.collage.photoeditor.otherfunctions.model.TemplateItem;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.PhotoCollageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of collage templates ("name" is its title); with "methodType" 2, the PIP frames. A tap
 * opens PhotoCollageActivity with that template.
 */
public class CollageTempleteActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_templates);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("name"));
        int methodType = getIntent().getIntExtra("methodType", 0);
        List<TemplateItem> templates = methodType == 2 ? TemplateItem.pipFrames() : TemplateItem.collageTemplates();
        RecyclerView grid = findViewById(R.id.templates);
        grid.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter receives a copy of the list, while the click handler looks items up in the
        // original templates list, so the index sent is the position in that original list.
        grid.setAdapter(new CollageTemplateAdapter(this, 0, new ArrayList<>(templates), item -> {
            Intent intent = new Intent(this, PhotoCollageActivity.class);
            intent.putExtra("methodType", methodType);
            // indexOf compares with equals, so when equal items repeat the first one's index is
            // sent, and an item not in the list gives -1.
            intent.putExtra("template", templates.indexOf(item));
            intent.putExtra("name", methodType == 2 ? "PIP" : "Collage");
            startActivity(intent);
        }));
    }
}
