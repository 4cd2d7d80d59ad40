/*
 * Shows one banner page for a single theme item received as a Parcelable argument. onCreate reads
 * the item and takes the shared Picasso and service interface, onCreateView wires the views, and
 * each onResume reloads the artwork. The title, song count, tag buttons and background tint are
 * filled only inside the Target's onBitmapLoaded, so they stay empty until an image arrives. A tap
 * on a tag button opens a tag group screen, and a tap on the artwork plays the theme's group
 * behind a loading dialog. A tap on the background opens the theme detail screen.
 */
package com.solnezo.gomaudio.ontheme.main.banner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.displayer.MainBitmapColor;
import com.solnezo.gomaudio.ontheme.OnThemeUtils;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.service.AudioServiceInterface;
import com.solnezo.gomaudio.util.LoadingDialog;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class FragmentOnThemeBanner extends Fragment implements View.OnClickListener {

    private final static String TAG		        = FragmentOnThemeBanner.class.getSimpleName();
    /**
     * Bundle key under which OnThemeBannerAdapter stores the item for each page.
     */
    public final static String  ARG_DATA        = "arg_data";

    private Picasso             mPicasso;
    private AudioServiceInterface mServiceInterface;
    private View mViewBackgroundColor;
    private ImageView           mImgOnTheme;
    private TextView mTxtTitle;
    private TextView mTxtCount;
    private Button              mBtnTag1;
    private Button              mBtnTag2;
    /**
     * Set only from the arguments. initValue and onClick use it without a null check, so a
     * fragment created without ARG_DATA fails once it resumes.
     */
    private OnThemeRetrofitData mData;
    /** Held here: Picasso keeps a Target only by weak reference, and a collected one is never called. */
    private Target              mTarget;
    /**
     * Allows a single reload after a null or recycled bitmap. It is reset to false after a good
     * bitmap, so a later resume can retry once again.
     */
    boolean                     retry   = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read before any view exists, so mData is ready when onResume first calls
        // initValue.
        initBundleData(getArguments());

        mPicasso = GomAudioApplication.getInstance().getPicasso();
        mServiceInterface = GomAudioApplication.getInstance().getServiceInterface();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ontheme_main_banner, container, false);
        initialized(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogManager.d(TAG, "onResume");
        // Runs on every resume, so returning to the page repeats the Picasso request and rebuilds
        // the tag buttons.
        initValue();
    }

    /**
     * 인자 데이터 초기화
     *
     * @param args
     */
    private void initBundleData(Bundle args) {
        // With null arguments, mData keeps its null default.
        if(args != null) {
            mData = (OnThemeRetrofitData)args.getParcelable(ARG_DATA);
        }
    }

    /**
     * 초기화
     *
     * @param view
     */
    private void initialized(View view) {
        mViewBackgroundColor = view.findViewById(R.id.view_ontheme_main_banner_bg);
        mImgOnTheme = view.findViewById(R.id.img_ontheme);
        mTxtTitle = view.findViewById(R.id.txt_ontheme_title);
        mTxtCount = view.findViewById(R.id.txt_ontheme_count);
        mBtnTag1 = view.findViewById(R.id.btn_ontheme_main_banner_tag1);
        mBtnTag2 = view.findViewById(R.id.btn_ontheme_main_banner_tag2);

        mBtnTag1.setOnClickListener(this);
        mBtnTag2.setOnClickListener(this);
        mImgOnTheme.setOnClickListener(this);
        mViewBackgroundColor.setOnClickListener(this);
    }

    /**
     * 데이터 세팅
     */
    private void initValue() {
        // The image is resized to 250 by 250 pixels. Because the request ends in a Target, Picasso
        // hands the placeholder and error drawables to onPrepareLoad and onBitmapFailed instead of
        // drawing them. Both of those callbacks ignore them, so neither drawable is shown.
        mPicasso.load(mData.getImage())
                .resize(250, 250)
                .error(R.drawable.img_no_large1)
                .placeholder(R.drawable.img_no_large1)
                .into(mTarget = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        mTxtTitle.setText(mData.getTitle());
                        // The child count gets a literal unit suffix appended.
                        mTxtCount.setText(mData.getChild_cnt() + "곡");

                        // Both buttons start hidden. One tag shows only the first button; two or
                        // more show both buttons with the first two tags. The tag objects are
                        // stored on the buttons for onClick to use.
                        mBtnTag1.setVisibility(View.INVISIBLE);
                        mBtnTag2.setVisibility(View.INVISIBLE);
                        if (mData.existsTags()) {
                            if(mData.getAllTags().size() == 1) {
                                mBtnTag1.setVisibility(View.VISIBLE);
                                mBtnTag1.setText(Utils.getEllipsize(5, "#" + mData.getAllTags().get(0).tag));
                                mBtnTag1.setTag(mData.getAllTags().get(0));
                            } else {
                                mBtnTag1.setVisibility(View.VISIBLE);
                                mBtnTag2.setVisibility(View.VISIBLE);
                                mBtnTag1.setText(Utils.getEllipsize(5, "#" + mData.getAllTags().get(0).tag));
                                mBtnTag2.setText(Utils.getEllipsize(5, "#" + mData.getAllTags().get(1).tag));
                                mBtnTag1.setTag(mData.getAllTags().get(0));
                                mBtnTag2.setTag(mData.getAllTags().get(1));
                            }
                        }

                        // A usable bitmap fills the image on a white backdrop. The page background
                        // gets the bitmap's main colour passed through Utils.manipulateColor with
                        // factor 0.8.
                        if(bitmap != null && !bitmap.isRecycled()) {
                            LogManager.d(TAG, "onBitmapLoaded:"+bitmap + " getTitle():"+mData.getTitle());
                            mImgOnTheme.setImageBitmap(bitmap);
                            mImgOnTheme.setBackgroundColor(Color.WHITE);
                            mViewBackgroundColor.setBackgroundColor(Utils.manipulateColor(MainBitmapColor.getMainColor(bitmap).mColor, 0.8f));
                            retry = false;
                        } else {
                            LogManager.e(TAG, "onBitmapLoaded:"+bitmap + " getTitle():"+mData.getTitle());
                            // invalidate drops Picasso's cached entry for this image, so the
                            // reload fetches it again rather than returning the same bad bitmap.
                            // For example, on the first bad bitmap retry becomes true and
                            // initValue runs again; a second bad bitmap only logs.
                            mPicasso.invalidate(mData.getImage());
                            if(!retry) {
                                retry = true;
                                initValue();
                            }
                        }
                    }

                    @Override
                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                        // On failure only a log line is written; the title, count and tags stay
                        // unset.
                        LogManager.e(TAG, "onBitmapFailed");
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                    }
                });
    }

    @Override
    public void onClick(View view) {
        // Both tag buttons share one case. startTagGroupActivity gets the button, which carries
        // the tag object stored during onBitmapLoaded.
        switch(view.getId()) {
            // 태그 클릭
            case R.id.btn_ontheme_main_banner_tag1:
            case R.id.btn_ontheme_main_banner_tag2:
            {
                Utils.startTagGroupActivity(getContext(), view);
            }
            break;

            // 온테마 이미지 클릭
            case R.id.img_ontheme:
            {
                LogManager.d(TAG, "전체 재생");
                // The dialog is shown before the request and dismissed in onResponse whatever the
                // outcome. The player pops up only when the response reports success.
                LoadingDialog.showLoadDialog(getParentFragmentManager());
                OnThemeUtils.playGroupCode(getContext(),
                        GomAudioApplication.getInstance().getServiceInterface(),
                        mData.getGroup_code(),
                        new OnThemeRetrofitClient.OnListener() {
                            @Override
                            public void onResponse(boolean isSuccess) {
                                LoadingDialog.dismissLoadDialog();
                                if(isSuccess) {
                                    Utils.popupPlayer(getActivity(), false);
                                }
                            }
                        });
            }
            break;

            // 배경 이미지 클릭
            case R.id.view_ontheme_main_banner_bg:
            {
                LogManager.d(TAG, "상세화면 이동");
                // The detail screen receives the whole theme item, not just its group code.
                Utils.startThemeDetailActivity(getContext(), mData);
            }
            break;
        }
    }
}
