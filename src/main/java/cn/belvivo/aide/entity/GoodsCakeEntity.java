/*
 * Preset cake category: the no-argument constructor fills the inherited id with GOOD_CAKE, which
 * is 4, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsCakeEntity extends GoodsItemEntity{

    public GoodsCakeEntity(){
        id = GoodsItemEntity.GOOD_CAKE;
        name = "蛋糕";
        checkedIcon = "http://images.example/category/photo/34b349d3-c00a-45c3-be84-9d04efa9f967help_com_icon_cake_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/8c514696-b8e0-4519-9e99-c026cf7f2c5chelp_com_icon_cake_def01@3x.png";
    }
}
