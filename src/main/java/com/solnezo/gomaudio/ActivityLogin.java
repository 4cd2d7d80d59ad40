/*
 * Shows a sign-in choice screen with a close button, three sign-in buttons and an underlined skip
 * link, and every tap on any of them finishes the activity. onClick records the chosen option in
 * mLoginType. The overridden finish then marks the screen as shown in GomAudioPreferences and
 * starts ActivityMain, passing that choice as the "go_login" int extra. Tapping close leaves
 * mLoginType at its previous value, which is LOGIN_SKIP (0) unless another button was tapped
 * first.
 */
package com.solnezo.gomaudio;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.util.Utils;

public class ActivityLogin extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = ActivityLogin.class.getSimpleName();

	/**
	 * The four options take consecutive values 0 to 3, and finish sends the chosen one to
	 * ActivityMain as the "go_login" extra.
	 */
	public static final int LOGIN_SKIP = 0;
	public static final int LOGIN_FACEBOOK = LOGIN_SKIP + 1;
	public static final int LOGIN_GOOGLE = LOGIN_FACEBOOK + 1;
	public static final int LOGIN_GOM_ID = LOGIN_GOOGLE + 1;

	/**
	 * Starts at 0, which is LOGIN_SKIP, and only the three sign-in buttons and the skip link
	 * change it.
	 */
	private int mLoginType;

	private View mBodyView;
	private ImageButton mBtnClose;
	private TextView mTxtSkip;
	private Button mBtnFacebook;
	private Button mBtnGoogle;
	private Button mBtnGomID;

	private TextView mTxtDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before setContentView, so anything it changes is already in place when the layout
		// and its strings load.
		Utils.setLocale(getApplicationContext());
		setContentView(R.layout.activity_login);
		Utils.setStatusBarTransParent(getWindow(), Color.TRANSPARENT);
		getSupportActionBar().hide();
		initializedView();
	}

	private void initializedView() {
		mBodyView = findViewById(R.id.view_activity_login_body);

		mBtnClose = findViewById(R.id.btn_activity_login_close);
		mBtnFacebook = findViewById(R.id.btn_activity_login_facebook);
		mBtnGoogle = findViewById(R.id.btn_activity_login_google);
		mBtnGomID = findViewById(R.id.btn_activity_login_gomid);
		mTxtDescription = findViewById(R.id.txt_activity_login_description);
		mTxtSkip = findViewById(R.id.txt_activity_login_skip);

		// Pushes the body down by the status bar height, since onCreate makes the status bar
		// transparent and content would otherwise sit under it.
		mBodyView.setPadding(0, Utils.getStatusBarHeight(getApplicationContext(), false), 0, 0);

		mBtnClose.setOnClickListener(this);
		mBtnFacebook.setOnClickListener(this);
		mBtnGoogle.setOnClickListener(this);
		mBtnGomID.setOnClickListener(this);
		mTxtSkip.setOnClickListener(this);

		// Span flags of 0 apply the underline across the whole skip text, from index 0 to its
		// length.
		SpannableString content = new SpannableString(getString(R.string.common_text_skip));
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		mTxtSkip.setText(content);

		SpannableStringBuilder ssb = getSpannableString(getString(R.string.tutorial_title3), getString(R.string.gomlab_login_description_span1), getString(R.string.gomlab_login_description_span2)
				, getString(R.string.gomlab_login_description));
		mTxtDescription.setText(ssb);
	}

	/**
	 * Colours the first case-insensitive match of each of the three phrases inside desc white, and
	 * skips any phrase that is not found. For example, with desc "Save Your Playlist" and title
	 * "your", the match is at index 5, so the span covers 5 to 9. Only the first match of each
	 * phrase is coloured.
	 */
	private SpannableStringBuilder getSpannableString(String title, String descSpan1, String descSpan2, String desc) {
		SpannableStringBuilder ssb = new SpannableStringBuilder(desc);
		int idx = desc.toLowerCase().indexOf(title.toLowerCase());
		if (idx >= 0) {
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100_ffffff)), idx, idx + title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		idx = desc.toLowerCase().indexOf(descSpan1.toLowerCase());
		if (idx >= 0) {
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100_ffffff)), idx, idx + descSpan1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}

		idx = desc.toLowerCase().indexOf(descSpan2.toLowerCase());
		if (idx >= 0) {
			ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white_100_ffffff)), idx, idx + descSpan2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ssb;
	}

	@Override
	public void finish() {
		// Marks the screen as shown before starting the main screen, and stores whichever option
		// was chosen.
		GomAudioPreferences.setShownLogin(getApplicationContext(), true);
		Intent intent = new Intent(this, ActivityMain.class);
		intent.putExtra("go_login", mLoginType);
		startActivity(intent);
		// The new activity starts before this one closes, so the user goes straight to
		// ActivityMain.
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.btn_activity_login_facebook:
				mLoginType = LOGIN_FACEBOOK;
				break;
			case R.id.btn_activity_login_google:
				mLoginType = LOGIN_GOOGLE;
				break;
			case R.id.btn_activity_login_gomid:
				mLoginType = LOGIN_GOM_ID;
				break;
			case R.id.txt_activity_login_skip:
				mLoginType = LOGIN_SKIP;
				break;

			default:
				break;
		}

		// Reached for every click, including close through the default branch.
		finish();
	}
}
