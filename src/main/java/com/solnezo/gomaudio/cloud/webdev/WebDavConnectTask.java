/*
 * Lists a WebDAV folder (type 400) or deletes a resource (type 410) on a background thread, then
 * reports on the UI thread. doInBackground encodes the address and builds rootPath, the base for
 * child paths. For a listing it parses the multistatus reply and fills fileList with folders and
 * playable audio files. It returns 200 on success, 420 on failure, or a delete's own HTTP status.
 * onPostExecute shows a toast on failure and passes fileList, or null after a listing error, to
 * the listener, which must be set before execute() to receive onLoading.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudSupportedFormat;
import com.solnezo.gomaudio.cloud.webdev.model.Multistatus;
import com.solnezo.gomaudio.cloud.webdev.model.Prop;
import com.solnezo.gomaudio.cloud.webdev.model.Response;
import com.solnezo.gomaudio.synclyrics.SyncLyricsUtils;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class WebDavConnectTask extends AsyncTask<String, Void, Integer> {
	private static final String TAG = "WebDavConnectTask";
	
	private OnCompletionListener mCompletionListener;
	
	/**
	 * Stays null until a listing succeeds, so a successful delete passes null to onFinish.
	 */
	private ArrayList<WebDevFileListItem> fileList;
	private String userId;
	private String passwd;
	private int mType;
	private String rootPath;
	private WebDAV dav;
	private Context mContext;
	
	/**
	 * Only types 400 and 410 send a request; any other type does nothing and reports 200.
	 */
	public WebDavConnectTask(Context context, String id, String passWD, int type) {
		mContext = context;
		mType = type;
		userId = id;
		passwd = passWD;
		dav = new WebDAV(userId, passwd);
	}
	
	public interface OnCompletionListener {
		void onLoading();
		void onFinish(ArrayList<WebDevFileListItem> target);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if(mCompletionListener != null)
			mCompletionListener.onLoading();
	}
	
	@Override
	protected Integer doInBackground(String... params) {
		String currentUri = WebDavUtil.encodeServerAddress(params[0]);
	
		try {

			// Only rootPath is built with the credentials; requests still go to the unchanged
			// currentUri.
			setUriWithUserInfo(currentUri);

			LogManager.i(TAG, "currentUri:"+currentUri);

		} catch (URISyntaxException e) {
			// 420: failed to get the file list
			return 420;
		}

		// 400: folder list request
		if(mType == 400) {
			try {
				HttpResponse responseDir = dav.folderContent(currentUri);

				// Only 207 Multi-Status is accepted; even a 200 reply counts as failure (420).
				if (responseDir.getStatusLine().getStatusCode() == HttpStatus.SC_MULTI_STATUS) {
					String xml = WebDavUtil.inputStreamToString(responseDir.getEntity().getContent());
					WebDAVXmlParser mParser = new WebDAVXmlParser();
					// A null result from the parser makes getFolderContents throw, which the
					// generic catch below turns into 420.
					Multistatus multistatus = mParser.parsingXML(xml);

					fileList = new ArrayList<WebDevFileListItem>();
					getFolderContents(multistatus, currentUri);
				} else {
					return 420;
				}

			}catch(IOException exception){
				return 420;
			}catch(Exception ex) {
				return 420;
			}
		// 410: delete request
		}else if(mType == 410) {
			try {
				HttpResponse responseDelete = dav.delete(currentUri);
				int statusCode = responseDelete.getStatusLine().getStatusCode();
				// A delete succeeds on 204; any other status is returned as the result, and a 200
				// also passes as success because it equals SC_OK.
				if (statusCode == HttpStatus.SC_NO_CONTENT) {
				}else {
					return statusCode;	
				}
			}catch(IOException exception){
				return 420;
			}catch(Exception ex) {
				return 420;
			}	
		}
		
		return HttpStatus.SC_OK;
	}

	@Override
	protected void onPostExecute(Integer result) {
		if(result != HttpStatus.SC_OK) {
			// A failed delete shows its status code, e.g. 403, in a formatted message and does not
			// notify the listener; a failed listing also calls onFinish(null).
			if(mType == 410) {
				Utils.toastMessage(mContext, String.format(mContext.getString(R.string.synclyrics_dialog_error_unknown), result));
			}else {
				Toast.makeText(mContext, mContext.getResources().getString(R.string.common_text_error_get_file_list), Toast.LENGTH_SHORT).show();
				snedWebDevLoginError();
			}
		}else {
			if(mCompletionListener != null)
				mCompletionListener.onFinish(fileList);
		}
	}
	
	private void snedWebDevLoginError(){
		if(mCompletionListener != null)
			mCompletionListener.onFinish(null);
	}
	
	
	private void setUriWithUserInfo(String targetUrl) throws URISyntaxException {
		URI originUrl = new URI(targetUrl);
		StringBuffer buffer = new StringBuffer();
		buffer.append(originUrl.getScheme());
		buffer.append("://");

		try {
			buffer.append(URLEncoder.encode(userId, "UTF-8"));
			buffer.append(":");
			buffer.append(URLEncoder.encode(passwd, "UTF-8"));
			buffer.append("@");
		} catch (UnsupportedEncodingException e) {
			buffer.append(this.userId);
			buffer.append(":");
			buffer.append(this.passwd);
			buffer.append("@");
			e.printStackTrace();
		}

		buffer.append(originUrl.getHost());
		if(originUrl.getPort() != -1) {
			buffer.append(":");
			buffer.append(originUrl.getPort());
		}
		buffer.append(originUrl.getPath());
		// rootPath is the listed folder; child names are appended to it.
		if(buffer.charAt(buffer.length() - 1) != '/')
			buffer.append('/');

		rootPath = buffer.toString();
	}

	private void getFolderContents(Multistatus multistatus, String currentUri) {
		// Only the first propstat and first href of each response are read.
		List<Response> responseList = multistatus.getResponse();
		String decodedUri = SyncLyricsUtils.decodingUTF8(currentUri);

		URI mUri = null;
		try {
			// If parsing fails mUri stays null, the getPath call below throws, and doInBackground
			// reports 420.
			mUri = new URI(currentUri);
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		for (int i = 0; i < responseList.size(); i++) {
			Response thisData = responseList.get(i);
			Prop thisProp = thisData.getPropstat(0).getProp();

			String path = SyncLyricsUtils.decodingUTF8(thisData.getHref(0).toLowerCase());
			// The listed folder appears in its own reply, with an href that is either a full URL
			// or just a path; both forms are skipped, ignoring case.
			if(TextUtils.equals(path, decodedUri.toLowerCase())) continue;

			if(TextUtils.equals(mUri.getPath().toLowerCase(), path)) continue;

			WebDevFileListItem add = new WebDevFileListItem();

			// The item path is the credential-bearing rootPath plus the name taken from the href's
			// last segment, re-encoded.
			String strTmpPath = WebDavUtil.encodeServerAddress(rootPath + thisProp.getDisplayName().getDisplayname());
			// A folder's path ends with "/" so that its own listing can append child names.
			add.setFilePath(thisProp.getResouceType().getCollection().getIsCollection() ? strTmpPath + "/" : strTmpPath);

			add.setTitle(thisProp.getDisplayName().getDisplayname());
			add.setFileSize(thisProp.getContentLength().getlongContentLength());
			add.setType(thisProp.getResouceType().getCollection().getIsCollection() ? 1 : 0);

			fileList.add(add);
		}

		// Walks backwards so that removing an item does not shift the items still to be checked.
		// Folders are always kept; files are kept only if their whole lowercased title passes the
		// audio format check.
		for(int i = fileList.size()-1; i >= 0; i--) {
			WebDevFileListItem item = fileList.get(i);

			if(item.getType() != 1 ) {
				String extension = item.getTitle().toLowerCase();
				if(!CloudSupportedFormat.isAvailableAudioExtension(extension)) {
					fileList.remove(i);
				}
			}
		}
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		mCompletionListener = listener;
	}
	
	public ArrayList<WebDevFileListItem> getWebDevFileListItem() {
		return fileList;
	}
	
}
