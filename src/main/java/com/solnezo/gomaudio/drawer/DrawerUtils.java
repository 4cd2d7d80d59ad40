/*
 * Reports which cloud services the user has set up, as one boolean per cloud code. Dropbox counts
 * when an access token exists, and Google Drive when a stored account name is non-empty. WebDAV
 * and FTP count when their login databases hold at least one entry. CLOUD_UPLUS and
 * CLOUD_ONE_DRIVE are always false.
 */
package com.solnezo.gomaudio.drawer;

import android.content.Context;
import android.text.TextUtils;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.cloud.dropbox2.DropBox2Utils;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;

import java.util.List;

public class DrawerUtils {

    public static boolean[] getUsedCloudState(Context context) {
        // Seven slots indexed by the CLOUD_ codes 0 to 5. Slot 6 stays false, and CLOUD_TRANSFER
        // (100) has no slot, so it must not be used as an index.
        boolean[] cloudsState = new boolean[7];

        //uplus
        cloudsState[DrawerMenuItemChild.CLOUD_UPLUS] = false;

        //dropbox
        cloudsState[DrawerMenuItemChild.CLOUD_DROPBOX] = DropBox2Utils.hasAccessToken();

        //google drive
        cloudsState[DrawerMenuItemChild.CLOUD_GOOGLE] = !TextUtils.isEmpty(GomAudioPreferences.getGDAccount(context));

        //one drive - login status is read but always reported as unused
        GomAudioPreferences.getOneDriveLoginStatus(context);
        cloudsState[DrawerMenuItemChild.CLOUD_ONE_DRIVE] = false;

        //webDev
        List<WebDevLoginItem> webdevList = GomAudioApplication.getInstance().getWebDavDatabaseManager().getNodeList();
        // A null or empty node list counts as not set up.
        if (webdevList != null && webdevList.size() > 0)
            cloudsState[DrawerMenuItemChild.CLOUD_WEBDAV] = true;
        else
            cloudsState[DrawerMenuItemChild.CLOUD_WEBDAV] = false;

        //ftp
        List<FtpLoginItem> ftpList = GomAudioApplication.getInstance().getFtpDatabaseManager().getNodeList();
        if (ftpList != null && ftpList.size() > 0)
            cloudsState[DrawerMenuItemChild.CLOUD_FTP] = true;
        else
            cloudsState[DrawerMenuItemChild.CLOUD_FTP] = false;

        return cloudsState;
    }
}
