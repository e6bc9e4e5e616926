/*
 * Shows a service-rating card inside a chat message, with satisfied and dissatisfied buttons.
 * After dissatisfied, it also shows a grid of reason labels, a comment box and a submit button.
 * setData reads the message's HumanEvaluateMessageData and switches the UI on its selectedType
 * code. Each click changes that shared data object, calls setData again to redraw, and passes the
 * choice to the host activity when it is a CustomerServiceIMActivity. Once clickSubmit is set,
 * rating clicks only show an already-evaluated toast. setData must run before any click or text
 * change, because evaluateData starts null.
 */
package com.belvivo.im.imui.view;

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
import com.belvivo.im.adapter.HumanEvaluateLabelAdapter;
import com.belvivo.im.helper.ImLog;
import com.belvivo.im.imui.bean.HumanEvaluateMessageData;
import com.belvivo.im.imui.bean.Message;
import com.belvivo.im.imui.ui.CustomerServiceIMActivity;
import com.belvivo.im.imui.util.TrackHelper;
import com.belvivo.im.toast.LoadingDialogManager;

import java.util.List;

public class HumanEvaluateView extends LinearLayout implements View.OnClickListener {
    private Context context;
    private View rootView;
    private TextView titleTv;
    private TextView okTv;
    private TextView nokTv;

    private ViewGroup okContainer;
    private ViewGroup nokContainer;

    private RecyclerView secondRv;
    private HumanEvaluateEditText editText;
    private TextView submitTv;
    private TextView thanksTv;

    private HumanEvaluateLabelAdapter adapter;

    private ViewGroup secondEvaluateContainer;
    /**
     * Null until setData; the click handlers and the text listener use it directly.
     */
    private HumanEvaluateMessageData evaluateData = null;
    private Message message;
    private GridLayoutManager layoutManager;


    /**
     * Number of columns in the reason-label grid, shared by the layout manager and the spacing
     * decoration.
     */
    int spanCount = 2;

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

    /**
     * value is the selectedType code being set: 11, 12 or 14. selectedLabel is non-null only on
     * submit. When the context is not that activity, the choice stays only in the local data.
     */
    private void notifyActivity(int value, HumanEvaluateMessageData data, List<Integer> selectedLabel) {
        if (context instanceof CustomerServiceIMActivity) {
            ((CustomerServiceIMActivity) context).onEvaluateClick(value, data, selectedLabel);
        }
    }

    private void showSecondEvaluate() {
        // The height goes back to WRAP_CONTENT because hideSecondEvaluate set it to 0.
        secondEvaluateContainer.setVisibility(VISIBLE);
        ViewGroup.LayoutParams layoutParams = secondEvaluateContainer.getLayoutParams();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        secondEvaluateContainer.setLayoutParams(layoutParams);
        thanksTv.setVisibility(GONE);

        // The decoration, layout manager and adapter are each created once and reused across
        // setData calls. Adding the decoration on every call would stack its spacing.
        if (secondRv.getItemDecorationCount() == 0) {
            GridSpaceItemDecoration itemDecoration = new GridSpaceItemDecoration(SizeUtil.dpToPx(4f), spanCount);
            secondRv.addItemDecoration(itemDecoration);
        }


        if (secondRv.getLayoutManager() == null) {
            layoutManager = new GridLayoutManager(context, spanCount);
            secondRv.setLayoutManager(layoutManager);
        }

        // On a later call the existing adapter gets the new data and a full refresh instead of
        // being replaced.
        if (secondRv.getAdapter() == null) {
            adapter = new HumanEvaluateLabelAdapter(context);
            adapter.setMessageData(evaluateData);
            secondRv.setAdapter(adapter);
        } else {
            adapter.setMessageData(evaluateData);
            adapter.notifyDataSetChanged();
        }
        // Gives the adapter a reference back to this view.
        adapter.setEvaluateView(this);
    }

    private void init(Context context) {
        this.context = context;
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        okContainer.setOnClickListener(this);
        nokContainer.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        // Typed text is written into the shared data so it persists with the message, and the
        // submit button's enabled state is then recalculated.
        editText.setOnTextChangedListener(new HumanEvaluateEditText.EditTextListener() {
            @Override
            public void onTextChanged2(String text) {
                evaluateData.setEvaluateStr(text);
                updateSubmitStatus();
            }

            @Override
            public void onFocused() {
                // Focusing the comment box asks the activity to scroll to this card's message.
                if (context instanceof CustomerServiceIMActivity) {
                    ((CustomerServiceIMActivity) context).scrollToMessage(message);
                }
            }
        });
    }

