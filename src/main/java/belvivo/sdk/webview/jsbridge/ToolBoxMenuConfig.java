/*
 * Holds the ordered list of toolbox menu ids, drawn from the MENU_* constants.
 * getDefaultMenuConfig starts the list with copy link, refresh and open in browser. addMenus
 * appends ids and keeps duplicates, while setMenus replaces the whole list. getMenus returns the
 * live list, which is null until one of these has been called.
 */
package belvivo.sdk.webview.jsbridge;

import java.util.ArrayList;
import java.util.List;

public class ToolBoxMenuConfig {

  /**
   * These are qualified forward references to the compile-time constants declared below, so the
   * array holds 5, 6 and 7.
   */
  private final static int[] DEFAULT_MENUS = {
      ToolBoxMenuConfig.MENU_COPY_LINK,  // 复制网址
      ToolBoxMenuConfig.MENU_REFRESH,  //刷新
      ToolBoxMenuConfig.MENU_OPEN_BROWSER //  默认浏览器
  };
  public static final int MENU_SHARE_QQ = 0x01; //QQ空间
  public static final int MENU_SHARE_WEIBO = 0x02; //微博
  public static final int MENU_SHARE_WECHAT = 0x03; // 微信
  public static final int MENU_SHARE_MOMENT = 0x04; //朋友圈
  public static final int MENU_COPY_LINK = 0x05; //复制网址
  public static final int MENU_REFRESH = 0x06; //刷新
  public static final int MENU_OPEN_BROWSER = 0x07; //  默认浏览器
  public static final int MENU_MORE = 0x08; // 更多
  public static final int MENU_ALIPAY = 0x09; //支付宝好友
  public static final int MENU_FACE2FACE = 0x0a; //面对面
  public static final int MENU_PIC_SHARE = 0x0b; // 截屏分享
  public static final int MENU_SAVE2PHOTO = 0x0c; // 保存到手机相册
  public static final int MENU_COPY_COMMAND = 0x0d; // 复制淘口令
  // 当前菜单选项
  private List<Integer> curMenus;

  /**
   * 获取默认菜单
   */
  public static ToolBoxMenuConfig getDefaultMenuConfig() {
    return new ToolBoxMenuConfig().addMenus(DEFAULT_MENUS);
  }

  /**
   * 追加菜单展示项
   * 详见 MENU_*
   */
  public ToolBoxMenuConfig addMenus(int... menus) {
    // Calling with no arguments still creates an empty list, so getMenus stops returning null.
    if (curMenus == null) {
      curMenus = new ArrayList<>();
    }
    for (int menu : menus) {
      curMenus.add(menu);
    }
    return this;
  }

  public List<Integer> getMenus() {
    return curMenus;
  }

  public ToolBoxMenuConfig setMenus(int... menus) {
    // The old list is dropped, so a list obtained earlier from getMenus no longer reflects this
    // config.
    curMenus = new ArrayList<>();
    for (int menu : menus) {
      curMenus.add(menu);
    }
    return this;
  }
}
