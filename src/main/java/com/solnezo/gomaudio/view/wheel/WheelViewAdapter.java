package com.solnezo.gomaudio.view.wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wheel adapter interface
 */
public interface WheelViewAdapter {
	
	/**
	 * Returns count of items to be shown
	 * @return the count
	 */
	public int getItemsCount();
	
	/**
	 * Returns view for wheel item
	 * @param index the item index
	 * @param convertView the view
	 * @param parent
	 * @return the item view or null
	 */
	public View getItem(int index, View convertView, ViewGroup parent);
	
	/**
	 * Returns view for empty space
	 * @param convertView the view
	 * @param parent
	 * @return the item view or null
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the observer.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has been previously registered with this adapter via
	 * {@link #registerDataSetObserver}.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);
}
