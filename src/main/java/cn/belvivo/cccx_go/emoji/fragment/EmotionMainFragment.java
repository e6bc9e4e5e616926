/*
 * Emoji panel that places the pages of every emoji package one after another in a single
 * ViewPager, with a horizontal tab strip for the packages and a dot indicator for the pages of the
 * current package. onCreateView sets things up in a fixed order: it finds the views, attaches the
 * page listener, builds the tabs from the packages, and then creates the pages and fills
 * pageCounts. pageCounts is the shared state that turns a global page index into [package, page
 * within package] in resolvePosition, and turns a package back into a page in scrollToPackage.
 * Page swipes update the dots, and also the tab when a swipe crosses a package boundary; a tab
 * click scrolls the pager to that package's first page. The listener must be set through
 * setOnEmotionClickListener before onCreateView, because each page's click handler is given the
 * listener value held at the moment the pages are built.
 */
package cn.belvivo.cccx_go.emoji.fragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.emoji.EmojiCircleIndicator;
import cn.belvivo.cccx_go.emoji.EmojiParser;
import cn.belvivo.cccx_go.emoji.EmojiTabItem;
import cn.belvivo.cccx_go.emoji.adapter.EmotionViewPagerAdapter;
import cn.belvivo.cccx_go.emoji.adapter.HorizontalRecyclerviewAdapter;
import cn.belvivo.cccx_go.emoji.bean.item.CustomEmoji;
import cn.belvivo.cccx_go.emoji.bean.item.EmojiItem;
import cn.belvivo.cccx_go.emoji.bean.item.ImageEmoji;
import cn.belvivo.cccx_go.emoji.bean.pack.base.EmojiPackage;
import cn.belvivo.cccx_go.emoji.handler.EmojiClickHandler;
import cn.belvivo.cccx_go.emoji.util.EmojiScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionMainFragment extends Fragment {

    private ViewPager emotionPager;
    private RecyclerView tabRecyclerView;
    private EmojiCircleIndicator pointIndicator;  //圆点指示器
    private HorizontalRecyclerviewAdapter horizontalAdapter;

    /**
     * Index i holds the tab for emojiPackages index i, and its selected flag drives that tab's
     * highlight.
     */
    private List<EmojiTabItem> tabItems = new ArrayList<>();   //表情标题包视图item集合
    private EmotionViewPagerAdapter pagerAdapter;

    private List<EmojiPackage> emojiPackages;
    /**
     * Number of pages per package, in package order; initPages appends to it, so it is empty until
     * then.
     */
    private List<Integer> pageCounts = new ArrayList<>();

    private ViewPager.OnPageChangeListener pageChangeListener; //分页监听器
    private EmotionClickListener clickListener;  //表情点击事件监听

    private boolean enablePaste = true;       //是否支持图文混合粘贴
    private int selectedTab = 0;   //被选中的包
    private int screenWidth = 0;     //屏幕宽
    /**
     * Global pager index of the page that onPageSelected handled last; it starts at 0 to match the
     * pager's first page.
     */
    private int currentPage = 0;     //当前页

    public EmotionMainFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_emotion, container, false);
        initViews(view);
        // The listener can be attached before any pages exist because it only reacts to page
        // selection, and the pager has no adapter until initPages.
        setupPageListener();
        initTabs();
        initPages();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("EmotionMainFragment","setUserVisibleHint :  isVisibleToUser = " + isVisibleToUser);
    }

    protected void initViews(View view) {
        emotionPager = (ViewPager) view.findViewById(R.id.vp_complate_emotion_layout);
        tabRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_horizontal);
        pointIndicator = (EmojiCircleIndicator)view.findViewById(R.id.ll_point_group);
    }

    protected void setupPageListener(){
        // The listener object is created once and reused, but it is added again to whichever pager
        // initViews found.
        if( pageChangeListener == null ){
            pageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Example with pageCounts [3,2]: moving from page 2 to page 3 gives oldPair
                    // [0,2] and currentPair [1,0]. The packages differ, so the indicator is
                    // rebuilt with 2 dots, dot 0 is selected, and tab 1 is highlighted.
                    int[] oldPair = resolvePosition(currentPage);     //上一页 position => [包名 , 包内position]
                    int[] currentPair = resolvePosition(position);     //当前页 position => [包名 , 包内position]

                    if( oldPair[0] != currentPair[0] ){     //不在一包内则创建圆点指示器并选中对应Item
                        pointIndicator.createDots(pageCounts.get(currentPair[0]) , currentPair[1] );
                        updateTabSelection(currentPair[0], oldPair[0]);
                    }else {
                        pointIndicator.selectDot(oldPair[1],currentPair[1]);  //更新圆点指示器
                    }
                    // Saved after the comparison, so the next call can work out which package the
                    // previous page belonged to.
                    currentPage = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
        }

        emotionPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * 初始化表情包选项卡
     */
    protected void initTabs() {
        // getArguments() must not return null, so the fragment needs an arguments Bundle; only the
        // paste flag inside it defaults to true when absent.
        enablePaste = getArguments().getBoolean("key_enable_paste"  , true);
        emojiPackages = EmojiParser.getEmojiPackages(enablePaste);
        tabItems.clear();

        for (int i = 0; i < emojiPackages.size(); i++) {
            EmojiPackage emojiPackage = emojiPackages.get(i);
            EmojiTabItem tabItem = new EmojiTabItem();
            tabItem.emojiPackage = emojiPackage;
            // Tab 0 starts selected, to match selectedTab = 0 and the pager's first page.
            tabItem.selected = i == 0;    //选中第一个
            tabItems.add(tabItem);
        }

        horizontalAdapter = new HorizontalRecyclerviewAdapter( getActivity(), tabItems);

        tabRecyclerView.setHasFixedSize(true);
        tabRecyclerView.setAdapter(horizontalAdapter);
        tabRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));

        horizontalAdapter.setOnClickItemListener(new HorizontalRecyclerviewAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(View view, int position, List<EmojiTabItem> t) {           //点击Item切换表情包
                // Tapping the tab that is already selected does nothing.
                if( selectedTab != position){
                    updateTabSelection(position,selectedTab);
                    selectedTab = position;
                    // Example with pageCounts [3,2] on page 0: tapping tab 1 moves the pager to
                    // page 3. onPageSelected then resolves [1,0], rebuilds the dots with 2 entries
                    // and reapplies the same tab selection.
                    scrollToPackage(position);
                }
            }

            @Override
            public void onItemLongClick(View view, int position, List<EmojiTabItem> t) {

            }
        });

        // The cast relies on the RecyclerView's default item animator, which is a
        // SimpleItemAnimator. Turning off change animations and setting every duration to zero
        // makes notifyItemChanged on a tab redraw it with no animation.
        SimpleItemAnimator animator = (SimpleItemAnimator)tabRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);  //关闭变更动画
        tabRecyclerView.getItemAnimator().setMoveDuration(0);
        tabRecyclerView.getItemAnimator().setAddDuration(0);
        tabRecyclerView.getItemAnimator().setRemoveDuration(0);
        tabRecyclerView.getItemAnimator().setChangeDuration(0);
    }

    /**
     * The old tab is cleared before the new one is set, so when both indexes are equal the tab
     * still ends up selected.
     */
    private void updateTabSelection(int position,int oldPosition){      //更新选项卡状态
        tabItems.get(oldPosition).selected = false;
        tabItems.get(position).selected = true;
        horizontalAdapter.notifyItemChanged(oldPosition);
        horizontalAdapter.notifyItemChanged(position);
        selectedTab = position;
    }

    /**
     * 初始化表情分页
     */
    private void initPages() {
        List<View> pageViews = new ArrayList<>();
        for (int i = 0; i < emojiPackages.size(); i++) {  //初始化所有包的表情

            EmojiPackage emojiPackage = emojiPackages.get(i);
            // Each package builds its own page views with a new click handler, and all pages go
            // into one list. A global page index is therefore the sum of the earlier packages'
            // counts plus the page within the package.
            pageViews.addAll( emojiPackage.createPageViews(emotionPager, new EmojiClickHandler(clickListener)) );
            pageCounts.add(emojiPackage.getPageCount());
        }

        // With no packages, neither the indicator dots nor the pager adapter are set up.
        if( pageCounts.size() == 0 ) return;       //无表情包时不创建分页

        pointIndicator.createDots( pageCounts.get(0) ,0);    //创建圆点指示器

        pagerAdapter = new EmotionViewPagerAdapter(pageViews);                     //切换表情包的viewPager适配器

        emotionPager.setAdapter(pagerAdapter);

        screenWidth = EmojiScreenUtils.getScreenWidth(getActivity());
    }

    /**
     * 获取整个表情包中页号所在的包及包内位置
     * @param pagePosition
     * @return
     */
    public int[] resolvePosition(int pagePosition) {  //返回[包号,包内位置]
        // Example with pageCounts [3,2,4] and page 6: subtracting 3 leaves 3 (package 1),
        // subtracting 2 leaves 1 (package 2), and 1 - 4 is negative, so the loop stops and the
        // result is [2,1].
        int subPosition = pagePosition;
        int packagePosition = 0;

        int tempSum;  // 临时页面总数累加计算

        while (packagePosition < pageCounts.size()) {    // 计算当前包在整个All中的位置

            tempSum = subPosition - pageCounts.get(packagePosition) ;
            if (tempSum < 0 ) break;
            packagePosition ++;
            subPosition = tempSum;
        }

        // A page past the total, such as 9 with counts [3,2,4], runs through every package and
        // falls back to [0,0]; an empty pageCounts also gives [0,0].
        if( packagePosition == pageCounts.size()){
            subPosition = 0;
            packagePosition = 0;
        }

        return new int[]{packagePosition, subPosition};        //[ 包号,包内位置 ]
    }

    /**
     * 根据表情包下标定位到viewPager到包头状态
     * @param packagePosition
     */
    public void scrollToPackage( int packagePosition ){
        // Adds up the page counts of the packages before the target; with [3,2,4] and package 2 it
        // skips 5 pages, and resolvePosition(5) maps back to [2,0]. packagePosition must not
        // exceed pageCounts.size().
        int skipPageSum = 0;
        for (int i = 0; i < packagePosition; i++){
            skipPageSum += pageCounts.get(i);
        }
        emotionPager.setCurrentItem(skipPageSum);         //选择到当前的页数
    }

    public void setOnEmotionClickListener( EmotionClickListener emotionClickListener){
        this.clickListener = emotionClickListener;
    }

    /**
     * Callbacks for taps on text, image and custom emoji, each passed with a priority, plus the
     * delete key; every package's pages receive them through their EmojiClickHandler.
     */
    public interface EmotionClickListener {

        void onTextEmojiClick(EmojiItem emoji, int priority);

        void onImageEmojiClick(ImageEmoji emoji, int priority);

        void onCustomEmojiClick(CustomEmoji emoji, int priority);

        void onDeleteClick();
    }
}
