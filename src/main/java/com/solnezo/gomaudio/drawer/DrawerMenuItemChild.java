/*
 * Holds one child entry of the drawer menu: which cloud service it stands for, its title resource,
 * its fragment tag and class name, and whether it is the selected child.
 */
package com.solnezo.gomaudio.drawer;

public class DrawerMenuItemChild {

	/* 클라우드 타입 */
	public static final int CLOUD_UPLUS = 0;		//클라우드 - 유플러스
	public static final int CLOUD_DROPBOX = 1;		//클라우드 - 드랍박스
	public static final int CLOUD_GOOGLE = 2;		//클라우드 - 구글
	public static final int CLOUD_ONE_DRIVE = 3;	//클라우드 - 원드라이브
	public static final int CLOUD_WEBDAV = 4;		//클라우드 - 웹하드
	public static final int CLOUD_FTP = 5;			//클라우드 - ftp
	public static final int CLOUD_TRANSFER = 100;	//클라우드 - 트랜스퍼

	/**
	 * One of the CLOUD_ codes. Codes 0 to 5 also index the array returned by
	 * DrawerUtils.getUsedCloudState.
	 */
	public int mCloud;
	public int mTitleId;
    public String mClassName;
	public String mTag;
	/**
	 * Set by DrawerMenuExAdapter.selectedChild and read when the child row is bound.
	 */
	public boolean isSelected;

	/**
	 * New children start unselected.
	 */
	public DrawerMenuItemChild(int cloud, int titleId, String tag, String className) {
		mCloud = cloud;
        mTag = tag;
		mTitleId = titleId;
		mClassName = className;
		isSelected = false;
	}

    public DrawerMenuItemChild(int cloud, int titleId, String tag, String className, boolean isSelected) {
        mCloud = cloud;
        mTag = tag;
        mTitleId = titleId;
        mClassName = className;
        this.isSelected = isSelected;
    }
}
