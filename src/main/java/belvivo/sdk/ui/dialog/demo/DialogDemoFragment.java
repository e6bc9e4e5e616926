/*
 * Shows a demo screen with four tappable containers and opens NormalDemoListActivity for whichever
 * one is tapped. Each tap passes that activity a fixed number and a label string chosen by the
 * container's id.
 */
package belvivo.sdk.ui.dialog.demo;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import belvivo.sdk.ui.dialog.R;

public class DialogDemoFragment extends Fragment implements View.OnClickListener{
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout attributes on the XML root are not applied from a parent,
        // and the root is not attached here; the fragment returns it for the framework to attach.
        View root = inflater.inflate(R.layout.uxui_demo,null);
        View llAdContainer = root.findViewById(R.id.ll_ad_container);
        View llNormalContainer = root.findViewById(R.id.ll_normal_container);
        View llWebviewContainer = root.findViewById(R.id.ll_webview_container);
        View llImageContainer = root.findViewById(R.id.ll_image_container);

        // The fragment is the one listener for all four containers, and onClick tells them apart
        // by view id.
        llAdContainer.setOnClickListener(this);
        llNormalContainer.setOnClickListener(this);
        llWebviewContainer.setOnClickListener(this);
        llImageContainer.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        // An id that matches none of the four branches does nothing.
        if (view.getId() == R.id.ll_ad_container) {
            startActivity(NormalDemoListActivity.createIntent(getActivity(), 1, "营销弹窗"));

        } else if (view.getId() == R.id.ll_normal_container) {
            startActivity(NormalDemoListActivity.createIntent(getActivity(), 3, "普通弹窗"));

        } else if (view.getId() == R.id.ll_webview_container) {
            startActivity(NormalDemoListActivity.createIntent(getActivity(), 4, "多文字弹窗"));

        } else if (view.getId() == R.id.ll_image_container) {
            startActivity(NormalDemoListActivity.createIntent(getActivity(), 2, "插图弹窗"));

        }
    }
}
