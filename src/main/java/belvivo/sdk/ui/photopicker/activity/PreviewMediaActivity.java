/*
 * Shows one media file at full size and lets the user add it to a selection session. The session
 * is looked up by a key in the static SelectionManager.sessions map, and start2 passes that key in
 * the intent, so the album screen and this screen share one SelectionManager. Back only finishes.
 * Confirm applies the session's rules, selects the item when they allow it, and finishes with
 * RESULT_OK.
 */
package belvivo.sdk.ui.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.ui.photopicker.R;
import belvivo.sdk.ui.photopicker.entity.AlbumEntity;
import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.loader2.SelectionManager;
import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import java.io.File;

/**
 * Full-size preview of one item of the album grid. Confirm adds the item to the session's
 * selection (when it fits) and returns RESULT_OK, so the album screen hands the selection back.
 */
public class PreviewMediaActivity extends AppCompatActivity {

    /**
     * The caller must start this screen for a result: it learns of a confirm only through
     * requestCode and RESULT_OK.
     */
    public static void start2(Activity activity, AlbumEntity album, MediaItem item, String managerKey, int requestCode) {
        Intent intent = new Intent(activity, PreviewMediaActivity.class);
        intent.putExtra("album", album);
        intent.putExtra("media_item", item);
        intent.putExtra("manager_key", managerKey);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uxui_activity_preview_media);
        final MediaItem item = getIntent().getParcelableExtra("media_item");
        final SelectionManager selection = SelectionManager.sessions.get(getIntent().getStringExtra("manager_key"));
        // If the item is missing, or the key matches no session in the map, the screen closes
        // before any view is bound.
        if (item == null || selection == null) {
            finish();
            return;
        }
        UXImageView imageView = findViewById(R.id.iv_preview);
        ImageLoader.from(imageView).loadFile(new File(item.getPath())).show();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item that is already selected skips the checks and just confirms, so
                // confirming twice never adds it twice.
                if (!selection.isSelected(item)) {
                    // The mixing check comes before the count check. So when videos are selected
                    // and the selection is full, an image gets the mixing message.
                    if (selection.conflictsWithSelection(item)) {
                        Toast.makeText(PreviewMediaActivity.this, "不可以同时选择视频和图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (selection.isSelectionFull()) {
                        Toast.makeText(PreviewMediaActivity.this, "已达到可选数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    selection.select(item);
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
