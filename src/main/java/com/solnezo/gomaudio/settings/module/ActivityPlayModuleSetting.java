/*
 * Lets the user choose between two playback modules, shown as a pair of radio buttons that start
 * from the stored BASS player flag. Tapping either frame only moves the check mark, and nothing is
 * stored until Save. Save writes the flag, asks the running audio service to switch players, and
 * reports RESULT_OK only when the choice actually changed. Close and Save both leave through the
 * overridden finish, which plays the reverse slide.
 */
package com.solnezo.gomaudio.settings.module;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.base.OrientationAppCompatActivity;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.Utils;

public class ActivityPlayModuleSetting extends OrientationAppCompatActivity implements View.OnClickListener {
    public static final int REQUEST_CODE = 100;
	private static final String TAG = "ActivityPlayModuleSetting";
	
	private ImageButton mBtnClose;
	private Button mBtnSave;
	private FrameLayout mFrmGomAudioModule;
	private FrameLayout mFrmSystemModule;
	private RadioButton mRadioGomAudioModule;
	private RadioButton mRadioSystemModule;
	private TextView mTxtDescription;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_module_settings);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

		Utils.setStatusBarTransParent(getWindow(),0);
		getSupportActionBar().hide();
		
		initializedViews();
	}
	
	private void initializedViews() {
        View top = findViewById(R.id.activity_play_module_top);
        int statusHeight = Utils.getStatusBarHeight(getApplicationContext(), false);
        if(top != null && statusHeight > 0) {
            ViewGroup.LayoutParams params = top.getLayoutParams();
            // Makes the header tall enough to cover the transparent status bar plus the action
            // bar, so the content starts below both. This is skipped when the status height comes
            // back as zero or less.
            params.height = (int) (statusHeight + BaseActivity.getActionBarSize(this));
            top.setLayoutParams(params);
        }
		mBtnClose = findViewById(R.id.btn_activity_play_module_close);
		mBtnSave = findViewById(R.id.btn_activity_play_module_save);
		mFrmGomAudioModule = findViewById(R.id.frm_activity_play_module_gomaudio);
		mFrmSystemModule = findViewById(R.id.frm_activity_play_module_system);
		mRadioGomAudioModule = findViewById(R.id.radio_activity_play_module_gomaudio);
		mRadioSystemModule = findViewById(R.id.radio_activity_play_module_system);
		mTxtDescription = findViewById(R.id.txt_activity_play_module_description);
		
		mBtnClose.setOnClickListener(this);
		mBtnSave.setOnClickListener(this);
		mFrmGomAudioModule.setOnClickListener(this);
		mFrmSystemModule.setOnClickListener(this);
		
		// The stored flag decides which radio starts checked: true checks the gomaudio radio,
		// false the system one.
		boolean isGomAudioModule = GomAudioPreferences.isBASSPlayerSupported(getApplicationContext());
		changeModule(isGomAudioModule);
		
		mTxtDescription.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the two radio buttons to opposite states, so exactly one is checked after each call.
	 */
	private void changeModule(boolean isGomAudioModule) {
		mRadioGomAudioModule.setChecked(isGomAudioModule);
		mRadioSystemModule.setChecked(! isGomAudioModule);
	}
	
	private void save() {
		boolean isGomAudioModule = GomAudioPreferences.isBASSPlayerSupported(getApplicationContext());
		// When the selection equals the stored flag, nothing is written and no result is set, so
		// the caller gets the platform's default cancelled result.
		if(mRadioGomAudioModule.isChecked() != isGomAudioModule) {
			GomAudioPreferences.setBASSPlayerSupported(getApplicationContext(), mRadioGomAudioModule.isChecked());

            // The player switch is best effort: a null service is skipped and any exception is
            // only printed, while the new flag stays saved either way.
            try {
                AudioServiceInterface mService = ((GomAudioApplication)getApplication()).getServiceInterface();
                if(mService != null)
                    mService.changePlayer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            setResult(Activity.RESULT_OK);
		}
		
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.btn_activity_play_module_close:
				finish();
				break;
			case R.id.btn_activity_play_module_save:
				save();
				break;
			case R.id.frm_activity_play_module_gomaudio:
				changeModule(true);
				break;
			case R.id.frm_activity_play_module_system:
				changeModule(false);
				break;
		}
	}
	
	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so the backward slide replaces the default exit transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
