/*
 * Holds a GuideFragment in a clickable container that starts hidden; being clickable, the
 * container takes touches so they do not reach views beneath it. showGuide shows the container,
 * creates the fragment on the first call and reloads it on later calls. hideGuide changes only
 * visibility.
 */
package cn.belvivo.cccx_rent.pages.home.card;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import cn.belvivo.cccx_rent.R;
import cn.belvivo.cccx_rent.pages.home.RentHomeFragment;
import cn.belvivo.cccx_rent.pages.home.card.view.webview.GuideFragment;

public class RentHomeWebView extends FrameLayout{

    /**
     * Created on the first showGuide call and kept across hide and show.
     */
    private GuideFragment guideFragment;

    public RentHomeWebView(Context context) {
        this(context, null);
    }

    public RentHomeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RentHomeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.rent_view_home_guide_view, this, true);
        setClickable(true);
        setVisibility(View.GONE);
    }

    public void showGuide(RentHomeFragment homeFragment){
        setVisibility(View.VISIBLE);

        // The first call attaches the fragment into fragment_holder through the home fragment;
        // later calls reuse it with reload instead of adding another.
        if(guideFragment == null){
            guideFragment = new GuideFragment();
            homeFragment.loadRootFragment(R.id.fragment_holder, guideFragment);
        }else{
            guideFragment.reload();
        }
    }

    public void hideGuide(){
        // The fragment stays attached; only the container is hidden.
        setVisibility(View.GONE);
    }

}
