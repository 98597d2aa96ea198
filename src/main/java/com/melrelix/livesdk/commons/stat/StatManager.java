/*
 * Builds statistics events and hands them to UploadStat, which sends them at once or saves them on
 * disk. StatManager is a process-wide singleton that keeps one Context for those calls.
 */
package com.melrelix.livesdk.commons.stat;

import android.content.Context;
import android.util.Log;

public class StatManager {

    public static final int ACTION_DISPLAY = 0; //资源展示

    public static final int ACTION_CLICK = 1; //资源点击

    public static final int ACTION_DOWNLOAD = 2; //开始下载

    public static final int ACTION_FIRST_LAUNCH = 5; //首次启动

    public static final int ACTION_INSTALL = 6; //资源安装

    public static final int TYPE_STORE_ACTION = 0;

    /**
     * onAction also forces this type for any resource id beginning with "AD_", whatever type the
     * caller passed.
     */
    public static final int TYPE_AD_STAT = 1;

    private static StatManager mInstance;

    private Context mContext;

    private StatManager(Context context) {
        mContext = context;
    }

    /**
     * The first caller's Context is kept for good, and contexts passed on later calls are ignored.
     * The method is synchronized so two threads cannot each create an instance.
     */
    public static synchronized StatManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new StatManager(context);
        }
        return mInstance;
    }

    /**
     * action统计
     */
    public void onAction(int type, String desc, String resourceId, int actionType, String scene) {
    	Log.i("StatManager","type:"+type+",desc:"+desc+",resourceId"+resourceId+",actionType"+actionType+",scene"+scene);
        StatEvent event = new StatEvent();
        event.type = type;
        event.desc = desc;
        event.resourceId = resourceId;
        if(event.resourceId!=null&&event.resourceId.startsWith("AD_")){
        	event.type = TYPE_AD_STAT;
        }
        event.actionType = actionType;
        event.scene = scene;
        UploadStat.process(event,mContext);
    }
}
