package cn.belvivo.aide.socket;

/**
 * The listener the order pages' frame (AideMapFragment) puts in place of the module's while an
 * order is shown; it hands the messages to the pages the same way.
 */
public class AideSocketHandler extends AideSocketListener {
}
