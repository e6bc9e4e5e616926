/*
 * Preset office-goods category: the no-argument constructor fills the inherited id with GOOD_MAC,
 * which is 5, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsMacEntity extends GoodsItemEntity {

    public GoodsMacEntity(){
        id = GoodsItemEntity.GOOD_MAC;
        name = "办公物品";
        checkedIcon = "http://images.example/category/photo/31347021-eb08-4200-a4c3-71642846f5e2help_com_icon_mac_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/8b37e14d-18b8-4306-b402-8e21a8f95617help_com_icon_mac_def01@3x.png";
    }
}
