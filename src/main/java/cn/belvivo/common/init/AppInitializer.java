/*
 * Starts the app's initialization tasks once the user protocol has been loaded, arranging them as
 * a dependency graph run by the Anchors library. Before that point only the basis, KV and
 * environment tasks run directly, and the method returns without marking itself done, so a later
 * call still builds the full graph. A task factory turns each string name into a new task object,
 * and the builder records which names wait on which. AnchorsManager then starts the built project.
 * The main process gets the full graph with anchor tasks; other processes get a short chain of
 * five tasks.
 */
package cn.belvivo.common.init;

import android.app.Application;

import androidx.annotation.NonNull;

import belvivo.sdk.basis.tool.utils.ProcessUtil;

import cn.belvivo.common.config2.AppSettings;
import cn.belvivo.common.init.task.AdManagerInitTask;
import cn.belvivo.common.init.task.BasisInitTask;
import cn.belvivo.common.init.task.BuglyInitTask;
import cn.belvivo.common.init.task.ConfigManagerInitTask;
import cn.belvivo.common.init.task.DetectorInitTask;
import cn.belvivo.common.init.task.DeviceFingerInitTask;
import cn.belvivo.common.init.task.EnvironmentInitTask;
import cn.belvivo.common.init.task.FragmentationInitTask;
import cn.belvivo.common.init.task.FrescoInitTask;
import cn.belvivo.common.init.task.HttpInitTask;
import cn.belvivo.common.init.task.ImInitTask;
import cn.belvivo.common.init.task.JsBridgeInitTask;
import cn.belvivo.common.init.task.KeepAliveInitTask;
import cn.belvivo.common.init.task.LoginManagerInitTask;
import cn.belvivo.common.init.task.MapInitTask;
import cn.belvivo.common.init.task.MigrateInitTask;
import cn.belvivo.common.init.task.ModuleManagerInitTask;
import cn.belvivo.common.init.task.MsgUiInitTask;
import cn.belvivo.common.init.task.PermissionInitTask;
import cn.belvivo.common.init.task.PushInitTask;
import cn.belvivo.common.init.task.RealtimeMarketInitTask;
import cn.belvivo.common.init.task.RecoveryInitTask;
import cn.belvivo.common.init.task.RegisterCallbackInitTask;
import cn.belvivo.common.init.task.RouterInitTask;
import cn.belvivo.common.init.task.ShareInitTask;
import cn.belvivo.common.init.task.SkinInitTask;
import cn.belvivo.common.init.task.SocketInitTask;
import cn.belvivo.common.init.task.SoundRecordInitTask;
import cn.belvivo.common.init.task.ToastConfigInitTask;
import cn.belvivo.common.init.task.TrackInitTask;
import cn.belvivo.common.init.task.UxEdduInitTask;
import cn.belvivo.common.init.task.UxKvInitTask;
import cn.belvivo.common.init.task.UxLogInitTask;
import cn.belvivo.common.init.task.WeatherInitTask;
import cn.belvivo.common.init.task.WebCacheInitTask;
import cn.belvivo.common.init.task.WebViewFixMultiProcessInitTask;
import cn.belvivo.common.init.task.WebViewInitTask;
import cn.belvivo.common.utils.LibraryInit;

import com.effective.android.anchors.AnchorsManager;
import com.effective.android.anchors.task.AnchorTask;
import com.effective.android.anchors.task.ITaskCreator;
import com.effective.android.anchors.task.project.Project;

/**
 * 应用初始化管理器
 */
public class AppInitializer {

    /**
     * Static flag, set just before the graph starts and never reset, that stops a second full
     * start.
     */
    private static boolean initialized;

