/*
 * Carries every picker setting through an Intent: ImagePicker.Builder fills it through the
 * setters, writeToParcel flattens it, and the parcel constructor rebuilds it on the other side. A
 * parcel holds no field names, so both methods must keep the same fields in the same order with
 * the same types, and any new field must go at the same position in both. Booleans travel as one
 * byte each, and the crop params and the preselected Media list travel as nested parcelables.
 */
package com.galdeza.media.media.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * What the picker is asked for, passed to MediaActivity as the "options" extra. selectMode: 100
 * images, 102 videos, any other value (101 when unset) both. maxImageSize and maxVideoSize are in
 * bytes, maxTime (the longest video) in seconds; a cropParams asks for the one picked image to be
 * cropped.
 */
public class ImagePickerOptions implements Parcelable {
    public String cachePath = "";
    private String videoTrimPath = "";
    private CropParams cropParams;
    private boolean needCrop;
    private boolean needCamera = true;
    /**
     * The default -1 is neither 100 nor 102, so the media query shows both images and videos.
     */
    private int selectMode = -1;
    private int jumpCameraMode;
    /**
     * At most nine items unless changed; single pick never checks this limit.
     */
    private int maxNum = 9;
    /**
     * MAX_VALUE works as no limit; the picking screen also treats 0 or less as no limit.
     */
    private long maxImageSize = Long.MAX_VALUE;
    private long maxVideoSize = Long.MAX_VALUE;
    /**
     * Seconds. Integer.MAX_VALUE times 1000 still fits in a long, so the check done in
     * milliseconds cannot overflow.
     */
    private int maxTime = Integer.MAX_VALUE;
    private boolean showTime = true;
    private boolean selectGift = true;
    private boolean singlePick;
    private boolean returnUri;
    private boolean friendCircle;
    /**
     * A list given to setSelects is stored as it is, not copied.
     */
    private ArrayList<Media> selects = new ArrayList<>();

    public ImagePickerOptions() {
    }

    protected ImagePickerOptions(Parcel in) {
        cachePath = in.readString();
        videoTrimPath = in.readString();
        // Reads back null when no crop was set, because writeParcelable writes a null marker for a
        // null value.
        cropParams = in.readParcelable(CropParams.class.getClassLoader());
        needCrop = in.readByte() != 0;
        needCamera = in.readByte() != 0;
        selectMode = in.readInt();
        jumpCameraMode = in.readInt();
        maxNum = in.readInt();
        maxImageSize = in.readLong();
        maxVideoSize = in.readLong();
        // maxTime is an int, written with writeInt; reading it any other way would shift every
        // field after it.
        maxTime = in.readInt();
        showTime = in.readByte() != 0;
        selectGift = in.readByte() != 0;
        singlePick = in.readByte() != 0;
        returnUri = in.readByte() != 0;
        friendCircle = in.readByte() != 0;
        // A null selects written by writeTypedList comes back as null, not as an empty list.
        selects = in.createTypedArrayList(Media.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cachePath);
        dest.writeString(videoTrimPath);
        dest.writeParcelable(cropParams, flags);
        dest.writeByte((byte) (needCrop ? 1 : 0));
        dest.writeByte((byte) (needCamera ? 1 : 0));
        dest.writeInt(selectMode);
        dest.writeInt(jumpCameraMode);
        dest.writeInt(maxNum);
        dest.writeLong(maxImageSize);
        dest.writeLong(maxVideoSize);
        dest.writeInt(maxTime);
        dest.writeByte((byte) (showTime ? 1 : 0));
        dest.writeByte((byte) (selectGift ? 1 : 0));
        dest.writeByte((byte) (singlePick ? 1 : 0));
        dest.writeByte((byte) (returnUri ? 1 : 0));
        dest.writeByte((byte) (friendCircle ? 1 : 0));
        // Each Media is written by its own writeToParcel and read back through Media.CREATOR.
        dest.writeTypedList(selects);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImagePickerOptions> CREATOR = new Creator<ImagePickerOptions>() {
        @Override
        public ImagePickerOptions createFromParcel(Parcel in) {
            return new ImagePickerOptions(in);
        }

        @Override
        public ImagePickerOptions[] newArray(int size) {
            return new ImagePickerOptions[size];
        }
    };

    public String getCachePath() { return cachePath; }
    public void setCachePath(String cachePath) { this.cachePath = cachePath; }
    public String getVideoTrimPath() { return videoTrimPath; }
    public void setVideoTrimPath(String videoTrimPath) { this.videoTrimPath = videoTrimPath; }
    public CropParams getCropParams() { return cropParams; }
    public void setCropParams(CropParams cropParams) { this.cropParams = cropParams; }
    public boolean isNeedCrop() { return needCrop; }
    public void setNeedCrop(boolean needCrop) { this.needCrop = needCrop; }
    public boolean isNeedCamera() { return needCamera; }
    public void setNeedCamera(boolean needCamera) { this.needCamera = needCamera; }
    public int getSelectMode() { return selectMode; }
    public void setSelectMode(int selectMode) { this.selectMode = selectMode; }
    public void setJumpCameraMode(int jumpCameraMode) { this.jumpCameraMode = jumpCameraMode; }
    public int getMaxNum() { return maxNum; }
    public void setMaxNum(int maxNum) { this.maxNum = maxNum; }
    public long getMaxImageSize() { return maxImageSize; }
    public void setMaxImageSize(long maxImageSize) { this.maxImageSize = maxImageSize; }
    public long getMaxVideoSize() { return maxVideoSize; }
    /**
     * maxVideoSize, maxTime, showTime, returnUri and friendCircle have getters only, so outside a
     * parcel they keep their defaults.
     */
    public int getMaxTime() { return maxTime; }
    public boolean isShowTime() { return showTime; }
    public boolean isSelectGift() { return selectGift; }
    public void setSelectGift(boolean selectGift) { this.selectGift = selectGift; }
    public boolean isSinglePick() { return singlePick; }
    public void setSinglePick(boolean singlePick) { this.singlePick = singlePick; }
    public boolean isReturnUri() { return returnUri; }
    public boolean isFriendCircle() { return friendCircle; }
    public ArrayList<Media> getSelects() { return selects; }
    public void setSelects(ArrayList<Media> selects) { this.selects = selects; }
}
