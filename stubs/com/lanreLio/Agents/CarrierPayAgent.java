package com.lanreLio.Agents;

import android.app.Activity;

import com.lanreLio.BasePayAgent;
import com.lanreLio.PayManager;
import com.lanreLio.PayParams;

/**
 * Stand-in for a carrier billing SDK. It answers every pay unpaid (failed) unless a test's own
 * call sets sPays; its exit is confirmed at once.
 */
public class CarrierPayAgent extends BasePayAgent
{
    public static final int PAY_TYPE = 1;

    /** Set by a test only. */
    public static boolean sPays = false;
    /** The qPayOnOff switch of the last pay. */
    public static int sLastQPayOnOff = -1;

    private int mCtrlType;

    @Override
    public boolean init(Activity activity, int ctrlType)
    {
        mCtrlType = ctrlType;
        return activity != null;
    }

    @Override
    public int getPayType()
    {
        return PAY_TYPE;
    }

    @Override
    public String getFeeInfoString()
    {
        return "payType=" + PAY_TYPE + ";ctrlType=" + mCtrlType;
    }

    @Override
    public void pay(Activity activity, PayParams payParams, int qPayOnOff)
    {
        sLastQPayOnOff = qPayOnOff;
        payParams.setPayResult(sPays ? PayParams.PAY_RESULT_SUCCESS : PayParams.PAY_RESULT_FAILED);
        PayManager.getInstance().onPayFinish(payParams);
    }

    @Override
    public boolean isMoreGame()
    {
        return true;
    }

    @Override
    public void openMoreGame(Activity activity)
    {
        System.out.println("CarrierPayAgent: more games page opened");
    }

    @Override
    public boolean isExitGame()
    {
        return true;
    }

    @Override
    public void openExitGame(Activity activity)
    {
        PayManager.getInstance().onGameExit();
    }
}
