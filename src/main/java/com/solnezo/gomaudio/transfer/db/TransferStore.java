/*
 * Defines the public contract of the transfer provider: its authority, the content URI of the
 * transfer table, a helper for per-row URIs, and the column names. TransferTable builds its schema
 * from these names, and callers use them in ContentValues and projections.
 */
package com.solnezo.gomaudio.transfer.db;

import android.content.ContentUris;
import android.net.Uri;

/**
 * 전송 DB
 */
public final class TransferStore {

    /**
     * {@link android.content.ContentProvider} 에서 사용할 Authority
     */
    public static final String AUTHORITY = "com.solnezo.gomaudio.database.transfer";

    /**
     * {@link ContentUris} 에서 사용할 Content Authority + slash
     */
    private static final String CONTENT_AUTHORITY_SLASH = "content://" + AUTHORITY + "/";

    /**
     * Groups the URI and the columns of the single table; TransferProvider registers AUTHORITY
     * together with PATH in its UriMatcher.
     */
    public static final class Transfer {
        /**
         * Uri 경로
         */
        public static final String PATH = "transfer";

        /**
         * Uri 주소
         */
        public static Uri CONTENT_URI = Uri.parse(CONTENT_AUTHORITY_SLASH + PATH);

        /**
         * Appends the row id as the last path segment, so id 5 gives CONTENT_URI followed by "/5";
         * TransferTable.insert returns such a URI for each new row.
         */
        public static Uri getContentUriForId(long id) {
            return ContentUris.withAppendedId(CONTENT_URI, id);
        }

        /**
         * These strings are the literal SQL column names. Changing one changes the schema built in
         * TransferTable, and an existing database only picks that up through the drop-and-recreate
         * upgrade, which loses its rows.
         */
        public static class Columns {
            /**
             * Row ID
             */
            public static final String _ID = "_id";
            /**
             * 전송 파일 타입
             */
            public static final String TYPE = "type";

            /**
             * Upload/Download 파일 구분
             */
            public static final String TYPE_TRANSFER = "type_transfer";

            /**
             * 파일명(확장자 포함)
             */
            public static final String FILE_NAME_WITH_EXTENSION = "name";

            /**
             * 다운로드 URL
             */
            public static final String FILE_DOWNLOAD_URL = "url";

            /**
             * 전송 상태
             */
            public static final String FILE_TRANSFER_STATE = "state";

            /**
             * 진행률
             */
            public static final String PROGRESS = "progress";

            /**
             * 로컬 위치
             */
            public static final String LOCAL_PATH = "local_path";

            /**
             * 날짜
             */
            public static final String DATE = "date";

            /**
             * 크기
             */
            public static final String SIZE = "size";
          
            /**
             * 썸네일 주소
             */
            public static final String THUMBNAIL_URL = "thumbnail_url";

            /**
             * 파일 id
             */
            public static final String FILE_ID = "file_id";

            /**
             * 원격 폴더 경로
             */
            public static final String REMOTE_FOLDER_PATH = "remote_folder_path";
            
            /**
             * 팟캐스트 채널명
             */
            public static final String PODCAST_CHANNEL_NAME = "channel_name";
            
            /**
             * 팟캐스트 에피소드 id
             */
            public static final String PODCAST_EPISODE_ID = "episode_id";
        }
    }

}
