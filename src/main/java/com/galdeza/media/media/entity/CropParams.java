/*
 * Holds four ints whose final fields never change, and carries them between activities as a
 * Parcelable. The parcel constructor reads them in the same order writeToParcel writes them. No
 * value is checked, so a zero or negative ratio or size passes through as given.
 */
package com.galdeza.media.media.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** The crop frame's aspect ratio (aspectX:aspectY) and the cropped image's size in pixels. */
public class CropParams implements Parcelable {
    private final int aspectX;
    private final int aspectY;
    private final int outputX;
    private final int outputY;

    public CropParams(int aspectX, int aspectY, int outputX, int outputY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.outputX = outputX;
        this.outputY = outputY;
    }

    protected CropParams(Parcel in) {
        // Java evaluates arguments left to right, so the four reads match the write order aspectX,
        // aspectY, outputX, outputY.
        this(in.readInt(), in.readInt(), in.readInt(), in.readInt());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(aspectX);
        dest.writeInt(aspectY);
        dest.writeInt(outputX);
        dest.writeInt(outputY);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild CropParams from a parcel, including when it is nested inside
     * ImagePickerOptions.
     */
    public static final Creator<CropParams> CREATOR = new Creator<CropParams>() {
        @Override
        public CropParams createFromParcel(Parcel in) {
            return new CropParams(in);
        }

        @Override
        public CropParams[] newArray(int size) {
            return new CropParams[size];
        }
    };

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public int getOutputX() {
        return outputX;
    }

    public int getOutputY() {
        return outputY;
    }
}
