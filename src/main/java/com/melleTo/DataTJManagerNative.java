/*
 * Static entry points that forward to the DataTJManager singleton, so callers with no Context or
 * agent reference can report analytics. The event methods pass a null context so that the manager
 * substitutes its stored Activity, and setFirstLaunchEvent turns a map into a list of its keys.
 */
package com.melleTo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DataTJManagerNative
{

    public static void profileSignIn(String account)
    {
        // Until activityOnCreate has run the agent list is empty, so calls like this are dropped,
        // not queued.
        DataTJManager.getInstance().profileSignIn(account);
    }
    public static void profileSignIn(String account, String provider)
    {
        DataTJManager.getInstance().profileSignIn(account, provider);
    }
    public static void profileSignOff()
    {
        DataTJManager.getInstance().profileSignOff();
    }
    public static void pay(double amount, double coin, int paySource)
    {
        DataTJManager.getInstance().pay(amount, coin, paySource);
    }
    public static void pay(double amount, String orderID, int currencyAmount, double coinRatio, int paySource)
    {
        DataTJManager.getInstance().pay(amount, orderID, currencyAmount, coinRatio, paySource);
    }
    public static void buy(String item, int itemNumber, double priceInVirtualCurrency)
    {
        DataTJManager.getInstance().buy(item, itemNumber, priceInVirtualCurrency);
    }
    public static void use(String item, int itemNumber, double priceInVirtualCurrency)
    {
        DataTJManager.getInstance().use(item, itemNumber, priceInVirtualCurrency);
    }
    public static void bonus(double coinAmount, int bonusType)
    {
        DataTJManager.getInstance().bonus(coinAmount, bonusType);
    }
    public static void bonus(String item, int itemNumber, double price, int bonusType)
    {
        DataTJManager.getInstance().bonus(item, itemNumber, price, bonusType);
    }
    public static void startLevel(String levelId)
    {
        DataTJManager.getInstance().startLevel(levelId);
    }
    public static void finishLevel(String levelId, String result)
    {
        DataTJManager.getInstance().finishLevel(levelId, result);
    }
    public static void failLevel(String levelId, String result)
    {
        DataTJManager.getInstance().failLevel(levelId, result);
    }

    public static void setPlayerLevel(int level)
    {
        DataTJManager.getInstance().setPlayerLevel(level);
    }

    public static void event(String eventId)
    {
        // A null context makes DataTJManager use its current Activity.
        DataTJManager.getInstance().event(null, eventId);
    }
    public static void event(String eventId, String label)
    {
        DataTJManager.getInstance().event(null, eventId, label);

    }
    public static void event(String eventId, HashMap map)
    {
        DataTJManager.getInstance().event(null, eventId, map);
    }
    public static void eventValue(String eventId, HashMap map, int value)
    {
        DataTJManager.getInstance().eventValue(null, eventId, map, value);
    }

    /**
     * Only the keys are passed on and the values are discarded, and the list follows the HashMap's
     * iteration order, not insertion order. For example, {"a":1,"b":2} reaches the agents as a
     * list holding "a" and "b" in whichever order the map yields them.
     */
    public static void setFirstLaunchEvent(HashMap eventMap) {
        Set set = eventMap.keySet();
        ArrayList array = new ArrayList();
        for (Iterator iterator = set.iterator(); iterator.hasNext();) {
            // Each key must be a String, or this cast throws ClassCastException.
            String key = (String) iterator.next();
            array.add(key);
        }
        DataTJManager.getInstance().setFirstLaunchEvent(null, array);
    }

}
