/*
 * Fills ten view fields of FreeSecretFragment from the layout in source and clears the same ten
 * fields on unbind. Each view is checked for presence and cast to its expected widget class. The
 * binding holds the fragment from construction until unbind, which may run only once.
 */
package cn.belvivo.menu.module.freesecret;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.belvivo.menu.R;

import pl.droidsonroids.gif.GifImageView;

public class FreeSecretFragment_ViewBinding<T extends FreeSecretFragment> implements Unbinder {
  /**
   * Bound fragment; set to null by unbind and used as the marker that the bindings are already
   * cleared.
   */
  protected T target;

  public FreeSecretFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the named class, so a layout
    // change shows up as soon as the fragment binds.
    target.mBackIv = finder.findRequiredViewAsType(source, R.id.menu_free_secret_iv_arrow_back, "field 'mBackIv'", ImageView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.menu_free_secret_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentContainer = finder.findRequiredViewAsType(source, R.id.menu_free_secret_content_fl, "field 'mContentContainer'", LinearLayout.class);
    target.mDataErrorContainer = finder.findRequiredViewAsType(source, R.id.menu_free_secret_error_ll, "field 'mDataErrorContainer'", LinearLayout.class);
    target.mLoadingContainer = finder.findRequiredViewAsType(source, R.id.menu_free_secret_loading_container, "field 'mLoadingContainer'", RelativeLayout.class);
    target.mErrorIv = finder.findRequiredViewAsType(source, R.id.menu_free_secret_error_iv, "field 'mErrorIv'", ImageView.class);
    target.mErrorTipsTv = finder.findRequiredViewAsType(source, R.id.menu_free_secret_error_tv, "field 'mErrorTipsTv'", TextView.class);
    target.mRetryTv = finder.findRequiredViewAsType(source, R.id.menu_free_secret_retry_btn, "field 'mRetryTv'", TextView.class);
    target.mProtocalLL = finder.findRequiredViewAsType(source, R.id.menu_free_secret_tips_ll, "field 'mProtocalLL'", LinearLayout.class);
    target.mLoadingGifView = finder.findRequiredViewAsType(source, R.id.menu_free_secret_loading_gif, "field 'mLoadingGifView'", GifImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise write into a fragment that has already
    // been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls exactly the ten fields set in the constructor; adding a binding there means adding its
    // clearing here.
    target.mBackIv = null;
    target.mRecyclerView = null;
    target.mContentContainer = null;
    target.mDataErrorContainer = null;
    target.mLoadingContainer = null;
    target.mErrorIv = null;
    target.mErrorTipsTv = null;
    target.mRetryTv = null;
    target.mProtocalLL = null;
    target.mLoadingGifView = null;

    // Dropping the reference last makes the guard above fire on any later call.
    this.target = null;
  }
}
