package belvivo.sdk.ui.photopicker.spec;

import belvivo.sdk.ui.photopicker.MimeType;
import belvivo.sdk.ui.photopicker.callback.SelectCallback;
import belvivo.sdk.ui.photopicker.util.PickerCallback;

import java.util.Set;

/**
 * Settings of one picker session, filled by PickerConfig and read by the album screen, its grid
 * and the loaders.
 */
public class SelectionSpec {
    private Set<MimeType> mimeTypes;
    private int columnCount = 4;
    private boolean appearanceUnchanged;
    private SelectCallback selectCallback;
    private boolean showCamera;
    private int maxCount = 9;
    private PickerCallback captureStrategy;
    // gap between grid cells, in px
    private int gridSpacing = 6;

    public void setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes;
    }

    public boolean isOnlyImage() {
        for (MimeType type : mimeTypes) {
            if (!type.isImage()) {
                return false;
            }
        }
        return true;
    }

    public boolean isOnlyVideo() {
        for (MimeType type : mimeTypes) {
            if (!type.isVideo()) {
                return false;
            }
        }
        return true;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public int getSpanCount() {
        return columnCount;
    }

    public int getGridSpacing() {
        return gridSpacing;
    }

    public void setAppearanceUnchanged(boolean appearanceUnchanged) {
        this.appearanceUnchanged = appearanceUnchanged;
    }

    public void setSelectCallback(SelectCallback selectCallback) {
        this.selectCallback = selectCallback;
    }

    public SelectCallback getSelectCallback() {
        return selectCallback;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    /**
     * The capture tile at the start of the grid.
     */
    public boolean isShowCapture() {
        return showCamera;
    }

    public boolean isCaptureEnabled() {
        return showCamera;
    }

    public PickerCallback getCaptureStrategy() {
        return captureStrategy;
    }

    /**
     * singleChoice is what a count of 1 already means: the grid stops accepting picks once one
     * item is checked.
     */
    public void setMaxCount(int maxCount, boolean singleChoice) {
        this.maxCount = maxCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The selection is picked in the grid and returned with the confirm button, so neither is
     * hidden.
     */
    public boolean isSelectionHidden() {
        return false;
    }

    public boolean isConfirmHidden() {
        return false;
    }

    public boolean isOriginalSupported() {
        return true;
    }

    public boolean isFinishOnSelect() {
        return true;
    }

    public boolean isShowAllAlbum() {
        return true;
    }
}
