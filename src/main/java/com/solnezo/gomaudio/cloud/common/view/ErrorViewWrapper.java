/*
 * Inflates an empty or error state made of an icon, a title and a description. It can attach that
 * view to a parent so it fills the parent. Setters take resource ids, and setVisibility shows or
 * hides the parent when one was given, or the inflated view when not.
 */
package com.solnezo.gomaudio.cloud.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnezo.gomaudio.R;

public class ErrorViewWrapper {
    private ViewGroup mRootView;
    private ViewGroup  mParentView;
    private ImageView  mErrorImageView;
    private TextView   mTitleTextView;
    private TextView   mDescriptionTextView;


    /**
     * With no parent, nothing is attached, so the caller must place getView() into a layout
     * itself.
     */
    public ErrorViewWrapper(@NonNull Context context) {
        this(context, null);
    }

    public ErrorViewWrapper(@NonNull Context context, @Nullable ViewGroup parentView) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mParentView = parentView;

        mRootView = (ViewGroup) inflater.inflate(R.layout.empty_songs_description, null);
        mErrorImageView = mRootView.findViewById(R.id.ivErrorIcon);
        mTitleTextView = mRootView.findViewById(R.id.tvErrorTitle);
        mDescriptionTextView = mRootView.findViewById(R.id.tvErrorDescription);

        // Added with MATCH_PARENT in both directions so the error view covers the whole parent.
        if (parentView != null) {
            parentView.addView(mRootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public View getView() {
        return mRootView;
    }

    public void setErrorImage(int resId) {
        mErrorImageView.setImageResource(resId);
    }

    public void setTitle(int resId) {
        mTitleTextView.setText(resId);
    }

    public void setDescription(int resId) {
        mDescriptionTextView.setText(resId);
    }

    /**
     * When a parent was given, the parent itself is toggled, so any other children of that parent
     * are hidden or shown along with it. GONE also removes the view from layout, unlike INVISIBLE.
     */
    public void setVisibility(boolean visibility) {
        ViewGroup rootView;

        if (mParentView == null) {
            rootView = mRootView;
        } else {
            rootView = mParentView;
        }

        if (visibility) {
            rootView.setVisibility(View.VISIBLE);
        } else {
            rootView.setVisibility(View.GONE);
        }
    }
}
