package cn.belvivo.cccx_rent.pages.car.list.store.tag;

/** A store's tag in a {@link cn.belvivo.cccx_rent.pages.car.list.store.StoreTagsGroup}: its size, from its text. */
public interface TagItem {
    int getTagWidth();

    int getTagHeight();
}
