/*
 * Every override only records its name and arguments in sCalls, and init also returns true.
 * Overloads such as the two profileSignIn, pay, bonus and event methods record under one name, so
 * a test reading last(name) tells them apart only by the length of the entry.
 */
package com.melleTo.Agents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melleTo.BaseTJAgent;
import com.norneVio.CallLog;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for an analytics SDK's activity agent, found by DataTJManager's dex scan. It prints each
 * call with its arguments and keeps it in sCalls.
 */
public class StubTJAgent extends BaseTJAgent
{
    public static final CallLog sCalls = new CallLog("StubTJAgent");

    @Override
    public boolean init(Activity activity)
    {
        sCalls.record("init", activity);
        return true;
    }
    @Override
    public void onCreate(Activity activity)
    {
        sCalls.record("onCreate", activity);
    }
    @Override
    public void onResume(Activity activity)
    {
        sCalls.record("onResume", activity);
    }
    @Override
    public void onPause(Activity activity)
    {
        sCalls.record("onPause", activity);
    }
    @Override
    public void onDestroy(Activity activity)
    {
        sCalls.record("onDestroy", activity);
    }
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent)
    {
        sCalls.record("onActivityResult", activity, requestCode, resultCode, intent);
    }
    @Override
    public void setDebugMode(boolean debugMode)
    {
        sCalls.record("setDebugMode", debugMode);
    }
    @Override
    public void setOpenGLContext(GL10 gl10)
    {
        sCalls.record("setOpenGLContext", gl10);
    }
    @Override
    public void profileSignIn(String account)
    {
        sCalls.record("profileSignIn", account);
    }
    @Override
    public void profileSignIn(String account, String provider)
    {
        sCalls.record("profileSignIn", account, provider);
    }
    @Override
    public void profileSignOff()
    {
        sCalls.record("profileSignOff");
    }
    @Override
    public void pay(double amount, double coin, int paySource)
    {
        sCalls.record("pay", amount, coin, paySource);
    }
    @Override
    public void pay(double amount, String orderID, int currencyAmount, double coinRatio, int paySource)
    {
        sCalls.record("pay", amount, orderID, currencyAmount, coinRatio, paySource);
    }
    @Override
    public void buy(String item, int itemNumber, double priceInVirtualCurrency)
    {
        sCalls.record("buy", item, itemNumber, priceInVirtualCurrency);
    }
    @Override
    public void use(String item, int itemNumber, double priceInVirtualCurrency)
    {
        sCalls.record("use", item, itemNumber, priceInVirtualCurrency);
    }
    @Override
    public void bonus(double coinAmount, int bonusType)
    {
        sCalls.record("bonus", coinAmount, bonusType);
    }
    @Override
    public void bonus(String item, int itemNumber, double price, int bonusType)
    {
        sCalls.record("bonus", item, itemNumber, price, bonusType);
    }
    @Override
    public void startLevel(String levelId)
    {
        sCalls.record("startLevel", levelId);
    }
    @Override
    public void finishLevel(String levelId, String result)
    {
        sCalls.record("finishLevel", levelId, result);
    }
    @Override
    public void failLevel(String levelId, String result)
    {
        sCalls.record("failLevel", levelId, result);
    }
    @Override
    public void setPlayerLevel(int level)
    {
        sCalls.record("setPlayerLevel", level);
    }
    @Override
    public void event(Context context, String eventId)
    {
        sCalls.record("event", context, eventId);
    }
    @Override
    public void event(Context context, String eventId, String label)
    {
        sCalls.record("event", context, eventId, label);
    }
    @Override
    public void event(Context context, String eventId, HashMap map)
    {
        sCalls.record("event", context, eventId, map);
    }
    @Override
    public void eventValue(Context context, String eventId, HashMap map, int value)
    {
        sCalls.record("eventValue", context, eventId, map, value);
    }
    @Override
    public void setFirstLaunchEvent(Context context, List listEvent)
    {
        sCalls.record("setFirstLaunchEvent", context, listEvent);
    }
}
