/*
 * Fragment for entering passengers and submitting them for verification. onCreate copies the
 * incoming Verification (or starts one blank passenger), and onCreateView builds a list with a
 * header, a rows adapter and an add-person footer. The adapter's fill check enables or disables
 * the submit button. Submit validates formats, fills the Verification and calls the presenter. The
 * presenter answers through onVerifyResult or enableSubmit, which finishes the activity with a
 * result or lets the user retry. A layout listener moves the submit button's bottom margin as the
 * visible window height changes.
 */
package cn.belvivo.common.travel.component.verification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.lifecycle.BaseView;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.tool.utils.DeviceUtil;
import belvivo.sdk.basis.tool.utils.SizeUtil;

import cn.belvivo.R;
import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.travel.model.UserInfo;
import cn.belvivo.common.travel.model.Verification;
import cn.belvivo.common.utils.CollectionUtils;
import cn.belvivo.common.views.LoadingButton;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class VerificationFragment extends BaseFragment<VerificationPresenter>
    implements View.OnClickListener, UserInfoAdapter.OnValidityListener, BaseView {

  private ImageView backButton;
  private TextView titleView;
  private RecyclerView recyclerView;
  private LoadingButton submitButton;

  private View footerView;

  private UserInfoAdapter adapter;
  private Verification verification;
  private List<UserInfo> users;
  private View rootView;

  private long lastClickTime;

  private void initData() {
    titleView.setText(R.string.common_travel_verification);

    backButton.setOnClickListener(this);
    submitButton.setOnClickListener(this);
    // Stays disabled until the adapter reports every entry filled.
    submitButton.setEnabled(false);


    // Listener is removed in onDestroyView; it moves the submit button's margin when the visible frame
    // changes.
    recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // The footer holds the add-person link and is also handed to the adapter, which shows it again
    // after a deletion.
    footerView =
        LayoutInflater.from(CommonUtil.getContext())
            .inflate(R.layout.common_travel_verification_bottom_view, recyclerView, false);
    adapter =
        new UserInfoAdapter(R.layout.common_travel_verification_item, users, footerView);
    View headView =
        LayoutInflater.from(CommonUtil.getContext())
            .inflate(R.layout.common_travel_verification_head_view, recyclerView, false);
    adapter.addHeaderView(headView);
    adapter.addFooterView(footerView);
    recyclerView.setAdapter(adapter);
    adapter.setCallback(this);

    footerView.findViewById(R.id.tv_add_person).setOnClickListener(this);
    // Runs the fill check once so the button reflects entries that arrived pre-filled.
    adapter.checkAllFilled();
  }

  private void initView() {
    backButton = rootView.findViewById(R.id.iv_back);
    titleView = rootView.findViewById(R.id.tv_title);
    recyclerView = rootView.findViewById(R.id.recycle_view);
    submitButton = rootView.findViewById(R.id.ui_green_button);
  }

  @Override
  protected VerificationPresenter initPresenter() {
    mPresenter = new VerificationPresenterImpl(this);
    return mPresenter;
  }

  public void enableSubmit() {
    if (submitButton != null) {
      submitButton.setEnabled(true);
    }
  }

  @Override
  public void onValidityChanged(boolean valid) {
    submitButton.setEnabled(valid);
  }

  @Override
  public boolean onBackPressedSupport() {
    getActivity().finish();
    return true;
  }

  @Override
  public void onClick(View view) {
    if (view == backButton) {
      getActivity().finish();
    } else if (view.getId() == R.id.tv_add_person) {
      // Ignores taps within 200 ms of the previous accepted add.
      if (System.currentTimeMillis() - lastClickTime < 200) {
        return;
      }
      lastClickTime = System.currentTimeMillis();
      UserInfo userInfo = new UserInfo("IDENTITY_CARD", "PASSENGER");
      // Inserts at data index users.size(), which is the end of the list.
      adapter.addData(users.size(), userInfo);
      // Rebinds the first entry so its delete link appears now that more than one entry exists.
      adapter.notifyItemChanged(1);
      // Hides the add link once the count reaches 6; for example, adding the 6th entry makes the
      // size 6, which is greater than 5.
      if (users.size() > 5) {
        footerView.setVisibility(View.INVISIBLE);
      }
      hideSoftInput();
    } else if (view.getId() == R.id.ui_green_button) {
      if (!adapter.validateInputs()) {
        return;
      }
      if (CollectionUtils.isEmpty(users)) {
        return;
      }
      if (verification == null) {
        verification = new Verification();
      }
      verification.setData(users);
      verification.setPersonCount(users.size());
      // Disabled while the request runs; onVerifyResult or enableSubmit turns it back on.
      submitButton.setEnabled(false);
      mPresenter.verify(verification);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    String originStr = null;
    Verification origin = null;
    if (bundle != null) {
      origin = (Verification) bundle.getSerializable("verification_params");
      // Round-tripping through JSON gives a copy independent of the argument object; cityCode and
      // biz are then copied from the original explicitly.
      originStr = JSON.toJSONString(origin);
    }
    if (!TextUtils.isEmpty(originStr) && origin != null) {
      verification = JSON.parseObject(originStr, Verification.class);
      verification.setCityCode(origin.getCityCode());
      verification.setBiz(origin.getBiz());
      if (verification != null) {
        users = verification.getData();
      }
    }
    // Without incoming passengers the form starts with one blank entry.
    if (CollectionUtils.isEmpty(users)) {
      users = new ArrayList<>();
      users.add(new UserInfo("IDENTITY_CARD", "PASSENGER"));
    }
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Inflated without a parent, so the layout's root layout params are not applied from a
    // container.
    rootView = inflater.inflate(R.layout.common_travel_frg_verification, null);

    initView();
    initData();

    return rootView;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (getActivity() != null) {
      getActivity().getWindow().getDecorView().getViewTreeObserver()
          .removeOnGlobalLayoutListener(layoutListener);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
  }

  @Override
  public void onStart() {
    super.onStart();
    View view = this.getView();
    view.setClickable(false);
  }

  /**
   * Caches the last visible height so it only changes the margin when the height differs. When the
   * visible frame is under two thirds of the device height (for example 1100 on a 1920 screen,
   * under 1280), the margin becomes 30dp; otherwise it becomes 8dp.
   */
  private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
    private int lastHeight;

    @Override
    public void onGlobalLayout() {
      try {
        Rect r = new Rect();
        if (recyclerView == null) {
          return;
        }
        recyclerView.getWindowVisibleDisplayFrame(r);
        if (r.height() == lastHeight) {
          return;
        }
        lastHeight = r.height();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)submitButton.getLayoutParams();
        if (r.height() < DeviceUtil.getHeight() * 2 / 3) {
          params.bottomMargin = SizeUtil.dpToPx(30f);
        } else {
          params.bottomMargin = SizeUtil.dpToPx(8f);
        }
        submitButton.setLayoutParams(params);
      }  catch (Exception e) {
        e.printStackTrace();
      }

    }
  };

  /**
   * On success, returns the filled Verification to the caller with RESULT_OK. On failure, it
   * rebinds all rows so the status labels of rejected entries show, and re-enables submit.
   */
  public void onVerifyResult(boolean result) {
    if (result) {
      Intent intent = new Intent();
      intent.putExtra("verification_params", verification);
      if (getActivity() != null) {
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
      }
    } else {
      ToastUtil.showMessage(getString(R.string.common_travel_error_message));
      adapter.notifyDataSetChanged();
      submitButton.setEnabled(true);
    }
  }
}
