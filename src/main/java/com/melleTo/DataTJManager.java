/*
 * Finds analytics agent classes and drives them as a group. applicationOnCreate records the
 * Application, collects class names from the app's dex and from XML asset files, and starts the
 * application agents. activityOnCreate records the Activity, starts the activity agents once, and
 * calls onCreate on each. The other public methods loop over the kept agents and forward their
 * arguments, and the event methods fill a null context from the stored Activity. Order matters:
 * agents can only start after applicationOnCreate has loaded their names.
 */
package com.melleTo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import dalvik.system.DexFile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DataTJManager
{
	/**
	 * Created lazily on the first getInstance call, without locking.
	 */
	private static DataTJManager mInstance = null;
	/**
	 * Holds only activity agents whose init returned true; application agents are never stored.
	 */
	private List mTJAgentList = new ArrayList();

	public static DataTJManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new DataTJManager();
		}
		return mInstance;
	}

	Application mApplication = null;
	Activity mActivity = null;

	public Application getApplication()
	{
		return mApplication;
	}
	public Activity getActivity()
	{
		return mActivity;
	}

	/**
	 * Static name lists filled by loadAgents and read by init and applicationOnCreate.
	 */
	@SuppressWarnings("rawtypes")
	private static final List mTJAgentClassNameList = new ArrayList();
	@SuppressWarnings("rawtypes")
	private static final List mTJApplicationAgentClassNameList = new ArrayList();

    /**
     * Stores only the Application; agent loading waits for applicationOnCreate.
     */
    public void applicationAttachBaseContext(Application app, Context base)
	{
		mApplication = app;
	}

	@SuppressWarnings("unchecked")
	public void applicationOnCreate(Application app)
	{
		mApplication = app;

		// Names must be loaded before the loop; each application agent is created and given the
		// Application, and failures are skipped silently.
		loadAgents();

		for (String className : (List<String>)mTJApplicationAgentClassNameList)
		{
			initAgent(className);
		}
	}

	public void activityOnCreate(Activity activity)
	{
		mActivity = activity;

		// init creates activity agents only the first time, so a later Activity reuses those
		// agents, though each still gets onCreate with the new Activity.
		init();

		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.onCreate(mActivity);
		}
	}

	@SuppressWarnings("unchecked")
    private void loadAgents()
	{
		mTJAgentClassNameList.clear();
		mTJApplicationAgentClassNameList.clear();

		// With no Application both lists stay empty, so no agent is ever created.
		if (mApplication == null)
			return;

		// scan the app's dex for agent classes in the com.melleTo.Agents package
		try
		{
			Enumeration entries = new DexFile(mApplication.getPackageCodePath()).entries();
			while (entries.hasMoreElements())
			{
				String className = (String) entries.nextElement();
				// A class counts only if the name after the 19-character package prefix has no
				// further dot or '$', which excludes subpackages and inner or anonymous classes.
				if (className.contains("com.melleTo.Agents"))
				{
					// name after the "com.melleTo.Agents." prefix
					String shortName = className.substring(19);
					// ApplicationAgent is tested first and then continues, because such names also
					// contain Agent. For example, com.melleTo.Agents.FooApplicationAgent goes only
					// to the application list, com.melleTo.Agents.FooAgent goes to the agent list,
					// and com.melleTo.Agents.FooAgent$1 goes to neither.
					if (!shortName.contains(".") && !shortName.contains("$") && shortName.contains("ApplicationAgent"))
					{
						mTJApplicationAgentClassNameList.add(className);
						continue;
					}
					if (!shortName.contains(".") && !shortName.contains("$") && shortName.contains("Agent"))
					{
						mTJAgentClassNameList.add(className);
					}
				}
			}
		} catch (IOException e)
		{
			// A failed dex scan is only logged; the XML assets are still read.
			e.printStackTrace();
		}

		// agent class names declared in the XML files under assets/wbTJFiles
		try
		{
			String dirName = "wbTJFiles";
			// Each .xml file can name one activity agent and one application agent, since only the
			// first agentname and applicationagentname elements are read.
			String[] fileNames = mApplication.getAssets().list(dirName);
			if (fileNames != null && fileNames.length > 0)
			{
				for (String fileName : fileNames)
				{
					if (fileName.endsWith(".xml"))
					{
						InputStream stream = mApplication.getAssets().open(dirName + "/" + fileName);
						Element root;
						try
						{
							root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream).getDocumentElement();
						} finally
						{
							// The stream is closed in finally, so it is released even when parsing
							// throws.
							stream.close();
						}
						if (root != null)
						{
							Element agentName = (Element) root.getElementsByTagName("agentname").item(0);
							// Names already found in the dex are not added again, so an agent
							// listed in both places is created once.
							if (agentName != null && !mTJAgentClassNameList.contains(agentName.getTextContent()))
							{
								mTJAgentClassNameList.add(agentName.getTextContent());
							}
							Element applicationAgentName = (Element) root.getElementsByTagName("applicationagentname").item(0);
							if (applicationAgentName != null && !mTJApplicationAgentClassNameList.contains(applicationAgentName.getTextContent()))
							{
								mTJApplicationAgentClassNameList.add(applicationAgentName.getTextContent());
							}
						}
					}
				}
			}
		} catch (IOException e)
		{
			// Any of these exceptions ends the asset loop, so files after the failing one are not
			// read.
			e.printStackTrace();
		} catch (ParserConfigurationException e)
		{
			e.printStackTrace();
		} catch (SAXException e)
		{
			e.printStackTrace();
		}
	}

	boolean mIsInited = false;

	@SuppressWarnings("unchecked")
	public void init()
	{
		synchronized (this)
		{
			// The flag is set under the lock before agents are created, so a second call, even
			// from another thread, returns without creating duplicates.
			if (mIsInited == false)
			{
				mIsInited = true;
				for (String className : (List<String>)mTJAgentClassNameList)
				{
					initAgent(className);
				}
			}
		}
	}

	@SuppressWarnings("rawtypes")
	private boolean initAgent(String classString)
	{
		// Returns true when an instance was made, even if an activity agent's init returned false
		// and it was not kept.
		if (classString == null)
			return false;
		ClassLoader classLoader = this.getClass().getClassLoader();

		Class cls = null;
		try
		{
			// Any load failure, such as a name from XML with no matching class, just returns
			// false.
			cls = classLoader.loadClass(classString);
		} catch (Exception e)
		{
			return false;
		}

		if (BaseTJAgent.class.isAssignableFrom(cls))
		{
			try
			{
				BaseTJAgent agent = (BaseTJAgent) cls.newInstance();
				// Receives mActivity, which is still null if init runs before activityOnCreate.
				if (agent.init(mActivity))
				{
					mTJAgentList.add(agent);
				}
			} catch (Exception e)
			{
				return false;
			}
			return true;
		} else if (BaseTJApplicationAgent.class.isAssignableFrom(cls))
		{
			try
			{
				BaseTJApplicationAgent agent = (BaseTJApplicationAgent) cls.newInstance();
				// The application agent's init result is ignored, and the instance is not stored.
				agent.init(mApplication);
			} catch (Exception e)
			{
				return false;
			}
			return true;
		}

		// Classes that extend neither base type are skipped.
		return false;
	}

	public void activityOnResume(Activity activity)
	{
		// Forwards the stored mActivity rather than the argument; the pause and destroy forwarders
		// do the same, while activityOnActivityResult passes its own activity argument.
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.onResume(mActivity);
		}
	}

	public void activityOnPause(Activity activity)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.onPause(mActivity);
		}
	}

	public void activityOnDestroy(Activity activity)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.onDestroy(mActivity);
		}
	}

	public void activityOnActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent intent)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.onActivityResult(activity, requestCode, resultCode, intent);
		}
	}

	public void setOpenGLContext(GL10 gl)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.setOpenGLContext(gl);
		}
	}

	public void profileSignIn(String account)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.profileSignIn(account);
		}
	}

	public void profileSignIn(String account, String provider)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.profileSignIn(account, provider);
		}
	}

	public void profileSignOff()
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.profileSignOff();
		}
	}

	public void pay(double amount, double coin, int paySource)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.pay(amount, coin, paySource);
		}
	}
	public void pay(double amount, String orderID, int currencyAmount, double coinRatio, int paySource)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.pay(amount, orderID, currencyAmount, coinRatio, paySource);
		}
	}
	public void buy(String item, int itemNumber, double priceInVirtualCurrency)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.buy(item, itemNumber, priceInVirtualCurrency);
		}
	}
	public void use(String item, int itemNumber, double priceInVirtualCurrency)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.use(item, itemNumber, priceInVirtualCurrency);
		}
	}
	public void bonus(double coinAmount, int bonusType)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.bonus(coinAmount, bonusType);
		}
	}
	public void bonus(String item, int itemNumber, double price, int bonusType)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.bonus(item, itemNumber, price, bonusType);
		}
	}
	public void startLevel(String levelId)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.startLevel(levelId);
		}
	}
	public void finishLevel(String levelId, String result)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.finishLevel(levelId, result);
		}
	}
	public void failLevel(String levelId, String result)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.failLevel(levelId, result);
		}
	}

	public void setPlayerLevel(int level)
	{
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.setPlayerLevel(level);
		}
	}

	public void event(Context context, String eventId)
	{
		// Callers in DataTJManagerNative pass null, so their events are tagged with the current
		// Activity.
		if (context == null)
		{
			context = mActivity;
		}
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.event(context, eventId);
		}
	}
	public void event(Context context, String eventId, String label)
	{
		if (context == null)
		{
			context = mActivity;
		}
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.event(context, eventId, label);
		}

	}
	public void event(Context context, String eventId, HashMap map)
	{
		if (context == null)
		{
			context = mActivity;
		}
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.event(context, eventId, map);
		}
	}
	public void eventValue(Context context, String eventId , HashMap map, int value)
	{
		if (context == null)
		{
			context = mActivity;
		}
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			agent.eventValue(context, eventId, map, value);
		}

	}

	public void setFirstLaunchEvent(Context context, List listEvent)
	{
		if (context == null)
		{
			context = mActivity;
		}
		for (BaseTJAgent agent : (List<BaseTJAgent>)mTJAgentList)
		{
			// Agents that don't override this get the empty default.
			agent.setFirstLaunchEvent(context, listEvent);
		}
	}
}
