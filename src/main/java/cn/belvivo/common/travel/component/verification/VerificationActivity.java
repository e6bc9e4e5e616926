/*
 * Screen that hosts the passenger verification form. createIntent packs a Verification under
 * KEY_ORIGIN. onCreate sets up the status bar, attaches the keyboard adjuster and passes the
 * Verification to a new VerificationFragment under the same key. onDestroy detaches the adjuster.
 */
package cn.belvivo.common.travel.component.verification;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.common.travel.model.Verification;

import com.gyf.barlibrary.ImmersionBar;

/**
 * 同乘人信息
 *
 */
public class VerificationActivity extends BaseActivity2 {

  public static Intent createIntent(Context context, Verification verification) {
    Intent intent = new Intent(context, VerificationActivity.class);
    intent.putExtra(KEY_ORIGIN, verification);
    return intent;
  }

  /**
   * VerificationFragment reads the same key as a literal string.
   */
  private static final String KEY_ORIGIN = "verification_params";

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
    setContentView(R.layout.common_travel_act_verification);
    // Called after setContentView, because the adjuster grabs the first child of the content
    // frame.
    SoftKeyboardAdjuster.attach(this);

    Intent intent = getIntent();
    if (intent != null) {
      VerificationFragment fragment = new VerificationFragment();
      Verification verification = (Verification) intent.getSerializableExtra(KEY_ORIGIN);
      Bundle bundle = new Bundle();
      bundle.putSerializable(KEY_ORIGIN, verification);
      fragment.setArguments(bundle);

      getSupportFragmentManager()
          .beginTransaction()
          .replace(R.id.fl_content_view, fragment)
          .commit();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
    // Balances the attach in onCreate so the adjuster's reference count returns to zero.
    SoftKeyboardAdjuster.detach(this);
  }
}
