/*
 * Shows one violation picture as a tile with delete and reselect buttons, inflated from a layout
 * into this RelativeLayout. Clicks on the image and on both buttons go to the PhotoGroupListener
 * given to setData, passing this view so the listener can tell which tile was tapped; before
 * setData they are ignored. setData loads the file URL through ImageLoader after toUri turns it
 * into a Uri, and setEditEnable shows or hides both buttons together.
 */
package cn.belvivo.cccx_rent.pages.user.violation.photo;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.dto.RentViolationDetailDto;

public class RentViolationPhotoView extends RelativeLayout {

    private UXImageView imageView;
    private View deleteButton;
    private View reselectButton;

    private PhotoGroupListener callback;
    private OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onImageClick(RentViolationPhotoView.this);
            }
        }
    };

    private OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onDeleteClick(RentViolationPhotoView.this);
            }
        }
    };

    public RentViolationPhotoView(Context context) {
        this(context, null);
    }

    public RentViolationPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentViolationPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.rent_view_violation_photo_item, this, true);

        imageView = findViewById(R.id.item_image);
        deleteButton = findViewById(R.id.btn_delete);
        reselectButton = findViewById(R.id.btn_reselect);
        imageView.setOnClickListener(imageClickListener);
        deleteButton.setOnClickListener(deleteClickListener);
        // reselectClickListener is declared below the constructor, but as a field initializer it
        // is already assigned when this line runs.
        reselectButton.setOnClickListener(reselectClickListener);
    }

    private OnClickListener reselectClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (callback != null) {
                callback.onReselectClick(RentViolationPhotoView.this);
            }
        }
    };

    public void setData(RentViolationDetailDto.ClaimsPicturesBean photoItem, PhotoGroupListener listener) {
        // Objects.toString with a null default hands load a null, not the string "null", when
        // toUri returns null for an empty path.
        ImageLoader.with(imageView)
                .load(java.util.Objects.toString(toUri(photoItem.getFileUrl()), null))
                .placeholder(R.drawable.img_accident_defult_2)
                .error(R.drawable.img_accident_fail_2)
                .show();
        this.callback = listener;
    }

    public Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        } else if (path.startsWith("content://")) {
            return Uri.parse(path);
        } else if (path.startsWith("http")) {
            return Uri.parse(path);
        } else {
            return Uri.parse("file://" + path);
        }
    }

    public void setEditEnable(boolean isEnable) {
        // GONE rather than INVISIBLE, so hidden buttons take no space in read-only mode.
        deleteButton.setVisibility(isEnable ? VISIBLE : GONE);
        reselectButton.setVisibility(isEnable ? VISIBLE : GONE);
    }
}
