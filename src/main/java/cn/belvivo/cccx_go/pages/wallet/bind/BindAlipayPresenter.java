package cn.belvivo.cccx_go.pages.wallet.bind;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.belvivo.cccx_go.R;
import cn.belvivo.cccx_go.dto.MyAccountDTO;

/**
 * The Alipay binding page's views: the account the page was opened with (its binding state, number
 * and owner), the number and real name to bind, and the bind button, which sends them and is off
 * while a binding is under way. A bound account closes the page with {@code RESULT_OK}.
 */
public class BindAlipayPresenter implements View.OnClickListener {

    private final BindAlipayActivity activity;
    private final BindAlipayContract.ListPresenter listPresenter;
    private final EditText accountInput;
    private final EditText nameInput;
    private final TextView bindButton;

    public BindAlipayPresenter(BindAlipayActivity activity, BindAlipayContract.ListPresenter listPresenter) {
        this.activity = activity;
        this.listPresenter = listPresenter;
        accountInput = activity.findViewById(R.id.bind_alipay_account);
        nameInput = activity.findViewById(R.id.bind_alipay_name);
        bindButton = activity.findViewById(R.id.bind_alipay_submit);
        TextView state = activity.findViewById(R.id.bind_alipay_state);
        MyAccountDTO account = activity.getAccountInfo();
        if (account != null) {
            state.setText(account.getBindingState());
            accountInput.setText(account.getAccountNo());
            nameInput.setText(account.getName());
        }
        activity.findViewById(R.id.bind_alipay_back).setOnClickListener(this);
        bindButton.setOnClickListener(this);
    }

    public void handleStatus(int code) {
        boolean binding = code == BindAlipayContract.STATUS_BINDING;
        bindButton.setEnabled(!binding);
        bindButton.setText(binding ? R.string.go_bind_alipay_binding : R.string.go_bind_alipay_submit);
    }

    public void handleBindResult(int code, String message) {
        if (code == 0) {
            Toast.makeText(activity, R.string.go_bind_alipay_done, Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bind_alipay_back) {
            activity.finish();
        } else if (v == bindButton) {
            listPresenter.bind(accountInput.getText().toString().trim(), nameInput.getText().toString().trim());
        }
    }
}
