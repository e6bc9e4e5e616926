/*
 * Carries a short brief and a forward URL, and can travel through an Android Parcel. The getters
 * map null to "", and the setters return the object for chaining.
 */
package cn.belvivo.cccx_go.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class GoMerchantActivityDTO implements Parcelable {
    private String brief;
    private String forwardUrl;

    public String getBrief() {
        return brief == null ? "" : brief;
    }

    public GoMerchantActivityDTO setBrief(String brief) {
        this.brief = brief;
        return this;
    }

    public String getForwardUrl() {
        return forwardUrl == null ? "" : forwardUrl;
    }

    public GoMerchantActivityDTO setForwardUrl(String forwardUrl) {
        this.forwardUrl = forwardUrl;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes brief first, then forwardUrl. The Parcel constructor reads them in the same
        // order, so the two methods must change together.
        dest.writeString(this.brief);
        dest.writeString(this.forwardUrl);
    }

    public GoMerchantActivityDTO() {
    }

    protected GoMerchantActivityDTO(Parcel in) {
        // Reads into the raw fields, so a null that was written comes back as null. Only the
        // getters hide it as "".
        this.brief = in.readString();
        this.forwardUrl = in.readString();
    }

    /**
     * Android uses this to rebuild instances. createFromParcel hands the Parcel to the protected
     * constructor above.
     */
    public static final Parcelable.Creator<GoMerchantActivityDTO> CREATOR = new Parcelable.Creator<GoMerchantActivityDTO>() {
        @Override
        public GoMerchantActivityDTO createFromParcel(Parcel source) {
            return new GoMerchantActivityDTO(source);
        }

        @Override
        public GoMerchantActivityDTO[] newArray(int size) {
            return new GoMerchantActivityDTO[size];
        }
    };
}
