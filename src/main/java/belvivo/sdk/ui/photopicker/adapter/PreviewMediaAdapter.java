/*
 * Feeds a ViewPager one PreviewMediaFragment per MediaEntity, built on demand by getItem from the
 * list given to the two-argument constructor. The one-argument form leaves the list null, so
 * getCount would throw.
 */
package belvivo.sdk.ui.photopicker.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import belvivo.sdk.ui.photopicker.entity.MediaEntity;
import belvivo.sdk.ui.photopicker.fragment.PreviewMediaFragment;

import java.util.List;

public class PreviewMediaAdapter extends FragmentPagerAdapter {
    private List<MediaEntity> mediaEntities;

    public PreviewMediaAdapter(FragmentManager fm) {
        super(fm);
    }

    public PreviewMediaAdapter(FragmentManager fm, List<MediaEntity> mediaEntityList) {
        this(fm);
        this.mediaEntities = mediaEntityList;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes straight into the list, so it must be below getCount.
        return PreviewMediaFragment.newInstance(mediaEntities.get(position));
    }

    @Override
    public int getCount() {
        return mediaEntities.size();
    }
}
