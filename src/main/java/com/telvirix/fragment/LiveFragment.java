/*
 * Drives a live-stream room screen shared by the broadcasting anchor and the watching viewer, with
 * the mode chosen in onAttach from the host activity's type. onCreateView inflates the layout
 * once, and initViews and bindViews then wire the controls. In anchor mode the fragment asks the
 * server to start a live session; in viewer mode it restores or fetches the gift list and loads
 * room details, with replies going to apiClient callbacks. Chat runs over an XMPP client created
 * in connectChatRoom: outgoing messages are ChatItem objects serialized with Gson, and room events
 * arrive as Message codes on the static MessageHandler, which rebuilds the chatItems viewer list
 * and appends system notices. A connectivity receiver, paired between onCreate and onDestroy, and
 * a five-second signal poll for the anchor track the network.
 */
package com.telvirix.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvirix.DamiTVAPP;
import com.telvirix.R;
import com.telvirix.SessionController;
import com.telvirix.adapter.ChatItemAdapter;
import com.telvirix.adapter.ChatMessageAdapter;
import com.telvirix.gift.GiftAnimator;
import com.telvirix.dialog.GiftDialog;
import com.telvirix.model.ChatItem;
import com.telvirix.model.Gift;
import com.telvirix.model.User;
import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.ui.BaseActivity;
import com.telvirix.ui.CameraLiveActivity;
import com.telvirix.ui.LiveClientActivity;
import com.telvirix.ui.ReportActivity;
import com.telvirix.util.DensityUtils;
import com.telvirix.util.ImageUtils;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PrefStore;
import com.telvirix.util.PreferencesUtils;
import com.telvirix.util.ShareHelper;
import com.telvirix.util.StringUtils;
import com.telvirix.util.ToastUtils;
import com.telvirix.view.AnchorInfoDialog;
import com.telvirix.view.CircleImageView;
import com.telvirix.view.HideKeyboardLayout;
import com.telvirix.view.HorizontalListView;
import com.telvirix.xmpp.XmppService;
import com.google.gson.Gson;
import com.zaldato.ipcamera.IPCamera;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 直播页面，主播端与观众端共用
 *
 */
