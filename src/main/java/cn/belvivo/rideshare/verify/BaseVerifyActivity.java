/*
 * Base class for the verification screens, which subclasses complete by implementing the abstract
 * init and keyboard methods. It provides shared bottom lists, a date picker, a photo guide, a
 * notice dialog, delete confirmation and an exit flow. On exit, progress, hasChanges and the
 * draft-save hook decide whether the screen finishes at once or first shows a draft dialog. The
 * draft and notice dialogs are created on first use, reused while the activity lives, and
 * dismissed and cleared in onDestroy. The helper methods compare field values, where a shared zero
 * counts as different, and toggle button, view and input states.
 */
package cn.belvivo.rideshare.verify;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import belvivo.cccx.ui.ui.views.BottomViewUtil;
import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.sdk.log.Logger;

import cn.belvivo.rideshare.R;
import cn.belvivo.rideshare.base.RSBaseActivity;
import cn.belvivo.rideshare.verify.dialog.DateSelectDialog;
import cn.belvivo.rideshare.verify.dialog.NoticeDialog;
import cn.belvivo.rideshare.verify.takephotoguide.TakePhotoGuide;

import java.util.ArrayList;
import java.util.Date;

public abstract class BaseVerifyActivity extends RSBaseActivity{

    /*
     * BaseVerifyActivity 作用说明：
     *
     * 认证页面的 Activity 的基类，封装了认证页面的公用方法，比如
     *
     * 1、显示底部 ListView
     *
     * 2、显示日期选择框
     *
     * 3、草稿保存
     *
     */

    /**
     * 上传认证信息
     */
    protected boolean submitting = false;

    /**
     * 是否在本页面修改过数据
     */
    protected boolean hasChanges = false;


    /**
     * 当前页面进度
     */
    protected int progress;

    /**
     * Built once by showDraftDialog and reused, so its click listener is the one made on first
     * display.
     */
    protected Dialog draftDialog;

    protected NoticeDialog noticeDialog; //通用提示弹窗

    /**
     * Showing dialogs are dismissed before the activity goes away, and the fields are cleared so
     * nothing keeps the destroyed window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (draftDialog != null) {
            if (draftDialog.isShowing()) {
                draftDialog.dismiss();
            }
            draftDialog = null;
        }

        if (noticeDialog != null) {
            if (noticeDialog.isShowing()) {
                noticeDialog.dismiss();
            }
            noticeDialog = null;
        }
    }

    /**
     * 统一封装显示 Toast
     * @param s
     */
    protected void showToast(String s) {
        ToastUtil.showMessage(s);
    }

    /**
     * 统一封装底部 ListView
     * @param strings
     * @param tag
     * @param listener
     */
    public void showBottomList(ArrayList<String> strings, String tag, final BottomViewUtil.ItemClickListener listener) {
        // The keyboard is hidden even when the list turns out to be null or empty and nothing is
        // shown.
        hideKeyboard();

        if (strings == null || strings.size() < 1) {
            return;
        }

        // The wrapper checks the listener on each callback, so passing a null listener is allowed.
        BottomViewUtil.showList(this, tag, strings, new BottomViewUtil.ItemClickListener() {
            @Override
            public void onItemClicked(int whichOne, String content) {
                if (listener != null) {
                    listener.onItemClicked(whichOne, content);
                }
            }

            @Override
            public void onFooterClicked() {
                if (listener != null) {
                    listener.onFooterClicked();
                }
            }

            @Override
            public void onCanceled() {
                if (listener != null) {
                    listener.onCanceled();
                }
            }
        });
    }

    /**
     * 统一封装 DateSelectDialog
     * @param date
     * @param listener
     */
    public void showDateSelect(Date date, DateSelectDialog.OnDateSelectListener listener) {
        hideKeyboard();

        if (!isFinishing()) {
            DateSelectDialog dateSelectDialog = new DateSelectDialog(this);
            dateSelectDialog.setDate(date);
            dateSelectDialog.setTitle(getString(R.string.rs_date_select_title));
            dateSelectDialog.setListener(listener);
            dateSelectDialog.show();
            dateSelectDialog.setDate(date);
        }
    }

    /**
     * 拍照引导页弹框
     * @param tag
     * @param listener
     */
    public void showTakePhotoGuide(String tag, TakePhotoGuide.TakePhotoGuideCallback listener) {
        TakePhotoGuide takePhotoGuide = new TakePhotoGuide();
        takePhotoGuide.show(tag, listener);
    }

    /**
     * 封装 NoticeDialog
     */
    protected void showNoticeDialog() {
        hideKeyboard();

        // Created on first call only. Later calls reuse the same dialog, which cannot be closed by
        // tapping outside it.
        if (noticeDialog == null) {
            noticeDialog = new NoticeDialog(this);
            noticeDialog.setCanceledOnTouchOutside(false);
        }
        if (!noticeDialog.isShowing() && !isFinishing()) {
            noticeDialog.show();
        }
    }

