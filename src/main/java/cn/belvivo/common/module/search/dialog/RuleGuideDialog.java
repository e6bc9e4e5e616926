/*
 * Builds a scrollable column: the label on top, then one full-width picture per image address,
 * each handed to ImageLoader.
 */
package cn.belvivo.common.module.search.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

/**
 * The pick-up rules of a recommended point: its name over the guide pictures the point carries
 * (APoint.getImages), one under the other.
 */
public class RuleGuideDialog extends Dialog {

    public RuleGuideDialog(Activity activity, String[] images, String label) {
        super(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(activity);
        title.setText(label);
        content.addView(title);
        // A null array shows only the label.
        if (images != null) {
            for (String image : images) {
                UXImageView picture = new UXImageView(activity);
                content.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                ImageLoader.from(picture).load(image).show();
            }
        }
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(content);
        setContentView(scroll);
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true);
    }
}
