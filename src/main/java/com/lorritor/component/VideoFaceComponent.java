/*
 * Configures a video face request for operation code 14: a notify URL, a speech text and four
 * integer levels, set through chained setters and moved between Android components as a
 * Parcelable. writeToParcel writes two strings and four ints, and the protected constructor reads
 * them back in the same order. usable returns false whatever has been set.
 */
package com.lorritor.component;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFaceComponent extends AuthComponent implements Parcelable {

    public VideoFaceComponent() {

    }

    /**
     * Order: URL, speech text, then hack, voice, video quality and live levels, matching
     * writeToParcel.
     */
    protected VideoFaceComponent(Parcel in) {
        notify_url = in.readString();
        speechText = in.readString();
        hack_level = in.readInt();
        voice_level = in.readInt();
        video_quality = in.readInt();
        live_level = in.readInt();
    }

    private String notify_url;
    private String speechText;
    private int hack_level = 2;
    private int voice_level = 2;
    private int video_quality = 2;
    /**
     * All four levels start at 2, and the setters store any int without a range check.
     */
    private int live_level = 2;

    public VideoFaceComponent speechText(String speeckText_) {
        this.speechText = speeckText_;
        return this;
    }

    public VideoFaceComponent hackLevel(int hack_level_) {
        this.hack_level = hack_level_;
        return this;
    }

    public VideoFaceComponent voiceLevel(int voice_level_) {
        this.voice_level = voice_level_;
        return this;
    }

    /**
     * Stores its argument in live_level, which getLiveLevel returns.
     */
    public VideoFaceComponent lipLevel(int live_level_) {
        this.live_level = live_level_;
        return this;
    }

    public VideoFaceComponent notifyUrl(String notifyUrl_) {
        this.notify_url = notifyUrl_;
        return this;
    }

    public VideoFaceComponent videoQuality(int video_quality_) {
        this.video_quality = video_quality_;
        return this;
    }

    public static final Parcelable.Creator<VideoFaceComponent> CREATOR = new Creator<VideoFaceComponent>() {
        @Override
        public VideoFaceComponent createFromParcel(Parcel source) {
            return new VideoFaceComponent(source);
        }

        @Override
        public VideoFaceComponent[] newArray(int size) {
            return new VideoFaceComponent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Six writes, with strings first; any change here needs the same change in the protected
        // constructor.
        dest.writeString(this.notify_url);
        dest.writeString(this.speechText);
        dest.writeInt(this.hack_level);
        dest.writeInt(this.voice_level);
        dest.writeInt(this.video_quality);
        dest.writeInt(this.live_level);
    }

    @Override
    public int getAuthOp() {
        return 14;
    }

    @Override
    public String getNotifyUrl() {
        return notify_url;
    }

    @Override
    public boolean usable() {
        // Returns false unconditionally, regardless of the configured levels or URL.
        return false;
    }

    public int getHackLevel() {
        return hack_level;
    }

    public int getVoiceLevel() {
        return voice_level;
    }

    public int getLiveLevel() {
        return live_level;
    }

    /**
     * Returns speechText as set by speechText(String) or restored from a Parcel.
     */
    public String getTextInfo() {
        return speechText;
    }

    public int getVideoQuality() {
        return video_quality;
    }
}
