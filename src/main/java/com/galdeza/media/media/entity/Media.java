/*
 * Parcelable record of one media store item, built by the picker's query and passed between
 * screens in lists. The parcel constructor reads the nine fields in exactly the order
 * writeToParcel writes them. Identity is only type plus path: id, name, size and the upload fields
 * do not affect equals or hashCode, and contains and remove on a selection list depend on that.
 */
package com.galdeza.media.media.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * One picked image or video. mediaType is the media store's type (1 image, 3 video; callers use -1
 * for their own "add" tile); path is the file path, fileUri the content uri as text, size in bytes,
 * time the date taken (ms) for an image or the duration (ms) for a video. updatePath and percent
 * are filled by the upload.
 */
public class Media implements Parcelable {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 3;

    public int mediaType;
    public long id;
    public String name;
    public String path;
    public String fileUri;
    public long size;
    public long time;
    public String updatePath;
    public double percent;

    /**
     * Every other field stays 0 or null, so two such objects of the same type are equal, because
     * both paths are null.
     */
    public Media(int mediaType) {
        this.mediaType = mediaType;
    }

    public Media(int mediaType, long id, String name, String path, String fileUri, long size, long time) {
        this.mediaType = mediaType;
        this.id = id;
        this.name = name;
        this.path = path;
        this.fileUri = fileUri;
        this.size = size;
        this.time = time;
    }

    protected Media(Parcel in) {
        mediaType = in.readInt();
        id = in.readLong();
        name = in.readString();
        path = in.readString();
        fileUri = in.readString();
        size = in.readLong();
        time = in.readLong();
        // updatePath may be null; writeString and readString carry null through unchanged.
        updatePath = in.readString();
        percent = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(path);
        dest.writeString(fileUri);
        dest.writeLong(size);
        dest.writeLong(time);
        dest.writeString(updatePath);
        dest.writeDouble(percent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Media> CREATOR = new Creator<Media>() {
        @Override
        public Media createFromParcel(Parcel in) {
            return new Media(in);
        }

        @Override
        public Media[] newArray(int size) {
            return new Media[size];
        }
    };

    public boolean isVideo() {
        return mediaType == TYPE_VIDEO;
    }

    /** The same file of the same type is the same media (a re-picked item matches the old one). */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Media)) return false;
        Media media = (Media) o;
        return mediaType == media.mediaType && Objects.equals(path, media.path);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares; mediaType and path are public and can
        // change, and a Media in a hash-based set stays findable only while they keep the values
        // it was added with.
        return Objects.hash(mediaType, path);
    }
}
