/*
 * One click listener dispatches by view id. Back closes the host activity. The info entry pushes
 * PersonFragment onto this activity's fragment stack. The account entry routes to the separate
 * account-binding activity.
 */
package cn.belvivo.personal.manager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import belvivo.sdk.router.Router;
import belvivo.sdk.router.facade.annotation.Route;
import belvivo.sdk.fragmentation.SupportFragment;

import cn.belvivo.personal.PersonFragment;
import cn.belvivo.personal.R;

/**
 * The personal info manager's entries: the personal info page (avatar, name, gender, email, phone)
 * and the third-party account bindings.
 */
@Route(path = "/personal/info_manager_fragment")
public class PersonalManagerFragment extends SupportFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_frg_info_manager, null);
        rootView.findViewById(R.id.personal_manager_iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.personal_manager_rl_info).setOnClickListener(this);
        rootView.findViewById(R.id.personal_manager_rl_account_bind).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.personal_manager_iv_back) {
            _mActivity.finish();
        } else if (v.getId() == R.id.personal_manager_rl_info) {
            // PersonFragment is pushed inside the same activity, so going back from it returns to
            // this list.
            start(new PersonFragment());
        } else if (v.getId() == R.id.personal_manager_rl_account_bind) {
            // This path matches the @Route of AccountBindActivity, which opens as its own
            // activity.
            Router.dispatch("/personal/personal_account_bind");
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        _mActivity.finish();
        return true;
    }
}
