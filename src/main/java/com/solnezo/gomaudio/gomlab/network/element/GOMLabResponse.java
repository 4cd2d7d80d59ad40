/*
 * Plain mutable holder for the user and session fields of a login response, with no logic of its
 * own.
 */
package com.solnezo.gomaudio.gomlab.network.element;

public class GOMLabResponse
{
    public String mGSI;
    public String mEmail;
    public String mNickName;
    public String mUserProfileUrl;
    public String mBody;
    public String mSNSFrom;
    
    public long mUserId;
    public int isAutoLogin;
    public boolean isLogined;
}
