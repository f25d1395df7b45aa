package com.lanreLio;

import android.app.Activity;

/**
 * Contract for one billing agent. PayManager creates subclasses by reflection through a public
 * no-argument constructor and keeps only those whose init returns true. An agent reports each pay
 * through PayManager.onPayFinish and a confirmed exit through PayManager.onGameExit.
 */
public abstract class BasePayAgent
{
    public abstract boolean init(Activity activity, int ctrlType);
    public abstract int getPayType();
    /**
     * Null when the agent has no fee info for the native side.
     */
    public abstract String getFeeInfoString();
    public abstract void pay(Activity activity, PayParams payParams, int qPayOnOff);

    public abstract boolean isMoreGame();
    public abstract void openMoreGame(Activity activity);
    public abstract boolean isExitGame();
    public abstract void openExitGame(Activity activity);
}
