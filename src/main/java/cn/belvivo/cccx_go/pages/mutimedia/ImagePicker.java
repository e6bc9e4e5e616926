package cn.belvivo.cccx_go.pages.mutimedia;

import android.app.Activity;
import android.content.Intent;

import cn.belvivo.cccx_go.pages.mutimedia.activity.ImagePickerActivity;
import cn.belvivo.cccx_go.pages.mutimedia.entry.GalleyItem;

import java.util.ArrayList;

/**
 * Opens the Go pages' media picker for a result: the pictures picked come back as
 * "key_result_data_type" 0 with the list "key_result_data_galley" (those chosen before first), a
 * video as type 2 with "key_result_data_video"; with a crop size, the picture under
 * "key_crop_path".
 */
public class ImagePicker {

    private final Activity activity;
    private ArrayList<GalleyItem> selected;
    private boolean firstPick = true;
    private boolean cameraEnabled = true;
    private boolean videoEnabled = true;
    private boolean gifEnabled = true;
    private boolean multiSelect = true;
    private int cropWidth;
    private int cropHeight;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    /** The pictures already chosen (kept, the new ones added after them). */
    public ImagePicker selected(ArrayList<GalleyItem> selected) {
        this.selected = selected;
        return this;
    }

    /** A first pick may take a video; adding to pictures takes pictures only. */
    public ImagePicker setFirstPick(boolean firstPick) {
        this.firstPick = firstPick;
        return this;
    }

    public ImagePicker enableCamera(boolean enable) {
        this.cameraEnabled = enable;
        return this;
    }

    public ImagePicker enableVideo(boolean enable) {
        this.videoEnabled = enable;
        return this;
    }

    public ImagePicker enableGif(boolean enable) {
        this.gifEnabled = enable;
        return this;
    }

    public ImagePicker enableMultiSelect(boolean enable) {
        this.multiSelect = enable;
        return this;
    }

    /** The settings of a single picture to crop. */
    public ImagePicker builder() {
        this.multiSelect = false;
        this.videoEnabled = false;
        return this;
    }

    public ImagePicker cropSize(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    public void startForResult(int requestCode) {
        start(requestCode);
    }

    public void start(int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putParcelableArrayListExtra("key_medial_selected_items", selected);
        intent.putExtra("key_show_video", videoEnabled && firstPick);
        intent.putExtra("key_gif_support", gifEnabled);
        intent.putExtra("key_show_camera", cameraEnabled);
        intent.putExtra("key_multi_select", multiSelect);
        intent.putExtra("key_crop_width", cropWidth);
        intent.putExtra("key_crop_height", cropHeight);
        activity.startActivityForResult(intent, requestCode);
    }
}
