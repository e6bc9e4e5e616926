/*
 * Tracks three upload flags for car images, all false until set; canshow checks two of them.
 */
package cn.belvivo.rideshare.verify.entity;

import androidx.annotation.Keep;

@Keep
public class CarImages {
    private boolean isCarUpload;
    private boolean isForntUpload;
    private boolean isBackUpload;

    /**
     * True only when front and back are both set; the car flag plays no part, so front and back
     * true with car false still gives true.
     */
    public boolean canshow(){
        return isForntUpload&&isBackUpload;
    }

    public boolean isCarUpload() {
        return isCarUpload;
    }

    public void setCarUpload(boolean carUpload) {
        isCarUpload = carUpload;
    }

    public boolean isForntUpload() {
        return isForntUpload;
    }

    public void setForntUpload(boolean forntUpload) {
        isForntUpload = forntUpload;
    }

    public boolean isBackUpload() {
        return isBackUpload;
    }

    public void setBackUpload(boolean backUpload) {
        isBackUpload = backUpload;
    }
}