    /**
     * 处理退出
     */
    protected void handleExit() {
        // Example: progress 1500 with no changes and draft saving disabled finishes at once.
        // Progress 1500 with hasChanges true shows the draft dialog. Progress 2000 or more always
        // finishes.
        if (progress < 2000) {
            if (hasChanges || needsDraftSave()) {
                showDraftDialog();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * 显示草稿弹窗
     */
    protected void showDraftDialog() {
        String title = getString(R.string.rs_verify_draft_dialog_title);
        String left = getString(R.string.rs_verify_draft_not_save);
        String right = getString(R.string.rs_verify_draft_save);
        if (draftDialog == null) {
            draftDialog = DialogUtil.show(this, title, null, left, right, new DialogUtil.ClickListener() {
                @Override
                public void onLeftClicked() {
                    onDraftNotSaved();
                }

                @Override
                public void onRightClicked() {
                    // The save button only dismisses and finishes. No saving happens in this
                    // method.
                    draftDialog.dismiss();
                    finish();
                }
            });
        }

        if (!draftDialog.isShowing()) {
            draftDialog.show();
        }
    }

    /**
     * 不保存草稿的回调
     */
    protected void onDraftNotSaved() {
        //subClass should implement this method.
    }

    /**
     * 删除子条目的回调
     * @param position
     */
    protected void onItemDeleted(int position) {
        //subClass should implement this method.
    }

    /**
     * 删除子条目的弹框
     */
    protected void confirmDelete(final int position) {
        hideKeyboard();

        String title = getString(R.string.rs_delete_hit);
        String content = getString(R.string.rs_delete_content);
        String cancel = getString(R.string.cancel);
        String confirm = getString(R.string.rs_delete);

        // position is captured at call time, and only the right-hand confirm button triggers
        // onItemDeleted.
        DialogUtil.show(this, title, content, cancel, confirm, false, new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                Logger.log("ravik", "onRightClicked");
                onItemDeleted(position);
            }
        });
    }


    /**
     * Two nulls count as equal, and a single null never matches: ("a", null) gives false and
     * (null, null) gives true.
     */
    protected boolean isSameString(String string1, String string2) {
        if (string1 != null && string2 != null) {
            return string1.equals(string2);
        } else {
            return string1 == null && string2 == null;
        }
    }

    /**
     * Unlike plain equality, (0, 0) gives false while (5, 5) gives true, so zero on both sides
     * never counts as a match.
     */
    protected boolean isSameLong(long long1, long long2) {
        if (long1 == 0 && long2 == 0) {
            return false;
        }
        return long1 == long2;
    }

    protected boolean isSameInt(int int1, int int2) {
        if (int1 == 0 && int2 == 0) {
            return false;
        }
        return int1 == int2;
    }

    protected void hideToolbarUnderline() {
        // The current layout must contain rs_toolbar_underline, or findViewById returns null and
        // this call throws.
        findViewById(R.id.rs_toolbar_underline).setVisibility(View.GONE);
    }

    /**
     * 设置 view 为不可点击状态，注意：ViewGroup 也可以使用此方法
     *
     * @param view
     */
    protected void setViewUnclickable(View view) {
        // Only this view stops taking clicks. The children of a ViewGroup still handle their own
        // clicks.
        view.setClickable(false);
    }

    /**
     * 设置 ViewGroup 为不可点击状态
     * @param viewGroup
     */
    protected void setGroupUnclickable(ViewGroup viewGroup) {
        viewGroup.setClickable(false);
    }

    /**
     * 设置 Button 文字并设置为不可点击状态
     */
    protected void setButtonDisabled(Button view, String textBottom) {
        // The text color is left as it was, so a button first enabled keeps the white text that
        // setButtonEnabled gave it.
        view.setText(textBottom);
        view.setClickable(false);
    }

    /**
     * 启用 Button 并设置为可点击状态
     */
    protected void setButtonEnabled(Button view, String textNext) {
        view.setText(textNext);
        view.setTextColor(Color.WHITE);
        view.setClickable(true);
    }

    /**
     * 清除 EditText 的焦点状态
     */
    protected void clearEditFocus() {
        View v = getCurrentFocus();
        // Focus is cleared only when the focused view is an EditText. Other focused views keep
        // focus.
        if (null != v && v instanceof EditText) {
            v.clearFocus();
        }
    }

    /**
     * 禁用 EditText 使其不可获取焦点，且无法进入输入模式
     */
    protected void disableEditText(EditText editText) {
        // Both flags are cleared, so the field can take focus neither by keyboard nor by touch.
        editText.setFocusable(false);
        editText.setFocusableInTouchMode(false);
    }

    /**
     * Hook for subclasses. Returning true makes handleExit show the draft dialog even when
     * hasChanges is false.
     */
    protected boolean isDraftSaveEnabled() {
        return false;
    }

    private boolean needsDraftSave() {
        return isDraftSaveEnabled();
    }

    /**
     * These abstract methods have package access, so subclasses must be in this same package to
     * implement them.
     */
    abstract void initViews();

    abstract void initData();

    abstract void initListeners();

    abstract void setStep(int step);

    /**
     * Called first by the bottom list, date picker, notice dialog and delete confirmation.
     */
    abstract void hideKeyboard();
}
