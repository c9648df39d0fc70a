/*
 * Runs a background resource update through a lazily created singleton. check records the context
 * and, when an SD card path exists, runs UpdateCheckTask on a new thread. The service is bound and
 * started only if a scan of running services doesn't find it, and callbacks arrive through
 * clientStub and the connection object, both created with this instance. The low-storage dialog
 * also uses the stored context, so check must have run before it is shown.
 */
package com.gardenix.services.updateresource;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.List;

import com.gardenix.Yue.PLog;
import com.gardenix.utils.DialogUtils;
import com.gardenix.utils.Utils;

public class CheckUpdate
{
    private static final String TAG = "CheckUpdate";

    static  String serviceName = "com.gardenix.services.updateresource.UpdateService";

    Context context;
    private static String serviceClassName = "com.gardenix.services.updateresource.UpdateService";
    /**
     * Cap passed to getRunningServices; services beyond the first 100 returned are not checked.
     */
    private static int maxServices = 100;

    CheckUpdate.ResourceUpdateListener resourceUpdateListener;

    private static CheckUpdate instance;

    IUpdateClient.Stub clientStub = new UpdateClientCallback(this);
    IUpdateService updateService;
    ServiceConnection connection = new UpdateServiceConnection(this);

    void showLowStorageDialog(int freeStorage) {
        // Uses the context saved by check; shows the free amount in megabytes with a single
        // dismiss button.
        AlertDialog.Builder b = DialogUtils.getAlertDialog(context, false);
        b.setTitle("提示 :");
        b.setMessage("SD卡内存不足" + freeStorage + "M,部分功能可能不能正常使用。");
        b.setNegativeButton("知道了", new DismissClickListener(this));
        b.show();
    }

    void startUpdateServiceIfNotRunning(Context context) {
        if((context == null) || isServiceRunning(context, serviceName))
            return;
        bindAndStartService(context);
    }

    final boolean isServiceRunning(Context context, final String className)
    {
        boolean isRunning = false;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(maxServices);

        for (ActivityManager.RunningServiceInfo si : services){
            // Compares the full name against each service's short class name.
            if (className.equals(si.service.getShortClassName())){
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }

    private void bindAndStartService(Context context) {
        // The class name string is used as the intent action.
        Intent intent = new Intent(serviceClassName);
        // Since Android 5 a service intent must name its package.
        intent.setPackage(context.getPackageName());
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        // Starting as well as binding keeps the service running after it is unbound.
        context.startService(intent);
    }

    public static CheckUpdate getInstance() {
        if (instance == null) {
            synchronized(CheckUpdate.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new CheckUpdate();
                }
            }
        }
        return instance;
    }

    public void check( Context context) {
        this.context = context;
        // Without an SD card path nothing is checked, only logged.
        if (Utils.getSdcardPath() == null) {
            PLog.out(TAG, "无SdCard");
        } else {
            new Thread(new UpdateCheckTask(this, context)).start();
        }
    }

    /**
     * Only one listener is held; each call replaces the previous one.
     */
    public void setResourceUpdateListener(CheckUpdate.ResourceUpdateListener listener) {
        resourceUpdateListener = listener;
    }

    /**
     * Moves the web cache from local into appdata, both in the app's private files folder.
     * Failures are only logged.
     */
    public void update(Context context){
        try {
            Utils.fileMove(context.getFilesDir().getPath() + "/local/webcache", context.getFilesDir().getPath() + "/appdata/webcache");
        } catch (Exception e) {
            PLog.out("update---Exception");
        }
    }

	public static interface ResourceUpdateListener
	{

		public void onConfigUpdate(String key, String str);
		public void onUpdateFinish(String str);
	}
}
