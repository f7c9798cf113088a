/*
 * Carries one previewable item, either an image or a video, as path strings plus a type code, and
 * moves it between Android components as a Parcelable. The two factories set the type code, "0"
 * for an image and "1" for a video, and fill the matching paths from a single argument.
 * PreviewVideoAndImageView later reads that code to pick which fragment to build for the item. The
 * parcel constructor reads the fields in exactly the order writeToParcel writes them, so a field
 * added to one must be added to the other at the same position.
 */
package com.galdeza.media.preview;

import android.os.Parcel;
import android.os.Parcelable;

public class PreviewVideoAndImageInfo implements Parcelable {


    public static PreviewVideoAndImageInfo createImage(String path) {
        PreviewVideoAndImageInfo previewVideoAndImageInfo = new PreviewVideoAndImageInfo();
        previewVideoAndImageInfo.setMediaType("0");
        previewVideoAndImageInfo.setImagePath(path);
        previewVideoAndImageInfo.setImagePreview(path); // imagePreview is the same as imagePath
        return previewVideoAndImageInfo;
    }

    /**
     * Builds a video item: the one path serves as both the cover and the video path, while
     * imagePath and imagePreview keep their empty-string defaults.
     */
    public static PreviewVideoAndImageInfo createVideo(String path) {
        PreviewVideoAndImageInfo previewVideoAndImageInfo = new PreviewVideoAndImageInfo();
        previewVideoAndImageInfo.setMediaType("1");
        previewVideoAndImageInfo.setVideoCover(path);
        previewVideoAndImageInfo.setVideoPath(path);
        return previewVideoAndImageInfo;
    }

    /**
     * Fields start as empty strings, so an item built with the bare constructor has no null field
     * until a setter passes null. The preview view calls equals on mediaType, which would throw if
     * it were null.
     */
    String mediaType = "";
    String imagePreview = "";
    String imagePath = "";
    String videoCover = "";
    String videoPath = "";

    public PreviewVideoAndImageInfo() {
    }

    protected PreviewVideoAndImageInfo(Parcel in) {
        mediaType = in.readString();
        imagePreview = in.readString();
        imagePath = in.readString();
        videoCover = in.readString();
        videoPath = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mediaType);
        dest.writeString(imagePreview);
        dest.writeString(imagePath);
        dest.writeString(videoCover);
        dest.writeString(videoPath);
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances from a parcel. It delegates
     * each instance to the parcel constructor and sizes arrays on request.
     */
    public static final Creator<PreviewVideoAndImageInfo> CREATOR = new Creator<PreviewVideoAndImageInfo>() {
        @Override
        public PreviewVideoAndImageInfo createFromParcel(Parcel in) {
            return new PreviewVideoAndImageInfo(in);
        }

        @Override
        public PreviewVideoAndImageInfo[] newArray(int size) {
            return new PreviewVideoAndImageInfo[size];
        }
    };

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getImagePreview() {
        return imagePreview;
    }

    public void setImagePreview(String imagePreview) {
        this.imagePreview = imagePreview;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
