// Stand-in for the Java side of the native card-OCR library (com.garlevel.face, not in the commit, not served):
// the card the native engine read, handed to the OCR classes' detectSuccess; no Java code reads its fields.
package com.garlevel.face;

public class CardInfo {
}
