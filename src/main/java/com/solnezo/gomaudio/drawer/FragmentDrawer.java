/*
 * Implements the app's navigation drawer, which shows an expandable menu, a search entry, a
 * settings button and the signed-in user's profile, and passes every choice to the host activity
 * through OnDrawerEventListener. The lifecycle sets things up in order: onAttach captures the
 * listener, onCreate builds the group and child lists and the adapter, onCreateView binds the
 * views and attaches the adapter, and onActivityCreated applies the current orientation.
 * mChildMenus is handed to the adapter, and updateMenuChild rebuilds the cloud group's children in
 * that list from the enabled cloud services and then notifies the adapter. Profile text and images
 * come from stored preferences and are loaded with Picasso.
 */
package com.solnezo.gomaudio.drawer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.cloud.dropbox2.FragmentDropBox2Main;
import com.solnezo.gomaudio.cloud.ftp.FragmentFtpMain;
import com.solnezo.gomaudio.cloud.googledrive.FragmentGoogleDriveMain;
import com.solnezo.gomaudio.cloud.transfer.FragmentTransferList;
import com.solnezo.gomaudio.cloud.webdev.FragmentWebDevMain;
import com.solnezo.gomaudio.gomlab.ActivityGOMLabMain;
import com.solnezo.gomaudio.myprofile.FragmentMyProfile;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.search.ActivitySearch2;
import com.solnezo.gomaudio.util.LogManager;
import com.solnezo.gomaudio.util.Utils;
import com.solnezo.gomaudio.view.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**<pre>
 * gomaudio FragmentDrawer
 *
 * Main Drawer with main menu, drawer navigation menu
 * </pre>
 * 
 */
public class FragmentDrawer extends Fragment implements Constants, OnClickListener {
    /**
     * Argument key for the Parcelable array of DrawerMenuItem groups. onCreate throws if the array
     * is absent or holds any other type.
     */
    public static final String ARG_DRAWER_MENU_ITEMS = "drawer_menu_items";
    private static final String TAG = FragmentDrawer.class.getSimpleName();

    private View mRootView;

    private ExpandableListView mExListView;
    private LinearLayout mLinSearch;

    private CircularImageView mImgProfileView;
    private CircularImageView mImgProfileViewLandscape;
    private TextView mTxtProfileInfo;
    private TextView mTxtProfileInfoLandscape;
    private LinearLayout mLinProfile;
    
    /**
     * Initialised when the fragment is constructed, so the application instance must already exist
     * by then.
     */
    public Picasso mPicasso = GomAudioApplication.getInstance().getPicasso();

    private ArrayList<DrawerMenuItem> mGroupMenus;
    /**
     * Parallel to mGroupMenus: entry i holds the children of group i. Only the cloud group (menu
     * type 2) ever gets children.
     */
    private ArrayList<ArrayList<DrawerMenuItemChild>> mChildMenus;
    private DrawerMenuExAdapter mAdapter;

    /**
     * Assigned in onAttach. onClick and gotoLoginOrProfile call it without a null check, while the
     * list listeners do check it.
     */
    private OnDrawerEventListener mListener;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
 
        mGroupMenus = new ArrayList<DrawerMenuItem>();
        mChildMenus = new ArrayList<ArrayList<DrawerMenuItemChild>>();
 
        // A null arguments bundle or a missing key gives a null array, and the
        // NullPointerException from reading its length is rethrown with a clearer message.
        try {
            Parcelable[] drawer_menu_items = getArguments().getParcelableArray(ARG_DRAWER_MENU_ITEMS);
            for (int i = 0; i < drawer_menu_items.length; i++) {
            	mGroupMenus.add((DrawerMenuItem)drawer_menu_items[i]);
            	// Adding one empty child list per group keeps both lists the same length, so
            	// updateMenuChild can index mChildMenus with any group index.
            	mChildMenus.add(new ArrayList<DrawerMenuItemChild>());
            }
        } catch (NullPointerException npe) {
            throw new NullPointerException("Need Drawer Menu Item Array");
        } catch (ClassCastException cce) {
            throw new ClassCastException("Parcelable arguments must DrawerMenuItem[]");
        }

        // The adapter is built here, before any view exists, so that onCreateView can attach it
        // and updateMenuChild can fill it right away.
        mAdapter = new DrawerMenuExAdapter(getActivity(), mGroupMenus, mChildMenus);

