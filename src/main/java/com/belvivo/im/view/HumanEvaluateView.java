/*
 * Satisfaction survey card for a human customer-service chat message. setData binds a
 * HumanEvaluateMessageData and restores the UI from its selected type: 10 is neutral, 11 is
 * satisfied, 12 and 13 are dissatisfied with the tag grid and a submit button, and 14 is
 * dissatisfied with the tags already submitted. Taps on satisfied, dissatisfied and submit update
 * that same message object, adjust the views and forward the choice, along with a click-tracking
 * event, to the hosting CustomerServiceIMActivity. Once clickSubmit is set on the message, further
 * satisfied or dissatisfied taps only show an "already evaluated" toast. setData must run before
 * any click, because every handler reads mMsgData.
 */
package com.belvivo.im.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.sdk.basis.tool.utils.SizeUtil;

import com.belvivo.im.R;
import com.belvivo.im.imui.adapter.HumanEvaluateLabelAdapter;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.HumanSecondEvaluateBean;
import com.belvivo.im.imui.dialog.ImToast;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.EmbedmentUtil;
import com.belvivo.im.imui.view.EvaluateItemDecoration;
import com.belvivo.im.utils.IMLogUtil;

import java.util.ArrayList;
import java.util.List;

public class HumanEvaluateView extends LinearLayout implements View.OnClickListener {

    public static final String TAG = "HumanEvaluateView";

    /**
     * The beans behind the tag grid. setData assigns this from the message's label list, and
     * getSelectedData reads the selection flags back from these same beans.
     */
    List<HumanSecondEvaluateBean> mDatas = new ArrayList<>();

    private Context mContext;
    private View rootView;

    private TextView mTitleTv;
    private TextView mOkTv;
    private TextView mNokTv;
    private ViewGroup mOkVr;
    private ViewGroup mNokVr;
    private RecyclerView mSecondRv;
    private TextView mSubmitTv;
    private TextView mThanksTv;
    private ViewGroup secondEvaluateVr;

    private HumanEvaluateMessageData mMsgData = null;
    private HumanEvaluateLabelAdapter mAdapter;
    private GridLayoutManager mLayoutManager;

    /**
     * Column count of the tag grid; the same value is also passed to the item decoration.
     */
    int ROW_NUM = 2;

    public HumanEvaluateView(Context context) {
        super(context);
        init(context);
    }

