/*
 * Progress bar that swaps in the app's own indeterminate loading drawable after normal
 * construction; the shorter constructors chain to the three-argument one, defaulting to the app's
 * progress-bar style attribute.
 */
package com.solnezo.gomaudio.view.theme;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.solnezo.gomaudio.R;

public class ThemeProgressBar extends ProgressBar 
{

	public ThemeProgressBar(Context context) 
	{
		this(context, null);
	}
	
	public ThemeProgressBar(Context context, AttributeSet attrs) 
	{
		this(context, attrs, R.attr.GomProgressBarStyle);
	}
	
	
	public ThemeProgressBar(Context context,  AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		setGomTheme();
		
	}

    private void setGomTheme()
    {
        // Layout-editor previews keep the default drawable and skip resource loading.
        if( isInEditMode() )
        {
            return;
        }

		setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.g20_progress_page_loading_indetermination));
	}


}
