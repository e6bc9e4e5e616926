/*
 * Lets the user edit a list of sender or receiver contacts and send the edited list back to the
 * fragment that opened it. readArguments copies the incoming list into methodPrams, and
 * setupAdapter hands that same list to the adapter, so readArguments must run first. Each row can
 * fill its entry from address history, from the phone's contacts or from address search. Results
 * are written into methodPrams at the tapped row, and that row is refreshed. On confirm, phone
 * numbers are checked, then completeness, then the list is uploaded, saved locally and returned as
 * the fragment result before the page pops.
 */
package cn.belvivo.aide.pages.addaddress;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.basis.tool.utils.IntentUtil;
import belvivo.sdk.basis.tool.utils.PhoneNOUtils;
import belvivo.sdk.router.Router;

import cn.belvivo.aide.BaseFragmentAide;
import cn.belvivo.aide.R;
import cn.belvivo.aide.entity.AddressItemEntity;
import cn.belvivo.aide.event.AddressItemEvent;
import cn.belvivo.aide.pages.main.AideHomeFragment;
import cn.belvivo.aide.server.AddressApi;
import cn.belvivo.aide.utils.AddressHelper;
import cn.belvivo.aide.utils.AddressHistoryHelper;
import cn.belvivo.aide.utils.AddressListUtils;
import cn.belvivo.aide.utils.StatParams;
import cn.belvivo.aide.utils.PageUtils;
import belvivo.sdk.webview.handler.bean.ContactDto;
import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.base.CommonConfig;
import cn.belvivo.common.module.cityselect.BaseAdapter;
import cn.belvivo.common.module.search.AddressSearchFragment;
import cn.belvivo.common.network.CCSubscriber;
import cn.belvivo.common.page.PageTypeProvider;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.sqlDTO.AddressInfo;
import cn.belvivo.common.utils.ContactUtils;
import cn.belvivo.common.utils.DensityUtil;
import cn.belvivo.embedment.core.SendDataUtil;

import belvivo.sdk.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 添加地址
 */
public class AddAddressFragment extends BaseFragmentAide implements BaseAdapter.OnItemViewClickListener {

  /**
   * personType holds one of these values; the title, the search parameters and the statistics
   * parameters all depend on it.
   */
  private static final int SENDER_TYPE = 1;
  private static final int RECEIVER_TYPE = 2;

  /**
   * 地址
   */
  public static final String ADDRESS_KEY = "address";
  /**
   * Bundle keys written by newInstance and read back by readArguments.
   */
  private static final String PERSON_TYPE_KEY = "person_type";
  private static final String ADDRESS_INFO_KEY = "addressinfo";
  private static final String CAN_ADD_KEY = "canAdd";
  private static final String TAG = "AddAddressFragment";
  private RecyclerView recyclerView;
  private AddAddressAdapter adapter;
  /**
   * addressList是传进来的列表，methodPrams是它的副本，由adapter进行编辑
   */
  private ArrayList<AddressItemEntity> addressList;
  /**
   * Row edits, picker results, phone error flags and the upload all use this list; addressList is
   * set to it only after the upload succeeds.
   */
  private ArrayList<AddressItemEntity> methodPrams;

  /**
   * 在fragment里面点击了列表上的第几个item
   */
  private int clickedPosition;
  /**
   * 当前的类型 (寄件人1 收件人2)
   */
  private int personType;
  /**
   * 是否提供新增联系人功能
   */
  private boolean canAdd;
  /**
   * Kept in a field so the dialog's own button callbacks can cancel it.
   */
  private Dialog dialog;

