/*
 * STAND-IN for the launcher service, which can't be had here. A small working replacement used
 * by the tests and the start (never by the app): an HTTP server on 127.0.0.1 that answers the
 * four TLauncherService.Iface calls over TCompactProtocol from stubs/launcher-service.properties,
 * and serves the resources' images from stubs/images.
 */
package launcherstub;

import com.nq.interfaces.launcher.TAssociateResReq;
import com.nq.interfaces.launcher.TAssociateResResp;
import com.nq.interfaces.launcher.TBaseResource;
import com.nq.interfaces.launcher.TLauncherException;
import com.nq.interfaces.launcher.TLauncherService;
import com.nq.interfaces.launcher.TResourceAction;
import com.nq.interfaces.launcher.TThemeApk;
import com.nq.interfaces.launcher.TThemeApkReq;
import com.nq.interfaces.userinfo.TActiveResult;
import com.nq.interfaces.userinfo.TPointsInfo;
import com.nq.interfaces.userinfo.TUserInfo;
import com.nq.thriftcommon.ClientInterfaceFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.transport.TIOStreamTransport;

public class LauncherServiceStub implements TLauncherService.Iface {
	private final Properties data = new Properties();
	private final List<String> actions = new CopyOnWriteArrayList<String>();
	private final AtomicInteger lastUid = new AtomicInteger();
	private final HttpServer server;
	private final String imageUrl;

	/** Starts serving on the port and path of url (the app's launcher_service_url). */
	public LauncherServiceStub(String url) throws IOException {
		try (Reader in = new FileReader("stubs/launcher-service.properties")) {
			data.load(in);
		}
		URI uri = URI.create(url);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", uri.getPort()), 0);
		server.createContext(uri.getPath(), this::call);
		server.createContext("/images/", this::image);
		server.start();
		imageUrl = "http://127.0.0.1:" + uri.getPort() + "/images/";
	}

	public void stop() {
		server.stop(0);
	}

	/** The served data, as loaded from stubs/launcher-service.properties; a test may change it. */
	public Properties data() {
		return data;
	}

	/** Each uploaded action as "uid actionType resourceId scene", in the order received. */
	public List<String> actions() {
		return actions;
	}

	@Override
	public TActiveResult activateUser(TUserInfo user, int activeFlag) {
		TActiveResult result = new TActiveResult();
		result.pointsInfo = new TPointsInfo();
		result.pointsInfo.uid = "uid-" + lastUid.incrementAndGet();
		return result;
	}

	@Override
	public TThemeApk getThemeApk(TUserInfo user, TThemeApkReq req) throws TLauncherException {
		String theme = data.getProperty("theme." + req.apkPakageName);
		if (theme == null) {
			TLauncherException e = new TLauncherException();
			e.errorCode = 404;
			e.errorDesc = "unknown theme package " + req.apkPakageName;
			throw e;
		}
		String[] parts = theme.split("\\|");
		TThemeApk apk = new TThemeApk();
		apk.linkUrl = parts[0];
		apk.pakageName = parts[1];
		apk.linkType = Integer.parseInt(parts[2]);
		return apk;
	}

	@Override
	public TAssociateResResp getAssociateResources(TUserInfo user, TAssociateResReq req) {
		TAssociateResResp resp = new TAssociateResResp();
		resp.resources = new ArrayList<TBaseResource>();
		for (String item : data.getProperty("associate." + req.resourceId, "").split(";")) {
			if (!item.isEmpty()) {
				String[] parts = item.split(",");
				TBaseResource res = new TBaseResource();
				res.resourceId = parts[0];
				res.title = parts[1];
				res.imageUrl = imageUrl + parts[2];
				res.jumpUrl = parts[3];
				resp.resources.add(res);
			}
		}
		return resp;
	}

	@Override
	public void uploadResourceAction(TUserInfo user, TResourceAction action) {
		actions.add(user.getServiceInfo().uid + " " + action.actionType + " " + action.resourceId + " " + action.scene);
	}

	/** One Thrift call: the args struct's field i+1 is parameter i; the result's field 0 the return, 1 the exception. */
	private void call(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			TProtocol in = new TCompactProtocol(new TIOStreamTransport(exchange.getRequestBody()));
			TProtocol out = new TCompactProtocol(new TIOStreamTransport(body));
			TMessage msg = in.readMessageBegin();
			Method method = null;
			for (Method m : TLauncherService.Iface.class.getMethods()) {
				if (m.getName().equals(msg.name)) {
					method = m;
				}
			}
			if (method == null) {
				out.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
				new TApplicationException(TApplicationException.UNKNOWN_METHOD, "unknown method " + msg.name).write(out);
			} else {
				Type[] params = method.getGenericParameterTypes();
				Type[] argTypes = new Type[params.length + 1];
				System.arraycopy(params, 0, argTypes, 1, params.length);
				Object[] args = ClientInterfaceFactory.readStruct(in, argTypes);
				in.readMessageEnd();
				Object[] result = new Object[2];
				try {
					result[0] = method.invoke(this, Arrays.copyOfRange(args, 1, args.length));
				} catch (InvocationTargetException e) {
					result[1] = e.getCause();
				}
				out.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
				ClientInterfaceFactory.writeStruct(out, msg.name + "_result",
						new Type[] { method.getGenericReturnType(), TLauncherException.class }, result);
			}
			out.writeMessageEnd();
		} catch (Exception e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "application/x-thrift");
		exchange.sendResponseHeaders(200, body.size());
		exchange.getResponseBody().write(body.toByteArray());
		exchange.close();
	}

	private void image(HttpExchange exchange) throws IOException {
		File file = new File("stubs/images", new File(exchange.getRequestURI().getPath()).getName());
		if (!file.isFile()) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] png = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
		}
		exchange.close();
	}
}
