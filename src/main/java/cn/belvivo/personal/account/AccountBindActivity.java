/*
 * Shows the user's bound third-party accounts in a RecyclerView backed by the channels list, which
 * this activity owns and only loadChannels replaces. Tapping a row's unbind button opens a
 * confirmation dialog. Confirming sends the unbind request, and a successful unbind reloads the
 * whole list from the server instead of removing the row locally. The empty view is shown whenever
 * the loaded list is empty.
 */
package cn.belvivo.personal.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import belvivo.cccx.ui.ui.views.DialogUtil;
import belvivo.cccx.ui.ui.views.ToastUtil;
import belvivo.cccx.wrapper.base.net.ActivityBizSubscriber;
import belvivo.sdk.router.facade.annotation.Route;

import cn.belvivo.common.config2.BaseActivity2;
import cn.belvivo.personal.PersonInfoRepository;
import cn.belvivo.personal.R;
import cn.belvivo.personal.dto.BindChannel;

import com.belvivo.rxretrofit.ApiCall;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 账号绑定: the third-party accounts bound to the user (uic/selectThirdAccountInfo); each can be
 * unbound after a confirmation (uic/unbindThirdAccount), and the list is asked again.
 */
@Route(path = "/personal/personal_account_bind")
public class AccountBindActivity extends BaseActivity2 {

    private final PersonInfoRepository repository = new PersonInfoRepository();
    /**
     * This list is shared with ChannelAdapter, and every change to it must be followed by a notify
     * call.
     */
    private final List<BindChannel> channels = new ArrayList<>();
    private ChannelAdapter adapter;
    private View emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dark status bar icons on a white bar, with the content fitted below the system bar.
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, cn.belvivo.common.R.color.white).init();
        setContentView(R.layout.personal_act_account_bind);
        findViewById(R.id.personal_account_bind_iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = findViewById(R.id.personal_account_bind_empty);
        RecyclerView list = findViewById(R.id.personal_account_bind_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChannelAdapter();
        list.setAdapter(adapter);
        // The first load happens as soon as the views exist; every later load follows a successful
        // unbind.
        loadChannels();
    }

    private void loadChannels() {
        ApiCall.wrap(repository.getBindChannels()).execute(new ActivityBizSubscriber<List<BindChannel>>(this) {
            @Override
            protected void onCCSuccess(List<BindChannel> data) {
                // The old rows are cleared first, so a null response leaves the list empty and
                // shows the empty view instead of stale accounts.
                channels.clear();
                if (data != null) {
                    channels.addAll(data);
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(channels.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void confirmUnbind(final BindChannel channel) {
        // Only the right-hand button ("解除绑定") triggers the unbind; the left one just closes the
        // dialog.
        DialogUtil.show(this, "确定解除与" + channel.getPlatformName() + "的绑定吗？", "取消", "解除绑定", new DialogUtil.ClickListener() {
            @Override
            public void onRightClicked() {
                unbind(channel);
            }
        });
    }

    private void unbind(BindChannel channel) {
        // The request sends the channel's third-party uid and platform type. On success the list
        // is fetched again, so it matches the server, including any other changes there.
        ApiCall.wrap(repository.updateSetting(channel.getUid(), channel.getPlatformType())).execute(new ActivityBizSubscriber<String>(this) {
            @Override
            protected void onCCSuccess(String data) {
                ToastUtil.showMessage("解绑成功");
                loadChannels();
            }
        });
    }

    private class ChannelAdapter extends RecyclerView.Adapter<ChannelHolder> {
        @NonNull
        @Override
        public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ChannelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.personal_item_account_bind, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
            // Example: platformName "微信" with nickName "nick" shows as "微信（nick）"; a null or empty
            // nickname shows the platform name alone.
            final BindChannel channel = channels.get(position);
            String name = channel.getPlatformName();
            if (channel.getNickName() != null && channel.getNickName().length() > 0) {
                name = name + "（" + channel.getNickName() + "）";
            }
            holder.name.setText(name);
            // Holders are reused, so the listener is set again on every bind to capture the
            // channel at this position.
            holder.unbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmUnbind(channel);
                }
            });
            // The divider is hidden on the last row only. notifyDataSetChanged rebinds every row,
            // so the last row stays correct after a reload.
            holder.line.setVisibility(position == channels.size() - 1 ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return channels.size();
        }
    }

    private static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView unbind;
        final View line;

        ChannelHolder(View view) {
            super(view);
            name = view.findViewById(R.id.personal_account_bind_channel_name);
            unbind = view.findViewById(R.id.personal_account_unbind_tv);
            line = view.findViewById(R.id.personal_account_unbind_line);
        }
    }
}
