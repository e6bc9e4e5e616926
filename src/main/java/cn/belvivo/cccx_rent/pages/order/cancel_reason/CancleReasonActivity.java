/*
 * Lets the user pick a cancellation reason for the order whose number arrives through the router,
 * then submits it through CancelReasonPresenter. Submitting needs a selected row. The last reason
 * also needs remark text from a footer field, which is shown only while that reason is selected.
 * The presenter reports back through onSuccess or onError. Both stop the loading state; depending
 * on the outcome the screen then sets RESULT_OK, posts an OrderChangedEvent or just shows the
 * message. Keyboard and scroll listeners keep the remark field in view while typing, and hide the
 * keyboard when the list is dragged or another reason is chosen.
 */
package cn.belvivo.cccx_rent.pages.order.cancel_reason;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.ui.ui.views.widget.UXLoadingButton;
import belvivo.sdk.basis.tool.utils.NullUtil;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.StatTracker;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.base.recyclerview.OnItemClickListener;
import cn.belvivo.cccx_rent.dto.event.OrderChangedEvent;
import cn.belvivo.cccx_rent.utils.KeyboardUtil;
import cn.belvivo.cccx_rent.widget.RentDisplayNumEditText;

@Route(path = "/rent/order/cancelReason")
public class CancleReasonActivity extends BaseActivityRent implements CancelReasonContract.View {
    @Autowired(name = "orderNo")
    String orderNo;
    private RecyclerView reasonList;
    private UXLoadingButton submitButton;
    private CancelReasonAdapter adapter;
    private LinearLayoutManager layoutManager;
    private RentDisplayNumEditText remarkEdit;
    /**
     * Created with the looper of the thread that builds the activity, so the delayed keyboard
     * request runs on the UI thread.
     */
    private Handler handler = new Handler();
    private CancelReasonPresenter presenter;

    @Override
    protected void initPresenter() {
        presenter = new CancelReasonPresenter(this);
        attachPresenter(presenter);
    }

    @Override
    protected void initView() {
        observeKeyboard();
        reasonList = (RecyclerView) findView(R.id.rv_cancel_reason);
        submitButton = (UXLoadingButton) findView(R.id.cancel_btn_submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatTracker.onClick("M000122",null);
                // 点击确定，第一步判断是否选择了选项
                if (adapter.getSelectedIndex() < 0) {
                    ToastUtil.showMessage(getString(R.string.please_choose_cancel_reason));
                    return;
                }
                // The last reason needs remark text too; NullUtil.em is applied to getRemarkText
                // before any request starts.
                if (adapter.isLastReasonSelected() && NullUtil.em(getRemarkText())) {
                    ToastUtil.showMessage(getString(R.string.please_edit_cancel_reason));
                    return;
                }
                // 开始提交请求
                submitButton.startLoading();
                // adapter.init() cannot see index -1 here because of the first check. The id
                // becomes a string, so id 24 is sent as "24", and the remark is "" unless the last
                // reason is chosen.
                presenter.submitCancel(orderNo, adapter.init() +"", getRemarkText());
            }
        });

        initReasonList();
    }

    /**
     * 初始化表单列表rv
     */
    private void initReasonList() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new CancelReasonAdapter(this);
        reasonList.setLayoutManager(layoutManager);
        reasonList.setHasFixedSize(true); // 保持大小固定
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_cancel_reasons_head, null);
        View footView = LayoutInflater.from(this).inflate(R.layout.item_cancel_reasons_foot, null);
        // The remark field lives in the footer and stays hidden until the last reason is tapped.
        remarkEdit = footView.findViewById(R.id.dnet_cancel_reason);
        remarkEdit.setVisibility(View.GONE);
        adapter.setHeaderView(headerView);
        adapter.setFooterView(footView);
        reasonList.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                adapter.setSelectedIndex(position);
                if(adapter.isLastReasonSelected()) {
                    remarkEdit.setVisibility(View.VISIBLE);
                    // Integer.MIN_VALUE is LinearLayoutManager's invalid-offset marker, so this
                    // works like scrollToPosition and simply brings the last adapter position into
                    // view.
                    layoutManager.scrollToPositionWithOffset(
                            adapter.getItemCount()-1, Integer.MIN_VALUE);
                    // Focus and the keyboard request happen 100 ms after the click through
                    // handler, not inside this callback.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showSoftInput2(remarkEdit.getEditText());
                        }
                    },100);
                }else{
                    // Picking any other reason hides the field and the keyboard. Typed text is
                    // kept in the view, but getRemarkText then returns "".
                    remarkEdit.setVisibility(View.GONE);
                    hideKeyboard();
                }
                // Rebinds every row so only the newly chosen one shows its check icon.
                adapter.notifyDataSetChanged();
            }
        });
        reasonList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Starting to drag the list dismisses the keyboard.
                if(newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    public void showSoftInput2(EditText etInput) {
        etInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT);
    }

    protected void hideKeyboard() {

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // peekDecorView returns null until the window's decor exists; in that case nothing is
        // hidden.
        View v = getWindow().peekDecorView();
        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void observeKeyboard() {
        KeyboardUtil.observe(this, new KeyboardUtil.KeyboardListener(){

            @Override
            public void onKeyboardShow(int height) {
                // Whenever the keyboard appears, the list scrolls back to its last position so the
                // footer remark field stays visible.
                layoutManager.scrollToPositionWithOffset(
                        adapter.getItemCount()-1, Integer.MIN_VALUE);
            }

            @Override
            public void onKeyboardHide(int height) {
                // Clears the remark field's selected status once the keyboard closes.
                remarkEdit.setStatusSelected(false);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancle_reason;
    }

    @Override
    public void onBackPressedSupport() {
        super.onBackPressedSupport();
        StatTracker.onClick("M000123",null);
    }

    @Override
    protected void injectParams() {
        // Fills orderNo from the launch intent through this class's router injector.
        Router.inject(this);
    }



    @Override
    public void onSuccess() {
        ToastUtil.showMessage(getString(R.string.violation_data_upload_success));
        submitButton.stopLoading();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(int code, String message) {
        submitButton.stopLoading();
        // Code 4810 shows the given message but still sets RESULT_OK and closes, so the caller
        // treats it like a success.
        if (code == 4810) {
            ToastUtil.showMessage(message);
            setResult(RESULT_OK);
            finish();
        } else if (code == 4812) {
            // Code 4812 posts an OrderChangedEvent and closes without calling setResult, so the
            // caller gets the default RESULT_CANCELED.
            EventBus.getDefault().post(new OrderChangedEvent());
            finish();
        } else {
            // Any other code keeps the screen open with the form intact, so the user can submit
            // again.
            ToastUtil.showMessage(message);
        }
    }

    public String getRemarkText(){
        // remarkEdit is null until initReasonList runs; text is returned only while the last
        // reason is selected, otherwise "".
        return adapter.isLastReasonSelected() && remarkEdit != null ? remarkEdit.getEtText() : "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // remarkEdit is assigned in initReasonList, which initView calls, so this relies on
        // initView having run.
        remarkEdit.removeTextWatcher();
    }
}
