/*
 * Drives a JS module's show and hide calls from a host's visibility by attaching a view-less
 * LifecycleFragment. bindLifecycle and unbindLifecycle pick a FragmentManager from the host type:
 * an activity's manager, a dialog owner's manager, or an attached fragment's child manager. add
 * and remove find the fragment by a tag built from the host's hash code and the module id, so
 * binding twice adds it once. The fragment maps resume, pause, hidden changes and the user-visible
 * hint to onShow and onHide on the module's rendered view. A shown flag makes each transition fire
 * once.
 */
package belvivo.sdk.dynamic.engine;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import belvivo.sdk.log.Logger;

import com.alibaba.gaiax.js.proxy.GXJSEngineProxy;
import com.alibaba.gaiax.js.proxy.GXJSRenderProxy;

/**
 * @desc: JS动态模块与宿主的生命周期绑定, 添加一个常驻于后台的Fragment, 用Fragment的生命周期回调来控制动态模块内部的生命周期调用
 */
public class LifecycleBinder extends Object {
    /**
     * Module id 0 means no module and is ignored. An unsupported host type, a Dialog whose owner
     * is not an AppCompatActivity, or a detached Fragment is skipped without error.
     */
    public static void bindLifecycle(Object host, long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }
        if (host instanceof AppCompatActivity) {
            addLifeFragment(((AppCompatActivity) host).getSupportFragmentManager(), host, jsModuleId);
        } else if((host instanceof Dialog) && (((Dialog) host).getOwnerActivity() instanceof AppCompatActivity)){
            addLifeFragment(((AppCompatActivity)((Dialog) host).getOwnerActivity()).getSupportFragmentManager(), host, jsModuleId);
        } else if(host instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) host).getActivity() != null){
            // A fragment host uses its child manager, so the life fragment follows that fragment's
            // visibility rather than the whole activity's.
            addLifeFragment(((androidx.fragment.app.Fragment) host).getChildFragmentManager(), host, jsModuleId);
        }
    }

    /**
     * Must receive the same host object and id that were bound, because the tag depends on
     * host.hashCode(); otherwise nothing is found and nothing is removed.
     */
    public static void unbindLifecycle(Object host, long jsModuleId) {
        if (jsModuleId == 0) {
            return;
        }
        if (host instanceof AppCompatActivity) {
            removeLifeFragment(((AppCompatActivity) host).getSupportFragmentManager(), host, jsModuleId);
        } else if((host instanceof Dialog) && (((Dialog) host).getOwnerActivity() instanceof AppCompatActivity)){
            removeLifeFragment(((AppCompatActivity)((Dialog) host).getOwnerActivity()).getSupportFragmentManager(), host, jsModuleId);
        }else if(host instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) host).getActivity() != null){
            removeLifeFragment(((androidx.fragment.app.Fragment) host).getChildFragmentManager(), host, jsModuleId);
        }
    }

    private static void addLifeFragment(FragmentManager fragmentManager, Object host, long jsModuleId) {
        if (fragmentManager == null || host == null) {
            return;
        }
        // Example: a host hash of 12345 and id 7 give LifeFragment_12345_7. A second bind finds
        // that tag and adds nothing.
        String tag = "LifeFragment_" + host.hashCode() + "_" + jsModuleId;
        LifecycleFragment lifeFragment = (LifecycleFragment)fragmentManager.findFragmentByTag(tag);
        if (lifeFragment == null) {
            lifeFragment = LifecycleFragment.newInstance(jsModuleId);
            // commitAllowingStateLoss lets the add go through after the host has saved its state
            // instead of throwing. The fragment is added without a container, so it only receives
            // lifecycle callbacks.
            fragmentManager.beginTransaction().add(lifeFragment, tag).commitAllowingStateLoss();
        }
    }

    private static void removeLifeFragment(FragmentManager fragmentManager, Object host, long jsModuleId) {
        if (fragmentManager == null || host == null) {
            return;
        }
        String tag = "LifeFragment_" + host.hashCode() + "_" + jsModuleId;
        LifecycleFragment lifeFragment = (LifecycleFragment)fragmentManager.findFragmentByTag(tag);
        if (lifeFragment != null) {
            fragmentManager.beginTransaction().remove(lifeFragment).commitAllowingStateLoss();
        }
    }

    public static class LifecycleFragment extends Fragment {

        /**
         * Read from the arguments in onCreate; it stays 0 without arguments, and 0 blocks every
         * engine call.
         */
        private long jsModuleId;
        /**
         * Set on show and cleared on hide, so repeated resume or visibility events fire nothing
         * new.
         */
        private boolean shown = false;
        /**
         * The first show only sets shown and skips onShow. Example: first resume marks shown,
         * pause calls onHide, the next resume calls onShow.
         */
        private boolean firstShow = true;

        private void showJsModule() {
            // All three conditions must hold: resumed, not hidden, and the user-visible hint true.
            // Any one of them failing leaves the module hidden.
            if (isResumed() && !isHidden() && getUserVisibleHint() && !shown) {
                shown = true;
                if (firstShow) {
                    firstShow = false;
                } else if (jsModuleId != 0) {
                    Logger.i("DynamicSDK", "onShow jsModuleId : " + jsModuleId);
                    // The view is looked up on each call. If the render proxy has no view for the
                    // id, nothing is sent, but shown has already changed.
                    View jsView = GXJSRenderProxy.Companion.getInstance().getView(jsModuleId);
                    if (jsView != null) {
                        GXJSEngineProxy.Companion.getInstance().onShow(jsView);
                    }
                }
            }
        }

        /**
         * Only the shown flag is checked, so pause, becoming hidden or losing the hint each ends a
         * shown period.
         */
        private void hideJsModule() {
            if (shown) {
                shown = false;
                if (jsModuleId != 0) {
                    Logger.i("DynamicSDK", "onHidden jsModuleId : " + jsModuleId);
                    View jsView = GXJSRenderProxy.Companion.getInstance().getView(jsModuleId);
                    if (jsView != null) {
                        GXJSEngineProxy.Companion.getInstance().onHide(jsView);
                    }
                }
            }
        }

        /**
         * The id travels in the arguments Bundle so onCreate can read it back, also when the
         * framework recreates the fragment.
         */
        public static LifecycleFragment newInstance(long moduleId) {
            LifecycleFragment lifecycleFragment = new LifecycleFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("jsModule", moduleId);
            lifecycleFragment.setArguments(bundle);
            return lifecycleFragment;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                jsModuleId = getArguments().getLong("jsModule");
            }

        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            super.onHiddenChanged(hidden);
            if (!hidden) {
                showJsModule();
            } else {
                hideJsModule();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            showJsModule();
        }

        @Override
        public void onPause() {
            super.onPause();
            hideJsModule();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            if (isVisibleToUser) {
                showJsModule();
            } else {
                hideJsModule();
            }
        }

    }


}
