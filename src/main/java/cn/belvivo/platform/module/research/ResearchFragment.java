/*
 * Shows a two-option survey question and records the chosen answer. The question text, the two
 * options and the ids all come from the host activity's intent extras. onCreate reads the extras
 * and logs a show event; onCreateView inflates the layout, looks up the views and fills them.
 * Tapping either option marks it selected, passes its displayed text to the presenter with the
 * biz, order and question ids, logs a click event and finishes the activity.
 */
package cn.belvivo.platform.module.research;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import belvivo.cccx.ui.ui.views.ToastUtil;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.embedment.core.SendDataUtil;
import cn.belvivo.platform.R;

import java.util.HashMap;

public class ResearchFragment extends BaseFragment implements View.OnClickListener, ResearchContract.ResearchView {

    private TextView contentView;
    private TextView positiveItemView;
    private TextView passiveItemView;

    private View rootView;

    private String biz, orderId, driverId, questionId;
    private String content;
    private String leftItem;
    private String rightItem;

    @Override
    protected BasePresenter initPresenter() {
        // submitAnswer casts mPresenter to ResearchContract.ResearchPresenter, so whatever
        // createPresenter returns must implement that interface.
        return createPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every value is read from the hosting activity's intent, so a missing extra leaves its
        // field null.
        Intent intent = getActivity().getIntent();

        ResearchFragment.this.content = intent.getStringExtra("key_content");
        ResearchFragment.this.leftItem = intent.getStringExtra("key_leftItem");
        ResearchFragment.this.rightItem = intent.getStringExtra("key_rightItem");
        ResearchFragment.this.driverId = intent.getStringExtra("key_driverId");
        ResearchFragment.this.biz = intent.getStringExtra("key_biz");
        ResearchFragment.this.orderId = intent.getStringExtra("key_orderId");
        ResearchFragment.this.questionId = intent.getStringExtra("key_questionId");

        // The same driver, order and quiz ids are also sent with the click event in submitAnswer.
        HashMap<String, String> customMap = SendDataUtil.getCustomMap();
        customMap.put("driver", driverId);
        customMap.put("order", orderId);
        customMap.put("quiz", questionId);
        SendDataUtil.show("E0303003", null, customMap);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        rootView = inflater.inflate(R.layout.platform_frg_research, null);

        // findViews must run before bindData because bindData writes into the views it looks up.
        findViews();
        bindData();

        return rootView;
    }

    private void bindData() {
        contentView.setText(content);
        // The positive view shows rightItem and the passive view shows leftItem. Each tap submits
        // the shown text, so swapping these changes which extra each option reports.
        positiveItemView.setText(rightItem);
        passiveItemView.setText(leftItem);
    }


    private void findViews() {
        contentView = (TextView) rootView.findViewById(R.id.platform_research_content);
        positiveItemView = (TextView) rootView.findViewById(R.id.platform_research_positive_item);
        passiveItemView = (TextView) rootView.findViewById(R.id.platform_research_passive_item);

        positiveItemView.setOnClickListener(this);
        passiveItemView.setOnClickListener(this);
        rootView.findViewById(R.id.platform_research_close).setOnClickListener(this);
    }

    protected ResearchContract.ResearchPresenter createPresenter() {
        return new ResearchPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.platform_research_positive_item) {
            positiveItemView.setSelected(true);
            passiveItemView.setSelected(false);
            submitAnswer(positiveItemView.getText().toString());
        } else if (v.getId() == R.id.platform_research_passive_item) {
            positiveItemView.setSelected(false);
            passiveItemView.setSelected(true);
            submitAnswer(passiveItemView.getText().toString());
        } else if (v.getId() == R.id.platform_research_close) {
            // Close finishes the activity without submitting or logging a click event.
            _mActivity.finish();
        }
    }

    private void submitAnswer(String answer) {
        ((ResearchContract.ResearchPresenter) mPresenter).submitAnswer(answer, biz, orderId, questionId);

        HashMap<String, String> customMap = SendDataUtil.getCustomMap();
        customMap.put("driver", driverId);
        customMap.put("order", orderId);
        customMap.put("quiz", questionId);
        SendDataUtil.click("E0303002", null, customMap);
        // The activity finishes right after the submit call, without waiting for showSubmitResult.
        _mActivity.finish();
    }

    @Override
    public void showSubmitResult(boolean success) {
        // Only a successful submit shows a toast; a failure shows nothing.
        if (success) {
            ToastUtil.succ("提交成功");
        }
    }

}
