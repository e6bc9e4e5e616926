package cn.belvivo.compat.load;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import belvivo.sdk.track.TrackFragment;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.utils.LibraryInit;
import cn.belvivo.compat.R;
import cn.belvivo.compat.util.ProtocolDialogLauncher;

/**
 * Consent screen shown by LoadActivity until the user has agreed to the privacy policy. Agreeing
 * stores the consent, runs the library setup that waits for it and lets LoadActivity go on to the
 * splash; disagreeing shows the exit dialog, whose disagree leads to browse-only mode.
 */
public class PrivacyPolicyFragment extends TrackFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.compat_frg_privacy_policy, container, false);
        rootView.findViewById(R.id.compat_privacy_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAgree();
            }
        });
        rootView.findViewById(R.id.compat_privacy_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = getActivity();
                if (activity != null) {
                    ProtocolDialogLauncher.show2(activity, true);
                }
            }
        });
        return rootView;
    }

    private void onAgree() {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppSettings.setProtocolLoaded(true);
        AppSettings.setOnlyBrowse(false);
        // Before consent only the basic libraries were set up; the rest starts now.
        LibraryInit.initLibraries(activity.getApplication());
        if (activity instanceof LoadActivity) {
            ((LoadActivity) activity).showContent();
        }
    }
}
