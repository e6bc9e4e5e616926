/*
 * Holds what the fence dialogs share: the listener that receives selection events, the FenceGroup
 * they display, and two abstract entry points, one that reloads data and one that moves the
 * current selection. FenceGroup and FenceOption form a two-level model, where a group's options
 * are the fences and each option's children are its areas.
 */
package belvivo.sdk.rp.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import belvivo.cccx.ui.ui.views.dialog.base.UXTempBottomDialog;

import java.util.List;

public abstract class FenceDialogBase extends UXTempBottomDialog {
    /**
     * May stay null, and the subclasses check it before every callback.
     */
    protected SelectListener listener;
    protected FenceGroup group;

    public FenceDialogBase(@NonNull Context context, FenceGroup group) {
        super(context);
        this.group = group;
    }

    public void setListener(SelectListener selectListener) {
        listener = selectListener;
    }

    public abstract void bindData(FenceGroup fenceGroup, int fenceIndex, int areaIndex);

    /**
     * Both subclasses here reset the area index to 0 when the fence index changes, and otherwise
     * keep the given area index.
     */
    public abstract void updateSelection(int fenceIndex, int areaIndex);


    public static class FenceGroup {
        private String title;
        private String subtitle;
        /**
         * Top-level entries, and wheel positions map to them by index.
         */
        private List<FenceOption> options;

        public List<FenceOption> getOptions() {
            return options;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public void setOptions(List<FenceOption> list) {
            options = list;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }
    }


    /**
     * Used both for fences and for their areas. For child entries, the dialogs read only the name.
     */
    public static class FenceOption {
        private List<FenceOption> children;
        /**
         * A drawable resource id. A value of 0 is treated as no image, and the current image stays
         * shown.
         */
        private int imageRes;
        private String name;
        private String subtitle;
        private String title;

        public List<FenceOption> getChildren() {
            return children;
        }

        public int getImageRes() {
            return imageRes;
        }

        public String getName() {
            return name;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getTitle() {
            return title;
        }

        public void setChildren(List<FenceOption> list) {
            children = list;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


    /**
     * The pair methods pass the fence index first and then the area index. The single methods pass
     * only the fence index and are used when the fence has no children.
     */
    public interface SelectListener {
        void onCancel();

        void onClose();

        void onPairChanged(int big, int small);

        void onPairConfirm(int big, int small);

        void onSingleChanged(int index);

        void onSingleConfirm(int index);
    }
}
