/*
 * Preset flower category: the no-argument constructor fills the inherited id with GOOD_FLOWER,
 * which is 3, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsFlowerEntity extends GoodsItemEntity{

    public GoodsFlowerEntity(){
        id = GoodsItemEntity.GOOD_FLOWER;
        name = "鲜花";
        checkedIcon = "http://images.example/category/photo/42696fba-5dd2-4344-b0cc-e196bbc1b950help_com_icon_flower_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/7c0e5c7c-b602-4041-a29f-ef4ed30a6454help_com_icon_flower_def01@3x.png";
    }
}
