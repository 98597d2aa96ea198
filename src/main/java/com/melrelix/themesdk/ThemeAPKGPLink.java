/*
 * Asks a remote launcher service for theme APK data about the running app, using Thrift with the
 * compact protocol. A pooled transport is wrapped into a client, and the user is activated first
 * if it has no uid. A request with the package name and the stored refer value is then sent. The
 * transport is closed on every path, and failures reach the caller as RuntimeException.
 */
package com.melrelix.themesdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.milarix.utils.SharePreferenceUtils;
import com.nq.interfaces.launcher.TLauncherException;
import com.nq.interfaces.launcher.TLauncherService;
import com.nq.interfaces.launcher.TThemeApk;
import com.nq.interfaces.launcher.TThemeApkReq;
import com.nq.interfaces.userinfo.TActiveResult;
import com.nq.interfaces.userinfo.TUserInfo;
import com.nq.thriftcommon.ClientInterfaceFactory;
import com.melrelix.livesdk.commons.net.ThriftTransportPool;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TTransport;

public class ThemeAPKGPLink {

    public static TThemeApk getThemeAPKGPLink(Context context){
        TTransport mTransport = null;
        try {
            ThriftTransportPool mPool = new ThriftTransportPool(context);
            mTransport = mPool.createTransport();
            TProtocol mThriftProtocol = new TCompactProtocol(mTransport);
            TLauncherService.Iface mClient = ClientInterfaceFactory.getClientInterface(TLauncherService.Iface.class, mThriftProtocol);

            TUserInfo userInfo = UserInfoHelper.getUserInfo(context);

            // This must run before the request because it fills in the uid that getThemeApk sends
            // inside userInfo.
            checkActivate(context, userInfo, mClient);


            TThemeApkReq req = new TThemeApkReq();
            req.setApkPakageName(context.getPackageName());

            String refer = SharePreferenceUtils.readString(context, SharePreferenceUtils.KEY_REFER);
            Log.i("ThemeDev", "refer:===themeAPKGPlink:"+refer);

            req.setRefer(refer);

            NqLog.d("getThemeAPKGPLink");
            return mClient.getThemeApk(userInfo, req);


        } catch (TLauncherException e) {
            NqLog.e(e);
            // The service's error code and description are copied into the message so callers can
            // see why the server refused.
            throw new RuntimeException("getThemeAPKGPLinkException(errorCode=" + e.errorCode + ", errorDesc=" + e.errorDesc + ")");
        } catch (Throwable e) {
            NqLog.e(e);
            throw new RuntimeException(e);
        } finally {
            // A null here means createTransport itself threw, so there is nothing to close.
            if (mTransport != null) {
                mTransport.close();
            }
        }
    }

    private static void checkActivate(Context context, TUserInfo userInfo, TLauncherService.Iface mClient) {
        if(TextUtils.isEmpty(userInfo.getServiceInfo().uid)){
            try {
                TActiveResult actrs = mClient.activateUser(userInfo, 0);
    
                // The new uid is stored both in this userInfo and through UserInfoHelper, so later
                // calls find it set and skip activation.
                userInfo.getServiceInfo().uid = actrs.pointsInfo.uid;
                UserInfoHelper.setUid(context, actrs.pointsInfo.uid);
    
            } catch (TLauncherException e) {
                NqLog.e(e);
            }catch (Exception e){
                NqLog.e(e);
            }
            // Errors above are only logged, so this null check is what turns a failed activation
            // into an exception.
            if(userInfo.getServiceInfo().uid == null){
                throw new RuntimeException("激活失败!");
            }
        }
    }

}
