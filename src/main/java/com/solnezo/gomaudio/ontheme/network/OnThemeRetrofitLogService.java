/*
 * Declares the two log endpoints as form-encoded POSTs, with each @Field name sent as a form key.
 */
package com.solnezo.gomaudio.ontheme.network;

import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultLog;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OnThemeRetrofitLogService {

	/**
	 * Paths start with a slash, so Retrofit resolves them from the host root of the base URL.
	 */
	String LOG_CONTENT_PLAY = "/logs/gomlab/gomaudio/onthema/cmsplay";
	String LOG_TAG_CLICK = "/logs/gomlab/gomaudio/onthema/keywordclick";

	@FormUrlEncoded @POST(LOG_CONTENT_PLAY)
	Call<OnThemeRetrofitResultLog> sendLogContentPlay(@Field("group_code") int groupCode, @Field("contents_code") int codeCode);

	@FormUrlEncoded @POST(LOG_TAG_CLICK)
	Call<OnThemeRetrofitResultLog> sendLogTagClick(@Field("keyword_code") int keywordCode);
}
