/*
 * Describes one file transfer and carries it between a database row, a Parcel and plain code. It
 * records the source kind, the download or upload direction, the name, URL, state, progress, local
 * path, size and remote identifiers. The Cursor constructor reads the row by the same column names
 * TransferService writes on insert. The Parcel constructor reads the fields in the order
 * writeToParcel writes them. Every field is public and mutable, so any holder can change state or
 * progress in place.
 */
package com.solnezo.gomaudio.transfer;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class TransferItem implements Parcelable {


    /**
     * Numeric source codes stored in the type column. TransferService matches podcast items by URL
     * and every other code by file id.
     */
    public interface ItemType {
        int TYPE_DROPBOX = 3;
        int TYPE_FTP = 5;
        int TYPE_GOMBRIDGE = 2;
        int TYPE_GOOGLEDRIVE = 6;
        int TYPE_ONEDRIVE = 7;
        int TYPE_PODCAST = 8;

        int TYPE_WEBDAV = 4;
    }

// SUPPRESS CHECKSTYLE START

    public int mType;
    public int mTransferType;
    public String mFileNameWithExtension;
    public String mDownloadUrl;
    public int mState;
    public int mProgress;
    public String mLocalPath;
    public String mDate;
    public long mSize;
    public String mThumbnailUrl;
    public String mFileId;
    public String mRemoteFolderPath;
    public String mChannelName;
    public long mEpisodeId;

    /**
     * Copies each argument into its field unchecked, with fileName kept as mFileNameWithExtension
     * and url as mDownloadUrl.
     */
    public TransferItem(int type, int transferType, String fileName, String url, int state, int progress, String localPath, String date,
                        long size, String thumbnailUrl, String fileId, String remoteFolderPath, String channelName, long episodeId) {
        mType = type;
        mTransferType = transferType;
        mFileNameWithExtension = fileName;
        mDownloadUrl = url;
        mState = state;
        mProgress = progress;
        mLocalPath = localPath;
        mDate = date;
        mSize = size;
        mThumbnailUrl = thumbnailUrl;
        mFileId = fileId;
        mRemoteFolderPath = remoteFolderPath;
        mChannelName = channelName;
        mEpisodeId = episodeId;
    }

    /**
     * The cursor must already sit on a row and must return all fourteen columns read here.
     * getColumnIndex returns -1 for a column that is absent.
     */
    public TransferItem(Cursor cursor) {
        mType = cursor.getInt(cursor.getColumnIndex("type"));
        mTransferType = cursor.getInt(cursor.getColumnIndex("type_transfer"));
        mFileNameWithExtension = cursor.getString(cursor.getColumnIndex("name"));
        mDownloadUrl = cursor.getString(cursor.getColumnIndex("url"));
        mState = cursor.getInt(cursor.getColumnIndex("state"));
        mProgress = cursor.getInt(cursor.getColumnIndex("progress"));
        mLocalPath = cursor.getString(cursor.getColumnIndex("local_path"));
        mDate = cursor.getString(cursor.getColumnIndex("date"));
        mSize = cursor.getLong(cursor.getColumnIndex("size"));
        mThumbnailUrl = cursor.getString(cursor.getColumnIndex("thumbnail_url"));
        mFileId = cursor.getString(cursor.getColumnIndex("file_id"));
        mRemoteFolderPath = cursor.getString(cursor.getColumnIndex("remote_folder_path"));
        mChannelName = cursor.getString(cursor.getColumnIndex("channel_name"));
        mEpisodeId = cursor.getLong(cursor.getColumnIndex("episode_id"));
    }

    /**
     * Lets getParcelableExtra in TransferService rebuild an item through the Parcel constructor.
     */
    public static final Creator<TransferItem> CREATOR = new Creator<TransferItem>() {
        @Override
        public TransferItem createFromParcel(Parcel in) {

            return new TransferItem(in);
        }

        @Override
        public TransferItem[] newArray(int size) {
            return new TransferItem[size];
        }
    };

    /**
     * Reads the fourteen fields in writeToParcel's order: two ints, two strings, two ints, two
     * strings, a long, four strings, then a long. Any change to one method must be mirrored in the
     * other.
     */
    public TransferItem(Parcel in) {
        mType = in.readInt();
        mTransferType = in.readInt();
        mFileNameWithExtension = in.readString();
        mDownloadUrl = in.readString();
        mState = in.readInt();
        mProgress = in.readInt();
        mLocalPath = in.readString();
        mDate = in.readString();
        mSize = in.readLong();
        mThumbnailUrl = in.readString();
        mFileId = in.readString();
        mRemoteFolderPath = in.readString();
        mChannelName = in.readString();
        mEpisodeId = in.readLong();
    }

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mType);
        dest.writeInt(mTransferType);
        dest.writeString(mFileNameWithExtension);
        dest.writeString(mDownloadUrl);
        dest.writeInt(mState);
        dest.writeInt(mProgress);
        dest.writeString(mLocalPath);
        dest.writeString(mDate);
        dest.writeLong(mSize);
        dest.writeString(mThumbnailUrl);
        dest.writeString(mFileId);
        dest.writeString(mRemoteFolderPath);
        dest.writeString(mChannelName);
        dest.writeLong(mEpisodeId);
    }
}
