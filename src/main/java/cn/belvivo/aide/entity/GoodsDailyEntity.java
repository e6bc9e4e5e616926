/*
 * Preset daily-goods category: the no-argument constructor fills the inherited id with GOOD_DAILY,
 * which is 2, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsDailyEntity extends GoodsItemEntity {

    public GoodsDailyEntity(){
        id = GoodsItemEntity.GOOD_DAILY;
        name = "日用品";
        checkedIcon = "http://images.example/category/photo/75ddf718-21e2-4105-bbac-5545afbf384fhelp_com_icon_daily_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/e938ea6f-3927-439d-96ae-9cff30711ea8help_com_icon_daily_def01@3x.png";
    }
}
