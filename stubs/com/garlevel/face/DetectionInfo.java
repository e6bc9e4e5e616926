// Stand-in for the Java side of the native card-OCR library (com.garlevel.face, not in the commit, not served):
// the edges of the card the native detectLine found in a frame, as OverlayView reads them.
package com.garlevel.face;

public class DetectionInfo {
    public boolean topEdge;
    public boolean rightEdge;
    public boolean bottomEdge;
    public boolean leftEdge;
}
