/*
 * Hands the caller's options to the album when the page first resumes, then turns the album's
 * answer into the result the caller reads. Only the "launched" flag survives re-creation, so a
 * re-created page does not open the album a second time. A single picked video becomes a video
 * result. Any other pick is merged with the pictures chosen before, capped at nine, and each new
 * picture's size and type are read from its file.
 */
package cn.belvivo.cccx_go.pages.mutimedia.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.PickerHost;
import belvivo.sdk.ui.photopicker.callback.SelectCallback;

import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;
import cn.belvivo.cccx_go.pages.mutimedia.entry.VideoItem;
import cn.belvivo.cccx_go.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

/**
 * The Go media picker (ImagePicker): the app's album (belvivo.sdk.ui.photopicker) picks the
 * media; their paths come back to the caller as the Go picker's result. Up to 9 pictures in all
 * (with those chosen before), or one video; back from the album without a pick: cancelled.
 */
public class ImagePickerActivity extends AppCompatActivity {

    private static final int MAX_PICTURES = 9;

    /**
     * Set just before the album opens; a later resume without an answer means the album was left.
     */
    private boolean launched;
    /**
     * Set by answer just before the page finishes with its result.
     */
    private boolean answered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored from the saved state, so after re-creation the next resume goes straight to the
        // cancel check instead of reopening the album.
        launched = savedInstanceState != null && savedInstanceState.getBoolean("launched");
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!launched) {
            launched = true;
            openAlbum();
        } else if (!answered) {
            // back from the album without a pick
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("launched", launched);
    }

    private ArrayList<GalleyItem> selectedBefore() {
        ArrayList<GalleyItem> items = getIntent().getParcelableArrayListExtra("key_medial_selected_items");
        return items == null ? new ArrayList<GalleyItem>() : items;
    }

    private void openAlbum() {
        Intent intent = getIntent();
        // A copy, so removing GIF or adding MP4 leaves the set that ofImage returns untouched.
        Set<MimeType> types = EnumSet.copyOf(MimeType.ofImage());
        if (!intent.getBooleanExtra("key_gif_support", true)) {
            types.remove(MimeType.GIF);
        }
        if (intent.getBooleanExtra("key_show_video", false)) {
            types.add(MimeType.MP4);
        }
        // Room left for pictures: with 3 chosen before it is 9 - 3 = 6, with 9 chosen it is 0, and
        // single select gives 1. The count passed is never below 1, and the flag beside it is true
        // when room is 1 or less.
        int room = intent.getBooleanExtra("key_multi_select", true) ? MAX_PICTURES - selectedBefore().size() : 1;
        PickerHost.of(this)
                .choose(types)
                .setShowCamera(intent.getBooleanExtra("key_show_camera", true))
                .setMaxCount(Math.max(room, 1), room <= 1)
                .launch(new SelectCallback() {
                    @Override
                    public void onSelected(@NonNull List<Uri> uris, @NonNull List<String> paths, boolean isUseOriginal) {
                        answer(paths);
                    }
                });
    }

    private void answer(List<String> paths) {
        answered = true;
        Intent data = new Intent();
        // Only a pick of exactly one path with a video extension goes out as a video (type 2).
        if (paths.size() == 1 && isVideo(paths.get(0))) {
            data.putExtra("key_result_data_type", 2);
            data.putExtra("key_result_data_video", toVideo(paths.get(0)));
        } else {
            ArrayList<GalleyItem> items = selectedBefore();
            for (String path : paths) {
                // Keeps the total at nine: with 7 chosen before and 4 picked, only the first 2 new
                // ones are added.
                if (items.size() >= MAX_PICTURES) {
                    break;
                }
                // A path already in the list is skipped rather than added twice.
                if (!contains(items, path)) {
                    items.add(toPicture(path));
                }
            }
            data.putExtra("key_result_data_type", 0);
            data.putParcelableArrayListExtra("key_result_data_galley", items);
            // The first picked path goes out as the one to crop, but only when a crop width above
            // 0 was asked for.
            if (getIntent().getIntExtra("key_crop_width", 0) > 0 && !paths.isEmpty()) {
                data.putExtra("key_crop_path", paths.get(0));
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private static boolean contains(List<GalleyItem> items, String path) {
        for (GalleyItem item : items) {
            if (path.equals(item.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isVideo(String path) {
        String lower = path.toLowerCase();
        // Judged by the extension alone, in any case: "CLIP.MOV" counts, while a video with
        // another extension does not.
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov");
    }

    private static GalleyItem toPicture(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size and type, not the pixels. For a file that cannot be decoded, the
        // sizes come back as -1 and are turned into 0 below, and the type falls back to
        // image/jpeg.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        File file = new File(path);
        String mimeType = options.outMimeType == null ? "image/jpeg" : options.outMimeType;
        return new GalleyItem(path, file.lastModified(), FileUtil.getFileName(path), mimeType,
                Math.max(options.outWidth, 0), Math.max(options.outHeight, 0));
    }

    private static VideoItem toVideo(String path) {
        VideoItem video = new VideoItem();
        video.setPath(path);
        video.setName(FileUtil.getFileName(path));
        video.setTime(new File(path).lastModified());
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // Each value arrives as text; missing or non-numeric values become 0, and the duration
            // is in milliseconds.
            video.setWidth(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            video.setHeight(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            video.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
        } catch (RuntimeException e) {
            // unreadable: no size or length
        } finally {
            try {
                // Released in every case, including when the file could not be read.
                retriever.release();
            } catch (Exception ignored) {
                // nothing held
            }
        }
        return video;
    }

    private static int parse(String value) {
        try {
            return value == null ? 0 : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