  /**
   * 打开增加地址页面
   *
   * @param ctx 上下文
   * @param contacterType 联系人 (寄件人1 收件人2)
   * @param contacters 之前的联系人
   * @return 打开增加地址页面
   */
  public static AddAddressFragment newInstance(Context ctx, ArrayList<AddressItemEntity> contacters,
      int contacterType, boolean canAdd) {
    // A null list becomes an empty one. Only the first element is checked, so [null, A] becomes
    // [A] while [A, null] is kept as is. The removal happens on the caller's own list.
    LogUtil.log(TAG, "launchForResult  contacterType = " + contacterType);
    Bundle bundle = new Bundle();
    if (contacters == null) {
      contacters = new ArrayList<>();
    }
    bundle.putInt(PERSON_TYPE_KEY, contacterType);
    if (contacters.size() > 0) {
      // 第一个数据为空时去掉
      Iterator<AddressItemEntity> iterator = contacters.iterator();
      if (iterator.hasNext()) {
        if (iterator.next() == null) {
          iterator.remove();
        }
      }
    }
    bundle.putSerializable(ADDRESS_INFO_KEY, contacters);
    // Stored with putSerializable as a boxed Boolean; readArguments reads it back with getBoolean.
    bundle.putSerializable(CAN_ADD_KEY, canAdd);
    AddAddressFragment fragment = new AddAddressFragment();
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected String getConfirmText() {
    return "确认";
  }

  @Override
  protected void onConfirmClicked(TextView confirmButton) {

    // 验证所有的电话号码
    if (!validatePhones()) {
      ToastUtil.showMessage(getString(R.string.aide_phone_is_error));
    } else {
      // 校验完整性
      String mTip = cn.belvivo.aide.utils.AddressHelper.checkAddresses(getContext(), methodPrams);
      // A null tip means AddressHelper found nothing to report, so the list is submitted at once;
      // otherwise the user is asked first.
      if (mTip == null) {
        submitAddresses();
      } else {
        dialog = DialogUtil.show(_mActivity, mTip, getString(R.string.aide_update_now),
            getString(R.string.aide_confirm_no_erroe), new DialogUtil.ClickListener() {
              @Override
              public void onRightClicked() {
                // The right button cancels the dialog and submits despite the tip; the left button
                // only cancels, leaving the page open for editing.
                if (dialog != null) {
                  dialog.cancel();
                  submitAddresses();

                }
              }

              @Override
              public void onLeftClicked() {
                super.onLeftClicked();
                if (dialog != null) {
                  dialog.cancel();
                }
              }
            });
      }
    }
  }

  @Override
  protected void initViews(View contentView) {
    super.initViews(contentView);

    recyclerView = (RecyclerView) findView(R.id.recycler_view);
    // 触摸列表外时关闭已展开的侧滑菜单
    ((AddLinearLayout)findView(R.id.activity_contacter_info)).setTouchListener(new AddLinearLayout.TouchListener() {
      @Override
      public boolean interceptTouch(MotionEvent ev) {
        if (adapter.hasOpenSwipe()){
          if (!adapter.handleTouch(ev)) {
            return adapter.closeCurrentSwipe();
          }
        }
        return false;
      }
    });
  }

  /**
   * 用选中的地址更新列表中对应位置的地址
   *
   * @param addAddressHintPosition 更新的角标
   * @param addressItemEntity 更新的数据
   */
  private void updateAddressAt(int addAddressHintPosition, AddressItemEntity addressItemEntity) {
    // A null selection is ignored. The position must be a valid index in methodPrams, and only
    // that row is redrawn.
    if (addressItemEntity != null) {
      AddressItemEntity.copyTwo2One(methodPrams.get(addAddressHintPosition), addressItemEntity);
      // 刷新这一个item
      adapter.notifyItemChanged(addAddressHintPosition);
    }
  }

  /**
   * 从通讯录选择联系人
   */
  private void pickContact() {
    ((BaseActivity) getActivity()).requestPermission(2,
        Manifest.permission.READ_CONTACTS,
        new Runnable() {
          @Override
          public void run() {
            // Request code 2 is the one onActivityResult handles for the picked contact; the same
            // 2 is passed to requestPermission.
            startActivityForResult(IntentUtil.picContact(), 2);
          }
        }, new Runnable() {
          @Override
          public void run() {
            ContactUtils.showPermissionDenied(_mActivity);
          }
        });
  }

  @Override
  protected String getTitle() {
    // Any value other than SENDER_TYPE, including the 0 default from readArguments, gives the
    // receiver title.
    return personType == SENDER_TYPE ? getString(R.string.sender_info)
        : getString(R.string.receiver_info);
  }

  protected String getSubtitle() {
    return null;
  }

  @Override
  protected void setupAdapter() {
    // The adapter receives methodPrams, so edits made in the rows land directly in the list that
    // is validated and submitted.
    adapter = new AddAddressAdapter(getContext(), methodPrams, R.layout.item_add_address_delete,
        personType, canAdd);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,
        false));
    recyclerView.setAdapter(adapter);
    adapter.setRecyclerView(recyclerView);
  }

  @Override
  protected View[] bindListeners() {

    // Taps on these three row views are routed to onItemViewClick with the row's position.
    adapter.setOnItemViewClickListener(this, R.id.aide_addaddress_btn_history);
    adapter.setOnItemViewClickListener(this, R.id.aide_addaddress_btn_contacter);
    adapter.setOnItemViewClickListener(this, R.id.aide_addaddress_line_choose_address);

    adapter.setAddressChangeListener(new AddAddressAdapter.AddressChangeListener() {
      @Override
      public void onItemEdited(int position) {
        // After every edit, confirm is enabled only while every entry passes
        // AddressItemEntity.checkfull.
        setConfirmEnabled(isAllFilled());
      }
    });
    return new View[0];
  }

  private void setConfirmEnabled(boolean enabled) {
    // confirmButton comes from the base class and must already exist when an edit is reported.
    confirmButton.setEnabled(enabled);
    if (enabled) {
      confirmButton.setTextColor(getResources().getColor(R.color.aide_brand_primary));
    } else {
      confirmButton.setTextColor(getResources().getColor(R.color.aide_text_88888e));
    }
  }

  @Override
  protected int getLayoutId() {
    return  R.layout.activity_add_address;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The statistics event carries personType through StatParams.build.
    SendDataUtil.show("G181153", "", StatParams.build(personType));
  }

  @Override
  protected void readArguments(Bundle args) {
    // A missing type gives 0, which matches neither SENDER_TYPE nor RECEIVER_TYPE.
    personType = args.getInt(PERSON_TYPE_KEY, 0);
    addressList = (ArrayList<AddressItemEntity>) args.get(ADDRESS_INFO_KEY);
    canAdd = args.getBoolean(CAN_ADD_KEY);

    // A null or empty list gets one blank entry, so the page always shows at least one editable
    // row. For example, [] becomes [blank].
    if (addressList == null) {
      addressList = new ArrayList<>();
      addressList.add(new AddressItemEntity());
    } else if (addressList.size() == 0) {
      addressList.add(new AddressItemEntity());
    }
    methodPrams = AddressListUtils.copyList(addressList);
  }

  @Override
  protected BasePresenter initPresenter() {
    return null;
  }

  /**
   * 提交修改后的地址列表
   */
  private void submitAddresses() {

    // The view stays locked until onFinish, which unlocks it once the request ends.
    DensityUtil.lockView(getView());
    hideSoftInput();
    // 空格替换
    for (AddressItemEntity info : methodPrams) {
      // Spaces are removed from each stored phone before upload, so "138 0000 0000" is sent as
      // "13800000000".
      info.contactPhone = info.contactPhone.replace(" ", "");
    }
    AddressApi.updateAddresses(methodPrams).execute(new CCSubscriber<String>(getActivity(), true) {
      @Override
      protected void onCCSuccess(String s) {
        handleSuccess(s);
      }

      protected void handleSuccess(String msg) {
        // On success the list is saved locally, and addressList is pointed at it. The list is
        // wrapped with personType in an AddressItemEvent under ADDRESS_KEY, set as the RESULT_OK
        // result, and the page is closed.
        AddressHelper.saveAddresses((List<AddressItemEntity>) methodPrams);
        addressList = methodPrams;
        Bundle values = new Bundle();
        values.putSerializable(ADDRESS_KEY,
            new AddressItemEvent(methodPrams, personType));
        setFragmentResult(RESULT_OK, values);
        pop();
      }

      @Override
      protected void onFinish() {
        super.onFinish();
        DensityUtil.unlockView(getView());
      }
    });
  }

  @Override
  public boolean onBackPressedSupport() {
    hideSoftInput();
    SendDataUtil.click("G181235", "", StatParams.buildDefault());
    pop();
    return true;
  }

  /**
   * Two values count as equal when both are null or empty, or when both are non-empty and equal.
   * So null and "" give true, while "a" and "" give false.
   */
  private boolean isEqualOrBothEmpty(String pre, String after) {
    boolean isEqualOrBothEmpty = false;
    if (TextUtils.isEmpty(pre)) {
      if (TextUtils.isEmpty(after)) {
        isEqualOrBothEmpty = true;
      }
    } else {
      if (!TextUtils.isEmpty(after)) {
        isEqualOrBothEmpty = pre.equals(after);
      }
    }
    return isEqualOrBothEmpty;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only a successful result with request code 2 is handled. The contact's name and phone
    // overwrite the entry at clickedPosition, which was set before pickContact ran; onFail leaves
    // the row unchanged.
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        case 2: {
          ContactUtils.readContact(_mActivity, data, new ContactUtils.ContactCallback() {
            @Override
            public void onContact(ContactDto contactDto) {
              if (contactDto != null) {
                AddressItemEntity addressInfo = methodPrams.get(clickedPosition);
                addressInfo.contactName = contactDto.getName();
                addressInfo.contactPhone = contactDto.getPhone();
                adapter.notifyItemChanged(clickedPosition);
              }
            }

            @Override
            public void onFail() {
            }
          });
        }
        break;
        default:
          break;
      }
    }
  }

  @Override
  public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    super.onFragmentResult(requestCode, resultCode, data);
    // When the host reports page type 1, AddressListUtils.reset runs whatever the result code is.
    if (getActivity() != null && getActivity() instanceof PageTypeProvider
        && ((PageTypeProvider) getActivity()).getPageType() == 1) {
      AddressListUtils.reset();
    }
    if (resultCode == RESULT_OK) {
      // The search page was started with personType as its request code, but the code is not
      // checked here. The chosen address fills the entry at clickedPosition.
      final AddressInfo addressInfo = (AddressInfo) data.getSerializable("resultAddress");
      AddressListUtils.fillAddress(addressInfo, methodPrams.get(clickedPosition));
      adapter.notifyItemChanged(clickedPosition);
    }
  }

  /**
   * 点击事件，列表中的点击由adapter回调处理
   *
   * @param v 点击的控件
   */
  @Override
  public void onClick(View v) {

  }

  /**
   * 验证所有的电话号码，遇到不合法的号码时滚动到该位置并标记
   *
   * @return 返回是否通过验证
   */
  private boolean validatePhones() {
    // Checks entries in order and stops at the first invalid number, scrolling there and setting
    // its selectPhone flag. For [valid, invalid, invalid], only index 1 is flagged and false is
    // returned. Flags already set on other rows are not cleared here.
    boolean validate = false;
    AddressItemEntity info;
    for (int i = 0; i < methodPrams.size(); i++) {
      info = methodPrams.get(i);
      // 号码不合法
      if (!PhoneNOUtils.isMobileNO(info.contactPhone)) {
        // 滚动到该位置
        recyclerView.scrollToPosition(i);
        // 显示当前的号码有错误
        methodPrams.get(i).selectPhone = true;
        adapter.notifyItemChanged(i);
        return validate;
      }
    }
    validate = true;
    return validate;
  }

  /**
   * 是否所有地址都已填写完整
   *
   * @return 是否填写完全
   */
  private boolean isAllFilled() {
    // An empty list returns true, because the loop never runs.
    boolean allFilled = true;
    for (AddressItemEntity info : methodPrams) {
      allFilled = AddressItemEntity.checkfull(info);
      if (!allFilled) {
        break;
      }
    }
    return allFilled;
  }

  private boolean validateEntity(AddressItemEntity entity) {
    // Shows a toast for the first empty field it finds and returns false; it returns true only
    // when none of the checked fields is empty.
    boolean validated = false;
    if (TextUtils.isEmpty(entity.contactName)) {
      ToastUtil.showMessage("联系人姓名未填写");
    } else if (TextUtils.isEmpty(entity.customerNo)) {
      ToastUtil.showMessage("联系人手机未填写");
    } else if (TextUtils.isEmpty(entity.customerNo)) {
      ToastUtil.showMessage("地区未填写");
    } else if (TextUtils.isEmpty(entity.detailAddress)) {
      ToastUtil.showMessage("详细地址未填写");
    } else {
      validated = true;
    }
    return validated;
  }

  /**
   * 打开地址搜索页，传入当前城市与经纬度
   */
  private void openAddressSearch() {
    AddressSearchFragment fragment = (AddressSearchFragment) Router.build("/common/search").navigation();
    // Without register info the search starts with an empty city and coordinates of 0.
    double lat = 0;
    double lng = 0;
    String cityName = "";
    String cityCode = "";
    AddressInfo registerInfo = CommonConfig.getRegisterInfo();
    if (registerInfo != null) {
      cityCode = registerInfo.getCityCode();
      cityName = registerInfo.getCityName();

      lat = registerInfo.getLat();
      lng = registerInfo.getLng();
    }

    // Senders pass 0 and receivers pass 1 in the same slot. For any other personType, no
    // parameters are set, but the page still opens.
    switch (personType) {
      case SENDER_TYPE:
        fragment.setSearchParams(true , isSearchAllowed() , true , cityName , cityCode , (float) lat , (float) lng , 0 ,
            5, AideHomeFragment.bizType);
        break;
      case RECEIVER_TYPE:
        fragment.setSearchParams(true , isSearchAllowed() , true , cityName , cityCode , (float) lat , (float) lng , 1 ,
            5, AideHomeFragment.bizType);
        break;
      default:
        break;
    }

    PageUtils.onSearchOpen();
    extraTransaction().setCustomAnimations(R.anim.anim_activity_bottom_to_top,
        R.anim.anim_normal_to_topest, R.anim.anim_topest_to_normal,
        R.anim.anim_activity_top_to_bottom)
        .startForResult(fragment, personType);
  }

  private boolean isSearchAllowed() {
    // Search is allowed whenever personType differs from AideHomeFragment.bizType.
    return personType != AideHomeFragment.bizType;
  }

  /**
   * 打开历史地址列表，选中后更新对应位置的地址
   */
  private void openHistory(final int addAddressHintPosition) {
    // The target row arrives as a final parameter rather than through clickedPosition, so the
    // history callback updates the row that was tapped.
    SendDataUtil.show("G181230", "", StatParams.build(personType));

    AddressHistoryHelper.showHistory(this,
        new AddressHistoryHelper.HistoryCallback() {
          @Override
          public void onItemSelected(AddressItemEntity addressInfo, int historyPosition) {

            HashMap params = StatParams.build(personType);
            params.put("history_address_order", historyPosition + "");
            SendDataUtil.click("G181231", "", params);

            updateAddressAt(addAddressHintPosition, addressInfo);
          }

          @Override
          public void onDeleteRequested(final AddressItemEntity info, int historyPosition) {
            // A delete request from the history list opens a DeleteDialog; the entry and its
            // position are not passed on.
            new DeleteDialog(getActivity()).show();
          }
        }, personType);
  }

  private void hideView() {
    // getView must be non-null, so these are only usable after the view is created.
    getView().setVisibility(View.GONE);
  }

  private void showView() {
    getView().setVisibility(View.VISIBLE);
  }

  @Override
  public void onItemViewClick(BaseAdapter.MyHolder myHolder, View view, int position) {
    // 先关闭已展开的侧滑菜单
    adapter.closeCurrentSwipe();
    if (view.getId() == R.id.aide_addaddress_btn_history) {
      SendDataUtil.click("G181229", "", StatParams.build(personType));
      openHistory(position);
    } else if (view.getId() == R.id.aide_addaddress_btn_contacter) {
      SendDataUtil.click("G181159", "", StatParams.build(personType));
      // The row is stored because the contact and search results arrive asynchronously and must
      // know which entry to fill.
      clickedPosition = position;
      pickContact();
    } else if (view.getId() == R.id.aide_addaddress_line_choose_address) {
      SendDataUtil.click("G181157", "", StatParams.build(personType));
      clickedPosition = position;
      openAddressSearch();
    }
  }
}
