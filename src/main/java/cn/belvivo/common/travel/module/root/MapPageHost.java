package cn.belvivo.common.travel.module.root;

/**
 * A page that hosts the shared map: it shows or hides the user's location dot and carries a page
 * flag telling the map which page owns it.
 */
public interface MapPageHost {

    void setMyLocationVisible(boolean isVisible);

    int getPageFlag();

    void setPageFlag(int pageFlag);
}
