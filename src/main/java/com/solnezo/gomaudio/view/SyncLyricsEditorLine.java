/*
 * Builds one row of a synced-lyrics editor: a vertical stack of three inflated sections (original
 * text with an add button, reading text, translation text) and a divider, all sections hidden
 * until the setters show them. User actions go to an OnLyricsLineChangeListener, and the row
 * identifies itself by the Integer position in its view tag, which callers must set before any
 * key, click or long-click arrives. Setters and getters work directly on the three EditTexts.
 * requestFocusEditor moves the cursor to the end of one of them after already queued work runs.
 */
package com.solnezo.gomaudio.view;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.synclyrics.listener.OnLyricsLineChangeListener;

public class SyncLyricsEditorLine extends LinearLayout implements View.OnClickListener {
    private static final String TAG = SyncLyricsEditorLine.class.getSimpleName();
    private LinearLayout mLinOriginLyrics;
    private LinearLayout mLinReadLyrics;
    private LinearLayout mLinTransLyrics;

    private EditText mEdtOriginLyrics;
    private EditText mEdtReadLyrics;
    private EditText mEdtTransLyrics;

    private ImageButton mBtnLineAdder;

    private View mDivideView;

    /**
     * Set through setOnLyricsLineAdderListener and receives add, remove and paste events, not only
     * additions; every callback is skipped while it is null.
     */
    private OnLyricsLineChangeListener mOnLyricsLineChangeListener;
    /**
     * One key listener is shared by all three EditTexts, so a delete in any of them reports the
     * text of the whole row.
     */
    private View.OnKeyListener mOnKeyListener;

    public SyncLyricsEditorLine(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParamsMain = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // A height of 1 is in raw pixels, so the divider stays one pixel thick at any screen
        // density.
        LinearLayout.LayoutParams layoutParamsDivide = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);

