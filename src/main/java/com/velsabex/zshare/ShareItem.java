/*
 * Carries a title, text, link and bitmap between components as a Parcelable. writeToParcel and the
 * private Parcel constructor must use the same field order, because a Parcel is read back in
 * sequence, and adding a field means changing both.
 */
package com.velsabex.zshare;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What is shared: title, text, link and a picture. It travels to the board inside an Intent.
 */
public class ShareItem implements Parcelable {

    private String mTitle;
    private String mContent;
    private String mUrl;
    /**
     * May be null; writeParcelable and readParcelable pass a null through as null.
     */
    private Bitmap mBitmap;

    public ShareItem() {
    }

    private ShareItem(Parcel in) {
        mTitle = in.readString();
        mContent = in.readString();
        mUrl = in.readString();
        // Bitmap's class loader lets readParcelable find Bitmap's CREATOR.
        mBitmap = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.mBitmap = bitmap;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mContent);
        dest.writeString(mUrl);
        // The bitmap's pixel data goes into the parcel too, so the parcel grows with the bitmap's
        // size.
        dest.writeParcelable(mBitmap, flags);
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild ShareItem objects; newArray
     * supplies typed arrays.
     */
    public static final Parcelable.Creator<ShareItem> CREATOR = new Parcelable.Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel in) {
            return new ShareItem(in);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}
