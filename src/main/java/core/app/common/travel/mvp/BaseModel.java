package core.app.common.travel.mvp;

/**
 * The data side of a {@link core.app.common.travel.base.fragment.BaseTravelFragment} page: kept for
 * the page's life and cleared when the page lets its resources go.
 */
public abstract class BaseModel {

    public void clear() {
    }
}
