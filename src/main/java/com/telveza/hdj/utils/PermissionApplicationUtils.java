package com.telveza.hdj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the location permissions the app needs at start and tells the result to a callback.
 */
public class PermissionApplicationUtils {

    private static final int REQUEST_CODE_PERMISSION = 1001;

    private static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Calls isSuccess at once when every permission is granted; otherwise requests the missing
     * ones, and the activity hands the answer to permissionResult.
     */
    public void checkPermission(Activity activity, IPermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.isSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSION);
        }
    }

    /**
     * isSuccess when every requested permission was granted, isFailure when one was refused.
     * Results of other requests are ignored.
     */
    public void permissionResult(int requestCode, String[] permissions, int[] grantResults, IPermissionCallBack callBack) {
        if (requestCode != REQUEST_CODE_PERMISSION) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callBack.isFailure();
                return;
            }
        }
        callBack.isSuccess();
    }

    /**
     * True when the GPS or the network location provider is switched on.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public interface IPermissionCallBack {
        void isSuccess();

        void isFailure();
    }
}
