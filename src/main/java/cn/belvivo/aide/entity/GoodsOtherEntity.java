/*
 * Preset catch-all category: the no-argument constructor fills the inherited id with GOOD_OTHER,
 * which is 7, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsOtherEntity extends GoodsItemEntity{

    public GoodsOtherEntity(){
        id = GoodsItemEntity.GOOD_OTHER;
        name = "其他";
        checkedIcon = "http://images.example/category/photo/dc62dd6a-b43f-4fba-8bf6-6ca8acc43e37help_com_icon_other_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/93a35b58-7f0c-4c8f-baf8-074acc9e0f02help_com_icon_other_def01@3x.png";
    }
}
