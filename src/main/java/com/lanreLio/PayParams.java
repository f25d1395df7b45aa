package com.lanreLio;

import java.util.HashMap;

/**
 * One pay request as the game passed it: its keys and values, the pay type read from them, and
 * the pay result that goes back to the game.
 */
public class PayParams
{
    public static final String KEY_PAY_TYPE = "payType";
    public static final String KEY_PAY_RESULT = "payResult";

    public static final int PAY_TYPE_NONE = -1;

    public static final int PAY_RESULT_SUCCESS = 0;
    public static final int PAY_RESULT_FAILED = 1;
    public static final int PAY_RESULT_CANCEL = 2;

    private HashMap mHashMap;
    private int mPayType = PAY_TYPE_NONE;
    private int mPayResult = PAY_RESULT_FAILED;

    public PayParams(HashMap hashMap)
    {
        mHashMap = hashMap;
        Object payType = hashMap.get(KEY_PAY_TYPE);
        if (payType != null)
        {
            mPayType = Integer.parseInt(payType.toString());
        }
    }

    public int getPayType()
    {
        return mPayType;
    }
    public void setPayType(int payType)
    {
        mPayType = payType;
    }

    public int getPayResult()
    {
        return mPayResult;
    }
    public void setPayResult(int payResult)
    {
        mPayResult = payResult;
    }

    /**
     * The game's keys and values, with the pay type used and the pay result as strings.
     */
    @SuppressWarnings("unchecked")
    public static HashMap PayParams2HashMap(PayParams payParams)
    {
        HashMap hashMap = new HashMap(payParams.mHashMap);
        hashMap.put(KEY_PAY_TYPE, String.valueOf(payParams.mPayType));
        hashMap.put(KEY_PAY_RESULT, String.valueOf(payParams.mPayResult));
        return hashMap;
    }
}
