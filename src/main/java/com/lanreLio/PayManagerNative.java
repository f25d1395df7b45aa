/*
 * Bridges a payment manager and native game code. init registers one callback object whose
 * handlers first push fee info, pay results and game exit to the native methods declared at the
 * bottom, then repeat the same event to an optional Java listener held in sResultCallback. The
 * other static methods are thin entry points that forward to the PayManager singleton, and the
 * ones that touch UI post onto the Activity's UI thread. init must run after PayManager has a
 * context, because without one it returns and nothing is forwarded.
 */
package com.lanreLio;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

public class PayManagerNative {

    public static void init()
    {
        Context context = PayManager.getInstance().getContext();
        // Without a context no callback is registered, so later pay results and exit events never
        // reach native code.
        if (context == null)
            return;

        PayManager.getInstance().setPayCallback(new PayManager.PayCallback() {

            @Override
            public void onInitPayAgentFinish(BasePayAgent agent) {
                // A null fee string skips the native insert, but the Java listener is still told
                // that the agent finished.
                String feeInfo = agent.getFeeInfoString();
                if (feeInfo != null)
                {
                    nativeInsertFeeInfo(agent.getPayType(), feeInfo);
                }
                if (sResultCallback != null)
                {
                    sResultCallback.onInitPayAgentFinish(agent);
                }
            }

            @Override
            public void onPayFinish(PayParams payParams) {
                // Native code receives the result as a HashMap built from PayParams, not the
                // PayParams object itself.
                HashMap hashMap = PayParams.PayParams2HashMap(payParams);
                nativeOnPayFinish(hashMap);
                if (sResultCallback != null)
                {
                    sResultCallback.onPayFinish(payParams);
                }
            }
        });

        PayManager.getInstance().setOnGameExitCallback (new Runnable() {
            @Override
            public void run() {
                nativeOnGameExit();
            }
        });
    }

    public static void setQPayOnOff(int nQPayOnOff)
    {
        PayManager.getInstance().setQPayOnOff(nQPayOnOff);
    }
    public static void initByCtrlType(final int ctrlType)
    {
        Context context = PayManager.getInstance().getContext();
        if (context != null)
        {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException here.
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PayManager.getInstance().initByCtrlType(ctrlType);
                }
            });
        }
    }

    //二次计费
    public static void setSecondPay(boolean bSecondPay)
    {
        // Only true is passed on, as 1; false leaves the current setting unchanged.
        if (bSecondPay)
        {
            PayManager.getInstance().setSecondPay(1);
        }
    }

    //计费支援网关
    public static int getPayOperator()
    {
        return PayTools.getPayOperator(PayManager.getInstance().getContext());
    }

    //获得渠道市场
    public static int getMarketType()
    {
        return PayManager.getInstance().getMarketType();
    }

    //默认计费方式
    public static int getDefaultPayType()
    {
        return PayManager.getInstance().getDefaultPayType();
    }
    public static void setDefaultPayType(int payType)
    {
        PayManager.getInstance().setDefaultPayType(payType);
    }

    //发起计费
    public static void orderPay(HashMap hashMap)
    {
        // The map coming from native code is wrapped as PayParams before the order is placed.
        PayParams payParams = new PayParams(hashMap);
        PayManager.getInstance().orderPay(payParams);
    }

    //更多游戏
    public static boolean isMoreGame() {
        return PayManager.getInstance().isMoreGame();
    }
    public static void openMoreGame() {
        PayManager.getInstance().openMoreGame();
    }

    //退出游戏
    public static boolean isExitGame() {
        return PayManager.getInstance().isExitGame();
    }
    public static void openExitGame() {
        PayManager.getInstance().openExitGame();
    }

    //应用评论
    public static boolean openAppraise()
    {
        return PayManager.getInstance().openAppraise();
    }

    //应用推介
    public static boolean openMarket(String url) {
        return PayManager.getInstance().openMarket(url);
    }

    //简单的Toast提示
    public static void showText(final String text)
    {
        Context context = PayManager.getInstance().getContext();
        // Empty text shows no toast; the toast is posted to the UI thread, so this method may be
        // called from any thread.
        if (context != null && text.length() > 0)
        {
            Activity activity = (Activity) context;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void setPayResultCallback(PayManager.PayCallback payCallback)
    {
        sResultCallback = payCallback;
    }

    /**
     * Optional Java listener that receives each pay event after native code has; null means only
     * the native side is notified.
     */
    public static PayManager.PayCallback sResultCallback = null;
    public static native void nativeInsertFeeInfo(int payType, String feeInfoString);
    public static native void nativeOnPayFinish(HashMap hashMap);
    public static native void nativeOnGotInventoryFinish(HashMap hashMap);
    public static native void nativeOnGameExit();
}
