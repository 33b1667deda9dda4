/*
 * Pairs an image's content string with its suffix and flattens both into a Parcel and back.
 */
package com.albelio.shipbao.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传的图片: Base64 content and its file suffix.
 */
public class ImagesMsg implements Parcelable {
    private String image;
    private String suffix;

    /**
     * There are no getters; the values leave the object through writeToParcel or reflection-based
     * serialisers.
     */
    public ImagesMsg(String image, String suffix) {
        this.image = image;
        this.suffix = suffix;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // image then suffix: the Parcel constructor reads them in the same order, and swapping
        // either side mixes the two strings.
        dest.writeString(this.image);
        dest.writeString(this.suffix);
    }

    protected ImagesMsg(Parcel in) {
        this.image = in.readString();
        this.suffix = in.readString();
    }

    public static final Creator<ImagesMsg> CREATOR = new Creator<ImagesMsg>() {
        @Override
        public ImagesMsg createFromParcel(Parcel source) {
            return new ImagesMsg(source);
        }

        @Override
        public ImagesMsg[] newArray(int size) {
            return new ImagesMsg[size];
        }
    };
}
