/*
 * Declares one static notification hook that takes a menu query listener and a style type.
 */
package cn.belvivo.common.module.menu;

final public class HomeMenuQueryNotifier {
    public static void notifyQueryFinish(HomeMenuManager.OnQueryListener listener,String type){
    }
}
