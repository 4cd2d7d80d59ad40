/*
 * Builds request URLs for the U+Box REST file service and defines the response shapes its JSON
 * replies map onto. Each nested request class pairs a path format with a getRequestUrl that checks
 * its required arguments, fills the format with String.format and puts getHost() in front, so
 * every built URL follows the uplusbox.api_base system property at the moment it is built.
 * Response classes inherit the RT/RT_MSG status fields from ResponseBase and keep numbers as
 * strings, parsing them only in their getters. convertResultToValidJSONString pulls the ParamSet
 * payload out of a raw reply and strips FILE_LIST and FOLDER_LIST entries whose value is an empty
 * string.
 */
package com.solnezo.gomaudio.cloud.uplusbox.rest;

import com.solnezo.gomaudio.cloud.uplusbox.UPlusBoxConstants;
import com.solnezo.gomaudio.util.LogManager;

import org.json.JSONException;
import org.json.JSONObject;

public class UPlusBoxREST implements UPlusBoxConstants
{
	private static final String TAG = "UPlusBoxREST";

	/* Dev host */
	public interface DevHost
	{
		/* Authory/File management */
		public static final String DEFAULT = "http://openapia.upbox.co.kr";
		
		/* File upload/download */
		public static final String FILE = "http://203.233.64.87";
		
		/* Streaming */
		public static final String STREAMING = "http://ustrma.upbox.co.kr";
		
	}
	
	/* HOST */
	public interface Host
	{	
		/* Authory/File management */
		public static final String DEFAULT = "http://openapi.uplusbox.co.kr";
		
	}
	
	/**
	 * System property naming a local stand-in of the U+Box REST service (e.g.
	 * "http://127.0.0.1:8080"); the service's own host when it is unset.
	 */
	public static final String PROPERTY_API_BASE = "uplusbox.api_base";

	/**
	 * The property is read on every call rather than cached, so setting it takes effect for every
	 * URL built afterward; when it is unset, Host.DEFAULT is returned.
	 */
	public static String getHost()
	{
		return System.getProperty(PROPERTY_API_BASE, Host.DEFAULT);
	}