    /**
     * Reports true once the full graph has been started, not once its tasks have finished; it
     * stays false while only the pre-protocol tasks have run.
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 初始化
     */
    public static void init(Application application) {
        // On the pre-protocol path these three tasks run synchronously on the caller's thread.
        // Because initialized is left false, a later call with the protocol loaded runs the full
        // graph, which again contains new basis and environment tasks.
        if (!AppSettings.isProtocolLoaded()) {
            new BasisInitTask(application).doInit();
            new UxKvInitTask().doInit();
            new EnvironmentInitTask().doInit();
            return;
        }
        // Checked after the protocol test, so repeated pre-protocol calls all run while the full
        // graph starts only once.
        if (initialized) {
            return;
        }
        // Set before any task runs, so a call made while tasks are still running also returns
        // early.
        initialized = true;
        // Maps each graph name to a new task instance; matching is exact and case-sensitive, so
        // names such as "initUXKV" and "initConfigManagerTask" must be spelled exactly as they are
        // added below.
        ITaskCreator mInitTaskFactory = new ITaskCreator() {
            @Override
            @NonNull
            public AnchorTask createTask(@NonNull String taskName) {
                switch (taskName) {
                    case "InitBasisTask":// 初始化基础组件
                        return new BasisInitTask(application);
                    case "InitEnvironmentTask":// 应用初始化环境
                        return new EnvironmentInitTask();
                    case "InitBuglyTask":// 腾讯崩溃收集器初始化
                        return new BuglyInitTask();
                    case "InitMapTask":// 初始化地图
                        return new MapInitTask();
                    case "InitRouterTask":// 路由初始化
                        return new RouterInitTask();
                    case "InitLoginManagerTask":// 初始化用户信息
                        return new LoginManagerInitTask();
                    case "initConfigManagerTask":// 初始化配置信息
                        return new ConfigManagerInitTask();
                    case "initUXKV":// 初始化KV存储
                        return new UxKvInitTask();
                    case "InitMigrateTask":// 数据迁移管理
                        return new MigrateInitTask();
                    case "InitTrackTask":// 初始化埋点
                        return new TrackInitTask();
                    case "InitHttpTask":// 初始化网络请求框架
                        return new HttpInitTask();
                    case "InitModuleManagerTask":// 初始化组件管理器
                        return new ModuleManagerInitTask();
                    case "InitWeatherManager":// 天气
                        return new WeatherInitTask();
                    case "InitAdManagerConfig":// 广告位
                        return new AdManagerInitTask();
                    case "InitRealtimeMarketTask":// 活动管理器
                        return new RealtimeMarketInitTask();
                    case "InitToastConfigTask":// 吐司
                        return new ToastConfigInitTask();
                    case "InitImTask"://初始化im
                        return new ImInitTask();
                    case "InitMsgUITask"://初始化MsgUI
                        return new MsgUiInitTask();
                    case "InitSocketTask": // socket初始化
                        return new SocketInitTask();
                    case "InitKeepAliveTask"://保活初始化
                        return new KeepAliveInitTask();
                    case "InitPushTask"://推送初始化
                        return new PushInitTask();
                    case "InitPermissionTask": //权限初始化
                        return new PermissionInitTask();
                    case "InitFragmentationTask":
                        return new FragmentationInitTask();
                    case "InitWebCacheTask": // web缓存初始化
                        return new WebCacheInitTask();
                    case "InitWebViewTask": // 浏览器初始化
                        return new WebViewInitTask();
                    case "InitWebViewFixMultiProcessTask": // 浏览器适多进程初始化
                        return new WebViewFixMultiProcessInitTask();
                    case "InitJsBridgeManagerTask":// bridge管理器
                        return new JsBridgeInitTask();
                    case "InitRecoveryTask":// 恢复管理器初始化
                        return new RecoveryInitTask();
                    case "InitDetectorTask":// 监测器初始化
                        return new DetectorInitTask();
                    case "InitShareTask": // 分享初始化
                        return new ShareInitTask();
                    case "InitSkinTask"://换肤管理器
                        return new SkinInitTask();
                    case "InitSoundRecordTask"://录音录像管理器
                        return new SoundRecordInitTask();
                    case "InitFrescoTask"://Fresco初始化
                        return new FrescoInitTask();
                    case "InitRegisterCallbackTask":// 回调注册
                        return new RegisterCallbackInitTask();
                    case "initDeviceFingerManagerTask":// 设备指纹管理器
                        return new DeviceFingerInitTask();
                    case "InitUxLogTask":// 初始化uxlog
                        return new UxLogInitTask();
                    case "InitUxEdduTask":// 客户行为交互
                        return new UxEdduInitTask();
                    // Unknown names fall through to null, so any name passed to add or dependOn
                    // needs a matching case above.
                    default:
                        return null;
                }
            }
        };

        // Each add names a task and dependOn lists the tasks it must wait for.
        Project.Builder projectBuilder = new Project.Builder("project",
                new Project.TaskFactory(mInitTaskFactory));
        // Only the main process runs the full graph; other processes take the shorter chain in the
        // else branch.
        if (ProcessUtil.isMainProcess(application)) {
            // Root of the main graph: every other task waits on it through the chain Environment,
            // Bugly, Recovery, initUXKV, Migrate.
            projectBuilder.add("InitBasisTask");

            // 初始化应用环境初始化
            projectBuilder.add("InitEnvironmentTask").dependOn("InitBasisTask");

            // 崩溃收集器
            projectBuilder.add("InitBuglyTask").dependOn("InitEnvironmentTask");

            // 恢复的模块化
            projectBuilder.add("InitRecoveryTask").dependOn("InitBuglyTask");

            // Starts only after recovery finishes; the migration task, and through it most later
            // tasks, depends on this KV step.
            projectBuilder.add("initUXKV").dependOn("InitRecoveryTask");

            // 数据迁移
            projectBuilder.add("InitMigrateTask").dependOn("initUXKV");

            // Tasks whose only dependency is InitMigrateTask have no edges among themselves, so
            // their relative order is left to the scheduler.
            projectBuilder.add("InitWebViewFixMultiProcessTask").dependOn("InitMigrateTask");

            //UxLog初始化
            projectBuilder.add("InitUxLogTask").dependOn("InitMigrateTask");

            // 初始化用户交互修改
            projectBuilder.add("InitUxEdduTask").dependOn("InitUxLogTask", "InitBasisTask");

            //初始化toast配置
            projectBuilder.add("InitToastConfigTask").dependOn("InitFrescoTask");

            // FRAGMENTATION 初始化
            projectBuilder.add("InitFragmentationTask").dependOn("InitMigrateTask");

            // 初始化地图
            projectBuilder.add("InitMapTask").dependOn("InitMigrateTask");

            // 初始化用户信息
            projectBuilder.add("InitLoginManagerTask").dependOn("InitMigrateTask");

            // 初始化路由
            projectBuilder.add("InitRouterTask").dependOn("InitMigrateTask");

            // 分享初始化
            projectBuilder.add("InitShareTask").dependOn("InitMigrateTask");

            // 权限
            projectBuilder.add("InitPermissionTask").dependOn("InitMigrateTask").dependOn("initConfigManagerTask");

            // Fresco is a prerequisite of InitToastConfigTask, which InitHttpTask waits for, so
            // the path Migrate, Fresco, ToastConfig, Http places HTTP setup after image loader
            // setup. InitPermissionTask likewise waits for initConfigManagerTask, which itself
            // waits for InitHttpTask.
            projectBuilder.add("InitFrescoTask").dependOn("InitMigrateTask");

            // 回调注册
            projectBuilder.add("InitRegisterCallbackTask").dependOn("InitMigrateTask");

            // web缓存初始化
            projectBuilder.add("InitWebCacheTask").dependOn("InitMigrateTask");

            //初始化MsgUI
            projectBuilder.add("InitMsgUITask").dependOn("InitMigrateTask");

            // Socket setup waits only for migration, whereas IM below waits for HTTP, MsgUI and
            // config.
            projectBuilder.add("InitSocketTask").dependOn("InitMigrateTask");

            // 浏览器初始化
            projectBuilder.add("InitWebViewTask").dependOn("InitShareTask");

            // webview bridge管理
            projectBuilder.add("InitJsBridgeManagerTask").dependOn("InitWebViewTask");

            // 网络框架初始化
            projectBuilder.add("InitHttpTask").dependOn("InitUxLogTask", "InitToastConfigTask", "InitUxEdduTask");

            // 录音录像管理器
            projectBuilder.add("InitSoundRecordTask").dependOn("InitHttpTask");

            // 埋点框架初始化
            projectBuilder.add("InitTrackTask").dependOn("InitHttpTask");

            //初始化实时营销
            projectBuilder.add("InitRealtimeMarketTask").dependOn("InitHttpTask");

            // 广告位
            projectBuilder.add("InitAdManagerConfig").dependOn("InitHttpTask");

            // 天气
            projectBuilder.add("InitWeatherManager").dependOn("InitHttpTask");

            // 配置中心
            projectBuilder.add("initConfigManagerTask").dependOn("InitHttpTask");

            // 设备指纹
            projectBuilder.add("initDeviceFingerManagerTask").dependOn("InitHttpTask", "InitTrackTask");

            // 组件Module 中间件
            projectBuilder.add("InitModuleManagerTask").dependOn("InitSoundRecordTask", "InitRealtimeMarketTask", "initConfigManagerTask");

            // 监测器初始化
            projectBuilder.add("InitDetectorTask").dependOn("initUXKV", "initConfigManagerTask");

            // skin换肤衣初始化
            projectBuilder.add("InitSkinTask").dependOn("InitUxLogTask", "InitHttpTask", "initUXKV", "InitTrackTask", "InitFrescoTask", "InitDetectorTask", "InitEnvironmentTask").dependOn("initConfigManagerTask");

            // IM
            projectBuilder.add("InitImTask").dependOn("InitHttpTask", "InitMsgUITask", "initConfigManagerTask");

            // 保活
            projectBuilder.add("InitKeepAliveTask").dependOn("InitHttpTask", "InitTrackTask");

            // 推送
            projectBuilder.add("InitPushTask").dependOn("InitHttpTask", "InitTrackTask");

            // Every name used as a dependency above must also be declared with add so that the graph
            // can be built.
            Project mProject = projectBuilder.build();

            // Anchor tasks are ones that start waits for before it returns, together with their
            // prerequisites; the remaining tasks may complete after init returns. The library's
            // debug mode is turned off.
            AnchorsManager.getInstance().debuggable(false).addAnchors(
                    "InitFrescoTask",
                    "InitJsBridgeManagerTask",
                    "InitTrackTask",
                    "InitMapTask",
                    "InitModuleManagerTask"
            ).start(mProject);

            // Runs after start returns, so the anchor tasks have finished by then, along with
            // their prerequisites such as the Http chain that InitTrackTask and
            // InitModuleManagerTask depend on.
            LibraryInit.initLibraries();
        } else {
            // Secondary processes build only five tasks: Basis first, then WebViewFixMultiProcess
            // and Environment as two branches off it, then Bugly after Environment, then UxLog
            // after Bugly.
            projectBuilder.add("InitBasisTask");

            // Here the WebView fix depends directly on basis instead of on migration, which this
            // graph does not contain.
            projectBuilder.add("InitWebViewFixMultiProcessTask").dependOn("InitBasisTask");

            // 应用环境初始化
            projectBuilder.add("InitEnvironmentTask").dependOn("InitBasisTask");

            // 崩溃收集器
            projectBuilder.add("InitBuglyTask").dependOn("InitEnvironmentTask");

            //UxLog初始化
            projectBuilder.add("InitUxLogTask").dependOn("InitBuglyTask");

            // Built from the five names added above; the factory cases for the other names are not
            // reached here.
            Project mProject = projectBuilder.build();
            // No anchors are set, so this start names no task to wait for before returning.
            AnchorsManager.getInstance().debuggable(false).start(mProject);
        }
    }
}
