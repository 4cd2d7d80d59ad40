/*
 * Manages a bar showing the current browsing path and an up button. Up-button clicks go to a
 * single listener set by setOnUpNavigateListener. The button starts disabled, and callers enable
 * it through setEnableUpButton when moving up is possible.
 */
package com.solnezo.gomaudio.cloud.common.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnezo.gomaudio.R;

import java.net.URLDecoder;

public class PathViewManager implements View.OnClickListener {
    public interface OnUpNavigateListener {
        void onUpNavigate();
    }

    private View mRootView;
    private TextView   mPathTextView;
    private ImageButton mUpNavigateButton;

    private OnUpNavigateListener mUpNavigateListener;

    public PathViewManager(@NonNull Context context) {
        this(context, null);
    }

    public PathViewManager(@NonNull Context context, @Nullable ViewGroup parentView) {
        mRootView = LayoutInflater.from(context)
                .inflate(R.layout.view_path_manager, null);
        mPathTextView = mRootView.findViewById(R.id.text_path);
        mUpNavigateButton = mRootView.findViewById(R.id.button_back);
        mUpNavigateButton.setOnClickListener(this);
        // Starts disabled, so taps do nothing until a caller enables the button.
        mUpNavigateButton.setEnabled(false);

        if (parentView != null) {
            parentView.addView(mRootView);
        }
    }

    public View getView() {
        return mRootView;
    }

    /**
     * With no listener set, a tap is ignored.
     */
    @Override
    public void onClick(View view) {
        if (mUpNavigateListener != null) {
            mUpNavigateListener.onUpNavigate();
        }
    }

    public void setOnUpNavigateListener(OnUpNavigateListener listener) {
        mUpNavigateListener = listener;
    }

    /**
     * The path is URL-decoded as UTF-8 before it is shown, so "My%20Music" is displayed as "My
     * Music" and a "+" becomes a space. If decoding throws, for example on a malformed "%" escape,
     * the text already shown stays unchanged.
     */
    public void setPath(@NonNull String path){
        try{
            String text = URLDecoder.decode(path, "UTF-8");
            mPathTextView.setText(text);
        }catch (Exception e){
            //URL 디코딩 실패시 보여주지 않음
        }
    }

    public void setEnableUpButton(boolean enable) {
        mUpNavigateButton.setEnabled(enable);
    }

    /**
     * GONE removes the button from layout, letting the path text take its space.
     */
    public void setVisibleUpButton(boolean visible) {
        if (visible) {
            mUpNavigateButton.setVisibility(View.VISIBLE);
        } else {
            mUpNavigateButton.setVisibility(View.GONE);
        }
    }
}
