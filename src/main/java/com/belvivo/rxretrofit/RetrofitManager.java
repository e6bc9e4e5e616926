package com.belvivo.rxretrofit;

/**
 * The network library's shared settings; among them the offset of the server's clock from the
 * device's (ServerTimeInfo.timeDiff, milliseconds), 0 until one is known.
 */
public final class RetrofitManager {

    private static final RetrofitManager INSTANCE = new RetrofitManager();
    private final Config config = new Config();

    private RetrofitManager() {
    }

    public static RetrofitManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public static final class Config {
        private final ServerTimeInfo serverTimeInfo = new ServerTimeInfo();

        public ServerTimeInfo getServerTimeInfo() {
            return serverTimeInfo;
        }
    }

    public static final class ServerTimeInfo {
        public volatile long timeDiff;
    }
}
