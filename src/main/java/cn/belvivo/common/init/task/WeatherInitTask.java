/*
 * Startup task tagged InitWeatherManager that calls LibraryInit's weather setup with no arguments.
 */
package cn.belvivo.common.init.task;

import cn.belvivo.common.utils.LibraryInit;

/**
 * 天气初始化启动器
 */
public class WeatherInitTask extends InitTask {
    public WeatherInitTask() {
        super("InitWeatherManager");
    }

    @Override
    public void doInit() {
        LibraryInit.initWeather();
    }
}
