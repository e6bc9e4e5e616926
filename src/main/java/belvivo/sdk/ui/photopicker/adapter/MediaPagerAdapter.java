/*
 * Pages through a list of media items, creating a PreviewFragment for each position. As a
 * FragmentStatePagerAdapter, it may drop off-screen pages and recreate them later through getItem.
 */
package belvivo.sdk.ui.photopicker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import belvivo.sdk.ui.photopicker.entity.MediaItem;
import belvivo.sdk.ui.photopicker.fragment.PreviewFragment;

import java.util.List;

public class MediaPagerAdapter extends FragmentStatePagerAdapter {

    private List<MediaItem> mediaItems;

    public MediaPagerAdapter(FragmentManager fm, List<MediaItem> items) {
        this(fm);
        mediaItems = items;
    }

    /**
     * This constructor leaves the list unset, and getCount reads it, so items must come through
     * the other constructor before paging.
     */
    public MediaPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return mediaItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return PreviewFragment.newInstance(mediaItems.get(position));
    }
}