        {
            // Inflated with a null parent, so each section's size comes from the params passed to
            // addView below.
            mLinOriginLyrics = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listitem_synclyrics_editor_original_language, null);
            mLinReadLyrics = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listitem_synclyrics_editor_read_language, null);
            mLinTransLyrics = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listitem_synclyrics_editor_trans_language, null);

            mDivideView = LayoutInflater.from(getContext()).inflate(R.layout.divider_lyrics_editor_item, null);

            mEdtOriginLyrics = mLinOriginLyrics.findViewById(R.id.edt_listitem_synclyrics_editor_original_language);
            mEdtReadLyrics = mLinReadLyrics.findViewById(R.id.edt_listitem_synclyrics_editor_read_language);
            mEdtTransLyrics = mLinTransLyrics.findViewById(R.id.edt_listitem_synclyrics_editor_trans_languge);

            mBtnLineAdder = mLinOriginLyrics.findViewById(R.id.btn_listitem_synclyrics_editor_original_language_add);
            mBtnLineAdder.setOnClickListener(this);

            // setLyrics makes the original section visible; the reading and translation sections
            // stay hidden until setVisibilityRead or setVisibilityTrans is called.
            mLinOriginLyrics.setVisibility(View.GONE);
            mLinReadLyrics.setVisibility(View.GONE);
            mLinTransLyrics.setVisibility(View.GONE);

            mEdtOriginLyrics.setText("");
            mEdtReadLyrics.setText("");
            mEdtTransLyrics.setText("");

        }

        addView(mLinOriginLyrics, layoutParamsMain);
        addView(mLinReadLyrics, layoutParamsMain);
        addView(mLinTransLyrics, layoutParamsMain);
        addView(mDivideView, layoutParamsDivide);
        mOnKeyListener = new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The tag must hold an Integer. Position 0 never reports removal, so the first row
                // can't be removed with the delete key. Only key-down is handled, so one press
                // reports once.
                int position = (int) SyncLyricsEditorLine.this.getTag();
                if (position > 0 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    switch (keyCode) {
                        // Removal is reported on every delete press, whether or not the field is
                        // empty, with the current text of all three fields.
                        case KeyEvent.KEYCODE_DEL: {
                            if (mOnLyricsLineChangeListener != null) {
                                mOnLyricsLineChangeListener.onLineRemove(
                                        (int) getTag(),
                                        mEdtOriginLyrics.getText().toString(),
                                        mEdtReadLyrics.getText().toString(),
                                        mEdtTransLyrics.getText().toString());
                            }
                        }
                        break;
                    }
                }
                // Returning false leaves the event unconsumed, so the EditText still carries out
                // its normal deletion.
                return false;
            }
        };
        mEdtOriginLyrics.setOnKeyListener(mOnKeyListener);
        mEdtReadLyrics.setOnKeyListener(mOnKeyListener);
        mEdtTransLyrics.setOnKeyListener(mOnKeyListener);

        // Lyrics type 1: reading line
        mEdtReadLyrics.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLyricsLineChangeListener != null) {
                    // Type 1 marks the reading field. Returning true consumes the long press, so
                    // the EditText's own long-press handling does not also run.
                    mOnLyricsLineChangeListener.onPasteText((int) getTag(), 1);
                }
                return true;
            }
        });

        // Lyrics type 2: translation line
        mEdtTransLyrics.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLyricsLineChangeListener != null) {
                    mOnLyricsLineChangeListener.onPasteText((int) getTag(), 2);
                }
                return true;
            }
        });
    }

    public void requestFocusEditor() {
        // Posting defers the focus change until after work already queued on the view, such as
        // pending layout.
        post(new Runnable() {
            @Override
            public void run() {
                mEdtOriginLyrics.requestFocus();
                // Selecting at length() puts the cursor after the last character.
                mEdtOriginLyrics.setSelection(mEdtOriginLyrics.length());
            }
        });
    }

    /**
     * Type 1 targets the reading field and type 2 the translation field, the same values passed to
     * onPasteText; any other value does nothing.
     */
    public void requestFocusEditor(final int type) {
        post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    mEdtReadLyrics.requestFocus();
                    mEdtReadLyrics.setSelection(mEdtReadLyrics.length());
                } else if (type == 2) {
                    mEdtTransLyrics.requestFocus();
                    mEdtTransLyrics.setSelection(mEdtTransLyrics.length());
                }

            }
        });
    }

    public void setOnLyricsLineAdderListener(OnLyricsLineChangeListener listener) {
        mOnLyricsLineChangeListener = listener;
    }

    /**
     * Only the original section is made visible; setRead and setTrans change text without touching
     * visibility.
     */
    public void setLyrics(String text) {
        mEdtOriginLyrics.setText(text);
        setVisibilityLyrics(View.VISIBLE);
    }

    public void setVisibilityLyrics(int visibility) {
        mLinOriginLyrics.setVisibility(visibility);
    }

    public void setRead(String text) {
        mEdtReadLyrics.setText(text);
    }

    public void setVisibilityRead(int visibility) {
        mLinReadLyrics.setVisibility(visibility);
    }

    public void setTrans(String text) {
        mEdtTransLyrics.setText(text);
    }

    public void setVisibilityTrans(int visibility) {
        mLinTransLyrics.setVisibility(visibility);
    }

    public String getLyricsText() {
        return mEdtOriginLyrics.getText().toString();
    }

    public View getLyricsEditTextView() {
        return mEdtOriginLyrics;
    }

    public String getReadLyricsText() {
        return mEdtReadLyrics.getText().toString();
    }

    public String getTransLyricsText() {
        return mEdtTransLyrics.getText().toString();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, the row has no children, but the fields still reference the removed
        // EditTexts, so the getters keep returning their last text.
        removeAllViews();
    }

    @Override
    public void onClick(View v) {
        if (mOnLyricsLineChangeListener != null) {
            // The add button reports only this row's tagged position; the row itself adds nothing.
            mOnLyricsLineChangeListener.onLineAdd((int) getTag());
        }
    }
}
