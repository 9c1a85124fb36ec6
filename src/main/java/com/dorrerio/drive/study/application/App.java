/*
 * Application class that sets up global state at process start and starts the third-party SDKs
 * only after the user has agreed to the rules. onCreate stores the singleton, keeps JCollection
 * authorization off, pre-initializes UMeng and clears Net. It then calls manInit only if the
 * AGREE_RULE preference is true. manInit is public, so other code can run it after startup, and
 * the LeakCanary step guards against a second install.
 */
package com.dorrerio.drive.study.application;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.nets.Net;
import com.dorrerio.drive.study.utils.PreviewImageLoader;
import com.liulishuo.filedownloader.FileDownloader;
import com.mob.MobSDK;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.previewlibrary.ZoomMediaLoader;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {

    private static App sInstance;
    private static RefWatcher refWatcher;
    public static RefWatcher getRefWatcher(){
        return refWatcher;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Authorization stays off unless manInit runs, because initJGuang is the only place that
        // turns it back on.
        JCollectionAuth.setAuth(this, false);
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","umeng");
        init();
        // The preference defaults to false, so on a fresh install none of the manInit SDKs start
        // until it has been set.
        if (DataSharedPreferences.getBoolean(DataSharedPreferences.AGREE_RULE, false)) {
            manInit();
        }
    }
    public void manInit() {
        //初始化logger日志记录
        initLogger();
        //初始化友盟服务
        initUMeng();
        //初始化极光服务
        initJGuang();
        //内存泄漏检测
        initLeakCanary();
        //文件下载器初始化
        initDownLoader();
        //提交MobSDK隐私授权结果
        initShareSdk();
        //图片预览库初始化
        ZoomMediaLoader.getInstance().init(new PreviewImageLoader());
    }

    private void initLogger() {
        Logger.addLogAdapter(new AndroidLogAdapter() {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Log messages pass through in debuggable builds only and are dropped in release
                // builds.
                return isDebug();
            }
        });
    }

    public boolean isDebug() {
        // The null check makes this false when application info is unavailable.
        return (getApplicationInfo() != null && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    /**
     * 初始化一些网络请求的信息
     */
    private void init() {
        Net.getInstance().clear();

    }

    /**
     * 初始化文件下载器
     */
    private void initDownLoader() {
        FileDownloader.setupOnApplicationOnCreate(this);
    }

    /**
     * 初始化友盟
     */
    private void initUMeng() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(isDebug());//友盟统计日志是否开启
        UMConfigure.setEncryptEnabled(true);//加密
    }
    /**
     * 初始化MobTool
     */
    private void initShareSdk() {
        MobSDK.submitPolicyGrantResult(true);
    }
    /**
     * 初始化极光推送
     */
    private void initJGuang() {
        // Turning authorization on again must come before JPushInterface.init. The registration ID
        // is then read and saved to preferences.
        JCollectionAuth.setAuth(sInstance, true);
        JPushInterface.init(sInstance);
        DataSharedPreferences.setJPushId(JPushInterface.getRegistrationID(this));

    }

    /**
     * 初始化LeakCanary
     */
    private void initLeakCanary() {
        // LeakCanary's analysis process skips install, so getRefWatcher returns null there. manInit
        // runs again when consent is renewed after an update, and LeakCanary installs only once.
        if (LeakCanary.isInAnalyzerProcess(this) || refWatcher != null) {
            return;
        }
        refWatcher = LeakCanary.install(this);
    }


    public static App getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate runs and before classes from
        // secondary dex files are loaded.
        MultiDex.install(base);
    }

    /**
     * 获取全局的上下文
     *
     * @return Context
     */
    public static Context getContext() {
        // sInstance is assigned in onCreate, so calling this any earlier throws
        // NullPointerException.
        return sInstance.getApplicationContext();
    }

    private File getExternalFilesDirEx(Context context, String type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {  //已挂载
            final File dir = context.getExternalFilesDir(type);
            if (dir != null && dir.isDirectory()) return dir;
        }
        return new File(Environment.getExternalStorageDirectory(), type);
    }

}
