/*
 * Delivers statistics events to the launcher service over Thrift, or keeps them in a line-based
 * file in app storage to replay later. process checks for an active network: when offline it
 * appends the event as one line, and when online upload starts a thread that first replays and
 * deletes the saved file, then sends the new event. Each line holds actionType, resourceId and
 * desc_scene joined by "#$&". If the live send fails, the event is appended to the file, so it
 * waits for the next online event.
 */
package com.melrelix.livesdk.commons.stat;

import android.content.Context;
import android.util.Log;

import com.milarix.utils.NetworkUtil;
import com.nq.interfaces.launcher.TLauncherService;
import com.nq.interfaces.launcher.TResourceAction;
import com.nq.interfaces.userinfo.TUserInfo;
import com.nq.thriftcommon.ClientInterfaceFactory;
import com.melrelix.livesdk.commons.net.ThriftTransportPool;
import com.melrelix.themesdk.UserInfoHelper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TTransport;

public class UploadStat {
	public static final String STATFILENAME = "stat.bin";

	public static void process(StatEvent event, Context context) {
		if (NetworkUtil.hasActiveNetwork(context)) {
			upload(event, context);
		} else {
			File file = new File(context.getFilesDir(), STATFILENAME);
			BufferedWriter bw;
			try {
				bw = new BufferedWriter(new FileWriter(file, true));
				// Example: actionType 1, resourceId "AD_7", desc "home" and scene "top" give the
				// line "1#$&AD_7#$&home_top". A null resourceId is written as the text "null".
				bw.write(event.actionType + "#$&" + event.resourceId + "#$&"
						+ event.desc + "_" + event.scene);
				bw.newLine();
				bw.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private static void upload(final StatEvent event, final Context context) {
		// Each event gets its own thread, so process returns at once when online. These threads take
		// turns, so none reads or appends to the queue file while another replays and deletes it.
		new Thread() {
			public void run() {
				synchronized (UploadStat.class) {
				File file = new File(context.getFilesDir(), STATFILENAME);
				TTransport mTransport = null;
				try {
					ThriftTransportPool mPool = new ThriftTransportPool(context);
					mTransport = mPool.createTransport();
					TCompactProtocol mThriftProtocol = new TCompactProtocol(mTransport);
					TLauncherService.Iface client = ClientInterfaceFactory.getClientInterface(
							TLauncherService.Iface.class, mThriftProtocol);
					TUserInfo userInfo = UserInfoHelper.getUserInfo(context);
					BufferedReader br = null;
					try {
						// Upload events saved while offline first
						if (file.exists()) {
							br = new BufferedReader(
									new FileReader(file));
							String line = null;
							while ((line = br.readLine()) != null) {
								Log.i("uploadStat", "line:" + line);
								// The pattern escapes each character so "#$&" is matched
								// literally. A line whose id or desc itself holds "#$&" splits
								// into more than three parts and is skipped without upload.
								String[] str = line.split("\\#\\$\\&");
								Log.i("uploadStat", "size:" + str.length);
								if (str.length == 3) {
									TResourceAction resourceAction = new TResourceAction();
									resourceAction.actionType = Integer
											.parseInt(str[0]);
									resourceAction.resourceId = str[1];
									resourceAction.scene = str[2];
									Log.i("uploadStat", "1:" + str[0] + "==2:"
											+ str[1] + "==3:" + str[2]);
									client.uploadResourceAction(userInfo,
											resourceAction);
								}
							}
							br.close();
							// The file is deleted only after every line was read. If a line fails
							// to parse or upload, the catch below skips this step, so the whole
							// file is replayed on the next run.
							file.delete();
						}
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (br != null) {
							br.close();
						}
					}
					TResourceAction resourceAction = new TResourceAction();
					resourceAction.actionType = event.actionType;
					resourceAction.resourceId = event.resourceId;
					// This uses the same desc_scene form as the saved lines, so live and replayed
					// events reach the server in one shape.
					resourceAction.scene = event.desc + "_" + event.scene;
					client.uploadResourceAction(userInfo, resourceAction);
					Log.i("uploadStat", "done!");
				} catch (Exception e) {
					e.printStackTrace();
					// Keep the event for a later upload
					try {
						BufferedWriter bw = new BufferedWriter(new FileWriter(
								file, true));
						bw.write(event.actionType + "#$&" + event.resourceId
								+ "#$&" + event.desc + "_" + event.scene);
						bw.newLine();
						bw.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				} finally {
					if (mTransport != null) {
						mTransport.close();
					}
				}
				}
			}
		}.start();
	}
}
