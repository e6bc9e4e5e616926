/*
 * Hosts pluggable view modules inside container views of a page layout, and keeps them in step
 * with the page's lifecycle. onCreateView inflates the layout and calls createContent, which is
 * where subclasses attach TravelModule elements into containers by id. A registry keyed by
 * container id lets later calls rebind data instead of rebuilding views. Visibility changes are
 * forwarded to ComplainView elements, and on destroy every TaxiHomePresenter element is released,
 * including ones that were displaced from their container. Activity and fragment navigation are
 * overridden to run without transition animations.
 */
package cn.belvivo.common.travel.module.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.fragmentation.ISupportFragment;

import cn.belvivo.common.base.BaseFragment;
import cn.belvivo.common.mvp.BasePresenter;
import cn.belvivo.common.travel.core.BaseLoader;
import cn.belvivo.common.travel.core.TravelManager;
import cn.belvivo.common.travel.core.delegate.PresenterDelegate;

import java.util.ArrayList;

public abstract class TravelBaseFragment<V,P extends BasePresenter> extends BaseFragment<P> implements TravelHost{

    protected View rootView;
    protected V content;

    /**
     * Container view id mapped to the element now shown in it; created lazily on the first
     * registration.
     */
    private SparseArray<TravelModule> elements;
    /**
     * Presenter elements pushed out of their container by a later attach, deduplicated, kept only
     * so they can be released.
     */
    private ArrayList<TravelModule> replacedElements;
    /**
     * Held so unregisterTravel can hand back the same object that registerTravel registered.
     */
    private PresenterDelegate travelContext;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout's top-level layout_ attributes are not applied; the fragment
        // machinery attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), null);
        // Runs after rootView is set, because attachElement returns early while rootView is null
        // and subclasses attach elements from here.
        content = createContent();
        return rootView;
    }


    /**
     * 创建业务端监听
     */
    protected BaseLoader createTravelListener(){
        return null;
    }

    /**
     * 创建旅程上下文
     */
    protected PresenterDelegate createTravelContext(){
        return null;
    }

    /**
     * 添加元素组件
     */
    protected void attachElement(int parentId,TravelModule element,Object... args){
        if(rootView == null || element == null) return;

        // Nothing happens unless the id resolves to a ViewGroup inside rootView, or if the element
        // returns no view; in those cases the element is not registered either.
        View ele = rootView.findViewById(parentId);
        if(ele instanceof ViewGroup){
            ViewGroup container = (ViewGroup) ele;
            View childView = element.createView(this,args);
            if (childView != null){
                // The container is cleared so it holds only this element's view, which is what
                // makes the registry's one-element-per-id rule match the screen.
                container.removeAllViews();
                container.addView(childView);

                registerElement(parentId,element);
            }
        }
    }

    /**
     * 更新元素组件，如果元素未添加，返回false
     */
    protected boolean updateElement(int parentId,Object... args){
        boolean hasRegister = false;
        if(elements != null){
            // Keyed by parentId, so attaching a second element to the same container replaces the
            // first in the registry; the first is kept aside and released in destroyElements.
            TravelModule element = elements.get(parentId);
            if(element != null){
                element.bindData(args);
                hasRegister = true;
            }
        }
        return hasRegister;
    }

    /**
     * 添加或更新元素组件
     */
    protected void attachOrUpdateElement(int parentId, TravelModule element, Object... args){
        // The first call creates and registers the element; later calls for the same id only
        // rebind args, and the element argument is then ignored.
        if(!updateElement(parentId,args)){
            attachElement(parentId,element,args);
        }
    }

    private void registerElement(int parentId,TravelModule element){
        if(elements == null){
            elements = new SparseArray<>();
        }
        TravelModule old = elements.get(parentId);
        // Example: presenter A is attached to container 1, then B to container 1; A goes into
        // replacedElements, and at destroy B is released from elements and A from this list.
        if(old != element && old instanceof TravelModule.TaxiHomePresenter){
            if(replacedElements == null){
                replacedElements = new ArrayList<>();
            }
            if(!replacedElements.contains(old)){
                replacedElements.add(old);
            }
        }
        elements.put(parentId,element);
    }

    /**
     * 替换视图
     */
    protected void replaceViewWithLayout(int layoutResID, int oldViewId){
        // Swaps the view with id oldViewId for a freshly inflated layout at the same child index,
        // reusing the old layout params so position and size are kept; the old view's parent is
        // cast to ViewGroup.
        if(rootView == null) return;

        View pl = rootView.findViewById(oldViewId);
        if(pl != null){
            View tb = LayoutInflater.from(_mActivity).inflate(layoutResID,null);
            ViewGroup parent = (ViewGroup) pl.getParent();
            int index = parent.indexOfChild(pl);
            parent.removeView(pl);
            parent.addView(tb,index,pl.getLayoutParams());
        }
    }

    protected void registerTravel(){
        // With the default hooks both the context and the listener are null; unregisterTravel then
        // skips the manager call.
        travelContext = createTravelContext();
        TravelManager.getInstance().register(travelContext,createTravelListener());
    }

    protected void unregisterTravel(){
        if(travelContext != null){
            TravelManager.getInstance().unregister(travelContext);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only elements currently in the registry are notified; displaced ones are not.
        dispatchVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        dispatchInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown.
        destroyElements();
    }

    protected void destroyElements(){
        if(elements != null && elements.size() > 0){
            for (int i = 0; i < elements.size(); i++) {
                TravelModule v = elements.valueAt(i);
                if(v instanceof TravelModule.TaxiHomePresenter){
                    ((TravelModule.TaxiHomePresenter) v).release();
                }
            }
        }
        // Elements replaced in their container are released here too, unless attached again.
        if(replacedElements != null){
            for (TravelModule v : replacedElements) {
                // SparseArray.indexOfValue compares by identity, so an element that was
                // re-attached is released once, by the loop above.
                if(elements.indexOfValue(v) < 0){
                    ((TravelModule.TaxiHomePresenter) v).release();
                }
            }
        }
    }

    protected void dispatchVisible(){
        if(elements != null && elements.size() > 0){
            for (int i = 0; i < elements.size(); i++) {
                TravelModule v = elements.valueAt(i);
                if(v instanceof TravelModule.ComplainView){
                    ((TravelModule.ComplainView) v).onHostShown();
                }
            }
        }
    }

    protected void dispatchInvisible(){
        if(elements != null && elements.size() > 0){
            for (int i = 0; i < elements.size(); i++) {
                TravelModule v = elements.valueAt(i);
                if(v instanceof TravelModule.ComplainView){
                    ((TravelModule.ComplainView) v).onHostHidden();
                }
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        Activity activity=getActivity();
        if(activity!=null){
            // Overriding with 0, 0 right after starting suppresses the activity transition
            // animation.
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        Activity activity=getActivity();
        if(activity!=null){
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void start(ISupportFragment toFragment) {
        // All four custom animations (enter, exit, pop enter, pop exit) are set to none. The two
        // methods below do the same.
        extraTransaction().setCustomAnimations(0, 0, 0, 0).start(toFragment);
    }

    @Override
    public void startWithPop(ISupportFragment toFragment) {
        extraTransaction().setCustomAnimations(0,0,0,0).startWithPop(toFragment);
    }

    @Override
    public void startForResult(ISupportFragment toFragment, int requestCode) {
        extraTransaction().setCustomAnimations(0,0,0,0).startForResult(toFragment, requestCode);
    }

    /**
     * The activity the elements open their dialogs on: this page's (the pages that name no
     * other).
     */
    @Override
    @Nullable
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * Layout resource inflated as rootView in onCreateView.
     */
    protected abstract int getLayoutId();

    /**
     * 创建控件，用于初始化和总体逻辑控制
     */
    protected abstract V createContent();
}
