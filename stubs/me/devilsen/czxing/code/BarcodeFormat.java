// Stand-in for the czxing scanner's code formats (me.devilsen:czxing, not served): see Scanner.
package me.devilsen.czxing.code;

public enum BarcodeFormat {
    QR_CODE
}
