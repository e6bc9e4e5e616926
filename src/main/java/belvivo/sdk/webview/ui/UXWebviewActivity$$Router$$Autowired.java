/*
 * Copies launch extras from the activity's Intent into the @Autowired fields of UXWebviewActivity,
 * one extra per field under the name given in its annotation. The activity's setup reads those
 * fields, so this injection has to happen before that setup runs.
 */
package belvivo.sdk.webview.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

/**
 * Autowired service
 */
public class UXWebviewActivity$$Router$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = RouterServices.getInstance().getService(SerializationService.class);
    
    // target must be a UXWebviewActivity, or the cast throws ClassCastException.
    UXWebviewActivity substitute = (UXWebviewActivity)target;
    // A string extra that is absent becomes null and overwrites the field's initializer. For
    // example, mCameraType loses its cameraGallery default when no cameraType extra is sent.
    substitute.mUrl = substitute.getIntent().getStringExtra("url");
    substitute.mPendingAction = substitute.getIntent().getStringExtra("pending_start_action");
    // An int extra falls back to the field's current value, so the 0 or -1 initializers survive a
    // missing extra. An extra stored as a String is not parsed and also yields that fallback.
    substitute.mPageStyle = substitute.getIntent().getIntExtra("pageStyle", substitute.mPageStyle);
    substitute.mOutsideOrg = substitute.getIntent().getIntExtra("ccOutsideOrg", substitute.mOutsideOrg);
    substitute.mStatusFont = substitute.getIntent().getIntExtra("statusBarStyle", substitute.mStatusFont);
    substitute.mPageStyle_1 = substitute.getIntent().getIntExtra("page_style", substitute.mPageStyle_1);
    substitute.mStatusFont_1 = substitute.getIntent().getIntExtra("statusbar_style", substitute.mStatusFont_1);
    substitute.mIsHidenNavi = substitute.getIntent().getIntExtra("isHiddenNavi", substitute.mIsHidenNavi);
    substitute.mIsFull = substitute.getIntent().getIntExtra("isFull", substitute.mIsFull);
    substitute.mH5Code = substitute.getIntent().getStringExtra("H5_code");
    substitute.mCameraType = substitute.getIntent().getStringExtra("cameraType");
    substitute.mFinishEnterAnim = substitute.getIntent().getIntExtra("finish_enterAnim", substitute.mFinishEnterAnim);
    substitute.mFinishExitAnim = substitute.getIntent().getIntExtra("finish_exitAnim", substitute.mFinishExitAnim);
  }
}
