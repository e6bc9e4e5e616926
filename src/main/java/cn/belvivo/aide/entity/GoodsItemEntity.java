/*
 * Base goods category with an id, display name and two icon URLs. The four-argument constructor
 * sets all four, while the empty one leaves them to subclasses such as GoodsCakeEntity.
 */
package cn.belvivo.aide.entity;

public class GoodsItemEntity {

    public static int GOOD_DAILY = 2;
    public static int GOOD_FLOWER = 3;
    public static int GOOD_CAKE = 4;
    public static int GOOD_MAC = 5;
    public static int GOOD_DOCUMENT = 6;
    public static int GOOD_OTHER = 7;

    public int id;

    public String name;

    public String unCheckedIcon;

    public String checkedIcon;

    public GoodsItemEntity(int id ,String name ,String checkedIcon ,String unCheckedIcon){
        this.id = id;
        this.name = name;
        this.checkedIcon = checkedIcon;
        this.unCheckedIcon = unCheckedIcon;
    }

    public GoodsItemEntity(){

    }
}
