/*
 * Extends the platform Toast to take a custom layout and fill its message, title and icon views,
 * while show, cancel, duration and gravity come from Toast. setView hands the layout to Toast and
 * then caches the child views found through the find methods, so text, title and icon must be set
 * after the layout.
 */
package belvivo.cccx.ui.ui.views.toast;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import belvivo.sdk.uximage.UXImageView;
import belvivo.sdk.uximage.ImageLoader;

public class SystemToast extends Toast implements IToast {


    private TextView mMessageView;
    private TextView mTitleView;
    private UXImageView mIconView;

    public SystemToast(Application application) {
        super(application);
    }


    @Override
    public void setIcon(int iconRes) {
        // With no icon view in the layout, the resource id is dropped.
        if (mIconView == null){
            return;
        }
        ImageLoader.from(mIconView).setAnimated(true).setSkipMemoryCache(true).setResId(iconRes).show();
    }

    @Override
    public void setText(CharSequence text) {
        if (mMessageView == null) {
            return;
        }
        // Empty text hides the message view. Non-empty text sets it visible again, because an
        // earlier empty call may have hidden it.
        if (TextUtils.isEmpty(text)){
            mMessageView.setVisibility(View.GONE);
        }else{
            mMessageView.setVisibility(View.VISIBLE);
            mMessageView.setText(text);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView == null) {
            return;
        }

        if (TextUtils.isEmpty(title)) {
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            mTitleView.setText(title);
        }
    }

    @Override
    public void setView(View view) {
        // The layout goes to Toast first, null included, so the platform toast displays the same
        // layout whose children are cached below.
        super.setView(view);
        if (view == null) {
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
