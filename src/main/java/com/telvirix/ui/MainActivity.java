/*
 * Hosts the app's bottom-tab screens and a pop-up publish menu. onCreate builds five tab fragments
 * in a fixed order. initViews turns navTitles and navIconIds into bar items, and selecting an item
 * calls switchFragment, which shows or adds that fragment and hides the current one. The more
 * buttons animate a menu; its live and video entries must first pass checkCameraPermission, while
 * the picture entry opens directly. Startup also loads user details and, when the session is
 * enabled, checks for a version update, and leaving requires two Back presses within 2 seconds.
 */
package com.telvirix.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.fragment.ActivityFragment;
import com.telvirix.fragment.BaseFragment;
import com.telvirix.fragment.EmptyFragment;
import com.telvirix.fragment.FindFragment;
import com.telvirix.fragment.HomeFragment;
import com.telvirix.fragment.ShopFragment;
import com.telvirix.fragment.UserCenterFragment;
import com.telvirix.fragment.VideoFragment;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.CustomNavigationBar;
import com.zaldato.ipcamera.IPCamera;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener,CustomNavigationBar.OnSelectedChangeListener {
	//底部文字颜色
	private int navTextColor = (R.color.bottom_nav_font);
	//底部图标顺序及文字
	private String[] navTitles = new String[]{"直播", "视图", "", "发现", "我的"};
	private int[] navIconIds = new int[]{
		R.drawable.selector_bottom_nav_home,
		R.drawable.selector_bottom_nav_video,
		0,
		R.drawable.selector_bottom_nav_discover,
		R.drawable.selector_bottom_nav_user_center
	};
	
	private long lastBackPressTime;
	private boolean exitPending;
	private HomeFragment homeFragment;
	private ActivityFragment activityFragment;
	private ShopFragment shopFragment;
	private UserCenterFragment userCenterFragment;
	private List<BaseFragment> fragments;
    //当前选中项-默认第一个
	private int currentIndex;

	View alphaView;
	private ImageView liveButton;
	private ImageView uploadVideoButton;
	private ImageView uploadPicButton;
	private ImageView moreButton;
	ImageView showMoreButton;
	FrameLayout menuLayout;

	public static void start(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// The order matters: bar position i maps to fragments.get(i), EmptyFragment fills the
		// hidden centre slot, and onActivityResult treats the last entry as the
		// UserCenterFragment.
		fragments = new ArrayList<BaseFragment>();
		fragments.add(new HomeFragment());
		fragments.add(new VideoFragment());
		fragments.add(new EmptyFragment());
		fragments.add(new FindFragment());
		fragments.add(new UserCenterFragment());


		initViews();

		SessionController.getInstance(mContext).initStorage();

		loadUserInfo();
		loadLiveData();

		MobclickAgent.setDebugMode(true);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(this);
	}

	private void initViews() {
		alphaView = findViewById(R.id.view_alpha);
		liveButton = (ImageView) findViewById(R.id.iv_live);
		uploadVideoButton = (ImageView) findViewById(R.id.iv_upload);
		uploadPicButton = (ImageView) findViewById(R.id.iv_upload_pic);
		moreButton = (ImageView) findViewById(R.id.iv_more);
		showMoreButton = (ImageView) findViewById(R.id.iv_show_more);		
		menuLayout = (FrameLayout) findViewById(R.id.fl_menu);
		menuLayout.setVisibility(View.INVISIBLE);
		//底部导航栏
		CustomNavigationBar customNavigationBarView = (CustomNavigationBar) findViewById(R.id.main_nb);
		List<View> children  = new ArrayList<View>();
		for (int i = 0; i < navIconIds.length; i++) {
			TextView item = new TextView(mContext);
			// With five items navIconIds.length/2 is 2, so the centre item is made invisible and
			// navIconIds[2], which is 0, is never loaded as a drawable.
			if(i == navIconIds.length/2 ){
				item.setVisibility(View.INVISIBLE);
			}else {
				Drawable drawable = getResources().getDrawable(navIconIds[i]);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				item.setCompoundDrawables(null, drawable, null, null);
				item.setCompoundDrawablePadding(DensityUtils.dp2px(mContext,2));
				item.setText(navTitles[i]);
				item.setTextColor(mContext.getResources().getColorStateList(navTextColor));
				int dimentReapx = (int) mContext.getResources().getDimension(R.dimen.dimen_13);
				// The dimension is read in pixels and converted to sp, because the single-argument
				// setTextSize interprets its value as sp.
				item.setTextSize(DensityUtils.px2sp(mContext, dimentReapx));
			}
			children.add(item);
		}
		customNavigationBarView.setChlid(children);
		customNavigationBarView.setOnSelectedChangeListener(this);
		customNavigationBarView.setSelectedPosition(currentIndex);

		moreButton.setOnClickListener(this);
		showMoreButton.setOnClickListener(this);
		alphaView.setOnClickListener(this);
		liveButton.setOnClickListener(this);
		uploadVideoButton.setOnClickListener(this);
		uploadPicButton.setOnClickListener(this);

		menuLayout.setOnClickListener(new MainClickListener(this));
	}


	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		LogUtils.logDebug("xx", "onNewIntent");
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Assumes the user centre fragment is the last entry in the list.
			userCenterFragment = (UserCenterFragment) fragments.get(fragments.size() - 1);
			// Passes the result to the user centre fragment first, then to the activity's own
			// handling.
			if (userCenterFragment != null) {
				userCenterFragment.onActivityResult(requestCode, resultCode, data);
			}
		    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == alphaView) {
			animateMenu(false);

		} else if (v == moreButton || v == showMoreButton) {
			// Works as a toggle: if the menu is showing it closes, and if it is hidden it opens.
			animateMenu(!menuLayout.isShown());

		} else if (v == liveButton) {
			animateMenu(false);

			// The live and video entries need camera and audio authorization; the picture upload
			// entry skips this check.
			if (checkCameraPermission()) {
				LiveInfoActivity.start(mContext);
			}
		} else if (v == uploadVideoButton) {
			animateMenu(false);
			if (checkCameraPermission()) {
				RecordVideoActivity.launch(mContext, "");
			}
		} else if (v == uploadPicButton) {
			animateMenu(false);
			TakePictureUploadActivity.start(mContext);
		}
	}

	/**
	 * Returns true only when the IPCamera instance exists and both authorization checks return
	 * true. If both return false, the combined toast is shown; if only one is false, that one's
	 * toast is shown. A null instance shows the camera toast.
	 */
	private boolean checkCameraPermission() {
		boolean result = false;

		IPCamera camera = IPCamera.getInstance();
		if (camera == null) {
			ToastUtils
				.showToastByResId(mContext, R.string.str_camera_disabled_tip, Toast.LENGTH_LONG);
		} else {

			boolean isAudioDisabled = camera.checkAudioAuthorization();
			boolean isCameraDisabled = IPCamera.checkCameraAuthorization();

			if (!isCameraDisabled && !isAudioDisabled) {
				ToastUtils
					.showToastByResId(mContext, R.string.str_audio_camera_disabled_tip,
						Toast.LENGTH_LONG);
			} else if (!isCameraDisabled) {
				ToastUtils
					.showToastByResId(mContext, R.string.str_camera_disabled_tip, Toast.LENGTH_LONG);
			} else if (!isAudioDisabled) {
				ToastUtils
					.showToastByResId(mContext, R.string.str_audio_disabled_tip, Toast.LENGTH_LONG);
			} else {
				result = true;
			}
		}

		return result;
	}
	

	private void animateMenu(boolean open) {
		// The close icon is set on both opening and closing; MainAnimationListener receives the
		// open flag for whatever follows the animation.
		moreButton.setImageResource(R.drawable.ic_bottom_nav_close);

		// On open, the video button moves up and left by (-transX, -transY), the live button
		// straight up by (0, -transY), and the picture button up and right by (transX, -transY),
		// all scaling to 1. On close, every offset returns to 0 and the scale to 0, so the buttons
		// collapse into place.
		float transX = DensityUtils.dp2px(mContext, 110);
		float transY = DensityUtils.dp2px(this, 80);

		float scale = open ? 1 : 0;

		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(ObjectAnimator.ofFloat(uploadVideoButton, "scaleX", scale),
			ObjectAnimator.ofFloat(uploadVideoButton, "scaleY", scale));
		animatorSet.playTogether(
			ObjectAnimator.ofFloat(uploadVideoButton, "translationX", open ? -transX : 0),
			ObjectAnimator.ofFloat(uploadVideoButton, "translationY", open ? -transY : 0));

		animatorSet.playTogether(ObjectAnimator.ofFloat(liveButton, "scaleX", scale),
			ObjectAnimator.ofFloat(liveButton, "scaleY", scale));
		animatorSet.playTogether(ObjectAnimator.ofFloat(liveButton, "translationX", 0),
			ObjectAnimator.ofFloat(liveButton, "translationY", open ? -transY : 0));

		animatorSet.playTogether(ObjectAnimator.ofFloat(uploadPicButton, "scaleX", scale),
			ObjectAnimator.ofFloat(uploadPicButton, "scaleY", scale));
		animatorSet.playTogether(
			ObjectAnimator.ofFloat(uploadPicButton, "translationX", open ? transX : 0),
			ObjectAnimator.ofFloat(uploadPicButton, "translationY", open ? -transY : 0));

		animatorSet.setInterpolator(new OvershootInterpolator());

		AnimatorSet set = new AnimatorSet();
		set.setInterpolator(
			AnimationUtils.loadInterpolator(this, android.R.anim.decelerate_interpolator));
		set.playTogether(animatorSet);
		// The 250 ms duration on the outer set applies to all of the nested animators.
		set.setDuration(250);
		set.addListener(new MainAnimationListener(this, open));
		set.start();
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	private void switchFragment(int index) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

		BaseFragment to = null;
		// An index beyond the list would append a new Home (0) or UserCenter (1) fragment. With
		// five prebuilt entries, positions 0 to 4 always find an existing fragment.
		if (fragments.size() > index) {
			to = fragments.get(index);
		}
		if (to == null) {
			switch (index) {
				case 0:
					to = new HomeFragment();
					fragments.add(to);
					break;
				case 1:
					to = new UserCenterFragment();
					fragments.add(to);
					break;
				default:
					break;
			}
		}

		// Each fragment is added once, tagged with its index as a string, and is then only shown
		// or hidden, so its view state is kept between tab switches.
		if (to.isAdded()) {
			ft.show(to);
		} else {
			ft.add(R.id.flContent, to, "" + index);
		}

		BaseFragment from = fragments.get(currentIndex);
		if (from.isAdded()) {
			ft.hide(from);
		}

		ft.commit();
		currentIndex = index;
	}

	private void loadUserInfo() {
		SessionController controller = SessionController.getInstance(mContext);
		// Assumes a logged-in user, because getUser is dereferenced without a check.
		String uid = controller.getUser().getUid();
		mRequest.getUserDetail(uid, new UserDetailCallback(this, controller));
	}

	private void loadLiveData() {
		SessionController controller = SessionController.getInstance(mContext);
		// The screen width in pixels is sent as a string together with 1, and only when the
		// session reports itself enabled.
		String width = String.valueOf(DensityUtils.getScreenWidth(mContext));
		if (controller.isEnabled()) {
			mRequest.checkUpdateVersion(width, 1, new UpdateVersionCallback(this, controller));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				handleBackPress();
				// Back is routed to handleBackPress and returns false; all other keys get the
				// default handling.
				result = false;
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}

		return result;
	}

	/**
	 * 退出应用
	 */
	public void handleBackPress() {
		// Example: lastBackPressTime starts at 0, so the first press always toasts and records the
		// time t. A second press at t+1500 ms exits, while one at t+2500 ms toasts again and
		// restarts the window.
		if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出大米直播", Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			MobclickAgent.onKillProcess(mContext);
			finish();
			// The analytics agent is notified of the kill before System.exit ends the whole
			// process, not just this activity.
			System.exit(0);
		}

	}

	@Override
	public void onSelected(int position) {
		switchFragment(position);
	}

	@Override
	public void onDeselected(int position) {

	}
}
