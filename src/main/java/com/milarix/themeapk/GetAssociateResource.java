/*
 * Fetches the resources associated with one resource id from the launcher service, cut to a count.
 * getResourceList opens its own transport, builds a Thrift client on a compact protocol, sends the
 * stored user info with the request and closes the transport on every path. It blocks on network
 * I/O throughout.
 */
package com.milarix.themeapk;

import android.content.Context;

import com.melrelix.livesdk.commons.net.ThriftTransportPool;
import com.melrelix.themesdk.UserInfoHelper;
import com.nq.interfaces.launcher.TAssociateResReq;
import com.nq.interfaces.launcher.TBaseResource;
import com.nq.interfaces.launcher.TLauncherService;
import com.nq.thriftcommon.ClientInterfaceFactory;

import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.transport.TTransport;

import java.util.List;

/**
 * Asks the launcher service for the resources associated with one resource.
 */
public class GetAssociateResource {
    private Context mContext;
    private String mResourceId;
    private int mCount;

    public GetAssociateResource(Context context, String resourceId, int count) {
        mContext = context;
        mResourceId = resourceId;
        mCount = count;
    }

    /**
     * At most count resources, in the service's order, or null when the service can't be reached
     * or sends no list.
     */
    public List<TBaseResource> getResourceList() {
        TTransport transport = null;
        try {
            transport = new ThriftTransportPool(mContext).createTransport();
            TLauncherService.Iface client = ClientInterfaceFactory.getClientInterface(TLauncherService.Iface.class,
                    new TCompactProtocol(transport));
            TAssociateResReq req = new TAssociateResReq();
            req.setResourceId(mResourceId);
            List<TBaseResource> resources = client.getAssociateResources(UserInfoHelper.getUserInfo(mContext), req).resources;
            // subList is a view of the reply's list: a count of 5 with 3 resources gives all 3,
            // while a negative count throws and the call returns null.
            return resources.subList(0, Math.min(mCount, resources.size()));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // transport stays null when createTransport threw, so then there is nothing to close.
            if (transport != null) {
                transport.close();
            }
        }
    }
}
