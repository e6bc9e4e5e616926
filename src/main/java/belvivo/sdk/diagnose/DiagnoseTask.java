/*
 * Holds a diagnose task as a name plus a command string and lets it travel in Intents or Bundles
 * as a Parcelable. writeToParcel writes name then command, and the Parcel constructor reads them
 * back in that same order, so the two must change together.
 */
package belvivo.sdk.diagnose;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagnoseTask implements Parcelable {

    private String name;
    private String command;

    public DiagnoseTask() {
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return command;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.command);
    }

    /**
     * Only CREATOR calls this. Fields are read in the order writeToParcel wrote them, and a null
     * written there comes back as null.
     */
    protected DiagnoseTask(Parcel in) {
        this.name = in.readString();
        this.command = in.readString();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiagnoseTask> CREATOR = new Creator<DiagnoseTask>() {
        @Override
        public DiagnoseTask createFromParcel(Parcel source) {
            return new DiagnoseTask(source);
        }

        @Override
        public DiagnoseTask[] newArray(int size) {
            return new DiagnoseTask[size];
        }
    };
}
