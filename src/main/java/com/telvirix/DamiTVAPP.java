/*
 * Application subclass that sets up process-wide services at start-up: crash handling, location
 * updates, image loading, push registration and a Volley request queue; it exposes itself through
 * a static instance. It receives location fixes itself and turns the province and city names into
 * ids and an address string, kept in public fields. It also saves the signed-in user to the
 * "user_pref" preferences and rebuilds it from there, and setUser keeps SessionController's
 * current user in step. Static helpers check permissions and build a device id JSON.
 */
package com.telvirix;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClientOption;
import com.telvirix.model.City;
import com.telvirix.model.Province;
import com.telvirix.model.User;
import com.telvirix.model.XMPPConfigureInfo;
import com.telvirix.util.AreaRepository;
import com.telvirix.util.LogUtils;
import com.telvirix.util.PreferencesUtils;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.message.PushAgent;

import org.json.JSONObject;

public class DamiTVAPP extends Application implements BDLocationListener {

    public RequestQueue requestQueue;
    public String cityId;
    public String provinceId;

    /**
     * Passed to Volley.newRequestQueue when the queue is created in onCreate.
     */
    private int poolSize = 5;
    /**
     * 地址信息
     */
    public String address;
    /**
     * Assigned in onCreate only after the location, image and push setup, so getInstance and
     * getAppContext return null before that point.
     */
    private static DamiTVAPP instance;
    private XMPPConfigureInfo xmppConfig;

