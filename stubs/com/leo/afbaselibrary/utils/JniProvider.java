/*
 * Stand-in for com.leo.afbaselibrary.utils.JniProvider (the app's base library, not shipped with
 * the sources; the original read its values from native code). Net feeds params 1..3 to
 * RSAEncrypt.init. This hands out the public half of the stand-in backend's key pair: 1 = public
 * key (Base64 X.509), 2 = cipher transformation, 3 = plaintext block size.
 */
package com.leo.afbaselibrary.utils;

import android.content.Context;

public class JniProvider {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDRGa5LEREkbrKYB6iigG7nZm27GFbUTcEjWoOYZXlfBHq7OSPf"
            + "HcjSeFOXVfQ3z/FXwD0O+vdHgeV4+Bre9N4+J3SnSi4lN1dMwlMJt8FkHMxxTXlkjsyRZATIjYZhpZjE7ZC6Cl1JfKr3"
            + "99fuzJ2b9XmtnIfxxECw8U991Hu8KwIDAQAB";
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String BLOCK_SIZE = "117";

    public static String getParam(Context context, int type) {
        switch (type) {
            case 1:
                return PUBLIC_KEY;
            case 2:
                return TRANSFORMATION;
            case 3:
                return BLOCK_SIZE;
            default:
                return "";
        }
    }
}
