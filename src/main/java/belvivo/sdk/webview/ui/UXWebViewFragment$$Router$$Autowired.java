/*
 * Copies the fragment's launch arguments into its fields. inject casts the target to
 * UXWebViewFragment and reads each value from its arguments Bundle by key, so arguments must be
 * set first; UXWebViewFragment.onCreate runs it through Router.autowire before it rewrites mUrl.
 */
package belvivo.sdk.webview.ui;

import belvivo.sdk.router.core.RouterServices;
import belvivo.sdk.router.facade.service.SerializationService;
import belvivo.sdk.router.facade.template.ISyringe;

public class UXWebViewFragment$$Router$$Autowired implements ISyringe {

    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = RouterServices.getInstance().getService(SerializationService.class);
        UXWebViewFragment substitute = (UXWebViewFragment) target;
        // getArguments() has to be non-null here. A missing key reads as null for strings, 0 for
        // ints and false for the boolean. Because of that, mIsOnlyFragment's field default of true
        // is replaced by false when "mIsOnlyFragment" is absent.
        substitute.mH5Code = substitute.getArguments().getString("H5_code");
        substitute.mUrl = substitute.getArguments().getString("url");
        substitute.mPendingAction = substitute.getArguments().getString("pending_start_action");
        substitute.mPageStyle = substitute.getArguments().getInt("pageStyle");
        substitute.mOutsideOrg = substitute.getArguments().getInt("ccOutsideOrg");
        substitute.mCameraType = substitute.getArguments().getString("cameraType");
        substitute.mIsOnlyFragment = substitute.getArguments().getBoolean("mIsOnlyFragment");
        substitute.mNeedAddHeight = substitute.getArguments().getInt("mNeedAddHeight");
    }
}