        updateMenuGroup();
        updateMenuChild();
    }

    /**
     * Needs onCreateView to have run first, because mExListView is null before then.
     */
    public void updateMenuChecked(int position) {
        mExListView.setItemChecked(position, true);
    } 
    
    public void updateMenuGroup() {
	}
    /**
     * update user profile
     */
    public void updateUserInfo() {
    	String gsi = GomAudioPreferences.getGOMlabLoginGSI(GomAudioApplication.getInstance());
    	String nickname = GomAudioPreferences.getGOMlabNickName(GomAudioApplication.getInstance());
    	// The nickname is shown only when both the login GSI and the nickname are stored.
    	// Otherwise both text views show the login prompt.
    	if (TextUtils.isEmpty(gsi) || TextUtils.isEmpty(nickname)) {
    		String loginText = getString(R.string.cloud_login);
    		mTxtProfileInfo.setText(loginText);
    		mTxtProfileInfoLandscape.setText(loginText);
    	}
    	else {
    		mTxtProfileInfo.setText(nickname);
    		mTxtProfileInfoLandscape.setText(nickname);
    	}
    	
		String profileUrl = GomAudioPreferences.getGOMlabProfileUrl(GomAudioApplication.getInstance());
		// With no GSI or no profile URL, both images fall back to the default drawable. The tag on
		// the portrait image is left untouched in that case.
		if (TextUtils.isEmpty(gsi) || TextUtils.isEmpty(profileUrl)) {
			mImgProfileView.setImageResource(R.drawable.img_profile_no_imgage2);
			mImgProfileViewLandscape.setImageResource(R.drawable.img_profile_no_imgage2);
			return;
		}

		// load only when the image url has changed
		String curUrl = (String) mImgProfileView.getTag();
		// The portrait view's tag holds the last URL that was requested. On the first call curUrl
		// is null, so equals returns false and the load goes ahead. A repeat call with the same
		// URL skips both network loads.
		if (!profileUrl.equals(curUrl)) {
			mImgProfileView.setTag(profileUrl);
			// portrait
			mPicasso.load(profileUrl)
					.error(R.drawable.img_profile_no_imgage2)
					.placeholder(R.drawable.img_profile_no_imgage2)
					.noFade()
					.resize(250, 250)
					.into(mImgProfileView);
			//landscape
			mPicasso.load(profileUrl)
					.error(R.drawable.img_profile_no_imgage2)
					.placeholder(R.drawable.img_profile_no_imgage2)
					.noFade()
					.resize(150, 150)
					.into(mImgProfileViewLandscape);

			// Logs the new URL next to the previously cached one.
			LogManager.i(TAG, "updateUserInfo:" + profileUrl + ":" + curUrl);
		}
    }
    
    /**
     * update drawer child menu for cloude
     */
    public void updateMenuChild() {
        // A no-op until onCreate has created the adapter.
        if (mAdapter != null) {
            // This array is indexed by cloud id, and indices 1, 2, 4 and 5 are read, so it must
            // have at least six entries.
            boolean [] bUsedClodu = DrawerUtils.getUsedCloudState(getActivity());

            int groupCount = mAdapter.getGroupCount();
            for (int i = 0; i < groupCount; i++) {
                DrawerMenuItem drawerMenuItem = mAdapter.getGroup(i);
                // Menu type 2 marks the cloud group, whose children are rebuilt on each call.
                if (drawerMenuItem.mMenuType == 2) {
                	// keep previous select menuid
                    int selectedMenuId = -1;
                	// Remembers the cloud id of the selected child, or -1 if none is selected, so
                	// the selection survives the rebuild. For example, if Google Drive (id 2) was
                	// selected and Dropbox is now disabled, Google Drive becomes the first child
                	// and is still marked selected.
                	int count = mAdapter.getChildrenCount(i);
                	for (int j = 0; j < count; j++) {
                		DrawerMenuItemChild child = mAdapter.getChild(i, j);
                		if (child.isSelected) {
                			selectedMenuId = mAdapter.getChild(i, j).mCloud;
                			break;
                		}
                	}

                	// clear all child
                    mChildMenus.get(i).clear();

                    // add only used child menu
                    if (bUsedClodu[1])
                        mChildMenus.get(i).add(new DrawerMenuItemChild(1, R.string.dropbox_title, "FragmentDropBox2Main", FragmentDropBox2Main.class.getName(), 1==selectedMenuId));

                    // A child is added only for each enabled service, always in the fixed order 1,
                    // 2, 4, 5.
                    if (bUsedClodu[2])
                        mChildMenus.get(i).add(new DrawerMenuItemChild(2, R.string.googledrive_title, "FragmentGoogleDriveMain", FragmentGoogleDriveMain.class.getName(), 2==selectedMenuId));

                    if (bUsedClodu[4])
                        mChildMenus.get(i).add(new DrawerMenuItemChild(4, R.string.webdav_title, "FragmentWebDevMain", FragmentWebDevMain.class.getName(), 4==selectedMenuId));

                    if (bUsedClodu[5])
                        mChildMenus.get(i).add(new DrawerMenuItemChild(5, R.string.ftp_title, "FragmentFtpMain", FragmentFtpMain.class.getName(), 5==selectedMenuId));

                    // 전송 리스트는 항상 추가한다. 
                    mChildMenus.get(i).add(new DrawerMenuItemChild(100, R.string.transfer_title, "FragmentTransferList", FragmentTransferList.class.getName(), 100==selectedMenuId));
                }
            }
            
            // A single notify after every group has been rebuilt redraws the list with the new
            // children.
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnDrawerEventListener. If it doesn't, attaching
            // fails at once with a descriptive ClassCastException.
            mListener = (OnDrawerEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnDrawerEventListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer, null);
        mRootView = view.findViewById(R.id.view_fragment_drawer_root);
        // The top padding equals the status bar height, so the drawer's content begins below the
        // status bar.
        int statusHeight = Utils.getStatusBarHeight(getActivity(), true);
        mRootView.setPadding(0, statusHeight, 0, 0);

        mLinSearch = view.findViewById(R.id.lin_fragment_drawer_search);
        mLinSearch.setOnClickListener(this);

        // 설정 버튼
        view.findViewById(R.id.btn_fragment_drawer_settings).setOnClickListener(this);
        
        mLinProfile = view.findViewById(R.id.view_fragment_drawer_profile_body);
        mImgProfileView = view.findViewById(R.id.img_albumart_layout_albumart);
        mImgProfileViewLandscape = view.findViewById(R.id.img_albumart_layout_albumart_landscape);
        mTxtProfileInfo = view.findViewById(R.id.txt_fragment_drawer_profile);
        mTxtProfileInfoLandscape = view.findViewById(R.id.txt_fragment_drawer_profile_landscape);

        mImgProfileView.setImageResource(R.drawable.img_profile_no_imgage2);
        mImgProfileViewLandscape.setImageResource(R.drawable.img_profile_no_imgage2);
        mImgProfileView.setTransparentBackground(true);
        mImgProfileViewLandscape.setTransparentBackground(true);

        // The landscape profile image gets no click listener. In landscape, only the landscape
        // text opens the login or profile screen.
        mImgProfileView.setOnClickListener(this);
        mTxtProfileInfo.setOnClickListener(this);
        mTxtProfileInfoLandscape.setOnClickListener(this);

        mExListView = view.findViewById(R.id.exlist_fragment_drawer);
        mExListView.setAdapter(mAdapter);

        // Checks the first list item initially.
        mExListView.setItemChecked(0, true);
        
        // Every group starts out expanded. The collapse listener below re-expands any group that
        // collapses, so the menu never stays folded.
        int groupCount = mGroupMenus.size();
        for (int i = 0; i < groupCount; i++)
            mExListView.expandGroup(i);
        
        /**
         * Keep groups expanded: re-expand on collapse
         */
        mExListView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                mExListView.expandGroup(groupPosition);
            }
        });
        mExListView.setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 그룹의 이벤트 발생시에는 이전 선택된 Cloud나 CATEGORUY 체크는 풀리도록
                mExListView.setItemChecked(groupPosition, true);
                // clear the selected child of the cloud group
                int groupCount = mAdapter.getGroupCount();
                // The loop stops at the first cloud group, so only that group's child selection is
                // cleared.
                for (int i = 0; i < groupCount; i++) {
                    DrawerMenuItem drawerMenuItem = mAdapter.getGroup(i);
                    if (drawerMenuItem.mMenuType == 2) {
                        mAdapter.selectedChild(i, -1);
                        break;
                    }
                }

                if (mListener != null) {
                    DrawerMenuItem drawerMenuItem = mAdapter.getGroup(groupPosition);
                    mListener.onDrawerMenuSelected(drawerMenuItem.mClassName, drawerMenuItem.mTag, drawerMenuItem.mTitleId);
                }
                // Returning false leaves the default expand and collapse handling in place. Any
                // collapse it causes is undone by the collapse listener.
                return false;
            }
        });

        /**
         * Group Child Clicked
         */
        mExListView.setOnChildClickListener(new OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                    int groupPosition, int childPosition, long id) {
                // For a cloud child, the item at groupPosition is also checked, so the parent row
                // stays highlighted together with the child.
                if (mAdapter.getGroup(groupPosition).mMenuType == 2)
                    mExListView.setItemChecked(groupPosition, true);
                mAdapter.selectedChild(groupPosition, childPosition);

                if (mListener != null) {
                    DrawerMenuItemChild drawerMenuItemChild = mAdapter.getChild(groupPosition, childPosition);
                    // Sends a cloud usage event carrying the child's title text before the host is
                    // told to navigate.
                    GomAudioApplication.getInstance().sendCloudUsageEvent(getString(drawerMenuItemChild.mTitleId));
                    mListener.onDrawerMenuSelected(drawerMenuItemChild.mClassName, drawerMenuItemChild.mTag, drawerMenuItemChild.mTitleId);
                }
                return false;
            }
        });

        // update user info and profile
        updateUserInfo();
        return view;
    }
 
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		// Sets the profile layout for the orientation at startup. Later rotations reach
		// changeOrientation through onConfigurationChanged.
		boolean isLandscape = Utils.isLandscape(getActivity());
		changeOrientation(isLandscape);
    }
    
    /**
     * With no stored GSI, the host is sent to the login activity. Otherwise it is sent to the
     * profile fragment. In both cases the drawer is then asked to close.
     */
    private void gotoLoginOrProfile() {
    	String gsi = GomAudioPreferences.getGOMlabLoginGSI(getActivity());
		if (TextUtils.isEmpty(gsi)) {
			mListener.onDrawerMenuSelected(
					ActivityGOMLabMain.class.getName(),
					"ActivityGOMLabMain",
					R.string.cloud_login);
		}
		// Profile
		else {
			mListener.onDrawerMenuSelected(
					FragmentMyProfile.class.getName(),
					"FragmentMyProfile",
					R.string.gomlab_my_profile_title);
		}

		mListener.onDrawerCloseRequest();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_fragment_drawer_search:
                Intent i = new Intent(getActivity(), ActivitySearch2.class);
                // Opens the search screen with search type 0.
                i.putExtra("search_type", 0);
                startActivity(i);
                break;
            case R.id.btn_fragment_drawer_settings:
                mListener.onDrawerActionSettings();
                break;
            // profile image, text click
            case R.id.img_albumart_layout_albumart:
            case R.id.txt_fragment_drawer_profile:
            case R.id.txt_fragment_drawer_profile_landscape:
            	gotoLoginOrProfile();
            	break;
        }
    }

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		boolean isLandscape;

		// Every orientation other than portrait, including undefined, is treated as landscape.
		if(newConfig.orientation==Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;
			LogManager.i(TAG, "onConfigurationChanged ORIENTATION_PORTRAIT");
		}
		else {
			isLandscape = true;
			LogManager.d(TAG, "onConfigurationChanged ORIENTATION_LANDSCAPE");
		}
		
		changeOrientation(isLandscape);
	}
	
	/**
	 * Switches the profile views between portrait and landscape layouts on phones.
	 */
	private void changeOrientation(boolean isLandscape) {
		// tablet은 조건없이 정상 보여준다. 
		if (!Utils.isTablet(getActivity())) {
			// On phones in landscape, the full profile block is hidden and the compact landscape
			// text and image are shown. In portrait, the landscape views become INVISIBLE, so they
			// keep their layout space.
			mLinProfile.setVisibility(isLandscape ? View.GONE : View.VISIBLE);
			mTxtProfileInfoLandscape.setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
			mImgProfileViewLandscape.setVisibility(isLandscape ? View.VISIBLE : View.INVISIBLE);
		}
	}

	/**
	 * Implemented by the host activity, which onAttach requires.
	 */
	public interface OnDrawerEventListener {

        /**
         * Every call in this class passes a string resource id for a title as the third argument.
         */
        public void onDrawerMenuSelected(String fragmentName, String fragmentTag, int classId);
        public void onDrawerActionSettings();
        
        /**
         * Only gotoLoginOrProfile requests a close, right after it reports its selection.
         */
        public void onDrawerCloseRequest();
	}

}
