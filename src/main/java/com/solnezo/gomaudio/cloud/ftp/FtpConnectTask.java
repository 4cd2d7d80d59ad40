/*
 * Runs one FTP directory listing off the main thread and reports it to a listener. The FTPClient,
 * the current remote path and a directory stack are static, so one connection and its working
 * directory are shared by all task instances. doInBackground logs in again only when there is no
 * client, the client is unavailable or the path is null, and it reconnects once if a status probe
 * fails. It then changes to the requested path, lists it, keeps folders and supported audio files,
 * and records the resulting working directory. The result is 200 for success and 420 for any
 * failure.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.CloudSupportedFormat;
import com.solnezo.gomaudio.util.LogManager;

import java.io.IOException;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Stack;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;

public class FtpConnectTask extends AsyncTask<String, Void, Integer> {
	private static final String TAG = "FtpConnectTask";
	private FTPSite mSite;
	private static FTPClient mFtpClient;
	private OnCompletionListener mCompletionListener;
	private ArrayList<FTPFile> fileList;
	/**
	 * Seeded with an empty string. A failed reconnect and any I/O error during listing push the
	 * requested path onto it.
	 */
	private static Stack<String> mDirStack = new Stack<String>();
	private Context mContext;
	private static String mRemotePath;

	/**
	 * Milliseconds, used for the connect, default, data and socket timeouts alike.
	 */
	private final int CLIENT_TIMEOUT = 10000;
	
	
	static{
		mDirStack.push("");
	}
	public FtpConnectTask(Context mContext, FTPSite siteInfo, String remotePath) {
		super();
		this.mSite = siteInfo;
		// This writes the shared static path, so constructing a task changes the path for the
		// whole class.
		this.mRemotePath = remotePath;

		this.mContext = mContext;
	}

	// Returns 200 on successful login, 420 when the server rejects the credentials.
	private int login() throws SocketException, IOException {
	 // An existing connected client is disconnected and replaced, and a disconnect error is only
	 // printed. The encoding and timeouts are set before connect so they apply from the first
	 // exchange, while the socket timeout is set only after a successful login.
	 if (mFtpClient != null && mFtpClient.isConnected()) {
	    try {
	      mFtpClient.disconnect();
	    } catch (IOException e) {
	      e.printStackTrace();
	    }
	 }
	 mFtpClient = new FTPClient();
	    mFtpClient.setControlEncoding(mSite.mSiteEncoding);
	    
	    mFtpClient.setDataTimeout(CLIENT_TIMEOUT);
        mFtpClient.setDefaultTimeout(CLIENT_TIMEOUT);
        mFtpClient.setConnectTimeout(CLIENT_TIMEOUT);
	    mFtpClient.connect(mSite.mSiteAddr, mSite.mSitePort);

	    // The per-site choice of active or passive data mode is made before login and governs
	    // later data transfers such as listFiles.
	    if (mSite.mIsActiveMode) {

	      mFtpClient.enterLocalActiveMode();
	    } else {
	      mFtpClient.enterLocalPassiveMode();
	    }
	    if (!mFtpClient.login(mSite.mUsername, mSite.mPassword)) {
	    	return 420;
	    }
	    mFtpClient.setSoTimeout(CLIENT_TIMEOUT);
	    return 200;
	  }

	@Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mCompletionListener != null) {
            mCompletionListener.onLoading();
        }
    }

    @Override
    protected Integer doInBackground(String... pckt) {
    	// A login exception is printed and swallowed, so execution continues to the status probe
    	// with whatever client exists.
    	if (mFtpClient == null || (!mFtpClient.isAvailable() || mRemotePath == null)) {
    	      try {
    	        login();
    	      } catch (Exception e) {
    	        e.printStackTrace();
    	      }
    	    }
    	try{
    		// Probes the connection. On an I/O error the client is disconnected and login is tried
    		// once more, and 420 is returned only if that second login throws.
    		mFtpClient.getStatus();
    	}catch(IOException _io){
    		try{
    			_io.printStackTrace();

    			try{
    				if(mFtpClient!=null)
    					mFtpClient.disconnect();
    			}catch(Exception e){
    				e.printStackTrace();
    			}finally{
    				login();
    			}
    		}catch(IOException io){
    			io.printStackTrace();
    			mDirStack.push(pckt[0]);
    			return 420;
    		}
    	}
    	try {
    		String path = pckt[0];
    		
    		// A null or empty path keeps the current working directory.
    		if(path == null || "".equals(path)){
    			path = mFtpClient.printWorkingDirectory();
    		}else{
    			path = pckt[0];
    		}

    		if (!mFtpClient.changeWorkingDirectory(path)) {
    			System.out.println(mFtpClient.getReplyString());
    			return 420;
    		}

    		fileList = new ArrayList<FTPFile>();

    		FTPFile[] files = mFtpClient.listFiles();
    		for (FTPFile ftpFile : files) {
    			if (ftpFile != null)
    				fileList.add(ftpFile);
    		}

    		// Keep directories and supported audio files only.
    		for (int i = fileList.size()-1; i >= 0; i--) {
    			// Walking backward means remove(i) shifts only entries that were already checked.
    			// For example, with [a.mp3, b.txt, dir], index 2 is a directory and is kept, index
    			// 1 is removed, and index 0 is kept if its lowercased extension is supported.
    			FTPFile ff = fileList.get(i);

    			if (ff.getType() != FTPFile.DIRECTORY_TYPE) {
    				if (!CloudSupportedFormat.isAvailableAudioExtension(ff.getName().toLowerCase())) {
    					fileList.remove(i);
    				}
    			}
    		}

    		// The server's resolved working directory, not the requested string, becomes the path
    		// reported to the listener.
    		mRemotePath = mFtpClient.printWorkingDirectory();

    	} catch (IOException e) {
    		e.printStackTrace();
    		mDirStack.push(pckt[0]);
    		return 420;
    	}
    	return 200;
    }

    @Override
    protected void onPostExecute(Integer result) {
        LogManager.i(TAG, "onPostExecute:"+result);
        // On 420 a toast is shown and the listener receives onFinish(null, null), so listeners
        // must treat a null list and path as failure.
        if(result == 420){
        	Toast.makeText(mContext, mContext.getResources().getString(R.string.common_text_error_get_file_list), Toast.LENGTH_SHORT).show();
        	snedFtpLoginError();
        	return;
        }
        
        if (mCompletionListener != null) {
            mCompletionListener.onFinish(fileList, mRemotePath);
        }
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.mCompletionListener = listener;
    }

    /**
     * Null until a listing has started in doInBackground.
     */
    public ArrayList<FTPFile> getFtpFileListItem() {
        return this.fileList;
    }
    
    
    private void snedFtpLoginError(){
        if (mCompletionListener != null) {
            mCompletionListener.onFinish(null, null);
        }
    }

    public FTPClient getFTPClient(){
    	return mFtpClient;
    }
    
    public static interface OnCompletionListener {
        public void onLoading();
        public void onFinish(ArrayList<FTPFile> fileList, String path);        
    }
}
