package cn.belvivo.oil.charg.module;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import belvivo.cccx.wrapper.base.state.EnvHelper;
import belvivo.sdk.oil.OilSdk;
import belvivo.sdk.oil.config.OilServicePath;
import belvivo.sdk.router.Router;
import belvivo.sdk.webview.jsbridge.views.BridgeWebView;
import belvivo.sdk.webview.jslauncher.UXJsBridgeManager;

import cn.belvivo.oil.charg.R;

/**
 * The fuel H5 home (the H5 host's "refuel/home", as OilJumpService opens it) inside the fuel main
 * page, with the app's JS bridge, whose fuel handlers ask OilSdk's helper for the user; the
 * helper is installed by the fuel service ("/oil/service/jump") when the router creates it.
 */
public class OilWebFragment extends Fragment {

    private BridgeWebView webView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.oil_fragment_web, container, false);
        webView = view.findViewById(R.id.oil_web_view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (OilSdk.getInstance().getHelper() == null) {
            Router.buildPostcard(OilServicePath.OIL_SERVICE_JUMP).navigation();
        }
        UXJsBridgeManager.installBridgeHandler(getActivity(), webView);
        webView.loadUrl(OilSdk.wrapHomeUrl(EnvHelper.getBaseH5() + "refuel/home", false));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UXJsBridgeManager.destory(getActivity());
        webView.destroy();
    }
}
