package cn.belvivo.common.base;

/**
 * Activity of the business pages that hosts a fragment stack (loadRootFragment, ...); see the
 * config2 base it extends.
 */
public class BaseActivity extends cn.belvivo.common.config2.BaseActivity2 {
}
