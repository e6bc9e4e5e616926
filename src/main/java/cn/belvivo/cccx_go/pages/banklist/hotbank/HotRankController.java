/*
 * Binds one ranking to a row whose views are found once in the constructor. Each bind sets the
 * name, the merchant count formatted through a string resource, and the background image when the
 * ranking has one. bindData records the item and position before the views are filled.
 */
package cn.belvivo.cccx_go.pages.banklist.hotbank;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.base.controller.ItemController;
import cn.belvivo.cccx_go.dto.TodayRankDto;
import cn.belvivo.cccx_go.pages.banklist.RankContract;
import cn.belvivo.cccx_go.util.ImageLoader2;
import cn.belvivo.cccx_go.widgets.CCImageView;

/**
 * One ranking row: its name, its number of merchants over its background picture (a tap on the row
 * is the adapter's item click).
 */
public class HotRankController<P extends RankContract.Presenter> extends ItemController<TodayRankDto.RankListBean, P> {

    private final CCImageView background;
    private final TextView name;
    private final TextView merchantNum;

    public HotRankController(View itemView, P presenter) {
        super(itemView, presenter);
        background = itemView.findViewById(R.id.hot_rank_bg);
        name = itemView.findViewById(R.id.hot_rank_name);
        merchantNum = itemView.findViewById(R.id.hot_rank_merchant_num);
    }

    public void bind(TodayRankDto.RankListBean item, int position) {
        bindData(item, position);
        name.setText(item.getRankName());
        merchantNum.setText(host.getContext().getString(R.string.go_rank_merchant_num, item.getMerchantNum()));
        // An empty or null image URL clears the picture instead of loading, so a reused row does
        // not keep the image of a ranking shown before.
        if (!TextUtils.isEmpty(item.getBackgroundImage())) {
            ImageLoader2.with(background).load(item.getBackgroundImage()).show();
        } else {
            background.setController(null);
        }
    }
}
