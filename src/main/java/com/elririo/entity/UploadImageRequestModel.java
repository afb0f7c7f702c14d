/*
 * Tracks one image queued for upload to an album: its path, target album, HD flag, list position
 * and upload state. Implementing Parcelable lets the model pass between Android components.
 * writeToParcel and the private Parcel constructor must write and read the same fields in the same
 * order. getFileName and getUploadFile derive the bare file name and a cached File from imagePath.
 */
package com.elririo.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 上传相册请求的Model
 */
public class UploadImageRequestModel implements Parcelable {
    /**
     * Allowed values for imageState; a new instance starts at PEND.
     */
    public final static int PEND = 0;
    public final static int RUNNING = 1;
    public final static int FINISHED = 2;
    public final static int ERROR = 3;

    private int imageState = PEND;  // 图片状态：0 未开始；1：上传中；2：已上传；3：上传错误
    private String imagePath = null;    // 原图片路径
    private int isHd = 0;              // 是否高清图  0非 1是
    private String uploadAlbum = null;  // 上传到相册
    private String uploadAlbumId = null;// 上传到相册id


    private int position = 0;
    private int isError = 0;  // 0,表示请求成功 1,表示网络断开 2,服务器错误或者请求超时 3,请求流程错误

    private File file;

    public int getIsError() {
        return isError;
    }

    public void setIsError(int isError) {
        this.isError = isError;
    }


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 获取图片名字
     */
    public String getFileName() {
        // Fallback name returned while imagePath is null.
        String filename = "filename";

        if (imagePath != null) {
            // lastIndexOf gives -1 when the path has no slash, so substring starts at 0 and the
            // whole path is returned. For "/sdcard/a.jpg" the index is 7 and the result is
            // "a.jpg".
            int index = this.imagePath.lastIndexOf("/");
            filename = this.imagePath.substring(index + 1, this.imagePath.length());
        }

        return filename;
    }

    public File getUploadFile() {
        try {
            // Creates the File only once and then reuses it, so a later setImagePath does not
            // replace a File already built. A null path leaves the result null.
            if (imagePath != null && file == null) {
                file = new File(imagePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    public int getIsHd() {
        return isHd;
    }

    public void setIsHd(int isHd) {
        this.isHd = isHd;
    }

    public String getUploadAlbum() {
        return uploadAlbum;
    }

    public void setUploadAlbum(String uploadAlbum) {
        this.uploadAlbum = uploadAlbum;
    }

    public String getUploadAlbumId() {
        return uploadAlbumId;
    }

    public void setUploadAlbumId(String uploadAlbumId) {
        this.uploadAlbumId = uploadAlbumId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getImageState() {
        return imageState;
    }

    public void setImageState(int imageState) {
        this.imageState = imageState;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. isError and file are not
        // written, so a copy read back has isError 0 and builds its File again from imagePath on
        // first use.
        dest.writeInt(this.imageState);
        dest.writeString(this.imagePath);
        dest.writeString(this.uploadAlbum);
        dest.writeString(this.uploadAlbumId);
        dest.writeInt(this.isHd);
        dest.writeInt(this.position);
    }

    private UploadImageRequestModel(Parcel in) {
        this.imageState = in.readInt();
        this.imagePath = in.readString();
        this.uploadAlbum = in.readString();
        this.uploadAlbumId = in.readString();
        this.isHd = in.readInt();
        this.position = in.readInt();
    }

    public UploadImageRequestModel() {
    }

    public static final Parcelable.Creator<UploadImageRequestModel> CREATOR = new Parcelable.Creator<UploadImageRequestModel>() {

        @Override
        public UploadImageRequestModel createFromParcel(Parcel source) {
            return new UploadImageRequestModel(source);
        }

        @Override
        public UploadImageRequestModel[] newArray(int size) {
            return new UploadImageRequestModel[size];
        }
    };
}
