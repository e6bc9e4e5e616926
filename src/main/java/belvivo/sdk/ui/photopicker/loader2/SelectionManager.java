/*
 * Tracks which media items a picker session has chosen, in selection order, and keeps images and
 * videos from being mixed. restoreState must run before any other call: it creates the selection
 * set, either empty or from a saved Bundle, and registers the instance in the static sessions map
 * under its key. select and deselect keep collectionType in step with the set, and isSelectionFull
 * combines that type with the max count of the PickerConfig registered under the same key.
 */
package belvivo.sdk.ui.photopicker.loader2;

import android.os.Bundle;

import belvivo.sdk.ui.photopicker.PickerConfig;
import belvivo.sdk.ui.photopicker.entity.MediaItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class SelectionManager {
    public static HashMap<String, SelectionManager> sessions = new HashMap<>();

    private String key;
    private PickerConfig session;
    /**
     * A LinkedHashSet keeps insertion order, which getSelectedNumber relies on, and ignores
     * duplicate adds.
     */
    private Set<MediaItem> selected;
    // 0: nothing selected, 1: images, 16: videos
    private int collectionType = 0;
    private boolean originalEnabled;

    public SelectionManager(String key) {
        this.key = key;
        session = PickerConfig.INSTANCES.get(key);
    }

    /**
     * Throws IllegalArgumentException when the item conflicts with the current type. Re-adding an
     * item returns false and leaves the type unchanged, and any item that is not an image sets the
     * type to 16.
     */
    public boolean select(MediaItem item) {
        if (conflictsWithSelection(item)) {
            throw new IllegalArgumentException("cannot select images and videos at the same time");
        }
        boolean added = selected.add(item);
        if (added) {
            if (item.isImage()) {
                collectionType = 1;
            } else {
                collectionType = 16;
            }
        }
        return added;
    }

    public List<MediaItem> getSelectedItems() {
        return new ArrayList<>(selected);
    }

    public int getSelectedNumber(MediaItem item) {
        // Returns a 1-based position, or 0 when the item is not selected: with a, b and c chosen,
        // b gives 2.
        return getSelectedItems().indexOf(item) + 1;
    }


    public int getCollectionType() {
        return collectionType;
    }

    public boolean isOriginalEnabled() {
        return originalEnabled;
    }


    public boolean isSelected(MediaItem item) {
        return selected.contains(item);
    }

    public boolean isSelectionFull() {
        // A single selected video fills the selection.
        if (collectionType == 16) {
            return true;
        }
        int max = session.getSpec().getMaxCount();
        return selected.size() == max;
    }


    public void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            selected = new LinkedHashSet<>();
        } else {
            // A non-null bundle must hold this list, since the set is built from it directly.
            List<MediaItem> items = savedInstanceState.getParcelableArrayList("state_selection");
            selected = new LinkedHashSet<>(items);
            collectionType = savedInstanceState.getInt("state_collection_type", 0);
            originalEnabled = savedInstanceState.getBoolean("state_original_enable", false);
        }
        sessions.put(key, this);
    }

    public boolean deselect(MediaItem media) {
        boolean deselected = selected.remove(media);
        // Only an emptied selection clears the type, so either images or videos can be chosen
        // again.
        if (deselected && selected.size() == 0) {
            collectionType = 0;
        }
        return deselected;
    }

    public SelectionManager setOriginalEnabled(boolean originalEnabled) {
        this.originalEnabled = originalEnabled;
        return this;
    }


    public boolean conflictsWithSelection(MediaItem item) {
        return item.isImage() && collectionType == 16
                || item.isVideo() && collectionType == 1;
    }


}
