/*
 * Radio button that, from every constructor, clears its background to transparent and replaces the
 * check mark with the app's radio drawable, so XML and code creation look the same.
 */
package com.solnezo.gomaudio.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.solnezo.gomaudio.R;

 public class ThemeRadioButton extends RadioButton {

  
	public ThemeRadioButton(Context context) 
	{
		super(context);
        setGomTheme();
    }

	public ThemeRadioButton(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
        setGomTheme();
    }

	public ThemeRadioButton(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		setGomTheme();
		
	}
	

	
	private void setGomTheme()
	{
        setBackgroundResource(android.R.color.transparent);
		
		setButtonDrawable(R.drawable.g20_btn_radio);
	}


}
