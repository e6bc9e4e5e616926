/*
 * Preset document category: the no-argument constructor fills the inherited id with GOOD_DOCUMENT,
 * which is 6, plus the name and both icon URLs.
 */
package cn.belvivo.aide.entity;

public class GoodsDocumentEntity extends GoodsItemEntity{

    public GoodsDocumentEntity(){
        id = GoodsItemEntity.GOOD_DOCUMENT;
        name = "公文票据";
        checkedIcon = "http://images.example/category/photo/d2d145ed-44e2-4c51-b030-d1051496a5e5help_com_icon_document_pre02@3x.png";
        unCheckedIcon = "http://images.example/category/photo/c2b23feb-34d3-47da-a537-235b73db7259help_com_icon_document_def01@3x.png";
    }
}
