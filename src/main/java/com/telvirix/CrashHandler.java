/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it gathers the
 * app version and the Build fields into a shared map, starts a CrashHandlerThread, writes the map
 * plus stack traces to a crash file on external storage and echoes that file to logcat, then exits
 * the process. init must run first: it stores the context that the collection and file steps use
 * and remembers the previous default handler. deviceInfo lives across calls, so keys from an
 * earlier collection are overwritten rather than cleared.
 */
package com.telvirix;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.telvirix.util.FileUtils;
import com.telvirix.util.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * UncaughtException异常处理类
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CrashHandler";

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    //CrashHandler实例
    private static CrashHandler instance;
    //程序的Context对象
    Context context;
    //用来存储设备信息和异常信息
    private Map<String, String> deviceInfo = new HashMap<String, String>();

    /**
     * 保证只有一个CrashHandler实例
     */
    private CrashHandler() {

    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        // Created lazily on the first call; later calls return the same object, so the state set
        // by init is shared by every caller.
        if (instance == null)
            instance = new CrashHandler();
        return instance;
    }

    /**
     * 初始化
     */
    public void init(Context ctx) {
        // The previous default handler is saved before being replaced so that uncaughtException
        // can delegate to it.
        this.context = ctx;
        // 获取系统默认的UncaughtException处理器
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so delegation happens only
        // then, and only if a previous handler existed. Every other case, including a null
        // throwable with no previous handler, takes the sleep-and-exit branch.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
            LogUtils.error(TAG, ex.toString());
        } else {
            try {
                // The one-second pause delays System.exit so the thread started in handleException
                // has time to run before the process ends.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }
            //结束虚拟机
            System.exit(0);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Order matters: the device info must be in the map before saveCrashLog copies the map
        // into the report.
        collectDeviceInfo(context);
        new CrashHandlerThread(this).start();
        saveCrashLog(ex);
        return true;
    }

    /**
     * 收集设备参数信息
     *
     * @param ctx
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null versionName is stored as the text "null", so this entry never holds a
                // null value.
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "an error occured when collect package info", e);
        }
        // Reads every declared field of Build by reflection; get(null) works only for static
        // fields. Any field that throws, including one whose value is null, is logged and skipped
        // so the remaining fields are still collected.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d(TAG, field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e(TAG, "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * 保存错误信息到文件 *
     */
    private String saveCrashLog(Throwable ex) {
        // The report is one key=value line per deviceInfo entry, followed by the stack trace text.
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            sb.append(key + "=" + value + "\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        // Walks the cause chain, printing each cause's trace in turn until getCause returns null.
        Throwable cause = ex.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        sb.append(result);
        Log.e(TAG, "Throwable::" + sb.toString());
        try {
            // A file is written only when external storage is mounted, and then the path of the
            // written log is returned. Otherwise, or if writing throws, the result is null.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String logPath = FileUtils.writeErrorLog(sb, FileUtils.createAppPicturesDir(context, "/crash/").getAbsolutePath());
                readLogFile(logPath);
                return logPath;
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
        return null;
    }

    private void readLogFile(String path) {
        FileInputStream fis = null;
        BufferedReader reader = null;
        File file = new File(path);
        if (file.exists()) {
            try {
                fis = new FileInputStream(path);
                // The saved file is decoded as GBK, and each line goes to logcat under the tag
                // "info".
                reader = new BufferedReader(new InputStreamReader(fis, "GBK"));
                String line = null;
                // 逐行读取并输出到日志
                while ((line = reader.readLine()) != null) {
                    String log = line.toString();
                    Log.i("info", log);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    // 关闭流
                    reader.close();
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 弹出提示框，发送报告到邮件地址
     */
    public void sendReportByEmail() {
        // Opens a chooser for a plain-text send intent. FLAG_ACTIVITY_NEW_TASK is required when
        // context is not an Activity, as with the Application that DamiTVAPP passes to init.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_EMAIL, "");
        Intent chooser = Intent.createChooser(intent, "Choose Email Client");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

}