    private void findViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.sdk_im_human_evaluate_view, this, true);

        titleTv = rootView.findViewById(R.id.humanEvaluateTitleTv);
        okTv = rootView.findViewById(R.id.humanEvaluateOkTv);
        nokTv = rootView.findViewById(R.id.humanEvaluateNokTv);
        okContainer = rootView.findViewById(R.id.humanEvaluateOkVr);
        nokContainer = rootView.findViewById(R.id.humanEvaluateNokVr);
        secondRv = rootView.findViewById(R.id.humanEvaluateSecondRv);

        editText = rootView.findViewById(R.id.bad_human_evaluate);

        submitTv = rootView.findViewById(R.id.humanEvaluateSubmitTv);
        thanksTv = rootView.findViewById(R.id.humanEvaluateThanksTv);

        secondEvaluateContainer = rootView.findViewById(R.id.humanEvaluateSecondEvaluateVr);

        // Submit starts unselected, which onSubmitClicked treats as disabled.
        submitTv.setSelected(false);
    }

    private void hideSecondEvaluate() {
        secondEvaluateContainer.setVisibility(GONE);
        ViewGroup.LayoutParams layoutParams = secondEvaluateContainer.getLayoutParams();
        // Besides GONE, the height is set to 0, which showSecondEvaluate undoes.
        layoutParams.height = 0;
        secondEvaluateContainer.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.humanEvaluateOkVr) {
            onOkClicked();
        } else if (v.getId() == R.id.humanEvaluateNokVr) {
            onNokClicked();
        } else if (v.getId() == R.id.humanEvaluateSubmitTv) {
            onSubmitClicked();
        }
    }

    private void onNokClicked() {
        // Dissatisfied does not set clickSubmit, so the user can still switch to satisfied or
        // submit reasons afterwards. Satisfied sets clickSubmit at once and ends the rating.
        if (evaluateData.isClickSubmit()) {
            showAlreadyEvaluated();
            return;
        }
        // Code 12 makes setData take the dissatisfied branch, which opens the label grid and
        // comment box.
        evaluateData.setSelectedType(12);
        setData(message);
        notifyActivity(12, evaluateData, null);

        TrackHelper.trackEventWithParam1("E048001", "1");
    }

    private void onOkClicked() {
        if (evaluateData.isClickSubmit()) {
            showAlreadyEvaluated();
            return;
        }
        evaluateData.setClickSubmit(true);
        evaluateData.setSelectedType(11);
        // setData redraws from the updated data. Through editText.setData it also disables the
        // comment box, because clickSubmit is now true.
        setData(message);
        notifyActivity(11, evaluateData, null);

        TrackHelper.trackEventWithParam1("E048001", "0");
    }

    /**
     * 已评价
     */
    public void showAlreadyEvaluated() {
        LoadingDialogManager.showToast2(context.getString(R.string.sdk_im_you_have_evaluated));
    }

    private void onSubmitClicked() {
        // The submit button's selected state acts as its enabled flag; updateSubmitStatus sets it.
        if (!submitTv.isSelected()) {
            ImLog.log("HumanEvaluateView", "选择提交，但是 当前应该没有被选中");
            return;
        }
        evaluateData.setClickSubmit(true);
        // Code 14 makes setData hide the submit button and show the thanks text, with the label
        // grid left visible.
        evaluateData.setSelectedType(14);
        ImLog.log("HumanEvaluateView", "选择提交 -> 选择数据是=" + adapter.getSelectedTagIds());
        setData(message);
        notifyActivity(14, evaluateData, adapter.getSelectedTagIds());

        TrackHelper.trackEvent("E048003");
    }

    private void setNoOkSelectedStatus(boolean selectedStatus) {
        nokContainer.setSelected(selectedStatus);
        nokTv.setSelected(selectedStatus);
    }

    private void setOkSelectedStatus(boolean selectedStatus) {
        okContainer.setSelected(selectedStatus);
        okTv.setSelected(selectedStatus);
    }

    public boolean isClickSubmitted() {
        return evaluateData.isClickSubmit();
    }

    public void updateSubmitStatus() {
        // Submit is enabled when there is text or at least one selected label. For example, empty
        // text with two labels selected is enabled; empty text with no adapter yet is disabled.
        if (editText.getText().length() <= 0
                && (adapter == null || adapter.getSelectedTagIds().size() <= 0)) {
            setSubmitStatus(false);
        } else {
            setSubmitStatus(true);
        }
    }

    public void setData(Message message) {
        this.message = message;

        // This keeps a reference to the message's own data object, so later changes to it are
        // visible through the message.
        evaluateData = message.humanEvaluateMessageData;

        // The title is replaced only when an employee id is present; otherwise it keeps its
        // current text.
        if (!TextUtils.isEmpty(evaluateData.getEmployeeId())) {
            titleTv.setText(String.format(context.getString(R.string.sdk_im_are_you_satisfied_with_the_service_provided_by_job_number), evaluateData.getEmployeeId()));
        }

        // This runs before the switch. Its setText fires onTextChanged2, which writes the text
        // back into evaluateData and re-evaluates submit.
        editText.setData(evaluateData);
        ImLog.log("HumanEvaluateView", "type : " + evaluateData.getSelectedType());
        switch (evaluateData.getSelectedType()) {
            case 10:
                //未点击
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(false);
                hideSecondEvaluate();
                thanksTv.setVisibility(GONE);
                break;
            case 11:
                //点击满意
                setOkSelectedStatus(true);
                setNoOkSelectedStatus(false);
                hideSecondEvaluate();
                thanksTv.setVisibility(VISIBLE);
                break;
            case 12:
            case 13:
                //点击不满意
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);
                showSecondEvaluate();
                submitTv.setVisibility(VISIBLE);
                // The button is made visible first, because setSubmitStatus ignores a hidden
                // button.
                updateSubmitStatus();
                thanksTv.setVisibility(GONE);
                break;
            case 14:
                //点击提交
                setOkSelectedStatus(false);
                setNoOkSelectedStatus(true);
                showSecondEvaluate();
                submitTv.setVisibility(GONE);
                thanksTv.setVisibility(VISIBLE);
                break;
            // Unknown codes leave the view exactly as it was from the previous bind.
            default:
                break;
        }
    }

    public void setSubmitStatus(boolean isSelected) {
        // While the button is hidden, its selected state is left unchanged.
        if (submitTv.getVisibility() == VISIBLE) {
            submitTv.setSelected(isSelected);
        }
    }
}
