/*
 * A list adapter that shows saved WebDAV logins, one row per item, with the login's name and its
 * URL. Each inflated row carries a ViewHolder in its tag. setFileList swaps in the caller's list
 * object by reference.
 */
package com.solnezo.gomaudio.cloud.webdev;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.webdev.connectdb.WebDevLoginItem;

import java.util.ArrayList;
import java.util.List;

public class WebDevConnectAdapter extends BaseAdapter {

    private List<WebDevLoginItem> mWebDevConnectList;
    private LayoutInflater mLayoutInflater;

    public WebDevConnectAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mWebDevConnectList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mWebDevConnectList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        return mWebDevConnectList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row supplies its holder from the tag, but both TextViews are still looked up
        // again on every bind.
        ViewHolder holder = null;
        View view;

        if (convertView == null) {
            holder = new ViewHolder();
            view = mLayoutInflater.inflate(R.layout.listitem_webdav_node, parent, false);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }

        WebDevLoginItem item = (WebDevLoginItem) getItem(position);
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
     * The old list is cleared before the reference is swapped, so passing the same list object
     * leaves it empty. No notifyDataSetChanged is called here, so the view refreshes only when the
     * caller triggers it.
     */
    public void setFileList(List<WebDevLoginItem> connectList) {
        mWebDevConnectList.clear();
        mWebDevConnectList = connectList;
    }
}
