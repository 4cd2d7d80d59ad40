/*
 * Shows a report dialog where the user either picks a preset reason or switches to a free-text
 * editor, then hands the chosen memo to a listener. The first preset button submits its own label
 * text. The second hides the selection layout and reveals the editor, whose length counter
 * refreshes after each edit. The right button submits only once the editor is showing, and the
 * left button just dismisses. Every submission goes through checkConfirm, which rejects empty text
 * with a toast and otherwise calls the listener and dismisses.
 */
package com.solnezo.gomaudio.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.solnezo.gomaudio.R;

public class FragmentDialogReport extends DialogFragment implements View.OnClickListener {

    private static final String TAG = FragmentDialogReport.class.getSimpleName();

    public interface FragmentDialogReportListener {
        void onConfirm(String memo);
    }

    /**
     * Static, so each newInstance call replaces the listener for the whole class, and every
     * instance calls whichever listener was stored last.
     */
    private static FragmentDialogReportListener mListener;
    private LinearLayout mLinReportSelect;
    private Button mBtnReportMemo1;
    private Button mBtnReportMemo2;
    private LinearLayout mLinReportEditor;
    private EditText mEdtReportEditor;
    private TextView mTxtReportEditorStatus;
    private Button mBtnLeft;
    private Button mBtnRight;

    /**
     * Used only as the limit shown in the counter text.
     */
    private static final int MAX_LENGTH = 400;
    /**
     * Filled as (length/limit), so 12 typed characters give (12/400).
     */
    private static final String MAX_LENGTH_FORMAT = "(%d/%d)";

    public static FragmentDialogReport newInstance(FragmentDialogReportListener listener) {
        mListener = listener;
        return new FragmentDialogReport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_DialogFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_report, null);

        mLinReportSelect = view.findViewById(R.id.lin_dialog_report_select);
        mBtnReportMemo1 = view.findViewById(R.id.btn_dialog_report_memo1);
        mBtnReportMemo2 = view.findViewById(R.id.btn_dialog_report_memo2);
        mLinReportEditor = view.findViewById(R.id.lin_dialog_report_editor);
        mEdtReportEditor = view.findViewById(R.id.edt_dialog_report_editor);
        mTxtReportEditorStatus = view.findViewById(R.id.txt_dialog_report_editor);
        mBtnLeft = view.findViewById(R.id.btn_dialog_report_left);
        mBtnRight = view.findViewById(R.id.btn_dialog_report_right);

        mBtnReportMemo1.setOnClickListener(this);
        mBtnReportMemo2.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);

        // The editor starts hidden so the dialog opens on the preset choices; onClick decides
        // whether the right button may submit by checking which layout is visible.
        mLinReportEditor.setVisibility(View.GONE);
        mEdtReportEditor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters, including leading and trailing spaces that the right
                // button later trims away.
                mTxtReportEditorStatus.setText(String.format(MAX_LENGTH_FORMAT,s.length(),MAX_LENGTH));
            }
        });
        // Seeds the counter as (0/400) because the watcher only fires on changes.
        mTxtReportEditorStatus.setText(String.format(MAX_LENGTH_FORMAT,0,MAX_LENGTH));

        return view;
    }

    // 기타 선택시 입력 레이아웃으로 변경
    private void changeEditorMode(){
        mLinReportSelect.setVisibility(View.GONE);
        mLinReportEditor.setVisibility(View.VISIBLE);
    }

    // 텍스트 확인 메소드
    private void checkConfirm(String memo){
        // True for null or zero-length text; since the editor text arrives trimmed, input of only
        // spaces is rejected here too.
        if(TextUtils.isEmpty(memo)){
            Toast.makeText(getActivity(),
                    R.string.player_synclyrics_report_error2,Toast.LENGTH_SHORT ).show();
        }else{
            if(mListener != null) mListener.onConfirm(memo);
            // Dismisses even when no listener is set, so valid input always closes the dialog.
            dismissAllowingStateLoss();
        }
    }
    @Override
    public void onClick( View view ) {

        switch ( view.getId() ) {
            case R.id.btn_dialog_report_memo1: {
                checkConfirm(mBtnReportMemo1.getText().toString());
            }
            break;

            case R.id.btn_dialog_report_memo2: {
                changeEditorMode();
            }
            break;

            case R.id.btn_dialog_report_right: {
                // A visible selection layout means the editor was never opened, so there is no
                // typed text to send and the first error toast is shown instead.
                if( mLinReportSelect.getVisibility() == View.VISIBLE  ) {
                    Toast.makeText(getActivity(),
                            R.string.player_synclyrics_report_error1,Toast.LENGTH_SHORT ).show();
                }else{
                    // Trimmed so that whitespace-only input counts as empty in checkConfirm.
                    checkConfirm(mEdtReportEditor.getText().toString().trim());
                }
            }
            break;

            case R.id.btn_dialog_report_left: {
                dismissAllowingStateLoss();
            }
            break;
        }
    }
}
