/*
 * Base activity for aide screens. It keeps the activity in context fields, creates a
 * LifeCycleSubject in onCreate and exposes it through LifeCycleProvider, then finishes and clears
 * the subject in onDestroy. Setting the content view locks the screen to portrait and binds the
 * title bar. The centre and right texts come from the subclass, the back icon calls onBackPressed
 * and the right text calls onRightMessageClick. Subclasses read their Intent in fetchParams, which
 * runs after the subject exists.
 */
package cn.belvivo.aide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.belvivo.rxretrofit.lifecycle.LifeCycleSubject;
import com.belvivo.rxretrofit.lifecycle.LifeCycleProvider;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.common.utils.ViewUtils;

/**
 * 基础界面
 */
public abstract class BaseActivityAide extends BaseActivity implements LifeCycleProvider {


    /**
     * Context
     */
    protected Context context;

    /**
     * Activity
     */
    protected Activity activity;

    /**
     * 中间title view
     */
    protected TextView centerMessageView;

    /**
     * 右侧title view
     */
    protected TextView rightMessageView;

    /**
     * 返回按钮
     */
    protected ImageView backImageView;

    /**
     * Null until onCreate gets past the Intent check, and null again after onDestroy;
     * getLifeCycleObservable returns whatever it currently holds.
     */
    LifeCycleSubject lifecycleObservable;

	@Override
	public LifeCycleSubject getLifeCycleObservable() {
		return lifecycleObservable;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        activity = this;

        // With no Intent, onCreate returns before the lifecycle subject is created and before
        // fetchParams runs.
        if(getIntent()==null){
            return;
        }
        if (getIntent() == null) {
            return;
        }
        // Created before fetchParams, so the subject is already available to any code that
        // fetchParams runs.
        lifecycleObservable = LifeCycleSubject.create();
        fetchParams(getIntent());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The subject is finished and then dropped, so getLifeCycleObservable returns null after
        // destruction.
        lifecycleObservable.finish();
        lifecycleObservable = null;
    }
    /**
     * 提取参数
     *
     * @param intent
     */
    protected abstract void fetchParams(Intent intent);


    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        //竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initViews();
    }

    /**
     * 获取右侧内容
     *
     * @return 返回结果
     */
    protected abstract int getRightMessage();

    /**
     * 获取中间内容
     *
     * @return 返回结果
     */
    protected abstract int getCenterMessage();

    private void initViews() {

        // Each of these ids may be absent from a given layout, in which case findView yields null.
        centerMessageView = (TextView) findView(R.id.centerMessage);
        rightMessageView = (TextView) findView(R.id.rightMessage);
        backImageView = (ImageView) findView(R.id.ivback);

        // The subclass supplies both texts as int values through getCenterMessage and
        // getRightMessage.
        ViewUtils.setText(centerMessageView, getCenterMessage());
        ViewUtils.setText(rightMessageView, getRightMessage());

        // Without a back icon no click listeners are set at all, including the one on the right
        // text.
        if (backImageView == null) {
            return;
        }

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This listener is attached only when the back icon exists.
        rightMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightMessageClick();
            }
        });

    }

    /**
     * 右侧文字按钮点击事件
     */
    protected void onRightMessageClick(){

    }


    /** The view of this id in the page's layout (the subclasses' name for findViewById). */
    public <V extends View> V findView(int resId) {
        return findViewById(resId);
    }
}
