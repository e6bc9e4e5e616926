package cn.belvivo.cccx_go.widgets;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * A view that shows its picture through a Fresco drawee (or hands the calls on to one it holds).
 */
public interface DraweeViewInterface {

    GenericDraweeHierarchy getHierarchy();

    void setHierarchy(GenericDraweeHierarchy hierarchy);

    void setController(DraweeController controller);
}
