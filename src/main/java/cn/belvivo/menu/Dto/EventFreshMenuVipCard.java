package cn.belvivo.menu.Dto;

/**
 * vip卡列表变更删除
 * 快速刷新菜单UI
 */

public class EventFreshMenuVipCard {
}