public class LiveFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

	private static final String SEPARATOR_PREFIX = "#@2#";
	// 礼物消息格式
	private static final String GIFT_FORMAT = "#@gift_%d_%d_%d_@#";
	// 送礼物消息头
	private static final String GIFT_PREFIX = "#@gift_";
	private static final String GIFT_SUFFIX = "_@#";
	private static final int MODE_CAMERA = 1;
	private static final int MODE_CLIENT = 2;

	/**
	 * Delay values in milliseconds; DELAY_XLONG is also reused as a what code, which
	 * MessageHandler answers by requesting the room's occupant list.
	 */
	private static final int DELAY_SHORT = 1000;
	private static final int DELAY_MEDIUM = 2000;
	private static final int DELAY_LONG = 3000;
	private static final int DELAY_XLONG = 4000;

	private static final int STATE_ONE = 1;

	/**
	 * What codes handled by MessageHandler. They step by ten from 10 to 70, and none equals
	 * DELAY_XLONG (4000), which the same switch also handles, so every case label stays distinct.
	 */
	static final int MSG_ROOM_HISTORY = 0xa;
	static final int MSG_OCCUPANT_JOIN = 0x14;
	static final int MSG_REJOIN_RESULT = 0x1e;
	static final int MSG_OCCUPANT_LEAVE = 0x28;
	static final int MSG_JOIN_RETRY = 0x32;
	static final int MSG_CHAT_ITEM = 0x3c;
	private static final int MSG_JOIN_CLOSED = 0x46;

	/**
	 * Inflated once in onCreateView and kept across view recreation, so the stubs, adapters and
	 * listeners set up in initViews are not redone when the fragment's view is rebuilt.
	 */
	private View rootView;
	/** 返回 */
	private ImageView backButton2;
	/** 开始直播 */
	private TextView startLiveButton;
	/**
	 * Each stub is inflated at most once. After ViewStub.inflate the stub leaves the hierarchy, so
	 * a later findViewById for its id returns null, which bindViews checks for.
	 */
	private ViewStub liveCameraStub;
	private ViewStub startLiveStub;
	/** 主播动态信息 */
	private TextView liveInfoText;
	/** 直播时长 */
	private TextView durationText;
	/** 主播头像 */
	private CircleImageView headImage;
	/** 发消息输入框 */
	LinearLayout msgInputLayout;
	/** 底部布局 */
	RelativeLayout bottomView;
	/** 发消息按钮 */
	private ImageView sendIcon;
	/** 聊天输入框 */
	private EditText chatInput;
	/** 发送消息 */
	private TextView sendText;
	private ListView chatListView;
	/** 聊天信息适配器 */
	private ChatMessageAdapter chatAdapter;
	/** 摄像头转换开关 */
	private CheckBox cameraSwitchBox;
	/** 点赞数 */
	private TextView octopusCountText;
	/** 关闭直播 */
	private ImageView closeRecordIcon;
	RelativeLayout starContent;
	/** 闪光灯开关 */
	private CheckBox flashLightBox;
	/** 主页面 */
	BaseActivity baseActivity;
	/** 控制摄像的回调 */
	private CameraLiveCallback cameraCallback;
	private long lastActiveTime;

	int pendingCount;

	private AnchorInfoDialog reportDialog;
	private LinearLayout networkLayout;
	private ImageView signalIcon;
	private TextView signalText;
	private ConnectivityManager connectivityManager;
	/** 1-wifi, 2-mobile */
	private int lastNetworkType;
	/**
	 * mainHandler receives an empty message 10 ms after each appendChatItem call, and its queue is
	 * cleared in onDestroy. Both handlers are created in createHandlers, which runs only when the
	 * layout is first inflated.
	 */
	Handler mainHandler;
	Handler uiHandler;
	/**
	 * Created lazily by connectChatRoom and reused for later connects and for leaveRoom. When it
	 * is null or disconnected, sendChatText falls back to a local notice.
	 */
	private XmppService chatClient;
	/** 主页面 */
	Activity liveActivity;
	/**
	 * 观众端 true 非观众端 false
	 */
	boolean isClientMode;
	/** 观众列表 */
	private HorizontalListView userListView;
	/** 观众头像 */
	private ChatItemAdapter userListAdapter;
	/** 当前用户信息 */
	User currentUser;
	/**
	 * Adapter attached to the horizontal viewer list. MessageHandler pushes chatItems into it
	 * after each join, leave or occupant refresh, and onItemClick reads the tapped entry from it.
	 */
	private ChatItemAdapter viewerAdapter;
	/**
	 * Set by startChatThread; each call replaces this reference with a newly started thread.
	 */
	private Thread chatThread;

	private LinearLayout liveInfoLayout;
	/** 观众数量 */
	private TextView viewerCountText;
	/**
	 * Holds the view of the previous tap in onMessageClicked, so the first tap sends a like (type
	 * 6) and repeat taps on the same view send type 7.
	 */
	private View lastClickedView;

	private NetworkChangeReceiver networkReceiver;
	/** 收起或展开观众列表 */
	private CheckBox headExpandBox;
	/** 分享按钮 */
	private ImageView shareIcon;
	/** 弹出礼物列表 */
	private ImageView giftIcon;
	/** 礼物列表 */
	GiftDialog giftPanel;

	/**
	 * Plays combo animations inside giftAnimLayer for gift messages whose hit count is above one.
	 */
	private GiftAnimator giftAnimator;
	private LinearLayout giftAnimLayer;

	/**
	 * When null, the code falls back to currentUser for the host id, avatar, share data and user
	 * dialog, which covers the anchor watching its own room.
	 */
	protected User hostUser;

	protected User anchorUser;

	/**
	 * Lower bound for the count shown by refreshViewerCount.
	 */
	protected int viewerCount;
	IntentFilter connectFilter;
	/** 礼物列表 */
	protected List<Gift> giftList;
	/** 点赞图标 */
	protected int cameraOctopusIcons[] = new int[] { R.drawable.octopus01,
			R.drawable.octopus02, R.drawable.octopus03, R.drawable.octopus04,
			R.drawable.octopus05 };
	/** 点赞消息的星星图标 */
	protected int starOctopusIcons[] = new int[] {
			R.drawable.star_octopus01, R.drawable.star_octopus02,
			R.drawable.star_octopus03, R.drawable.star_octopus04,
			R.drawable.star_octopus05, R.drawable.star_octopus06,
			R.drawable.star_octopus07 };
	/** 飞翔点赞动画 */
	protected int[] octopusAnims = new int[] { R.anim.octopus1,
			R.anim.octopus2, R.anim.octopus3, R.anim.octopus4, };
	/**
	 * Receives the delayed LiveUpdateRunnable posted at the end of each updateNetworkSignal call.
	 */
	private Handler uiMessageHandler = new NoOpMessageHandler(this);
	/** 是否开始重连 */
	boolean isReconnecting = false;
	/** 开始连接时间 */
	long reconnectStartTime = 0;
	/** 观众列表数据 */
	private ArrayList<ChatItem> chatItems = new ArrayList<ChatItem>();
	/** 是否结束 */
	boolean isStopped = false;
	/** 是否已收到过网络可用的广播 */
	private boolean hasNetworkBefore = false;
	/** 为 true 时禁用闪光灯 */
	private boolean cameraFacingBack = true;
	/** 是否开启 */
	public boolean isCameraStarted = false;

	/**
	 * Read by the MSG_ROOM_HISTORY case, where each entry's string is parsed into a ChatItem for
	 * the viewer list.
	 */
	List<tigase.d.a.a.g.b.f.a_2.e> occupants = new ArrayList<tigase.d.a.a.g.b.f.a_2.e>();
	/**
	 * Holds the fragment only through a WeakReference, so queued room events do not keep a
	 * destroyed fragment alive; events that arrive after it is collected are dropped.
	 */
	MessageHandler handler = new MessageHandler(new WeakReference<LiveFragment>(
			this));

	/** 摄像头控制回调 */
	public interface CameraLiveCallback {

		/**
		 * 切换摄像头
		 */
		void switchCamera();

		/**
		 * 开关闪光灯
		 */
		void setFlashLight(boolean is);
	}

	/**
	 * Runs before onCreateView and sets isClientMode and liveActivity, which initViews and
	 * bindViews depend on. An anchor activity must also implement CameraLiveCallback; otherwise
	 * the failed cast is rethrown with a clearer message.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		baseActivity = (BaseActivity) activity;
		if (activity instanceof CameraLiveActivity) {
			isClientMode = false;
			liveActivity = (CameraLiveActivity) activity;
			try {
				cameraCallback = (CameraLiveCallback) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString()
						+ "must implement CameraHandleCallBack");
			}
		} else if (activity instanceof LiveClientActivity) {
			liveActivity = (LiveClientActivity) activity;
			isClientMode = true;
		}
	}

	/**
	 * The receiver registered here is unregistered in onDestroy, so the two stay paired over the
	 * fragment's life. The ConnectivityManager kept here is read by updateNetworkSignal.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		networkReceiver = new NetworkChangeReceiver();
		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, filter);
		connectivityManager = (ConnectivityManager) getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	/**
	 * The current user is reread on every call. If the saved rootView still has a parent, it is
	 * detached and returned unchanged. Otherwise a fresh layout is inflated and initViews and
	 * createHandlers run, and this includes a non-null rootView with no parent.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentUser = SessionController.getInstance(liveActivity).getUser();
		if (rootView != null && rootView.getParent() != null) {
			((ViewGroup) rootView.getParent()).removeView(rootView);
		} else {
			rootView = inflater.inflate(R.layout.fragment_live, null);
			initViews();
			createHandlers();
		}
		return rootView;
	}

	/**
	 * Anchor mode turns pager swiping off until bindViews turns it back on, shows the start-live
	 * stub and asks the server to start a session. isCameraStarted is set after bindViews because
	 * bindViews resets it to false. Viewer mode restores the gift list from cached JSON, calls the
	 * gift API only when that list is missing or empty, then loads room details.
	 */
	private void initViews() {
		/** 摄像头活动 */
		if (!isClientMode) {
			((CameraLiveActivity) liveActivity).viewPager.setScrollble(false);
			startLiveStub = (ViewStub) rootView
					.findViewById(R.id.layout_start_live_camear);
			startLiveStub.inflate();
			/** 返回 */
			backButton2 = (ImageView) rootView.findViewById(R.id.iv_back);
			/** 开始直播 */
			startLiveButton = (TextView) rootView
					.findViewById(R.id.tv_start_live);
			bindViews();
			refreshAnchorStatus();
			isCameraStarted = true;
		} else {
			// 观众模式
			bindViews();
			// 读取缓存的礼物清单
			String SGiftList = PrefStore.getGiftList();
			// Gson returns null for a null or empty cached string, and the check below treats that
			// the same as an empty list.
			giftList = (List<Gift>) new Gson().fromJson(SGiftList,
					new GiftListTypeToken(this).getType());
			if(giftList==null||giftList.size() == 0){
				// 直接请求接口获取数据
				loadGiftList();
			}
			// 加载直播房间内容
			loadRoomInfo();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	final void startChatThread() {
		chatThread = new Thread(new HeartbeatRunnable(this));
		chatThread.start();
	}

	public void markStopped() {
		isStopped = true;
	}

	/**
	 * Requests house info for the host, or for the current user when no host is known;
	 * LiveInfoCallback handles the reply.
	 */
	final void loadAnchorInfo() {
		String hostId = hostUser == null ? currentUser.getUid() : hostUser
				.getUid();
		apiClient.getHouseInfo(hostId, new LiveInfoCallback(this));
	}

	public void onProgress(int current, int total) {
	}

	/**
	 * Called from initViews and again when the anchor taps start live, so adapters and listeners
	 * are rebuilt each time. The live-camera stub inflates only on the first pass, because
	 * afterwards it is no longer found. The flash switch is set from cameraFacingBack, which
	 * starts true, so the flash begins disabled.
	 */
	private void bindViews() {
		isCameraStarted = false;
		liveCameraStub = (ViewStub) rootView
				.findViewById(R.id.layout_live_camear);
		if (liveCameraStub != null) {
			liveCameraStub.inflate();
		}

		HideKeyboardLayout layout = (HideKeyboardLayout) rootView
				.findViewById(R.id.layout_hidekeyboard);
		layout.setCallBack(new KeyboardHiddenListener(this, layout));
		layout.setOnClickListener(this);
		// 观众列表
		userListView = (HorizontalListView) rootView
				.findViewById(R.id.listview_horizontal);
		viewerAdapter = new ChatItemAdapter();
		userListView.setAdapter(viewerAdapter);
		userListView.setOnItemClickListener(this);
		userListView.setScrollble(true);
		liveInfoLayout = (LinearLayout) rootView.findViewById(R.id.rl_live_info);
		liveInfoText = (TextView) rootView.findViewById(R.id.tv_live_info);
		viewerCountText = (TextView) rootView
				.findViewById(R.id.tv_room_popele_count);
		headImage = (CircleImageView) rootView.findViewById(R.id.iv_user_head);
		msgInputLayout = (LinearLayout) rootView
				.findViewById(R.id.ll_msg_input);
		bottomView = (RelativeLayout) rootView
				.findViewById(R.id.rl_bottom_view);
		sendIcon = (ImageView) rootView.findViewById(R.id.iv_send_message);
		giftIcon = (ImageView) rootView.findViewById(R.id.iv_gift);
		chatInput = (EditText) rootView.findViewById(R.id.et_chat_input);
		sendText = (TextView) rootView.findViewById(R.id.tv_send);
		headExpandBox = (CheckBox) rootView
				.findViewById(R.id.checkbox_head_expand_and_pack);
		headExpandBox.setOnCheckedChangeListener(this);
		shareIcon = (ImageView) rootView.findViewById(R.id.iv_live_share);
		durationText = (TextView) rootView.findViewById(R.id.tv_live_duration);
		// An alpha of 60 out of 255 makes these backgrounds about 24 percent opaque.
		durationText.getBackground().setAlpha(60);
		liveInfoLayout.getBackground().setAlpha(60);
		sendText.setOnClickListener(this);
		liveInfoLayout.setOnClickListener(this);
		headImage.setOnClickListener(this);
		sendIcon.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		giftIcon.setOnClickListener(this);

		// The chat list is four fifths of the display width, using integer division; a 1080-pixel
		// display gives 1080 * 4 / 5 = 864 pixels.
		int width = getActivity().getWindowManager().getDefaultDisplay()
				.getWidth() * 4 / 5;
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.width = width;

		chatListView = (ListView) rootView.findViewById(R.id.lv_chat);
		chatListView.setLayoutParams(layoutParams);
		chatAdapter = new ChatMessageAdapter(getActivity(), true);
		chatListView.setAdapter(chatAdapter);
		chatListView.setOnTouchListener(new KeyboardTouchListener(this));
		// camera custom
		cameraSwitchBox = (CheckBox) rootView
				.findViewById(R.id.checkbox_camera_switch);
		cameraSwitchBox.setOnCheckedChangeListener(this);
		octopusCountText = (TextView) rootView
				.findViewById(R.id.tv_octopus_count);
		closeRecordIcon = (ImageView) rootView
				.findViewById(R.id.iv_close_record);
		closeRecordIcon.setOnClickListener(this);
		starContent = (RelativeLayout) rootView
				.findViewById(R.id.rl_star_content);
		flashLightBox = (CheckBox) rootView
				.findViewById(R.id.checkbox_flash_light);
		flashLightBox.setOnCheckedChangeListener(this);
		// 根据摄像头状态启用或禁用闪光灯开关
		updateFlashLightState();

		giftAnimLayer = (LinearLayout) rootView
				.findViewById(R.id.ll_gift_anim_layer);
		giftAnimator = new GiftAnimator(context, giftAnimLayer);
		/** 观众模式 */
		if (isClientMode) {

			durationText.setVisibility(View.GONE);
			cameraSwitchBox.setVisibility(View.GONE);
			flashLightBox.setVisibility(View.GONE);
			giftIcon.setVisibility(View.VISIBLE);
			loadAnchorCount();

		} else {
			/** 摄像头模型 */
			networkLayout = (LinearLayout) rootView
					.findViewById(R.id.ll_network_status);
			networkLayout.setVisibility(View.VISIBLE);
			signalIcon = (ImageView) rootView
					.findViewById(R.id.iv_network_signal);
			signalText = (TextView) rootView.findViewById(R.id.tv_signal);
			// Starts the anchor's signal display, and the call ends by scheduling its next
			// refresh.
			updateNetworkSignal();

			// 开启左右滑动
			if (!((CameraLiveActivity) liveActivity).viewPager.isScrollble()) {
				((CameraLiveActivity) liveActivity).viewPager.setScrollble(true);
			}

			shareIcon.setVisibility(View.GONE);

			durationText.setVisibility(View.VISIBLE);
			cameraSwitchBox.setVisibility(View.VISIBLE);
			flashLightBox.setVisibility(View.VISIBLE);
			giftIcon.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示直播时长
	 * 
	 * @param duration
	 */
	public void setDurationText(String duration) {
		// The null check covers calls made before bindViews has found the view.
		if (durationText != null) {
			durationText.setText(duration);
		}
	}

	/**
	 * 获取礼物清单
	 */
	private void loadGiftList() {
		// Requests 20 gifts starting at offset 0; GiftListCallback handles the result.
		apiClient.getGiftList(0, 20, new GiftListCallback(this));
	}

	/**
	 * The host id comes from the anchor_user_id argument. It falls back to the current user's id
	 * when there are no arguments or the value is null or empty. LiveUserCallback receives the
	 * user detail.
	 */
	private void loadRoomInfo() {
		String hostId = "";
		Bundle bundle = getArguments();
		if (bundle != null) {
			hostId = bundle.getString("anchor_user_id");
			if (TextUtils.isEmpty(hostId)) {
				hostId = currentUser.getUid();
			}
		} else {
			hostId = currentUser.getUid();
		}

		apiClient.getUserDetail(hostId, new LiveUserCallback(this));
	}

	private void createHandlers() {
		mainHandler = new LiveMessageHandler(this);
		uiHandler = new LiveStarRemoveHandler(this);
	}

	/**
	 * Counts the listed viewers plus one and shows the larger of that and viewerCount. For
	 * example, three listed viewers with viewerCount 2 shows "4人", and with viewerCount 10 shows
	 * "10人".
	 */
	final void refreshViewerCount() {
		int adapterCount = chatItems.size() + 1;
		int currentCount = adapterCount > viewerCount ? adapterCount
				: viewerCount;
		if (viewerCountText != null) {
			viewerCountText.setText(currentCount + "人");
		}
	}

	/**
	 * 获取直播间信息
	 */
	private void loadAnchorCount() {
		// Reads the anchor id from the arguments with no fallback, so the viewer path needs a
		// non-null arguments bundle here.
		String anchorUid = getArguments().getString("anchor_user_id");
		apiClient.entryHouseInfo(anchorUid, new LiveInfoResultCallback(this));
	}

	protected void onPlayerInfo(String first, String second) {
	}

	/**
	 * 处理收到的聊天消息
	 * 
	 * @param item
	 */
	void appendChatItem(ChatItem item) {
		// Null items are ignored. An item is marked as mine when its user id and the current
		// user's id give the same integer through toIntSafe.
		if (item != null) {
			/** 消息类型 */
			int type = item.type;
			int my_user_id = StringUtils.toIntSafe(currentUser.getUid());
			if (StringUtils.toIntSafe(item.userID) == my_user_id) {
				item.mine = 1;
			}
			Message message = new Message();
			// Type 7 only schedules a scroll. Types 1, 2, 5 and 6 are added to the chat list, and
			// any other type is not shown, though the handler message below is still sent.
			if (type == 7) {
				scheduleScrollToBottom();
			} else if (type == 1 || type == 2 || type == 5 || type == 6) {

				if (type == 6) {
					// A like (type 6) gets a random star icon from indexes 0 to 5 of
					// starOctopusIcons, stored in imgUrl as the resource id in string form.
					item.imgUrl = String.valueOf(starOctopusIcons[new Random()
							.nextInt(6)]);
				} else if (type == 2) {
					// A gift message plays a combo animation only when its hit count exceeds one;
					// a single hit appears only as a chat row.
					if (item.giftHitCombo > 1) {
						giftAnimator.showGiftCombo(item);
					}
				}
				if (chatAdapter != null) {
					chatAdapter.addMessage(item);
				}
			}
			// For every non-null item, whatever its type, an empty Message (what 0) reaches
			// mainHandler 10 ms later.
			mainHandler.sendMessageDelayed(message, 10);
		}
	}

	/**
	 * Returns true only when the client exists and is connected, and only then is the input box
	 * cleared, so unsent text stays in it. On failure a type -1 system notice is added locally and
	 * the list scrolls to it.
	 */
	boolean sendChatText(String text) {
		boolean flag = false;
		if (chatClient != null && chatClient.isConnected()) {
			chatClient.sendText(text);
			flag = true;
			chatInput.setText("");
		} else {
			ChatItem item = new ChatItem();
			item.userNick = "";
			item.content = "系统提示：连接聊天室失败,无法发送聊天消息.";
			item.type = -1;
			chatAdapter.addMessage(item);
			chatListView.setSelection(chatAdapter.getCount() - 1);
		}
		return flag;
	}

	public void onSendClicked(View v) {
		scheduleScrollToBottom();
	}

	/**
	 * Runs LiveStarAnimationTask 200 ms later on a Handler bound to the calling thread's looper.
	 */
	private void scheduleScrollToBottom() {
		new Handler().postDelayed(new LiveStarAnimationTask(this), 200L);
	}

	public ViewGroup.LayoutParams buildOctopusLayoutParams() {
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);

		// Centers the params on the like-count view. Width and height are WRAP_CONTENT, which is
		// -2, so subtracting half of them adds 1 pixel: a view at left 100 with width 60 gives 100
		// + 30 + 1 = 131.
		layoutParams.leftMargin = octopusCountText.getLeft()
				+ octopusCountText.getWidth() / 2 - layoutParams.width / 2;

		layoutParams.topMargin = octopusCountText.getTop()
				+ octopusCountText.getHeight() / 2 - layoutParams.height / 2;

		return layoutParams;
	}

	@Override
	protected void loadData() {
	}

	/**
	 * Dispatches by comparing the clicked view with the stored widgets. backButton2 and
	 * startLiveButton are found only in anchor mode, so in viewer mode those branches never match.
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		/** 点击进入展现主播信息 */
		if (view == liveInfoLayout || view == headImage) {
			showUserDialog(hostUser == null ? currentUser.getUid() : hostUser
					.getUid());
		}
		/** 编辑消息 */
		else if (view == sendIcon) {
			// The input is made focusable before focus is requested and the keyboard shown, and
			// then the input row replaces the bottom bar; onMessageClicked reverses the swap.
			chatInput.setFocusable(true);
			chatInput.setFocusableInTouchMode(true);
			chatInput.requestFocus();
			InputMethodManager inputManager = (InputMethodManager) chatInput
					.getContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.showSoftInput(chatInput, 0);
			msgInputLayout.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.GONE);
		}
		/** 发送消息 */
		else if (view == sendText) {
			// Blank or whitespace-only text shows a toast; any other text is sent as a type-1
			// ChatItem JSON.
			String text = chatInput.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				ToastUtils.showToast(context, "请输入内容", Toast.LENGTH_LONG);
			} else {
				sendChatText(buildChatJson(1, text));
			}
		}
		/** 关闭直播 */
		else if (view == closeRecordIcon) {
			// Viewers leave at once. The anchor leaves at once only when there is no network;
			// otherwise a confirm dialog handles ending the session.
			if (isClientMode) {
				liveActivity.finish();
			} else {
				if (!DensityUtils.isNetworkAvailable(context)) {
					liveActivity.finish();
				} else {
					showEndLiveDialog();
				}
			}
		}
		/** 未直播点击返回 */
		else if (view == backButton2) {
			showCameraDialog();
		}
		/** 点击开始直播 */
		else if (view == startLiveButton) {
			// bindViews runs again here to rebind the live controls. The start and back buttons
			// are then hidden, the server is asked to start the session, and the activity starts
			// streaming.
			bindViews();
			backButton2.setVisibility(View.GONE);// 隐藏返回按钮
			startLiveButton.setVisibility(View.GONE);
			refreshAnchorStatus(); // 请求接口
			((CameraLiveActivity) liveActivity).start();
		} 
		/** 点击分享 */
		else if (view == shareIcon) {

			// Share data comes from the host when known, else from the current user, and the nick
			// fills both the title and content format strings.
			String imgUrl = hostUser == null ? currentUser.getImage_url()
					: hostUser.getImage_url();
			String shareUrl = hostUser == null ? currentUser.getShare_url()
					: hostUser.getShare_url();
			String nick = hostUser == null ? currentUser.getNick()
					: hostUser.getNick();
			String title = String.format(
					getResources().getString(R.string.live_client_info_title),
					nick);
			String content = String
					.format(getResources().getString(
							R.string.live_client_share_info_content), nick);
			ShareHelper.shareLink(liveActivity, title, content, imgUrl,
					shareUrl);
		}
		/** 礼物 */
		else if (view == giftIcon) {
			// The gift panel is built on first use and then reused. Its gift list is reset on
			// every opening, so a list that loads after the first opening is picked up; nothing
			// happens while the panel is already showing.
			if (giftPanel == null || !giftPanel.isShowing()) {
				if (giftPanel == null) {
					giftPanel = new LiveGiftSender(this, baseActivity,
							apiClient);
				}
				giftPanel.setGiftList(giftList);
				giftPanel.show();
			}
		}
		/** 点亮 */
		else if (view.getId() == R.id.layout_hidekeyboard) {
			onMessageClicked(view);
		}
	}

	/**
	 * Hides the keyboard and restores the bottom bar, then schedules a scroll. The only caller
	 * passes the keyboard-hiding layout, so the first tap sends a type-6 like with the current
	 * user's id and nick and, when the host is known, calls addUp with 1. Every later tap sends a
	 * bare type-7 item.
	 */
	private void onMessageClicked(View view) {
		DensityUtils.hideSoftInput(getActivity());
		msgInputLayout.setVisibility(View.GONE);
		bottomView.setVisibility(View.VISIBLE);
		onSendClicked(view);
		if (lastClickedView != view) {
			lastClickedView = view;
			ChatItem item = new ChatItem();

			item.userID = currentUser.getUid();
			item.userNick = currentUser.getNick();
			item.type = 6;

			String json = new Gson().toJson(item);
			sendChatText(json);
			if (hostUser != null) {
				apiClient.addUp(1, hostUser.getUid(), new AddUpCallback(this));
			}
		} else {
			ChatItem item = new ChatItem();
			item.type = 7;
			sendChatText(new Gson().toJson(item));

		}
	}

	/**
	 * Builds a new dialog on every tap, unlike showUserDialog. Tapping your own entry binds the
	 * current user directly; any other id is loaded through followById.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		String userID = viewerAdapter.getItem(position).userID;
		AnchorInfoDialog dialog = new AnchorInfoDialog(context, apiClient);
		if (StringUtils.toIntSafe(userID) == StringUtils
				.toIntSafe(currentUser.getUid())) {
			// 请求本人的个人信息
			dialog.bindUser(currentUser);
		} else {

			// 请求别人的个人信息
			dialog.followById(userID);
		}
		dialog.setType(ReportActivity.ReportType.USER.getValue());
		dialog.show();
	}

	/**
	 * The dialog is built once with the first userId and reused afterwards, so later calls show it
	 * again without rebinding it to a new id.
	 */
	public void showUserDialog(String userId) {
		if (reportDialog == null) {
			reportDialog = new AnchorInfoDialog(context, apiClient);
			if (StringUtils.toIntSafe(userId) == StringUtils
					.toIntSafe(currentUser.getUid())) {
				// 请求本人的个人信息
				reportDialog.bindUser(currentUser);
			} else {
				// 请求别人的个人信息
				reportDialog.followById(userId);
			}
			reportDialog.setType(ReportActivity.ReportType.USER.getValue());
		}

		reportDialog.show();
	}

	/** 刷新用户状态 */
	public void refreshAnchorStatus() {
		// Asks the server to start the live session for the logged-in user, or for id "0" when
		// there is no session. The second argument is fixed at "1" and the third is the stored
		// send_notice preference, 0 by default; XmppConfigCallback receives the reply.
		User user = SessionController.getInstance(context).getUser();
		String anchor_id = user == null ? "0" : user.getUid();
		int send_notice = PreferencesUtils.getIntValueOrDefault(context,
				"send_notice", 0);
		apiClient.startLive(anchor_id, String.valueOf(1),
				String.valueOf(send_notice), new XmppConfigCallback(this));
	}

	/**
	 * Ends the session, using the same "0" fallback as refreshAnchorStatus; EndLiveCallback
	 * handles the reply.
	 */
	public void requestUserStatus() {
		User user = SessionController.getInstance(liveActivity).getUser();
		String anchor_id = user == null ? "0" : user.getUid();
		apiClient.endLive(anchor_id, 1, new EndLiveCallback(this));
	}

	/** 关闭 */
	public void showCameraDialog() {
		// ReturnToMainClickListener handles confirmation and LiveClickListener handles cancel.
		new YSXDialogFragment.Builder(context)
				.setContent(getString(R.string.str_live_camear_dialog_tips))
				.setConfirmListener(new ReturnToMainClickListener(this))
				.setCancelListener(new LiveClickListener(this)).build()
				.createDialog(context, null, false).show();
	}

	/** 结束直播 */
	public void showEndLiveDialog() {
		// Reached only when the anchor closes while a network is available; StopLiveClickListener
		// handles confirmation and NoOpClickListener handles cancel.
		new YSXDialogFragment.Builder(context)
				.setContent(getString(R.string.str_live_end_dialog_tips))
				.setConfirmListener(new StopLiveClickListener(this))
				.setCancelListener(new NoOpClickListener(this)).build()
				.createDialog(context, null, false).show();
	}

	/**
	 * Both entry points only forward their flag to connectChatRoom.
	 */
	void requestRoomList(boolean flag) {
		connectChatRoom(flag);
	}

	void startXMPPHeatBeats(boolean flag) {
		connectChatRoom(flag);
	}

	/** 键盘收起后恢复直播画面的布局 */
	void resetKeyboardLayout(HideKeyboardLayout layout) {
		// Forces a new layout pass on the given layout.
		layout.requestLayout();
	}

	/**
	 * The client is built once, so the flag reaches LiveXmppListener only on the first call and
	 * later calls reuse it. A false flag records the start time and clears isReconnecting. The
	 * room nickname is the current user as type-4 ChatItem JSON with empty content, and it is set
	 * before startConnection.
	 */
	private void connectChatRoom(boolean flag) {
		XMPPConfigureInfo configureInfo = DamiTVAPP.getInstance()
				.getXmppConfig();
		if (chatClient == null) {
			chatClient = new LiveXmppListener(this, flag);
		}
		if (!flag) {
			reconnectStartTime = System.currentTimeMillis();
			isReconnecting = false;
		}
		chatClient.setConfig(configureInfo);

		// 当前用户信息作为昵称
		String sCurrentUserInfo = buildChatJson(4, "");
		chatClient.setNickname(sCurrentUserInfo);
		chatClient.startConnection();
		// 系统提示
		ChatItem ChatItem = new ChatItem();
		
		// A fixed type -1 notice with HTML font markup is added after every connect attempt, so
		// each reconnect repeats it in the chat list.
		ChatItem.content =  "<font color='#ffffff'>系统消息:</font>"+
				"<font color='#2aff5d'>"
				+"大米是我家，关爱靠大家！"+ "\n"
				+"不要在直播间发表含有色情谩骂粗俗的言论，"+ "\n"
				+"任何含有色情暴力低俗的直播一律永久封号，" + "\n"
				+"欢迎大家及时举报，网警24小时巡查哦！"
				+ "</font>";
		
		ChatItem.type = -1;
		chatAdapter.addMessage(ChatItem);
		chatListView.setSelection(chatAdapter.getCount() - 1);

		// The header avatar shows the host's head image, or the current user's when no host is
		// known.
		String imgUrl = hostUser == null ? currentUser.getHead_image_url()
				: hostUser.getHead_image_url();
		ImageLoader.getInstance().displayImage(imgUrl, headImage, ImageUtils.getHeadDisplayOptions());
	}

	/**
	 * 创建消息
	 * 
	 * @param chatItemType
	 * @param content
	 * @return
	 */
	private String buildChatJson(int chatItemType, String content) {
		// Every outgoing payload carries the current user's id, nick and head image URL, plus the
		// given type and content. The callers here use type 1 for typed text and type 4 for the
		// room nickname.
		ChatItem item = new ChatItem();
		item.type = chatItemType;
		item.userID = this.currentUser.getUid();
		item.userNick = this.currentUser.getNick();
		item.userHeadImageUrl = this.currentUser.getHead_image_url();
		item.content = content;
		return new Gson().toJson(item);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Flash and camera changes reach the activity only through cameraCallback, which is set
		// only in anchor mode.
		switch (buttonView.getId()) {
		/** 闪光灯 */
		case R.id.checkbox_flash_light:
			if (cameraCallback != null) {
				cameraCallback.setFlashLight(isChecked);
			}
			break;
		/** 摄像头开关 */
		case R.id.checkbox_camera_switch:
			if (cameraCallback != null) {
				// Unchecked means cameraFacingBack is true. The flash switch is updated before the
				// camera flips.
				cameraFacingBack = !isChecked;
				updateFlashLightState();
				cameraCallback.switchCamera();
			}
			break;
		/** 隐藏 */
		case R.id.checkbox_head_expand_and_pack:
			// A checked box hides the viewer list, and unchecking shows it again.
			if (headExpandBox.isChecked()) {
				//隐藏观看列表
				userListView.setVisibility(View.GONE);
			} else {
				//展示观看列表
				userListView.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * 根据摄像头状态禁用或开启闪光灯开关
	 */
	@SuppressLint("NewApi")
	private void updateFlashLightState() {
		// When cameraFacingBack is true, the switch is unchecked, disabled and drawn at half
		// opacity; unchecking fires onCheckedChanged, which turns the flash off if it was on.
		// Otherwise the switch is enabled at full opacity and keeps its checked state.
		if (cameraFacingBack) {
			flashLightBox.setChecked(false);
			flashLightBox.setEnabled(false);
			flashLightBox.setFocusable(false);
			flashLightBox.setAlpha(0.5f);
		} else {
			flashLightBox.setEnabled(true);
			flashLightBox.setFocusable(true);
			flashLightBox.setAlpha(1f);
		}
	}

	/**
	 * Leaves the room only when a client exists; a later connectChatRoom reuses that same client.
	 */
	public void leaveChatRoom() {
		if (chatClient != null) {
			LogUtils.info("leave chat room before reconnect chat room!");
			chatClient.leaveRoom();
		}
	}

	public void showDuration(String duration) {
		durationText.setText(duration);
	}

	/**
	 * The first broadcast that reports an available network only sets hasNetworkBefore, because
	 * for this sticky action the current state arrives right after registration. Each later
	 * available broadcast restarts anchor streaming, leaves the chat room and clears isStopped.
	 * Broadcasts without an available network change nothing.
	 */
	private class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				// 非首次收到网络可用时重新连接
				if (hasNetworkBefore) {
					if (!isClientMode) {
						((CameraLiveActivity) liveActivity).start();
						leaveChatRoom();
					}
					isStopped = false;
					LogUtils.info("reconnect chat room!");
				}
				hasNetworkBefore = true;
			}
		}
	}

	@Override
	public void onDestroy() {
		// isStopped is set first, the same flag markStopped sets. Then mainHandler's queue is
		// cleared, the room is left, and the receiver registered in onCreate is removed.
		isStopped = true;
		mainHandler.removeCallbacksAndMessages(null);
		if (chatClient != null) {
			leaveChatRoom();
		}

		if (networkReceiver != null) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		super.onDestroy();
	}

	/** 更新网络信号 */
	final void updateNetworkSignal() {
		// 网络连接是否正常
		NetworkInfo info = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// The connection type picks the icon level: 0 for Wi-Fi, 5 for mobile, and with neither, 4
		// if the last type was Wi-Fi or 9 otherwise. Level and text reset only when the type
		// changes, because lastNetworkType starts at 0 and persists across calls; with no network
		// it keeps its old value.
		if (info != null && info.isConnected()) {
			if (lastNetworkType != 1) {
				signalIcon.getDrawable().setLevel(0);
				signalText.setText("极好");
				signalText.setTextColor(Color.parseColor("#8fc31f"));
			}
			lastNetworkType = 1;
		} else {
			info = connectivityManager
					.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if (info != null && info.isConnected()) {
				if (lastNetworkType != 2) {
					signalIcon.getDrawable().setLevel(5);
					signalText.setText("极好");
					signalText.setTextColor(Color.parseColor("#8fc31f"));
				}
				lastNetworkType = 2;
			} else {
				LogUtils.error("no mobile net info");
				if (lastNetworkType == 1) {
					signalIcon.getDrawable().setLevel(4);
					signalText.setText("极差");
					signalText.setTextColor(Color.parseColor("#ea1c1c"));
				} else {
					signalIcon.getDrawable().setLevel(9);
					signalText.setText("极差");
					signalText.setTextColor(Color.parseColor("#ea1c1c"));
				}
			}
		}

		if (signalIcon != null) {
			// While the camera runs, the frame drop rate overrides the level: 0 gives 极好, up to
			// 0.1 gives 良好, up to 0.3 gives 不佳, and anything higher gives 极差. These use levels 0-3
			// on Wi-Fi and 5-8 otherwise; for example, a rate of 0.2 on mobile gives level 7 in
			// orange.
			if (IPCamera.getInstance().isStart()) {
				float lostRate = IPCamera.getInstance().getVideoFrameDropRate();
				LogUtils.info("xx", "getVideoLostFrame = " + lostRate);

				// 丢帧
				if (lastNetworkType == 1) {
					if (lostRate == 0) {
						signalIcon.getDrawable().setLevel(0);
						signalText.setText("极好");
						signalText.setTextColor(Color.parseColor("#8fc31f"));
					} else if (lostRate <= 0.1f && lostRate > 0) {
						signalIcon.getDrawable().setLevel(1);
						signalText.setText("良好");
						signalText.setTextColor(Color.parseColor("#8fc31f"));
					} else if (lostRate > 0.1f && lostRate <= 0.3f) {
						signalIcon.getDrawable().setLevel(2);
						signalText.setText("不佳");
						signalText.setTextColor(Color.parseColor("#ffad00"));
					} else {
						signalIcon.getDrawable().setLevel(3);
						signalText.setText("极差");
						signalText.setTextColor(Color.parseColor("#ea1c1c"));
					}
				} else {
					if (lostRate == 0) {
						signalIcon.getDrawable().setLevel(5);
						signalText.setText("极好");
						signalText.setTextColor(Color.parseColor("#8fc31f"));
					} else if (lostRate <= 0.1f && lostRate > 0) {
						signalIcon.getDrawable().setLevel(6);
						signalText.setText("良好");
						signalText.setTextColor(Color.parseColor("#8fc31f"));
					} else if (lostRate > 0.1f && lostRate <= 0.3f) {
						signalIcon.getDrawable().setLevel(7);
						signalText.setText("不佳");
						signalText.setTextColor(Color.parseColor("#ffad00"));
					} else {
						signalIcon.getDrawable().setLevel(8);
						signalText.setText("极差");
						signalText.setTextColor(Color.parseColor("#ea1c1c"));
					}
				}
			}
		}

		// Posts a LiveUpdateRunnable on uiMessageHandler to run five seconds later.
		uiMessageHandler.postDelayed(new LiveUpdateRunnable(this),
				5000L);
	}

	/**
	 * Turns a chat payload back into a ChatItem. An empty or null string yields null rather than
	 * an exception, and callers that read item.userID afterwards do not check for null. "&quot;"
	 * entities are turned back into double quotes before parsing, because the JSON may arrive
	 * entity-escaped.
	 */
	ChatItem parseChatItem(String msg) {
		ChatItem item = null;
		if (!TextUtils.isEmpty(msg)) {
			msg = msg.replace("&quot;", "\"");
			item = new Gson().fromJson(msg, new LiveChatItemTypeToken(this)
					.getType());
		}
		return item;
	}

	/**
	 * Uses the no-argument Handler constructor, so it runs on the looper of the thread that built
	 * the fragment. Each case acts only while the fragment is still reachable through the weak
	 * reference.
	 */
	static class MessageHandler extends Handler {
		WeakReference<LiveFragment> fragmentRef;

		public MessageHandler(WeakReference<LiveFragment> fragmentRef) {
			this.fragmentRef = fragmentRef;
		}

		@Override
		public void handleMessage(Message msg) {
			LiveFragment liveFragment = fragmentRef.get();
			if (liveFragment != null) {
				switch (msg.what) {
				// msg.obj must be a Boolean. On success a reconnected notice is added; either way
				// a DELAY_XLONG message follows, which refreshes the occupant list.
				case MSG_REJOIN_RESULT:
					boolean is_success = (Boolean) msg.obj;
					if (is_success) {
						ChatItem item = new ChatItem();
						item.userNick = "";
						item.content = "系统提示：重新连接聊天室成功！";
						item.type = -1;
						liveFragment.chatAdapter.addMessage(item);
						liveFragment.chatListView
								.setSelection(liveFragment.chatAdapter
										.getCount() - 1);

						LogUtils.info("XMPP", "onYouJoined");
					}
					Message m = new Message();
					m.what = DELAY_XLONG;
					sendMessage(m);
					break;
				case MSG_ROOM_HISTORY:
					// Rebuilds the viewer list from occupants, skipping entries whose numeric id
					// matches the host, or the current user when no host is known.
					// refreshViewerCount then shows the listed count plus one, but never less than
					// viewerCount.
					liveFragment.chatItems.clear();
					if (!(liveFragment.occupants == null || liveFragment.occupants
							.size() <= 0)) {
						for (Iterator iterator = liveFragment.occupants
								.iterator(); iterator.hasNext();) {
							tigase.d.a.a.g.b.f.a_2.e occupant = (tigase.d.a.a.g.b.f.a_2.e) iterator.next();
							ChatItem item = liveFragment
									.parseChatItem(occupant.e());
							String currentUserId = liveFragment.hostUser == null ? liveFragment.currentUser
									.getUid()
									: liveFragment.hostUser.getUid();
							// 不把主播本人加入观众列表
							if (StringUtils.toIntSafe(item.userID) != StringUtils
									.toIntSafe(currentUserId)) {
								liveFragment.chatItems.add(item);
							}
						}
					}
					liveFragment.refreshViewerCount();
					liveFragment.viewerAdapter
							.setItems(liveFragment.chatItems);
					break;
				case MSG_JOIN_CLOSED:
					ChatItem item6 = new ChatItem();
					item6.userNick = "";
					item6.content = "系统提示：进入聊天室失败,已断开连接.";
					item6.type = -1;
					liveFragment.chatAdapter.addMessage(item6);
					liveFragment.chatListView
							.setSelection(liveFragment.chatAdapter.getCount() - 1);
					break;
				case DELAY_XLONG:// 获取当前房间的所有人（观看人数）
					try {
						// Asks the chat client for the room's occupants and hands
						// RoomMembersCallback both this handler and the fragment. Both declared
						// exceptions are only printed.
						liveFragment.chatClient
								.requestOccupants(new RoomMembersCallback(this,
										liveFragment));
					} catch (tigase.d.a.a.f.h e) {
						e.printStackTrace();
					} catch (tigase.d.a.a.d.a_2 e) {
						e.printStackTrace();
					}
					break;
				case MSG_OCCUPANT_JOIN: // 进场
					LogUtils.info("XMPP", "onOccupantComes");
					tigase.d.a.a.g.b.k.h presence = (tigase.d.a.a.g.b.k.h) msg.obj;
					// A joining occupant is shown as a chat row and put first in the viewer list.
					// There is no duplicate check, so a repeated join lists that user twice.
					ChatItem item = liveFragment.parseChatItem(presence.e());
					liveFragment.chatAdapter.addMessage(item);
					liveFragment.chatItems.add(0, item);
					liveFragment.viewerAdapter
							.setItems(liveFragment.chatItems);
					break;
				case MSG_OCCUPANT_LEAVE:
					LogUtils.info("XMPP", "onOccupantLeaved");
					tigase.d.a.a.g.b.k.h presence1 = (tigase.d.a.a.g.b.k.h) msg.obj;
					// Removes every viewer entry whose numeric id matches the leaving occupant, so
					// all copies left by repeated joins go.
					item = liveFragment.parseChatItem(presence1.e());
					for (Iterator iterator2 = liveFragment.chatItems
							.iterator(); iterator2.hasNext();) {
						ChatItem chatItem = (ChatItem) iterator2.next();
						if (StringUtils.toIntSafe(chatItem.userID) == StringUtils
								.toIntSafe(item.userID)) {
							iterator2.remove();
						}
					}

					liveFragment.viewerAdapter
							.setItems(liveFragment.chatItems);
					break;
				case MSG_JOIN_RETRY:
					// reconnect
					ChatItem item5 = new ChatItem();
					item5.userNick = "";
					item5.content = "系统提示：进入聊天室失败，系统正在帮您重连...";
					item5.type = -1;
					liveFragment.chatAdapter.addMessage(item5);
					liveFragment.chatListView
							.setSelection(liveFragment.chatAdapter.getCount() - 1);
					break;
				case MSG_CHAT_ITEM:
					// msg.obj must be a ChatItem. It is added as is, without the type filtering
					// done in appendChatItem, and the list scrolls to it.
					ChatItem item7 = (ChatItem) msg.obj;
					liveFragment.chatAdapter.addMessage(item7);
					liveFragment.chatListView
							.setSelection(liveFragment.chatAdapter.getCount() - 1);
					break;
				}
			}
		}
	}
}
