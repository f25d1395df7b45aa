package com.lanreLio;

import com.norneVio.CallLog;

import java.util.HashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native code: serves PayManagerNative's natives under Robolectric,
 * printing each call with its arguments and keeping it in sCalls for the native side's reader.
 */
@Implements(value = PayManagerNative.class, isInAndroidSdk = false)
public class ShadowPayManagerNative
{
    public static final CallLog sCalls = new CallLog("native");

    @Implementation
    protected static void nativeInsertFeeInfo(int payType, String feeInfoString)
    {
        sCalls.record("nativeInsertFeeInfo", payType, feeInfoString);
    }

    @Implementation
    protected static void nativeOnPayFinish(HashMap hashMap)
    {
        sCalls.record("nativeOnPayFinish", hashMap);
    }

    @Implementation
    protected static void nativeOnGameExit()
    {
        sCalls.record("nativeOnGameExit");
    }
}
