package com.solnezo.gomaudio.drawer;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A drawer group entry. It is parcelable so it can be passed in a Parcel or Bundle.
 */
public class DrawerMenuItem implements Parcelable{

    //Group ID
	public static final int MENU_ITEM_MY_SONGS = 0;
	public static final int MENU_ITEM_MY_LIST = 1;
	public static final int MENU_ITEM_GOMPOD = 2;
	public static final int MENU_ITEM_GOM_BRIDGE = 3;
	public static final int MENU_ITEM_CLOUD = 4;

	//메뉴 타입
	public static final int MENU_ITEM = 0;		//메뉴 항목
	public static final int MENU_SEPARATOR = 1; //구분선
	public static final int MENU_CLOUD = 2; //클라우드


	public int mMenuType;		// MENU_ITEM, MENU_SEPARATOR or MENU_CLOUD
	public int mTitleId;	    // Title ID
	public int mIconId;		// Icon ID
	public String mTag;
	public String mClassName;	// Fragment Class 이름

	public DrawerMenuItem(int menuType, int titleId, int iconId, String tag, String className) {
		mTag = tag;
		mTitleId = titleId;
		mIconId = iconId;
		mMenuType = menuType;
        mClassName = className;
	}

	/**
	 * Fragment 이름을 비교 한다.
	 * @param className
	 * @return
	 */
	public boolean isEqual(String className){
		// mClassName must be non-null here. A null argument simply returns false.
		return this.mClassName.equals(className);
	}

	/**
	 * Menu Type : MENU_ITEM, MENU_SEPARATOR or MENU_CLOUD
	 * @return
	 */
	public int getMenuItemType() {
		return mMenuType;
	}

	/**
	 * Resource id of item title.
	 * @return
	 */
	public int getTitleId() {
		return mTitleId;
	}

	/**
	 * Resource id of item icon.
	 * @return
	 */
	public int getIconId() {
		return mIconId;
	}

	public String getClassName() {
		return mClassName;
	}

	/**
	 * 프래그먼트 클래스 네임 변경
	 * @param className
	 */
	public void setClassName(String className) {
		mClassName = className;
	}

	/**
	 * 프래그먼트 TAG
	 * @return
	 */
	public String getTag() {
		return mTag;
	}

	public void setTag(String tag) {
		mTag = tag;
	}

	/**
	 * Resource id of item title.
	 * @param titleId
	 */
	public void setTitleId(int titleId) {
		mTitleId = titleId;
	}

	@Override
	public String toString() {
		// Returns the tag, which can be null.
		return mTag;
	}

	/** Parcelable implement */

	public static final Parcelable.Creator<DrawerMenuItem> CREATOR = new Parcelable.Creator<DrawerMenuItem>() {
		@Override
		public DrawerMenuItem createFromParcel(Parcel in) {
			return new DrawerMenuItem(in);
		}

		@Override
		public DrawerMenuItem[] newArray(int size) {
			return new DrawerMenuItem[size];
		}
	};

	/**
	 * Reads fields in exactly the order writeToParcel writes them.
	 */
	public DrawerMenuItem(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is int menuType, int titleId, int iconId, string tag, string className.
		// readFromParcel must match any change.
		dest.writeInt(mMenuType);
		dest.writeInt(mTitleId);
		dest.writeInt(mIconId);
		dest.writeString(mTag);
		dest.writeString(mClassName);
	}

	private void readFromParcel(Parcel in) {
		mMenuType = in.readInt();
		mTitleId = in.readInt();
		mIconId = in.readInt();
		mTag = in.readString();
		mClassName = in.readString();
	}

}
