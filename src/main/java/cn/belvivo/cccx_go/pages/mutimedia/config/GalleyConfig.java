package cn.belvivo.cccx_go.pages.mutimedia.config;

/**
 * How a picture of the gallery behaves: whether it zooms, whether its tags can be dragged and
 * edited, and whether the pager builds its pages again on each change.
 */
public class GalleyConfig {

    private final boolean zoomEnabled;
    private final boolean tagEditable;
    private final boolean recreatePages;

    public GalleyConfig(boolean zoomEnabled, boolean tagEditable, boolean recreatePages) {
        this.zoomEnabled = zoomEnabled;
        this.tagEditable = tagEditable;
        this.recreatePages = recreatePages;
    }

    public boolean isZoomEnabled() {
        return zoomEnabled;
    }

    public boolean isTagEditable() {
        return tagEditable;
    }

    public boolean shouldRecreatePages() {
        return recreatePages;
    }
}
