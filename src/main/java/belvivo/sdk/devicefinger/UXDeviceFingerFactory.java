/*
 * Produces a DeviceFinger through a fluent builder. Callers may set the provider, the context and
 * the debug flag in any order, then call build. build fills a missing context from CommonUtil and
 * a missing provider with SZLM, then picks the implementation for that provider.
 */
package belvivo.sdk.devicefinger;

import android.content.Context;

import belvivo.sdk.basis.tool.utils.CommonUtil;
import belvivo.sdk.devicefinger.api.DeviceFinger;
import belvivo.sdk.devicefinger.szlm.SzlmDeviceFinger;

public class UXDeviceFingerFactory {
    /**
     * 数据服务提供商
     */
    public enum FingerProvider {
        /**
         * This is the only provider that build maps to an implementation.
         */
        SZLM
    }


    public static class FingerBuilder {
        private Context context;
        private boolean debug;
        private FingerProvider provider;

        public FingerBuilder setProvider(FingerProvider provider) {
            this.provider = provider;
            return this;
        }

        public FingerBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        public FingerBuilder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public DeviceFinger build() {
            // The defaults are written back into the builder's fields, so a second build call on
            // the same builder reuses them.
            if (context == null) context = CommonUtil.getContext();
            if (provider == null) provider = FingerProvider.SZLM;

            if (provider == FingerProvider.SZLM) {
                // The resolved context and the debug flag go straight to
                // SzlmDeviceFinger.getInstance.
                return SzlmDeviceFinger.getInstance(context, debug);
            }
            return null;
        }
    }
}
