package com.solnezo.gomaudio.ontheme.network;

import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitGroupCodes;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResult;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultArray;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultFavorite;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultMain;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitResultTag;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Created by OnThemeRetrofitClient. Each method returns a Call that does nothing until enqueued or
 * executed.
 */
public interface OnThemeRetrofitService {

	/**
	 * These paths start with "/", so Retrofit resolves them against the host root of the base URL
	 * and drops any path the base URL carries.
	 */
	String THEME_MAIN = "/Prod/P006/main";						/* 메인 테마 목록 */
	String THEME_NEWS = "/Prod/P006/group";						/* 신규 테마 목록*/
	String THEME_DETAILS = "/Prod/P006/group/{group_code}";		/* 테마 상세 정보 */
	String POPULAR_WEEKLY = "/Prod/P006/group/popular/weekly";	/* 주간 인기 테마 */
	String POPULAR_MONTHLY = "/Prod/P006/group/popular/monthly";/* 월간 인기 테마 */
	String TAGS = "/Prod/P006/tags";							/* 테마 검색 시 필요한 키워드 리스트 */
	/**
	 * One path serves three verbs. GET reads, POST adds and PUT reorders the user's favorites. The
	 * userId segment is filled with the user key the client passes in.
	 */
	String FAVORITE = "/Prod/P006/save/{userId}";				/* 사용자 관심테마 조회, PUT(변경), POST(추가) */
	/**
	 * Delete carries both the user and the group code in the path, with no body.
	 */
	String FAVORITE_DELETE = "/Prod/P006/save/{userId}/{group_code}";		/* 사용자 관심테마 삭제 */

	/**
	 * 메인 테마 목록
	 */
	@GET(THEME_MAIN)
	Call<OnThemeRetrofitResultMain> getThemeMain(@Query("userkey") String userKey);

	/**
	 * 주간 인기 테마
	 */
	@GET(POPULAR_WEEKLY)
	Call<OnThemeRetrofitResultArray> getPopularWeekly();

	/**
	 * 월간 인기 테마
	 */
	@GET(POPULAR_MONTHLY)
	Call<OnThemeRetrofitResultArray> getPopularMonthly();

	/**
	 * 신규 테마 목록(검색 기능)
	 */
	@GET(THEME_NEWS)
	Call<OnThemeRetrofitResultArray> getThemeNews(@Query("offset") int offset, @Query("limit") int limit, @Query("tag") String tag);

	/**
	 * 테마 상세 정보
	 */
	@GET(THEME_DETAILS)
	Call<OnThemeRetrofitResult> getThemeDetails(@Path("group_code") int groupCode);

	/**
	 * 테마 검색 키워드 리스트
	 */
	@GET(TAGS)
	Call<OnThemeRetrofitResultTag> getTags();

	/**
	 * 사용자 관심테마 조회
	 */
	@GET(FAVORITE)
	Call<OnThemeRetrofitResultArray> getThemeFavorite(@Path("userId") String userId);

	/**
	 * 테마 관심 추가
	 */
	@POST(FAVORITE)
	Call<OnThemeRetrofitResultFavorite> addThemeFavorite(@Path("userId") String userId, @Body OnThemeRetrofitGroupCodes codes);

	/**
	 * 테마 관심 재정렬
	 */
	@PUT(FAVORITE)
	Call<OnThemeRetrofitResultFavorite> reOrderThemeFavorite(@Path("userId") String userId, @Body OnThemeRetrofitGroupCodes codes);

	/**
	 * 테마 관심 삭제
	 */
	@DELETE(FAVORITE_DELETE)
	Call<OnThemeRetrofitResultFavorite> removeThemeFavorite(@Path("userId") String userId, @Path("group_code") int groupCode);


}
