package com.milarix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{

    /**
     * Indicates whether an active network exists.
     * 
     * @return True if there is an active network, false otherwise.
     */
    public static boolean hasActiveNetwork(Context context)
    {
        ConnectivityManager mConnectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only a non-null active network is required. Its connected state is not examined.
        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info == null)
        {
            return false;
        }

        return true;
    }
}
