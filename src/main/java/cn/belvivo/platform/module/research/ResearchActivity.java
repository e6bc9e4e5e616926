/*
 * Screen registered at the route path that fills its window with a ResearchFragment. start only
 * builds the launching Intent, storing its eight string arguments as extras under the key
 * constants, and the caller must launch it.
 */
package cn.belvivo.platform.module.research;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.base.BaseActivity;
import cn.belvivo.platform.R;

@Route(path = "/plat4/research")
public class ResearchActivity extends BaseActivity {

    /**
     * Extra names written by start; any code that reads these extras must use the same constants.
     */
    public static final String keyTitle = "key_title";
    public static final String keyContent = "key_content";
    public static final String keyLeftItem = "key_leftItem";
    public static final String keyRightItem = "key_rightItem";
    public static final String keyQuestionId = "key_questionId";
    public static final String keyBiz = "key_biz";
    public static final String keyOrderId = "key_orderId";
    public static final String keyDriverId = "key_driverId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.platform_act_research);
        // Makes the window fill the screen in both directions, whatever size the theme would give
        // it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        ResearchFragment researchFragment = new ResearchFragment();
        // Places the fragment in the layout's content container, so setContentView must run first.
        loadRootFragment(R.id.platform_research_content , researchFragment);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns the Intent without launching it; null arguments are stored as null extras.
     */
    public static Intent start(Activity activity, String title, String content,
                               String leftItem, String rightItem,
                               String questionId, String biz, String orderId, String driverId){
        Intent intent = new Intent(activity, ResearchActivity.class);
        intent.putExtra(keyTitle,title);
        intent.putExtra(keyContent,content);
        intent.putExtra(keyLeftItem,leftItem);
        intent.putExtra(keyRightItem,rightItem);
        intent.putExtra(keyQuestionId,questionId);
        intent.putExtra(keyBiz,biz);
        intent.putExtra(keyOrderId,orderId);
        intent.putExtra(keyDriverId,driverId);
        return intent;
    }
}
