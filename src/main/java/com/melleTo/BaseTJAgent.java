/*
 * Abstract contract for analytics agents. DataTJManager creates subclasses through their
 * no-argument constructor, calls init, and then forwards each lifecycle call and tracking event to
 * every agent it kept. Every method except setFirstLaunchEvent must be implemented.
 */
package com.melleTo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public abstract class BaseTJAgent
{
    /**
     * DataTJManager keeps the agent only when this returns true, so returning false drops it from
     * every later call.
     */
    public abstract boolean init(Activity activity);
    public abstract void onCreate(Activity activity);
    public abstract void onResume(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);
    /**
     * requestCode and resultCode are passed through unchanged from the activity result.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent);

	public abstract void setDebugMode(boolean debugMode);

    public abstract void setOpenGLContext(GL10 gl10);
    public abstract void profileSignIn(String account);
    public abstract void profileSignIn(String account, String provider);
    public abstract void profileSignOff();
    /**
     * Both pay overloads are forwarded by matching DataTJManager overloads, so an agent must
     * implement both even if it only uses one.
     */
    public abstract void pay(double amount, double coin, int paySource);
    public abstract void pay(double amount, String orderID, int currencyAmount, double coinRatio, int paySource);
    public abstract void buy(String item, int itemNumber, double priceInVirtualCurrency);
    public abstract void use(String item, int itemNumber, double priceInVirtualCurrency);
    public abstract void bonus(double coinAmount, int bonusType);
    public abstract void bonus(String item, int itemNumber, double price, int bonusType);
    public abstract void startLevel(String levelId);
    public abstract void finishLevel(String levelId, String result);
    public abstract void failLevel(String levelId, String result);
    public abstract void setPlayerLevel(int level);
    public abstract void event(Context context, String eventId);
    public abstract void event(Context context, String eventId, String label);
    public abstract void event(Context context, String eventId, HashMap map);
    public abstract void eventValue(Context context, String eventId, HashMap map, int value);
    /**
     * The default does nothing, so agents that don't handle first-launch events need not override
     * it.
     */
    public void setFirstLaunchEvent(Context context, List listEvent) {
    }
}
