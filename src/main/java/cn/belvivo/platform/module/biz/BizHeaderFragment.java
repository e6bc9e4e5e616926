package cn.belvivo.platform.module.biz;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.log.Logger2;
import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Autowired;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.track.TrackUtil2;

import cn.belvivo.common.config2.BaseFragment;
import cn.belvivo.common.config2.UserPrefs;
import cn.belvivo.common.event2.ImMessageEvent;
import cn.belvivo.common.event2.MarketingMsgEvent;
import cn.belvivo.common.event2.RetryConfig;
import cn.belvivo.platform.databinding.BizHeaderBinding;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/plat4/bizHeader")
public class BizHeaderFragment extends BaseFragment<BizHeaderPresenter> implements BizHeaderView, View.OnClickListener {
    BizHeaderBinding binding;

    @Autowired
    String title;

    private void refreshRedCount(boolean isForceRefresh) {
        Logger2.debug("BizHeaderFragment", "准备 接口请求查询红点数目: 用户是否登陆=" + UserPrefs.isLogin() + "\t 红点是否已经展示=" + binding.ivMessage.isSelected() + "\t isForceRefresh=" + isForceRefresh);
        if (isForceRefresh || !binding.ivMessage.isSelected()) {
            mPresenter.queryRedCount();
        }
    }


    @Override
    public void setRedDotVisible(boolean visible) {
        if (binding.ivMessage != null) {
            binding.ivMessage.setSelected(visible);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == binding.ivBack.getId()) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (v.getId() == binding.ivMessage.getId()) {
            //消息
            HashMap<String, String> map = new HashMap<>();
            map.put("Notify", binding.ivMessage.isSelected() ? "1" : "0");
            TrackUtil2.trackClick("E181325", null, map);

            if (!UserPrefs.isLogin()) {
                EventBus.getDefault().post(new RetryConfig(0, 5));
                return;
            }
            Router.dispatch("/message/message");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Router.autowire(this);
        binding = BizHeaderBinding.inflate(getLayoutInflater(), container, false);
        binding.ivBack.setOnClickListener(this);
        binding.ivMessage.setOnClickListener(this);
        binding.tvTitle.setText(title);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMarketing(MarketingMsgEvent event) {
        if (event.getType() == 1) {
            refreshRedCount(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusNewImMsg(ImMessageEvent event) {
        refreshRedCount(true);
    }

    @Override
    protected BizHeaderPresenter initPresenter() {
        return new BizHeaderPresenterImpl(this);
    }

}
