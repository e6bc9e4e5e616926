/*
 * Renders the "useful / not useful" feedback buttons of a smart-answer message. For a "not useful"
 * choice it also shows a two-column grid of labels backed by SmartEvaluateLabelAdapter. setData
 * restores the selection from the message's selected type. Taps change the selection and post a
 * SmartEvaluateClickEvent on the default EventBus, with type 1 for useful or 2 for not useful.
 * Once the message data reports isClickEvaluate, further taps only show an already-evaluated
 * toast.
 */
package com.belvivo.im.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;
import com.belvivo.im.event.SmartEvaluateClickEvent;
import com.belvivo.im.imui.adapter.SmartEvaluateLabelAdapter;
import com.belvivo.im.imui.bean.SmartEvaluateMessageData;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.view.EvaluateItemDecoration;
import com.belvivo.im.utils.IMLogUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 智能评价消息体view
 */
public class SmartEvaluateView extends LinearLayout implements View.OnClickListener {
    public static final String TAG = "SmartEvaluateView";

    private Context mContext;
    private View mView;
    /**
     * 没用
     */
    private TextView mNoUseTv;
    /**
     * 有用
     */
    private TextView mUseTv;
    /**
     * 标签列表
     */
    private RecyclerView mRv;

    /**
     * 一行几列
     */
    int ROW_NUM = 2;

    /***
     * 数据类
     */
    private SmartEvaluateMessageData mMessageData = null;

    /**
     * A new instance is created each time the not-useful grid is shown; mAdapter stays null until
     * that first happens.
     */
    private GridLayoutManager mLayoutManager;
    private SmartEvaluateLabelAdapter mAdapter;

    /**
     * Each constructor inflates the layout and wires the clicks, so setData can be called right
     * after construction.
     */
    public SmartEvaluateView(Context context) {
        super(context);
        this.mContext = context;
        initView();
        initListener();
    }

    public SmartEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
        initListener();
    }

    public SmartEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
        initListener();
    }

    /**
     * 设置数据
     */
    public void setData(SmartEvaluateMessageData data) {
        // The view keeps this data object, and a Useful tap later marks it as evaluated through
        // setClickEvaluate(true).
        mMessageData = data;
        //判断是否已经选择有用无用了
        switch (data.getSelectedType()) {
            case 0:
                //未选择有用无用
                resetUseBtnView();
                break;
            case 1:
                //有用
                resetUseBtnView();
                mUseTv.setSelected(true);
                //隐藏掉选择框
                mRv.setVisibility(GONE);
                break;
            // Types 2 and 3 share one case body: both show Not useful as selected, together with
            // the label grid.
            case 2:
                //没用
            case 3:
                //没用结束评价
                resetUseBtnView();
                mNoUseTv.setSelected(true);
                displayRvAndAdapter();
                break;
            // Any other type leaves the buttons and grid as they were from the previous data.
            default:
                break;
        }
        // Once the grid has been shown, the adapter exists and gets the new data here even when
        // the grid is hidden. For types 2 and 3 the data is set twice, once inside
        // displayRvAndAdapter.
        if (mAdapter != null) {
            mAdapter.setData2(mMessageData);
        }
    }

    private void initView() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_smart_evaluate_view, this, true);
        mNoUseTv = mView.findViewById(R.id.imEvaluateNoUseTv);
        mUseTv = mView.findViewById(R.id.imEvaluateUseTv);
        mRv = mView.findViewById(R.id.smartEvaluateRv);
    }

    private void initListener() {
        mNoUseTv.setOnClickListener(this);
        mUseTv.setOnClickListener(this);
    }

    /**
     * The decoration is added only when none exists, so repeated calls do not stack 2 dp spacing.
     * The layout manager and adapter, however, are created anew on every call.
     */
    private void displayRvAndAdapter() {
        mRv.setVisibility(VISIBLE);
        //设置item 分割线
        if (mRv.getItemDecorationCount() == 0) {
            mRv.addItemDecoration(new EvaluateItemDecoration(SizeUtil.dpToPx(2), ROW_NUM));
        }
        //设置布局管理
        mLayoutManager = new GridLayoutManager(mContext, ROW_NUM);
        //设置适配器

        mAdapter = new SmartEvaluateLabelAdapter(mContext);
        mRv.setLayoutManager(mLayoutManager);
        mRv.setAdapter(mAdapter);
        mAdapter.setData2(mMessageData);
    }


    /**
     * Clears both selections and hides the grid, and callers then select the one button they need.
     */
    private void resetUseBtnView() {
        mNoUseTv.setSelected(false);
        mUseTv.setSelected(false);
        mRv.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.imEvaluateNoUseTv) {
            IMLogUtil.i(TAG, "点击没用 = " + mNoUseTv.isSelected());
            // Only a Useful tap sets clickEvaluate, so Not useful can later be changed to Useful
            // but not the other way round.
            if (mMessageData.isClickEvaluate()) {
                //点击过评价过 就不再给弹出了
                showHaveEvaluateToast();
            } else if (!mNoUseTv.isSelected()) {
                // This is reached only when Not useful is not already selected, so a second tap on
                // a selected Not useful posts nothing.
                resetUseBtnView();
                mNoUseTv.setSelected(true);
                displayRvAndAdapter();
                //点击【没用】通知c端
                SmartEvaluateClickEvent smartEvaluateClickEvent = new SmartEvaluateClickEvent();
                // The event type 2 is the same number that setData uses for the not-useful state.
                smartEvaluateClickEvent.setType(2);
                smartEvaluateClickEvent.setMessageData(mMessageData);
                EventBus.getDefault().post(smartEvaluateClickEvent);
            }
        } else if (v.getId() == R.id.imEvaluateUseTv) {
            IMLogUtil.i(TAG, "点击有用");
            if (mMessageData.isClickEvaluate()) {
                //点击过评价过 就不再给弹出了
                showHaveEvaluateToast();
            } else {
                //记录点击过了
                mMessageData.setClickEvaluate(true);
                resetUseBtnView();
                mUseTv.setSelected(true);
                mRv.setVisibility(GONE);
                //点击【有用】通知c端
                SmartEvaluateClickEvent smartEvaluateClickEvent = new SmartEvaluateClickEvent();
                // The event type 1 is the same number that setData uses for the useful state.
                smartEvaluateClickEvent.setType(1);
                smartEvaluateClickEvent.setMessageData(mMessageData);
                EventBus.getDefault().post(smartEvaluateClickEvent);
            }
        }

    }

    /**
     * Shown for any tap on either button after the message is marked as evaluated.
     */
    private void showHaveEvaluateToast(){
        ImToast.showToast(mContext.getString(R.string.sdk_im_you_have_evaluated));
    }

}
