/*
 * Declares the launcher service's remote calls as an interface. UploadStat gets an Iface from
 * ClientInterfaceFactory over TCompactProtocol and calls uploadResourceAction. Each parameter
 * carries a @ParameterName, and each call may throw TLauncherException or TException.
 */
package com.nq.interfaces.launcher;

import com.nq.interfaces.userinfo.TActiveResult;
import com.nq.interfaces.userinfo.TUserInfo;
import com.nq.thriftcommon.annotaion.ParameterName;

import org.apache.thrift.TException;

public class TLauncherService {
	
	public interface Iface {
		/**
		 * 上传资源行为
		 */
		public void uploadResourceAction(
				@ParameterName(value = "userInfo")
				TUserInfo user,
				@ParameterName(value = "resourceAction")
				TResourceAction resourceAction)
		throws TLauncherException, TException;

		/**
		 * 获取关联资源
		 * 
		 * @param userInfo 用户设备信息
		 * @param associateResReq 关联资源的请求
		 */
		public TAssociateResResp getAssociateResources(
				@ParameterName(value = "userInfo")
				TUserInfo userInfo,
				@ParameterName(value = "associateResReq")
				TAssociateResReq associateResReq)
				throws TLauncherException, TException;

		/**
		 * Sends a TThemeApkReq, holding a package name and refer, and returns a TThemeApk with a
		 * link URL, package name and link type.
		 */
		TThemeApk getThemeApk(@ParameterName(value = "userInfo")
		TUserInfo user,
				@ParameterName(value = "themeApkReq")
				TThemeApkReq themeApkReq)
				throws TLauncherException, TException;
		
		/**
		 * 激活接口
		 */
		public TActiveResult activateUser(
				@ParameterName(value = "userInfo")
				TUserInfo user,
				@ParameterName(value = "activeFlag")
				int activeFlag) throws TLauncherException, TException;
	}

}
