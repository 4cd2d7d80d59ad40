/*
 * Shows transfer items in a list, each with a title, a date and size line, a thumbnail, and a
 * progress wheel or a selection checkbox. Per-file status and progress live in mTransferInfo,
 * keyed by file id, seeded to "0" by the constructor and changed by updateItem. getView combines
 * that state with the file manager's local path to set the wheel's look and click listener, and it
 * writes the resulting state back into the item. updateItem only changes the map, so a row shows
 * the new state on its next getView. Set both listeners before rows are bound, or the wheel gets a
 * null listener.
 */
package com.solnezo.gomaudio.cloud.transfer;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.SelectableArrayAdapter;
import com.solnezo.gomaudio.cloud.db.GomCloudStore;
import com.solnezo.gomaudio.transfer.TransferItem;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.util.ViewHolder;
import com.solnezo.gomaudio.view.CircularImageView;
import com.solnezo.gomaudio.view.CustomCheckBox;
import com.solnezo.gomaudio.view.G20ProgressWheel;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class TransferListAdapter extends SelectableArrayAdapter<TransferItem>
{
	private static final String TAG = "TransferListAdapter";

	/**
	 * This is the caller's list itself, not a copy, and getItem and getCount read it instead of
	 * the superclass storage, which is built empty.
	 */
	private ArrayList<TransferItem> mTransferItems = new ArrayList<TransferItem>();
	
	private Context mContext;
	private SimpleDateFormat mDateFormat = 
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	
	private View.OnClickListener mOnClickTransferListener;
	private View.OnClickListener mOnClickCancelListener;
	/**
	 * Maps a file id to {status, progress} as strings: status 1 wait, 2 transferring, 3 failed, 4
	 * complete, 5 cancelled; progress is a percent from 0 to 100.
	 */
	private HashMap<String,String[]> mTransferInfo = new HashMap<String,String[]>();
	
	private boolean mIsActionMode;
	
	public TransferListAdapter(Context context, ArrayList<TransferItem> items)
	{
		super(context, 0);
		mContext = context;
		mTransferItems = items;
		
		final int size = mTransferItems.size();
		// Only ids present at construction get an entry, and a repeated id keeps one shared entry;
		// updateItem ignores any other id.
		for(int i = 0 ; i < size ; i++) 
		{
			final String fileId = mTransferItems.get(i).mFileId;
			if(!mTransferInfo.containsKey(fileId)) 
			{
				mTransferInfo.put(fileId, new String[] {"0", "0"} );
			}
		}
	}

	public void setActionMode(boolean actionMode) 
	{
		mIsActionMode = actionMode;
	}
	
	public Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();
	
	@Override
	public TransferItem getItem(int position)
	{
		return mTransferItems.get(position);
	}
	
	@Override
	public int getCount()
	{
		return mTransferItems.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{ 
		View view = convertView;
		if ( view == null ) 
		{
			LayoutInflater infalter =
					LayoutInflater.from(getContext());
		  	view = infalter.inflate(R.layout.listitem_transfer, parent, false);
		}

		CircularImageView circleImageView = ViewHolder.get(view, R.id.iv_album_art);
		CustomCheckBox checkBox = ViewHolder.get(view, R.id.chkSelected);
		TextView titleView = ViewHolder.get(view, R.id.tv_title);
		TextView dateView = ViewHolder.get(view, R.id.tv_date_and_size);

		G20ProgressWheel wheel = ViewHolder.get(view, R.id.progBar);
		
		TransferItem item = getItem(position);
		
		if ( item != null ) 
		{
			titleView.setText(item.mFileNameWithExtension);
			
			// In action mode the checkbox replaces the wheel.
			if(mIsActionMode) 
			{
				checkBox.setVisibility(View.VISIBLE);
				checkBox.setChecked(isSelectedItem(position));
				wheel.setVisibility(View.GONE);
			}
			else 
			{
				checkBox.setVisibility(View.GONE);
			    wheel.setVisibility(View.VISIBLE);
			}
			
			// 1 = download, 2 = upload
	    	if(item.mTransferType == 1) 
	    	{
	    		wheel.setBackgroundResource(R.drawable.g20_btn_progress_download);
	    		wheel.setBorderColor(mContext.getResources().getColor(R.color.iris_blue_100_00b0ae));
	    		wheel.setIsUpload(false);
	    	}
	    	else if(item.mTransferType == 2) 
	    	{
	    		wheel.setBackgroundResource(R.drawable.g20_btn_progress_upload);
	    		wheel.setBorderColor(mContext.getResources().getColor(R.color.gamboge_100_ecab07));
	    		wheel.setIsUpload(true);
			}
	    	
			String sizeText = Utils.formatByteShort(item.mSize);
			String thumbnailUrl = item.mThumbnailUrl;
			// mDate must hold epoch millis as text; any non-numeric value makes Long.valueOf
			// throw.
			Date date = new Date(Long.valueOf(item.mDate));
			String dateText = mDateFormat.format(date);
			
			// An empty URL sets the placeholder directly, which also clears any image left in a
			// recycled row.
			if(!TextUtils.isEmpty(thumbnailUrl)) 
			{
				mPicasso
					.load(thumbnailUrl)
					.error(R.drawable.img_no_medium2)
					.placeholder(R.drawable.img_no_medium2)
					.noFade()
					.resize(150, 150)
					.into(circleImageView);
			}
			else 
			{
				circleImageView.setImageResource(R.drawable.img_no_medium2);
			}
			
			dateView.setText(dateText + " " + sizeText);
			
			final String fileId = item.mFileId;
			String localPath = getLocalPath(fileId);
			 
			final int transferCase = item.mTransferType;
			// A downloaded file that is gone from disk has its stored local path cleared and its
			// status and progress reset to 0, so the row shows as not downloaded.
			if(transferCase == 1 &&
					!TextUtils.isEmpty(localPath) && !Utils.isFileExists(localPath)) 
			{
				GomCloudStore.FileManager.updateLocalPath(mContext.getContentResolver(), fileId, "");  
				
				if(mTransferInfo.containsKey(fileId)) 
				{
					mTransferInfo.get(fileId)[0] = "0";
					mTransferInfo.get(fileId)[1] = "0";
				}
				localPath = null;
			}
			
			int transferStatus = 0;
			int progress = 0;
			if(mTransferInfo.containsKey(fileId)) 
			{
				transferStatus = Integer.valueOf(mTransferInfo.get(fileId)[0]);
				progress = Integer.valueOf(mTransferInfo.get(fileId)[1]);
			}
			
			setDownloadStatusUI(wheel, fileId, localPath, true, transferStatus, progress, item);
		}
		return view;
	}
	
	/**
	 * Returns the local_path of the first file-manager row whose file_id matches, or "" when no
	 * row matches; the id is passed as a bound argument.
	 */
	private String getLocalPath(String fileId) 
	{
		Cursor cursor = null;
		String localPath = "";
		
		try
		{
			final String filters[] = { fileId };
			cursor = mContext.getContentResolver().query(GomCloudStore.FileManager.getContentUri(), 
					null, 
					"file_id = ? ", 
					filters, 
					null);
			
			if(cursor != null && cursor.getCount() > 0)
			{ 
				cursor.moveToFirst();
				localPath = cursor.getString(cursor.getColumnIndexOrThrow("local_path"));
				
			}
		}
		finally
		{
			if(cursor != null)
			{
				cursor.close();
			}
		}
		return localPath;
	}
	
	private void setDownloadStatusUI(G20ProgressWheel wheel, String fileId, String localPath, 
			boolean isEnabled, int transferStatus, int progress, TransferItem item) 
	{
		if(isEnabled){
			wheel.setTransferEnabled(true);
		} else {
			wheel.setTransferEnabled(false);
		}

		// This first listener choice comes from the wheel's own flags, which may be left over from
		// a recycled row; the switch below can replace it.
		if(wheel.isTransferred()) {
			wheel.setOnClickListener(null);			
		} else if (wheel.isTransferring()){
			wheel.setOnClickListener(mOnClickCancelListener);
		} else {
			wheel.setOnClickListener(mOnClickTransferListener);
		}
		
		switch(transferStatus) 
		{
			// 대기
			case 1:
				wheel.setOnClickListener(mOnClickCancelListener);
				setProgressMode(wheel, -1);
				break;
				
			// 전송중
			case 2:
				if(progress == 100) 
				{
					setDefaultMode(wheel, true);
				} 
				else 
				{
					int degress = 0;
					// Converts a percent into wheel degrees, so 50 becomes 180; 100 is handled
					// above as complete.
					degress = (int)(progress * 3.6f);
					setProgressMode(wheel, degress);
					wheel.setOnClickListener(mOnClickCancelListener);
				}
				break;
				
			// 전송 실패
			case 3:
				setDefaultMode(wheel, false);
				break;
				
			// 전송 취소
			case 5:
				// A cancelled transfer still counts as complete when a local path is recorded.
				setDefaultMode(wheel, !TextUtils.isEmpty(localPath));
				break;
				
			// 전송 완료
			case 4:
				setDefaultMode(wheel, true);
				break;
			default:
				setDefaultMode(wheel, !TextUtils.isEmpty(localPath));
				break;
		}	
		
		// A recorded local path overrides the status, so a failed status (3) with a local path is
		// stored and drawn as complete (4).
		item.mState = transferStatus;
		if(!TextUtils.isEmpty(localPath)) 
		{
			// 전송 완료
			item.mState = 4;
			setDefaultMode(wheel, !TextUtils.isEmpty(localPath));
		}
	}
	
	private void setProgressMode(G20ProgressWheel wheel, int degress) 
	{
		// Zero or negative degrees, such as the -1 passed while waiting, show an indeterminate
		// spin; a positive value stops the spin and draws that arc.
		if(degress > 0) 
		{
			if(wheel.isSpinning()) wheel.stopSpinning();
		} 
		else 
		{
			if(!wheel.isSpinning()) 
			{
				wheel.spin();
			}
		}
		wheel.setProgress(degress);
		wheel.setTransferring(true);
	}
	
	private void setDefaultMode(G20ProgressWheel wheel, boolean isComplete) 
	{
		// Complete draws a full 360 arc with transfer disabled; setProgressMode also marks the
		// wheel as transferring, so the final setTransferring(false) has to run after it.
		if(isComplete) 
		{
			wheel.setTransferEnabled(false);
			setProgressMode(wheel, 360);
		} 
		else 
		{
			wheel.setTransferEnabled(true);
			if(wheel.isSpinning()) wheel.stopSpinning();
			wheel.setProgress(0);
		    wheel.setOnClickListener(null);
			wheel.setOnClickListener(mOnClickTransferListener);
		}
		wheel.setTransferring(false);
	}
	
	public void setOnTransferListener(View.OnClickListener listener) 
	{
		mOnClickTransferListener = listener;
	}
	
	public void setOnCanelListener(View.OnClickListener listener)
	{
		mOnClickCancelListener = listener;
	}
	
	/**
	 * Ids without an entry from the constructor are ignored.
	 */
	public void updateItem(TransferItem item) 
	{
		if(mTransferInfo.containsKey(item.mFileId)) 
		{
			mTransferInfo.get(item.mFileId)[0] = String.valueOf(item.mState);
			mTransferInfo.get(item.mFileId)[1] = String.valueOf(item.mProgress);
		}
	}
}