	/**
	 * optString returns the ParamSet member as text, or an empty string when it is missing. Any
	 * exception is only printed, so a reply that fails to parse returns null rather than throwing.
	 * Example: a ParamSet of {"FILE_LIST":"","RT":"0000"} comes back as {"RT":"0000"}. An empty
	 * list that is the last member has no trailing comma, so it is left in place.
	 */
	public static String convertResultToValidJSONString(String oriJSONString)
	{
		LogManager.e(TAG, "convertResultToValidJSONString = " + oriJSONString);
		String finalString = null;
		try {
			JSONObject json = new JSONObject(oriJSONString);
			LogManager.e(TAG, "json = " + json);
			String temp = json.optString("ParamSet");
			LogManager.e(TAG, "temp = " + temp);
			// replaceAll takes a regex, but this pattern has no special characters, so it matches
			// the text literally and removes every occurrence.
			temp = temp.replaceAll("\"FILE_LIST\":\"\",", "");
			LogManager.e(TAG, "temp file list = " + temp);
			temp = temp.replaceAll("\"FOLDER_LIST\":\"\",", "");
			LogManager.e(TAG, "temp folder list = " + temp);
			
			finalString = temp;
			LogManager.e(TAG, "final temp  = " + finalString );
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return finalString;
	}
	
	/* 파일/폴더 지우기 요청 클래스 */
	public static final class Delete 
	{
		public static String HOST = Host.DEFAULT;
		
		/* Path format */
		public static String PATH_FORM = "/restapi/sso/filesystem?SSO_KEY=%s&SERVICE_ID=%s&RM_FLAG=%s%s";
		
		/* Parameter format */
		private static String PARAM_FORM = "&FILE_ID=%s&CATEGORY=%s";
		
		public static final class Param 
		{
			String mFileId;
			String mCategory;
			
			public Param(String fileId, String category) 
			{
				mFileId = fileId;
				mCategory = category;
			}
		}
		
		/* Response */
		public static final class Response extends ResponseBase {}
		
		/* 복수 파일 지우기 */
		public static String getRequestUrl(String ssoKey, String rmFlag, Param... contents)
		{
			// The file set must be non-empty, and the key and the flag must be non-empty.
			if (ssoKey == null || ssoKey.length() == 0 || rmFlag == null || rmFlag.length() == 0 || 
					contents == null || contents.length == 0)
				throw new IllegalArgumentException("Delete requires RM_FLAG, FILE_ID, CATEGORY");
			
			String params = "";
			// Each Param appends its own pair, and the result fills the trailing %s after RM_FLAG.
			// For example, two params (a,1) and (b,2) give
			// "&FILE_ID=a&CATEGORY=1&FILE_ID=b&CATEGORY=2".
			for (Param param : contents)
				params += String.format(PARAM_FORM, param.mFileId, param.mCategory);
			
			return getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID", rmFlag, params);
		}
		
		/* 단일 파일 지우기 */
		public static String getRequestUrl(String ssoKey, String rmFlag, String fileId, String category)
		{
			// The single-file form only rejects a null fileId, so an empty one passes. Otherwise
			// it yields the same URL as the varargs form called with one Param.
			if (ssoKey == null || ssoKey.length() == 0 || rmFlag == null || rmFlag.length() == 0 || 
					fileId == null ||category == null || category.length() == 0)
				throw new IllegalArgumentException("Delete requires RM_FLAG, FILE_ID, CATEGORY");
			
			String params = String.format(PARAM_FORM, fileId, category);
			return getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID", rmFlag, params);
		}
	}
	
	/* SearchFile */
	public static final class SearchFile
	{
		public static String HOST = Host.DEFAULT;
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/filesystem/%s?SSO_KEY=%s&SERVICE_ID=%s"; 
		
		/* Item Class */
		public static class Item
		{
			public String ID;
			public String NAME;
			public String CATEGORY;
			public String REG_DT;
		
			/**
			 * Long.valueOf throws NumberFormatException for a null or non-numeric ID. getDepth and
			 * getSize below behave the same way.
			 */
			public long getId() { return Long.valueOf(ID); }
			public String getName() { return NAME; }
			public String getCategory() { return CATEGORY; }
			public String getRegDate() { return REG_DT ;}
		}
		
		public static class FolderItem extends Item 
		{
			public String DEPTH;
			
			public int getDepth() { return Integer.valueOf(DEPTH); }
		}
		
		public static class FileItem extends Item
		{
			public String SIZE;
			
			public long getSize() { return Long.valueOf(SIZE); }
		}
		
		/* Response */
		public static final class Response extends ResponseBase
		{
			/* 폴더 카운트 */
			public String FOLDER_CNT;
			
			/* 파일 카운트 */
			public String FILE_CNT;
			
			/* 폴더 토탈 카운트 */
			public String FOLDER_TOTAL_CNT;
			
			/* 파일 토탈 카운트 */
			public String FILE_TOTAL_CNT;
			
			/* 폴더 리스트 */
			public String[][] FOLDER_LIST;
			
			/* 파일 리스트 */
			public String[][] FILE_LIST;
		
			/* 폴터 카트르 리턴 */
			public int getFolderCount() { return FOLDER_CNT != null ? Integer.valueOf(FOLDER_CNT) : 0; }
			
			/* 파일 카운트 리턴 */
			public int getFileCount() { return  FILE_CNT != null ? Integer.valueOf(FILE_CNT) : 0; }
			
			/* 폴더 리턴 */
			public FolderItem getFolder(int index)
			{
				// FOLDER_LIST rows are positional: id, name, category, registration date, then
				// depth. A row with fewer than five columns throws ArrayIndexOutOfBoundsException.
				FolderItem item = new FolderItem();
				item.ID = FOLDER_LIST[index][0];		/* 폴더 id */
				item.NAME = FOLDER_LIST[index][1];		/* 폴더 NAME */
				item.CATEGORY = FOLDER_LIST[index][2];	/* 폴더 카테고리 */
				item.REG_DT = FOLDER_LIST[index][3];	/* 폴더 생성 날짜 */
				item.DEPTH = FOLDER_LIST[index][4];		/* 폴더 레벨 */
				
				return item;
			}
			
			/* 파일 리턴 */
			public FileItem getFile(int index)
			{
				// File rows use a different column order from folder rows: size comes third,
				// before category, and there is no depth column.
				FileItem item =new FileItem();
				item.ID = FILE_LIST[index][0];			/* 파일 id */
				item.NAME = FILE_LIST[index][1];		/* 파일 NAME */
				item.SIZE = FILE_LIST[index][2];		/* 파일 SIZE */
				item.CATEGORY = FILE_LIST[index][3];	/* 파일 카테고리 */
				item.REG_DT = FILE_LIST[index][4];		/* 파일 생성 날짜 */
				
				return item;
			}
		}
		
		/* Requst url 만들기 */
		public static String getRequestUrl(String ssoKey, String keyword)
		{
			if (ssoKey == null || ssoKey.length() == 0 || keyword == null || keyword.length() == 0)
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey and search keyword");
			
			// The keyword fills the path segment before the query. For example, "abc" gives
			// /restapi/sso/filesystem/abc?SSO_KEY=….
			return getHost() + String.format(PATH_FORM, keyword, ssoKey, "YOUR_SERVICE_ID");
		}
	}
	
	/* 폴더 리스트 복수개 가져오기 요청 클래스 */
	public static final class FileList
	{
		public static String HOST = Host.DEFAULT;
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/filesystem?SSO_KEY=%s&SERVICE_ID=%s&ORDER_CONDITION=KN"; 
		
		/* Item Class */
		public static class FolderFilesItem
		{
			public String CATEGORY;		/* 카테고리 (folder: 0) */
			public String ID;			/* 폴더 id */
			public String NAME;			/* 폴더 name */
			public String LEVEL;		/* 폴더 level */
			public String REG_DT;		/* 등록 시간 */
			public String SIZE;			/* 사이즈 */
			public String THUMBNAIL;		/* 썸네일 url */
		
			
			/* 카테코리 값 */
			public int getCategory() { return Integer.valueOf(CATEGORY); }
			/* 폴더 Id 값 */
			public String getId() { return ID; }
			/* 폴더 이름 */
			public String getName() { return NAME; }
			/* 파일 사이즈 */
			public long getSize() { return SIZE == null ? 0 :Long.valueOf(SIZE); }
			/* 폴더 등록 시간 */
			public String getRegDate() { return REG_DT; }
			/* 폴더 레벨 값 */
			public int getLevel() { return LEVEL == null ? 0 : Integer.valueOf(LEVEL); }
			public String getThumbnail() { return THUMBNAIL; }
		}
		
		
		
		
		
		/* Response */
		public static final class Response extends ResponseBase
		{
			/* 폴더 카운트 */
			public String FOLDER_CNT;
			
			/* 파일 카운트 */
			public String FILE_CNT;
			
			/* 파일 리스트 */
			public String[][] FILE_LIST;
		
			/* 폴터 카트르 리턴 */
			public int getFolderCount() { return FOLDER_CNT != null ? Integer.valueOf(FOLDER_CNT) : 0; }
			
			/* 파일 카운트 리턴 */
			public int getFileCount() { return  FILE_CNT != null ? Integer.valueOf(FILE_CNT) : 0; }
			
			/**
			 * The count comes from the rows actually present in FILE_LIST, not from FOLDER_CNT or
			 * FILE_CNT, and is 0 when the list is absent.
			 */
			public int getItemCount() { return FILE_LIST == null ? 0 : FILE_LIST.length; }
			public FolderFilesItem getItem(int index)
			{
				FolderFilesItem item =new FolderFilesItem();
				item.CATEGORY = FILE_LIST[index][0];			/* 카테고리 */
				item.ID = FILE_LIST[index][1];					/* 폴더 id */
				item.NAME = FILE_LIST[index][2];				/* 폴더 NAME */
				// The row layout depends on column 0. "0" marks a folder, with level at index 3
				// and date at 4. Any other value marks a file, with size at 3, thumbnail at 4 and
				// date at 5, so file rows need six columns. Fields outside the layout stay null,
				// and getSize and getLevel turn those into 0. A null category throws
				// NullPointerException here.
				if (item.CATEGORY.equals("0")) {
					item.LEVEL =FILE_LIST[index][3];				/* 폴더 Level */
					item.REG_DT = FILE_LIST[index][4];			/* 폴더 생성 날짜 */
				} else {
					item.SIZE = FILE_LIST[index][3];				/* 파일 SIZE */
					item.THUMBNAIL = FILE_LIST[index][4];		/* 썸네일 URL */
					item.REG_DT = FILE_LIST[index][5];			/* 파일 생성 날짜 */
					
				}
				
				return item;
			}
		}
		
		/* Requst url 만들기 */
		public static String getRequestUrl(String ssoKey, String folderId)
		{
			// Only the key is required. A null folderId omits the FOLDER_ID parameter entirely,
			// and the ORDER_CONDITION parameter is always the same.
			LogManager.e(TAG, "FileList ==> 11..getRequestUrl, folderId = " + folderId);
			if (ssoKey == null || ssoKey.length() == 0)
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey");
			
			String urlString =getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID");
			if (folderId != null) {
				urlString += "&FOLDER_ID=" + folderId;
			}
			
			return urlString;
		}
		
		/* 해당 리스트 start, end 넘버 따고 request url 만들기 */
		public static String getRequestUrl(String ssoKey, String folderId, int startNo, int endNo)
		{
			LogManager.e(TAG, "22..getRequestUrl => folderId = " + folderId);
			// Building on the two-argument form keeps the same key check. Paging is then appended,
			// so startNo 1 and endNo 50 add "&START_NO=1&END_NO=50"; the two numbers are not
			// checked against each other.
			String urlString = getRequestUrl(ssoKey, folderId);
			urlString += "&START_NO=" + startNo + "&END_NO=" + endNo; 
			
			return urlString;
		}
	}
	
	/* FileMetaInfo getRequest */
	public static final class FileMetaInfo
	{
		/* host */
		public static String HOST = Host.DEFAULT;
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/file/metainfo?SSO_KEY=%s&SERVICE_ID=%s&FILE_ID=%s"; 
				
		/* FileMetaInfo */
		public static class FileInfo
		{
			public String ID;
			public String NAME;
			public String SIZE;
			public String CATEGORY;
			public String WIDTH;
			public String HEIGHT;
			public String SHOT_DT;
			public String ARTIST;
			public String ALBUM_TITLE;
			public String SONG_TITLE;
			public String PLAYTIME;
			public String BITRATE;		/* 오디오 bitrate */
			public String IMAGE_URL;
			public String REG_DT;
		}
		
		/* Response */
		public static final class Response extends ResponseBase
		{
			/* 파일 카운트 */
			public String FILE_CNT;
			
			/* 파일 메타 정보: array */
			public FileInfo[] FILE_LIST;
			
			/* 파일 카트르 리턴 */
			public int getFileCount() 
			{ 
				return FILE_CNT != null ? Integer.valueOf(FILE_CNT) : 0; 
			}
			
			/* return meta info at specific index */
			public FileInfo getFileMetaInfo(int index)
			{
				// The bound comes from FILE_CNT rather than the array length. When FILE_CNT is
				// null the count is 0, so every index is rejected.
				if (index < 0 || index >= getFileCount())
					throw new IndexOutOfBoundsException("invalid file meta array range: " + index + "/ " + getFileCount());
				    
				return FILE_LIST[index];
			}
		}
		
		/* Reqeust url 만들기 */
		public static String getRequestUrl(String ssoKey, String fileId)
		{
			if (ssoKey == null || ssoKey.length() == 0 || fileId == null || fileId.length() == 0)
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey and file id");
			
			return getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID", fileId);
		}
	}
	
	/* 파일 이름 변경을 위한 OpenAPI Case */
	public static final class RenameFile {
		/**
		 * host and path are per-instance and are not joined by this class. host is fixed to
		 * Host.DEFAULT and does not follow the uplusbox.api_base property.
		 */
		public String host = Host.DEFAULT;
		public String path = "/restapi/sso/file/name";
		
		/* Response */
		public static final class Response extends ResponseBase {}
	}
	
	/* 폴더 이름 변경을 위한 OpenAPI Case */
	public static final class RenameFolder {
		public String host = Host.DEFAULT;
		public String path = "/restapi/sso/folder/name";
		
		/* Response */
		public static final class Response extends ResponseBase {}
	}
	
	/* simple download */
	public static final class SimpleDownload {
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/file/simpledownload?SSO_KEY=%s&SERVICE_ID=%s&FILE_ID=%s&FILE_TYPE=1";
	
		/**
		 * Unlike the other builders, the caller supplies the host, and it must be non-empty. The
		 * FILE_TYPE parameter is always 1.
		 */
		public static String getRequestUrl(String ssoKey, String host, String fileId) {
			LogManager.e(TAG, "SimpleDownload  host = " + host + "fileId = " + fileId);
			if (ssoKey == null || ssoKey.length() == 0 || host == null || host.length() == 0) {
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey");
			}
			return host + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID", fileId);
		}
	}
	
	/* 다운로드 서버 경로 및 임시 다운로드 URL 얻기 */
	public static final class DownloadServer {
		
		/* host */
		public static String HOST = Host.DEFAULT;
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/nonce/download?SSO_KEY=%s&SERVICE_ID=%s&FILE_ID=%s";

		/* Response */
		public static final class Response extends ResponseBase {
			public String DOWNLOAD_SERVER_URL;
			public String NONCE;
			
			public String getDownloadServerUrl() { return DOWNLOAD_SERVER_URL; }
			public String getNonce() { return NONCE; }
		}
		
		/* reqeust url 만들기 */
		public static String getRequestUrl(String ssoKey, String fileId) {
			if (ssoKey == null || ssoKey.length() == 0) {
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey");
			}
			return getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID", fileId);
		}
	}
	
	/* 이용자의 저장 장소 정보 (이용 용량, 가용 용량, 보관함별 용량 등) 정보를 확인 하기 위한 OepnAPI(GET) Case */
	public static final class StorageUsage {
		/* host */
		public static String HOST = Host.DEFAULT;
		
		/* path form */
		public static String PATH_FORM = "/restapi/sso/user/usage?SSO_KEY=%s&SERVICE_ID=%s";
		
		/* Reqeust url 만들기 */
		public static String getRequestUrl(String ssoKey) {
			if (ssoKey == null || ssoKey.length() == 0) {
				throw new IllegalArgumentException("FileMetaInfo http request required ssokey");
			}
			return getHost() + String.format(PATH_FORM, ssoKey, "YOUR_SERVICE_ID");
		}
		
		/* Resopnse */
		public static final class Response extends ResponseBase {
			public String TOTAL;
			public String AVAILABLE;
			public String USER_GRADE;
			public String[][] PHOTO;
			public String[][] MOVIE;
			public String[][] MUSIC;
			public String[][] DOCUMENT;
			public String[][] TRASH;
			
			/**
			 * Unlike the count getters, which default to 0, these parse without a null check, so a
			 * missing TOTAL or AVAILABLE throws NumberFormatException.
			 */
			public long getTotalSize() { return  Long.valueOf(TOTAL);}
			public long getAvailableSize() { return Long.valueOf(AVAILABLE); }
			public String getUserGrade() { return USER_GRADE; }
		}
	}
	
	/* http response base class */
	private static abstract class ResponseBase
	{
		/**
		 * Every response type extends this class, so each parsed reply carries RT and RT_MSG
		 * alongside its own fields.
		 */
		public String RT;
		public String RT_MSG;
		
		/**
		 * Success means RT is exactly "0000". A missing RT counts as failure rather than throwing.
		 */
		public boolean isSuccess() { return RT != null && RT.equals("0000"); }
		public String getReturnMessage() { return RT_MSG; }
	}
}
