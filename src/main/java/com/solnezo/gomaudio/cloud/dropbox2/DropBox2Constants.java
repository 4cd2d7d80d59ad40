/*
 * Holds the Dropbox app credentials, preference names and keys, broadcast actions and page indexes
 * shared by the dropbox2 package.
 */
package com.solnezo.gomaudio.cloud.dropbox2;

public class DropBox2Constants {
    public static final String APP_KEY = "YOUR_DROPBOX_APP_KEY";
    public static final String APP_SECRET = "YOUR_DROPBOX_APP_SECRET";

    public static final String USER_ID = "USER_ID";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_EMAIL = "USER_EMAIL";
    public static final String ACCESS_KEY_TOKEN = "ACCESS_KEY_TOKEN";

    /**
     * ActivityDropBox2LoginInfo listens for both actions and finishes on either one.
     */
    public static final String ACTION_LINKED = "action_linked";
    public static final String ACTION_UNLINKED = "action_unlinked";

    public static final String PREFS_NAME = "dropbox2_android";

    // 로그인(계정 선택 > Dropbox 인증화면으로 넘어가는 직전 화면)
    public static final int PAGE_LOGIN = 0;

    // 컨텐츠 목록
    public static final int PAGE_CONTENTS = 1;

    public static final int PAGE_COUNT = 2;
}
