/*
 * Adapts a list of saved FTP logins to list rows, showing each login's name with its URL beneath
 * it. getItem returns the FtpLoginItem at a position, and getItemId is simply the position.
 */
package com.solnezo.gomaudio.cloud.ftp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.ftp.connectdb.FtpLoginItem;

import java.util.ArrayList;
import java.util.List;

public class FtpConnectAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
    private List<FtpLoginItem> mFtpConnectList;
    
	/**
	 * Starts with an empty list, so getCount is 0 until setFileList is called.
	 */
	public FtpConnectAdapter(Context ctx) {
		mLayoutInflater = LayoutInflater.from(ctx);
		mFtpConnectList = new ArrayList<FtpLoginItem>();
    }
	
	@Override
	public int getCount() {
		return mFtpConnectList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFtpConnectList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		// A new row gets a fresh holder stored as its tag, and a recycled row reuses the holder
		// from its tag. In both cases the text views are looked up again on every call.
		if (convertView == null) {
			holder = new ViewHolder();
			view = mLayoutInflater.inflate(R.layout.listitem_ftp_node, parent, false);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}

		FtpLoginItem item = (FtpLoginItem)getItem(position);
		holder.text_name = view.findViewById(R.id.text_name);
		holder.text_sub_name = view.findViewById(R.id.text_sub_name);

		holder.text_name.setText(item.getName());
		holder.text_sub_name.setText(item.getUrl());

		return view;
	}
	
    class ViewHolder {
        public TextView text_name;
        public TextView text_sub_name;
    }

    /**
     * Empties the previous list object, then keeps a reference to the given list rather than a
     * copy. Callers must call notifyDataSetChanged afterward.
     */
    public void setFileList(List<FtpLoginItem> fileList) {
    	mFtpConnectList.clear();
        mFtpConnectList = fileList;
    }

}
