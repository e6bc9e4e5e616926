/*
 * Shows a full-screen, swipeable gallery of image paths, starting at a given index, with an
 * "n/total" page counter. startPreview packs the paths, the index and an optional
 * counter-placement flag into the intent, and handleIntent reads them back. initData builds an
 * ImagePagerAdapter whose item click closes the screen, and initWidgets attaches that adapter to
 * the ViewPager, so initData must already have run. When the bottom flag is set, the counter is
 * hidden for a single image or restyled into a bottom-right badge.
 */
package cn.belvivo.cccx_go.pages.imagepreview;

import android.content.Context;
import android.content.Intent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belvivo.cccx_go.BaseActivityGo;
import cn.belvivo.cccx_go.R;
import cn.belvivo.common.utils.ViewUtil;

import java.util.ArrayList;

public class GoImagePreviewActivity extends BaseActivityGo {

    private ViewPager viewPager;
    private TextView pageText;
    private ArrayList<String> paths;
    private int index;
    private boolean indexLocationBottom;
    private PagerAdapter adapter;

    /**
     * Leaves the counter where the layout places it, because the missing index_location_bottom
     * extra reads back as false.
     */
    public static void startPreview(Context context, ArrayList<String> paths, int index){
        Intent intent = new Intent(context, GoImagePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("index", index);
        context.startActivity(intent);
    }

    public static void startPreview(Context context, ArrayList<String> paths, int index, boolean indexLocationBottom){
        Intent intent = new Intent(context, GoImagePreviewActivity.class);
        intent.putExtra("paths", paths);
        intent.putExtra("index", index);
        intent.putExtra("index_location_bottom", indexLocationBottom);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void handleIntent(Intent intent) {
        paths = intent.getStringArrayListExtra("paths");
        // A missing index opens on the first page, and a missing placement flag keeps the layout's
        // default counter position.
        index = intent.getIntExtra("index", 0);
        indexLocationBottom = intent.getBooleanExtra("index_location_bottom", false);
    }

    @Override
    protected void initData() {
        // Tapping any page ends the activity, so a tap is how the user closes the preview.
        adapter = new ImagePagerAdapter(this);
        ((ImagePagerAdapter)adapter).setOnPagerItemClickListener(new ImagePagerAdapter.OnPagerItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                finish();
            }
        });
        ((ImagePagerAdapter)adapter).setPaths(paths);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected View[] getClickableViews() {
        return new View[0];
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getCenterMessageRes() {
        return 0;
    }

    @Override
    protected void initWidgets() {
        viewPager = (ViewPager) findView(R.id.imagepreview_viewpager);
        viewPager.setAdapter(adapter);
        // setCurrentItem runs before the page listener is added and so triggers no counter update,
        // which is why the initial counter text is set explicitly below.
        viewPager.setCurrentItem(index);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the third of five images reads 3/5.
                ViewUtil.setText(pageText, (position+1)+"/"+paths.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        pageText = (TextView) findView(R.id.imagepreview_tv_page);
        ViewUtil.setText(pageText, (index+1)+"/"+paths.size());

        if(indexLocationBottom){
            // A single image needs no counter, so the counter is hidden rather than moved.
            if(paths.size() == 1){
                ViewUtil.hideViews(new View[]{pageText});
            }else{
                // These new params replace the placement the XML gave, pinning the counter 20 dp
                // from the right and 24 dp from the bottom; the rules take effect only when the
                // parent is a RelativeLayout.
                RelativeLayout.LayoutParams pageTextLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                pageTextLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                pageTextLP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pageTextLP.rightMargin = ViewUtil.dpToPx(20f);
                pageTextLP.bottomMargin = ViewUtil.dpToPx(24f);
                pageText.setLayoutParams(pageTextLP);
                // White 12 dp text with horizontal padding over the badge background keeps the
                // counter readable on top of the image.
                pageText.setTextColor(getResources().getColor(R.color.go_white));
                pageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                pageText.setPadding(ViewUtil.dpToPx(4f), 0, ViewUtil.dpToPx(4f), 0);
                pageText.setBackgroundResource(R.drawable.go_shape_images_preview_index_bg);
            }
        }
    }
}
