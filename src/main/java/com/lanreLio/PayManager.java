/*
 * Builds the agent list from the comma-separated PAY_AGENTS meta-data in initByCtrlType. Later
 * requests go to the first agent in list order that matches: orderPay matches on pay type, and the
 * more-game and exit calls match on the agent's isMoreGame or isExitGame answer. Pay results
 * travel from the agent through onPayFinish to the PayCallback. setContext must come first,
 * because reading the meta-data, initialising agents, paying and starting intents all use the
 * stored Activity, and callbacks set before initByCtrlType also see each kept agent.
 */
package com.lanreLio;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Lazily created singleton that holds the game's Activity, creates the pay agents named in the
 * manifest's meta-data and hands each pay, more-game and exit request to one of them.
 */
public class PayManager
{
	private static PayManager mInstance = null;

	public static PayManager getInstance()
	{
		// Created on the first call; every later caller gets the same instance, so values set
		// through the setters stay in place for all of them.
		if (mInstance == null)
		{
			mInstance = new PayManager();
		}
		return mInstance;
	}

	public interface PayCallback
	{
		void onInitPayAgentFinish(BasePayAgent agent);
		void onPayFinish(PayParams payParams);
	}

	private static final String META_PAY_AGENTS = "PAY_AGENTS";
	private static final String META_MARKET_TYPE = "MARKET_TYPE";

	private Activity mActivity = null;
	/**
	 * Kept agents in manifest order; this order decides the fallback default pay type and which
	 * agent wins when two match.
	 */
	private List mPayAgentList = new ArrayList();
	private PayCallback mPayCallback = null;
	private Runnable mOnGameExitCallback = null;
	/**
	 * PAY_TYPE_NONE means unset, and getDefaultPayType then falls back to the first kept agent.
	 */
	private int mDefaultPayType = PayParams.PAY_TYPE_NONE;
	/**
	 * Only the value 1 makes orderPay show the confirmation dialog; any other value pays at once.
	 */
	private int mSecondPay = 0;
	private int mQPayOnOff = 0;

	public void setContext(Activity activity)
	{
		mActivity = activity;
	}
	public Context getContext()
	{
		return mActivity;
	}

	public void setPayCallback(PayCallback payCallback)
	{
		mPayCallback = payCallback;
	}
	public void setOnGameExitCallback(Runnable onGameExitCallback)
	{
		mOnGameExitCallback = onGameExitCallback;
	}
	public void setQPayOnOff(int nQPayOnOff)
	{
		mQPayOnOff = nQPayOnOff;
	}
	public void setSecondPay(int nSecondPay)
	{
		mSecondPay = nSecondPay;
	}

	private Bundle getMetaData()
	{
		try
		{
			ApplicationInfo info = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// A missing meta-data block or package gives an empty Bundle, so callers read null or
			// 0 instead of failing.
			return info.metaData != null ? info.metaData : new Bundle();
		} catch (PackageManager.NameNotFoundException e)
		{
			return new Bundle();
		}
	}

