/*
 * handleIntent reads the extras before initView builds the pager, and it leaves photos non-null,
 * so the adapter and the index label use it without checks. Page changes refresh the index label
 * through showIndex. The download button and a tap on a photo both act on the page currently
 * shown.
 */
package cn.belvivo.cccx_rent.pages.photo;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import belvivo.sdk.uximage.ImageLoader;
import belvivo.sdk.uximage.UXImageView;
import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.base.BaseActivityRent;
import cn.belvivo.cccx_rent.model.listener.SafeClickListener;

import java.util.ArrayList;

/**
 * The photos of a violation, full screen (/rent/photo/preview): the list passed as key_photo_data,
 * opened at key_cur_position, with the page's place ("2/3"); a tap closes it. With
 * key_support_download (the car's papers) 下载 hands the photo shown to the system's downloads.
 */
public class RentPhotoPreviewActivity extends BaseActivityRent {
    /**
     * Photo URLs, one pager page each, in the order they were passed.
     */
    private ArrayList<String> photos;
    private int position;
    private boolean supportDownload;
    private ViewPager viewPager;
    private TextView indexView;

    @Override
    protected int getLayoutId() {
        return R.layout.rent_activity_photo_preview;
    }

    @Override
    protected void handleIntent(Intent intent) {
        photos = intent.getStringArrayListExtra("key_photo_data");
        // A missing list becomes an empty one, so the pager simply has no pages.
        if (photos == null) {
            photos = new ArrayList<>();
        }
        // The start position is not range-checked here; ViewPager's setCurrentItem clamps it to
        // the pages that exist.
        position = intent.getIntExtra("key_cur_position", 0);
        supportDownload = intent.getBooleanExtra("key_support_download", false);
    }

    @Override
    protected void initView() {
        viewPager = findViewById(R.id.view_pager);
        indexView = findViewById(R.id.tv_index);
        View downloadView = findViewById(R.id.tv_save);
        // The button is hidden unless the extra is true, which is the only way it can be clicked.
        downloadView.setVisibility(supportDownload ? View.VISIBLE : View.GONE);
        downloadView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Downloads the URL of the page on screen, not the one the activity opened at.
                download(photos.get(viewPager.getCurrentItem()));
            }
        });
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                showIndex(index);
            }
        });
        // false jumps straight to the page without the scroll animation.
        viewPager.setCurrentItem(position, false);
        // Called directly because selecting the page that is already current, such as 0, fires no
        // page-change event.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int index) {
        // Shown one-based: index 1 of three photos reads "2/3".
        indexView.setText((index + 1) + "/" + photos.size());
    }

    /**
     * The file is saved in the public Pictures folder under the URL's last path segment, with a
     * notification that stays after completion.
     */
    private void download(String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.getLastPathSegment());
        ((DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        // enqueue returns at once, so this toast reports only that the download started.
        showToast(getString(R.string.rent_photo_download_started));
    }

    /**
     * Builds a new image view for each page as the pager asks and removes it in destroyItem; views
     * are not reused.
     */
    private class PhotoAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself as the page key, so a plain identity check
            // matches them.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            UXImageView imageView = new UXImageView(container.getContext());
            ImageLoader.with(imageView).load(photos.get(index)).show();
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on any photo closes the whole preview.
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