    public HumanEvaluateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HumanEvaluateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.humanEvaluateOkVr) {
            onClickOkVr();
        } else if (v.getId() == R.id.humanEvaluateNokVr) {
            onClickNokVr();
        } else if (v.getId() == R.id.humanEvaluateSubmitTv) {
            onClickSubmitTv();
        }
    }


    /**
     * If the employee id is empty, the title keeps whatever text it already has.
     */
    public void setData(final HumanEvaluateMessageData messageData) {
        mMsgData = messageData;

        // 标题
        if (!TextUtils.isEmpty(messageData.getEmployeeId())) {
            // 客服工号不为空,填充到模版字符串中,设置TextView
            mTitleTv.setText(String.format(mContext.getString(R.string.sdk_im_are_you_satisfied_with_the_service_provided_by_job_number), messageData.getEmployeeId()));
        }

        // This is assigned before the switch because displayRvAndAdapter and getSelectedData both
        // read mDatas.
        mDatas = messageData.getLabelList();

        // A type outside 10 to 14 leaves every view as it was from the previous state.
        switch (messageData.getSelectedType()) {
            case 10:
                //初始化 状态 ,默认状态
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(false);
                secondEvaluateVr.setVisibility(GONE);
                mThanksTv.setVisibility(GONE);
                break;
            case 11:
                //满意状态
                setOkSelectedStatus(true);
                setNoOkSelectedStatus(false);
                secondEvaluateVr.setVisibility(GONE);
                mThanksTv.setVisibility(VISIBLE);
                break;
            case 12:
            case 13:
                //不满意状态
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);
                //设置二次评价的RV
                displayRvAndAdapter();
                mSubmitTv.setVisibility(VISIBLE);
                // Submit appears selected only if at least one tag bean is already selected;
                // onClickSubmitTv ignores taps while it is unselected.
                mSubmitTv.setSelected(!getSelectedData().isEmpty());
                mThanksTv.setVisibility(GONE);
                break;
            case 14:
                //二次确认后，提交成功
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);
                //设置二次评价的RV
                displayRvAndAdapter();
                mSubmitTv.setVisibility(GONE);
                mThanksTv.setVisibility(VISIBLE);
                break;
        }
        // This is skipped until displayRvAndAdapter has created an adapter. For types 10 and 11,
        // an adapter left over from an earlier call is still handed the new message.
        if (mAdapter != null) {
            mAdapter.setMsgData(messageData);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Has no effect while submit is not on screen, so hiding it after submission stops it from
     * being re-armed through this method.
     */
    public void setSubmitStatus(boolean isSelected) {
        if (mSubmitTv.isShown()) {
            mSubmitTv.setSelected(isSelected);
        }
    }

    private void init(Context context) {
        mContext = context;

        initView();
        initListener();
    }

    private void initView() {
        // Because the layout is inflated with attachToRoot set to true, its content becomes
        // children of this LinearLayout and the returned rootView is this view itself.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.sdk_im_human_evaluate_view, this, true);
        mTitleTv = (TextView) rootView.findViewById(R.id.humanEvaluateTitleTv);
        mOkTv = (TextView) rootView.findViewById(R.id.humanEvaluateOkTv);
        mNokTv = (TextView) rootView.findViewById(R.id.humanEvaluateNokTv);
        mOkVr = (ViewGroup) rootView.findViewById(R.id.humanEvaluateOkVr);
        mNokVr = (ViewGroup) rootView.findViewById(R.id.humanEvaluateNokVr);
        mSecondRv = (RecyclerView) rootView.findViewById(R.id.humanEvaluateSecondRv);
        mSubmitTv = (TextView) rootView.findViewById(R.id.humanEvaluateSubmitTv);
        mThanksTv = (TextView) rootView.findViewById(R.id.humanEvaluateThanksTv);
        secondEvaluateVr = (ViewGroup) rootView.findViewById(R.id.humanEvaluateSecondEvaluateVr);
        mSubmitTv.setSelected(false);
    }

    private void initListener() {
        mOkVr.setOnClickListener(this);
        mNokVr.setOnClickListener(this);
        mSubmitTv.setOnClickListener(this);
    }

    private void displayRvAndAdapter() {
        secondEvaluateVr.setVisibility(VISIBLE);
        // The 4 dp spacing decoration is added only once; on repeated calls it would otherwise
        // stack up.
        if (mSecondRv.getItemDecorationCount() == 0) {
            mSecondRv.addItemDecoration(
                    new EvaluateItemDecoration(SizeUtil.dpToPx(4), ROW_NUM));
        }

        // A new layout manager and adapter are built on every call, replacing whatever the
        // RecyclerView showed before.
        mLayoutManager = new GridLayoutManager(mContext, ROW_NUM);
        mAdapter = new HumanEvaluateLabelAdapter(mContext,mDatas);
        mSecondRv.setLayoutManager(mLayoutManager);
        mAdapter.setEvaluateView(this);
        mAdapter.setMsgData(mMsgData);
        mSecondRv.setAdapter(mAdapter);
        // This hides the thanks text, so callers that need it shown, such as type 14 in setData,
        // must set it visible afterwards.
        mThanksTv.setVisibility(GONE);
    }

    /**
     * Returns the tag ids of the selected beans in list order, or an empty list when none are
     * selected.
     */
    private List<Integer> getSelectedData() {
        List<Integer> selectedList = new ArrayList<>();
        for (HumanSecondEvaluateBean data : mDatas) {
            if (data.isSelected()) {
                selectedList.add(data.getTagId());
            }
        }
        return selectedList;
    }

    private void onClickOkVr() {
        // clickSubmit marks a final answer. Satisfied sets it at once, while dissatisfied leaves
        // it unset so that tags can still be picked and submitted.
        if (mMsgData.isClickSubmit()) {
            // 点击过,弹出Toast
            showHaveEvaluateToast();
        } else {
            // 未点击过,满意状态,点击提交,
            // 直接调用按钮提交的接口
            mMsgData.setClickSubmit(true);
            mMsgData.setSelectedType(11);
            mThanksTv.setVisibility(VISIBLE);
            setOkSelectedStatus(true);
            setNoOkSelectedStatus(false);
            secondEvaluateVr.setVisibility(GONE);
            mThanksTv.setVisibility(VISIBLE);
            // A satisfied answer carries no tag ids.
            clickEvaluate(11, mMsgData, null);
            EmbedmentUtil.click("E048001", "0");
        }
    }

    private void onClickNokVr() {
        if (mMsgData.isClickSubmit()) {
            showHaveEvaluateToast();
        } else {
            // Type 12 is reported right away without setting clickSubmit. Tapping dissatisfied
            // again therefore rebuilds the grid and reports 12 again, and tapping satisfied is
            // still allowed.
            mMsgData.setSelectedType(12);
            displayRvAndAdapter();
            setOkSelectedStatus(false);
            setNoOkSelectedStatus(true);
            // 点击不满意按钮,调用评价接口,接口内容为不满意
            clickEvaluate(12, mMsgData, null);
            EmbedmentUtil.click("E048001", "1");
        }
    }

    private void onClickSubmitTv() {
        // Submit acts only while the button is in its selected state, which is set by setData or
        // setSubmitStatus.
        if (!mSubmitTv.isSelected()) {
            IMLogUtil.i(HumanEvaluateView.TAG, "选择提交，但是 当前应该没有被选中");
        } else {
            //二次确认，点击提交,调用二次确认的评价接口（携带评价标签类型）
            mMsgData.setClickSubmit(true);
            mMsgData.setSelectedType(14);
            IMLogUtil.i(HumanEvaluateView.TAG, "选择提交 -> 选择数据是=" + getSelectedData());
            mSubmitTv.setVisibility(GONE);
            mThanksTv.setVisibility(VISIBLE);
            // The selected tag ids are collected again at this moment and sent with type 14.
            clickEvaluate(14, mMsgData, getSelectedData());
            EmbedmentUtil.click("E048003");
        }
    }

    private void clickEvaluate(final int selectType, HumanEvaluateMessageData messageData, List<Integer> tagIds) {
        // The choice is reported only when the view's context is that activity; otherwise it is
        // recorded on the message object alone.
        if (mContext instanceof CustomerServiceIMActivity) {
            ((CustomerServiceIMActivity) mContext).onChatItemClickHumanEvaluateEvent(
                    selectType, messageData, tagIds);
        }
    }


    /**
     * Reads from the bound message, so setData must have been called first.
     */
    public boolean isClickSubmit() {
        return mMsgData.isClickSubmit();
    }

    /**
     * 显示已经评价过的提示
     */
    public void showHaveEvaluateToast() {
        ImToast.showToast(mContext.getString(R.string.sdk_im_you_have_evaluated));
    }


    /**
     * Both the container and its label get the selected state, so that selectors on either of them
     * can react.
     */
    private void setOkSelectedStatus(boolean isSelected) {
        mOkVr.setSelected(isSelected);
        mOkTv.setSelected(isSelected);
    }

    private void setNoOkSelectedStatus(boolean isSelected) {
        mNokVr.setSelected(isSelected);
        mNokTv.setSelected(isSelected);
    }
}
