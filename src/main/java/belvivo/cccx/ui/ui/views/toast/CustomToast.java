/*
 * Keeps a toast layout and the message, title and icon views found inside it, and writes text,
 * title and icon into those views; subclasses supply show and cancel. setView must run first,
 * because it locates the child views through the overridable find methods and every setter returns
 * early while its view is null. Gravity is fixed at center and the duration starts at 1000.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

public abstract class CustomToast implements IToast {

    /**
     * Starts at 1000 until setDuration replaces it; the value is stored with no range check.
     */
    private int mDuration = 1000;
    /**
     * Toast 展示和消失时的动画
     */
    private int mAnimations = android.R.style.Animation_Toast;

    public int getAnimationsId() {
        return mAnimations;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    private View mView;
    private TextView mMessageView;
    private TextView mTitleView;
    private UXImageView mIconView;

    @Override
    public View getView() {
        return mView;
    }


    @Override
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * The arguments are ignored; getGravity keeps returning Gravity.CENTER.
     */
    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {

    }

    @Override
    public void setIcon(int iconRes) {
        if (mIconView == null){
            return;
        }
        // Asks ImageLoader to display the resource id in the icon view, with the animated and
        // skip-memory-cache flags set.
        ImageLoader.from(mIconView).setAnimated(true).setSkipMemoryCache(true).setResId(iconRes).show();
    }

    @Override
    public void setText(int id) {
        if (mView == null) {
            return;
        }
        // Resolves the id through the layout's resources and reuses the CharSequence overload, so
        // an empty string hides the message view.
        setText(mView.getResources().getString(id));
    }
    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            return;
        }

        // Null or empty collapses the title with GONE; a later non-empty title makes it visible
        // again.
        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }


    @Override
    public void setView(View view) {

        mView = view;
        // A null layout clears all cached child views, so the setters stop writing into the
        // previous layout's views.
        if (mView == null) {
            mMessageView = null;
            mTitleView = null;
            mIconView = null;
             return;
        }
        mMessageView = findMessageView(view);
        mTitleView = findTitleView(view);
        mIconView = findIconView(view);

    }

    @Override
    public void setText(CharSequence text) {
        if (mMessageView == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            mMessageView.setVisibility(View.GONE);
        } else {
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(text);
        }
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public UXImageView findIconView(View view) {
        return ToastViewLocator.findIcon(this, view);
    }

    @Override
    public TextView findMessageView(View view) {
        return ToastViewLocator.findMessage(this, view);
    }

    @Override
    public TextView findTitleView(View view) {
        return ToastViewLocator.findTitle(this, view);
    }

}
