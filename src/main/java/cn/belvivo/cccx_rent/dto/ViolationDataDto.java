package cn.belvivo.cccx_rent.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The papers of a rented car the user downloads to see to a violation: each file's address. */
public class ViolationDataDto {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Parcelable {
        private String carFileUrl;

        public String getCarFileUrl() {
            return carFileUrl;
        }

        public void setCarFileUrl(String carFileUrl) {
            this.carFileUrl = carFileUrl;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(carFileUrl);
        }

        public ListBean() {
        }

        protected ListBean(Parcel in) {
            carFileUrl = in.readString();
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };
    }
}
