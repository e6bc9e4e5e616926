/*
 * Shows a non-cancelable bottom sheet with a formatted total fee, a second amount shown as given,
 * and a feedback area whose state comes from a flag. The constructor only stores the values.
 * onCreate looks up the views, wires their clicks to this dialog and fills them, so
 * setFeedbackState works only after onCreate has run. Clicks on the fee row, the main button and
 * the feedback button go to the OtherFeeListener set through setListener. The back key also calls
 * exitPage on the fragment set through setPayCallback.
 */
package cn.belvivo.zytaxi.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;
import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.basis.utils.UXFontUtils;

import cn.belvivo.R;
import cn.belvivo.common.travel.util.MoneyFormatUtils;
import cn.belvivo.common.travel.widget.CustomLoadingButton;
import cn.belvivo.zytaxi.product.pay.base.BaseCustomPayFragment;

public class OtherFeeDialog extends UXTempBottomDialog implements View.OnClickListener{
  private LinearLayout freeContainer;
  private CustomLoadingButton loadingButton;
  private TextView totalFreeText,otherMoneyText,feedbackButton,feedbackWarnText;
  private OtherFeeListener listener;
  private TextView feedbackDoneText;
  /**
   * Optional; when it is null, a back press only runs the base handling.
   */
  private BaseCustomPayFragment payCallback;
  private int totalFree;
  private String otherMoney;
  private String feedbackFlag;

  public OtherFeeDialog(@NonNull Context context,int totalFree,String otherMoney,String feedbackFlag) {
    super(context);
    this.totalFree=totalFree;
    this.otherMoney=otherMoney;
    this.feedbackFlag=feedbackFlag;
    // Keeps back presses and outside taps from cancelling the dialog through the standard Dialog
    // handling, which leaves onBackPressed below to decide what back does.
    setCancelable(false);
  }

  @Override protected View createContentView() {
    return LayoutInflater.from(CommonUtil.getContext()).inflate(R.layout.common_travel_dialog_other_fee,null,false);
  }

  @Override public void onBackPressed() {
    super.onBackPressed();
    try{
      if(payCallback!=null){
        payCallback.exitPage();
      }
    }catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override public void onClick(View v) {
    // While no listener has been set, every click is dropped.
    if(listener==null){
      return;
    }
    if(v.getId()==R.id.ll_free_container){
      listener.onFreeContainerClick();
    }else if(v.getId()==R.id.loading_button){
      listener.onLoadingButtonClick();
    }else if(v.getId()==R.id.tv_feedback){
      listener.onFeedbackClick();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    totalFreeText =(TextView) findViewById(R.id.tv_total_free);
    otherMoneyText =(TextView) findViewById(R.id.tv_other_money);
    feedbackWarnText =(TextView) findViewById(R.id.tv_feedback_warn);
    feedbackDoneText =(TextView) findViewById(R.id.tv_is_feed_backed);
    feedbackButton=(TextView) findViewById(R.id.tv_feedback);
    freeContainer=(LinearLayout) findViewById(R.id.ll_free_container);
    loadingButton=(CustomLoadingButton) findViewById(R.id.loading_button);

    feedbackButton.setOnClickListener(this);
    freeContainer.setOnClickListener(this);
    loadingButton.setOnClickListener(this);
    UXFontUtils.setCaocaoNumTypeface(totalFreeText);

    totalFreeText.setText(MoneyFormatUtils.formatYuan(totalFree));
    otherMoneyText.setText(otherMoney);
    // Only the exact string "1" shows the feedback-done state; null, empty or any other value
    // shows the warning and the feedback button.
    setFeedbackState(TextUtils.equals(feedbackFlag,"1"));
  }

  public void setListener(OtherFeeListener listener) {
    this.listener = listener;
  }

  public void setFeedbackState(boolean feedbackState){
    if(feedbackState){
      feedbackDoneText.setVisibility(View.VISIBLE);
      feedbackWarnText.setVisibility(View.GONE);
      feedbackButton.setVisibility(View.GONE);
    }else{
      feedbackDoneText.setVisibility(View.GONE);
      feedbackWarnText.setVisibility(View.VISIBLE);
      feedbackButton.setVisibility(View.VISIBLE);
    }
  }

  public void setPayCallback(BaseCustomPayFragment payFragment){
    this.payCallback=payFragment;
  }

  public interface OtherFeeListener{
    void onLoadingButtonClick();

    void onFreeContainerClick();

    void onFeedbackClick();
  }
}
