package cn.belvivo.common.config2;

import belvivo.sdk.fragmentation.SupportActivity;

/**
 * Base of the app's activities that host a fragment stack (loadRootFragment, getTopFragment ...).
 */
public class BaseActivity2 extends SupportActivity {
}