    public static DamiTVAPP getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The crash handler is installed first so that failures in the setup steps below reach it.
        CrashHandler.getInstance().init(this);
        initLocation(this.getApplicationContext());
        initImageLoader(this.getApplicationContext());
        initPush();
        instance = this;
        requestQueue = Volley.newRequestQueue(this, poolSize);
    }

    private void initPush() {
        PushAgent mPushAgent = PushAgent.getInstance(this.getApplicationContext());
        // The callback receives this directly, because instance has not been assigned yet at this
        // point.
        mPushAgent.enable(new PushRegisterCallback(this));

        mPushAgent.setDebugMode(true);
        mPushAgent.setPushCheck(true);
    }

    private void initLocation(Context context) {
        LocationClient mLocationClient = new LocationClient(context);     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setCoorType("gcj02");//返回的定位结果坐标系为gcj02
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        // Registering this makes onReceiveLocation the receiver of every fix once start is called.
        mLocationClient.registerLocationListener(this);
        mLocationClient.start();
    }

    private static void initImageLoader(Context context) {

        // Default display options: one drawable stands in while loading, for empty URIs and on
        // failure, and images are cached in memory and on disk as RGB_565 bitmaps.
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_video_nor)
                .showImageForEmptyUri(R.drawable.ic_video_nor)
                .showImageOnFail(R.drawable.ic_video_nor)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(
                context);
        // Loader threads run at priority 3, and only one size of each image is kept in the memory
        // cache.
        configBuilder.threadPriority(3);
        configBuilder.denyCacheImageMultipleSizesInMemory();
        configBuilder.diskCacheSize(50 * 1024 * 1024); // 50 MiB

        // LIFO serves the most recently queued image first. The memory cache is capped at 8
        // percent of the app's available memory, and the disk cache at 52,428,800 bytes.
        configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
        configBuilder.memoryCacheSizePercentage(8);
        configBuilder.defaultDisplayImageOptions(options);
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configBuilder.build());
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        String provinceName = bdLocation.getProvince();
        String cityName = bdLocation.getCity();


        AreaRepository repository = new AreaRepository();

        //省的id
        Province province = repository.findProvince(provinceName);
        // A name not found in AreaRepository gives an empty id rather than null; the city lookup
        // below follows the same rule.
        provinceId = province == null ? "" : province.getProvinceID();

        //市的id
        City city = repository.findCity(provinceName, cityName);
        cityId = city == null ? "" : city.getCityID();

        int errorCode = bdLocation.getLocType();


        // The address logged here is the one left by the previous fix, because it is reassigned
        // only after this line.
        LogUtils.debug("xx","onReceiveLocation address="+address+",errorCode="+errorCode);

        // Only location type 161 sets an address: the province name followed by the city name, so
        // province "A" and city "B" give "AB". Any other type clears it to an empty string.
        if (errorCode == 161) {
            //网络定位结果
            this.address = provinceName + cityName;
        } else {
            this.address = "";
        }

    }

    /**
     * 获取用户信息
     */
    public User loadUser() {
        // Always returns a new User, never null; keys that were never saved come back as empty
        // strings.
        SharedPreferences share = getSharedPreferences("user_pref", MODE_PRIVATE);
        User user = new User();
        user.setOpenid(share.getString("qq_open_id", ""));
        user.setUid(share.getString("uid", ""));
        user.setUsername(share.getString("username", ""));
        user.setUserpwd(share.getString("userpwd", ""));

        //nick
        user.setNick(share.getString("nick", ""));

        //sex
        user.setSex(share.getString("sex", ""));

        //头像地址
        user.setHead_image_url(share.getString("head_image_url", ""));

        user.setVerified_anchor(share.getString("verified_anchor", ""));

        user.setType(share.getString("type", ""));

        user.setFirst_login(share.getString("first_login", ""));


        user.setStatus(share.getString("status", ""));
        return user;
    }


    /**
     * 保存用户信息并设为当前会话用户
     */
    public void setUser(User user) {
        // Saving first and then updating the session singleton keeps the stored user and the
        // in-memory current user the same.
        saveUser(user);
        SessionController.getInstance(this).setUser(user);
    }

    public DisplayMetrics getDisplayMetrics() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // A fresh object is filled from the default display on each call.
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    /**
     * 保存用户信息
     */
    public void saveUser(User user) {
        // A null user is ignored. The uid is also written under "app_userId" through
        // PreferencesUtils, using the static instance as its context.
        if (user != null) {
        	LogUtils.error("user", "uid=" + user.getUid());
            PreferencesUtils.putStringValue(DamiTVAPP.instance, "app_userId", user.getUid());
            SharedPreferences share = getSharedPreferences("user_pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = share.edit();
            editor.putString("qq_open_id", user.getOpenid());
            editor.putString("uid", user.getUid());
            String mUsername = user.getUsername();
            // Username, password and type are written only when non-empty, so saving a user with
            // an empty type keeps the type stored earlier. The other fields are overwritten every
            // time, empty or not.
            if (!TextUtils.isEmpty(mUsername))
                editor.putString("username", mUsername);
            String mUserpwd = user.getUserpwd();
            if (!TextUtils.isEmpty(mUserpwd))
                editor.putString("userpwd", mUserpwd);

            editor.putString("nick", user.getNick());
            editor.putString("sex", user.getSex());
            editor.putString("head_image_url", user.getHead_image_url());
            editor.putString("verified_anchor", user.getVerified_anchor());
            editor.putString("status", user.getStatus());

            String mUserType = user.getType();
            if (!TextUtils.isEmpty(mUserType))
                editor.putString("type", mUserType);

            editor.putString("first_login", user.getFirst_login());
            // commit writes synchronously, so a loadUser call made right after sees the new
            // values.
            editor.commit();
        }
    }

    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when the system dimen is absent, and the height then stays 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public XMPPConfigureInfo getXmppConfig() {
        return xmppConfig;
    }

    public void setXmppConfig(XMPPConfigureInfo xmppConfig) {
        this.xmppConfig = xmppConfig;
    }

    /**
     * Checks the permission against this app's own package name.
     */
    public static boolean hasPermission(Context context, String permission) {
        return (context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
    }

    public static String getDeviceInfoJson(Context context) {
        String json = null;
        // Any exception while gathering the values makes the method return null instead of JSON.
        try {
            JSONObject robj = new JSONObject();
            TelephonyManager telephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);

            String device_id = null;
            // Fallback chain: the telephony device id when READ_PHONE_STATE is granted, else the
            // Wi-Fi MAC, else the secure ANDROID_ID. For example, without the permission and with
            // an empty MAC, ANDROID_ID becomes device_id.
            if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                device_id = telephonyManager.getDeviceId();
            }

            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
            String mac = wifiInfo.getMacAddress();
            // mac is put into the JSON as it is, before being considered as a fallback id.
            robj.put("mac", mac);

            if (TextUtils.isEmpty(device_id)) {
                device_id = mac;
            }

            if (TextUtils.isEmpty(device_id)) {
                device_id = Settings.Secure.getString(
                        context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }

            robj.put("device_id", device_id);
            json = robj.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }
}
