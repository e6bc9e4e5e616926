/*
 * Shows a single photo whose address arrives in the "url" extra, loaded into a Fresco
 * SimpleDraweeView. Callers open it through start, which sets that extra.
 */
package cn.belvivo.rideshare.verify.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.drawee.view.SimpleDraweeView;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;

/**
 * A verification photo on the whole screen (the car's photo, a card's scan); a tap closes it.
 */
public class ImagePreviewActivity extends RSBaseActivity {

    /**
     * The extra's key must match the one onCreate reads.
     */
    public static void start(Activity activity, String url) {
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rs_activity_image_preview);
        SimpleDraweeView image = findViewById(R.id.rs_preview_image);
        image.setImageURI(getIntent().getStringExtra("url"));
        image.setOnClickListener(v -> finish());
    }
}
