package com.belvivo.cccx_sharesdk;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app ids (and Weibo's auth settings) each share channel was configured with.
 */
public class ShareRegistry {
    private static final Map<FlavourName, ShareTarget> HANDLERS = new EnumMap<>(FlavourName.class);

    public static void register(FlavourName name, ShareTarget target) {
        synchronized (HANDLERS) {
            HANDLERS.put(name, target);
        }
    }

    /**
     * The configuration of a channel; throws when the channel was never configured.
     */
    public static ShareTarget getHandler(FlavourName name) {
        ShareTarget target;
        synchronized (HANDLERS) {
            target = HANDLERS.get(name);
        }
        if (target == null) {
            throw new IllegalStateException("share channel " + name + " is not configured");
        }
        return target;
    }

    public static class ShareTarget {
        private final String appId;

        public ShareTarget(String appId) {
            this.appId = appId;
        }

        public String getAppId() {
            return appId;
        }
    }

    public static class SinaConfig extends ShareTarget {
        private final String redirectUrl;
        private final String scope;

        public SinaConfig(String appId, String redirectUrl, String scope) {
            super(appId);
            this.redirectUrl = redirectUrl;
            this.scope = scope;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getScope() {
            return scope;
        }
    }
}