	/**
	 * Creates the agents anew; each kept agent is reported to the pay callback.
	 */
	public void initByCtrlType(int ctrlType)
	{
		// Cleared first, so a repeated call replaces the agents instead of adding copies of them.
		mPayAgentList.clear();
		String classNames = getMetaData().getString(META_PAY_AGENTS);
		// Without the key the list stays empty, and every orderPay then reports failure.
		if (classNames == null)
			return;
		// For example "a.PayA, b.PayB" gives "a.PayA" and "b.PayB" after trimming; an entry that
		// cannot be loaded is skipped inside initAgent.
		for (String className : classNames.split(","))
		{
			initAgent(className.trim(), ctrlType);
		}
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	private void initAgent(String classString, int ctrlType)
	{
		Class cls = null;
		try
		{
			// A class that fails to load, is no BasePayAgent, cannot be built through a public
			// no-argument constructor or returns false from init is dropped without any callback.
			cls = this.getClass().getClassLoader().loadClass(classString);
		} catch (Exception e)
		{
			return;
		}
		if (!BasePayAgent.class.isAssignableFrom(cls))
			return;

		BasePayAgent agent = null;
		try
		{
			agent = (BasePayAgent) cls.newInstance();
		} catch (Exception e)
		{
			return;
		}
		if (agent.init(mActivity, ctrlType))
		{
			mPayAgentList.add(agent);
			if (mPayCallback != null)
			{
				mPayCallback.onInitPayAgentFinish(agent);
			}
		}
	}

	private BasePayAgent getPayAgent(int payType)
	{
		// Returns the first match, so a later agent with the same pay type is never used for
		// paying.
		for (BasePayAgent agent : (List<BasePayAgent>) mPayAgentList)
		{
			if (agent.getPayType() == payType)
				return agent;
		}
		return null;
	}

	/**
	 * Until it is set, the pay type of the first kept agent.
	 */
	public int getDefaultPayType()
	{
		// With the field unset and a first agent of type 1, this returns 1. After
		// setDefaultPayType(5) it returns 5 even when no agent has that type, and orderPay then
		// fails.
		if (mDefaultPayType == PayParams.PAY_TYPE_NONE && !mPayAgentList.isEmpty())
		{
			return ((BasePayAgent) mPayAgentList.get(0)).getPayType();
		}
		return mDefaultPayType;
	}
	public void setDefaultPayType(int payType)
	{
		mDefaultPayType = payType;
	}

	public int getMarketType()
	{
		return getMetaData().getInt(META_MARKET_TYPE);
	}

	public void orderPay(final PayParams payParams)
	{
		// A request without a payType key keeps PAY_TYPE_NONE from the PayParams constructor and
		// takes the default type. The chosen type is written back, so it appears in the map
		// returned to the game.
		if (payParams.getPayType() == PayParams.PAY_TYPE_NONE)
		{
			payParams.setPayType(getDefaultPayType());
		}
		final BasePayAgent agent = getPayAgent(payParams.getPayType());
		// With no agent for the type, failure is reported at once and no agent sees the request.
		if (agent == null)
		{
			payParams.setPayResult(PayParams.PAY_RESULT_FAILED);
			onPayFinish(payParams);
			return;
		}
		if (mSecondPay != 1)
		{
			agent.pay(mActivity, payParams, mQPayOnOff);
			return;
		}
		// 二次计费: the player confirms before the agent is asked to pay.
		new AlertDialog.Builder(mActivity)
				.setMessage("Confirm payment?")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						agent.pay(mActivity, payParams, mQPayOnOff);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel reports PAY_RESULT_CANCEL without asking the agent. Because the
						// dialog is not cancelable, one of its two buttons always ends the
						// request.
						payParams.setPayResult(PayParams.PAY_RESULT_CANCEL);
						onPayFinish(payParams);
					}
				})
				.show();
	}

	/**
	 * Called by the agent with the pay result set.
	 */
	public void onPayFinish(PayParams payParams)
	{
		// With no callback set, the result is dropped.
		if (mPayCallback != null)
		{
			mPayCallback.onPayFinish(payParams);
		}
	}

	/**
	 * Called by the agent once the player has confirmed the exit.
	 */
	public void onGameExit()
	{
		if (mOnGameExitCallback != null)
		{
			mOnGameExitCallback.run();
		}
	}

	private BasePayAgent getMoreOrExitAgent(boolean exit)
	{
		for (BasePayAgent agent : (List<BasePayAgent>) mPayAgentList)
		{
			// One agent may serve both more-game and exit; the first agent in list order that
			// answers true is used.
			if (exit ? agent.isExitGame() : agent.isMoreGame())
				return agent;
		}
		return null;
	}

	public boolean isMoreGame()
	{
		return getMoreOrExitAgent(false) != null;
	}
	public void openMoreGame()
	{
		BasePayAgent agent = getMoreOrExitAgent(false);
		if (agent != null)
		{
			agent.openMoreGame(mActivity);
		}
	}

	public boolean isExitGame()
	{
		return getMoreOrExitAgent(true) != null;
	}
	public void openExitGame()
	{
		BasePayAgent agent = getMoreOrExitAgent(true);
		if (agent != null)
		{
			agent.openExitGame(mActivity);
		}
	}

	public boolean openAppraise()
	{
		return openMarket("market://details?id=" + mActivity.getPackageName());
	}

	public boolean openMarket(String url)
	{
		try
		{
			// true only means an activity was started. Only ActivityNotFoundException, raised when
			// nothing handles the URI, turns into false.
			mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			return true;
		} catch (ActivityNotFoundException e)
		{
			return false;
		}
	}
}
