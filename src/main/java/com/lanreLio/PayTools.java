/*
 * Maps the SIM's operator code (MCC plus MNC) to one of three carrier constants, or
 * PAY_OPERATOR_NONE for any code not listed.
 */
package com.lanreLio;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PayTools
{
    public static final int PAY_OPERATOR_NONE = 0;
    public static final int PAY_OPERATOR_CMCC = 1;     // China Mobile
    public static final int PAY_OPERATOR_UNICOM = 2;   // China Unicom
    public static final int PAY_OPERATOR_TELECOM = 3;  // China Telecom

    /**
     * The carrier from the SIM's operator code (MCC 460 and the carrier's MNC).
     */
    public static int getPayOperator(Context context)
    {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getSimOperator();
        // The null check is needed because a switch on a null String throws NullPointerException.
        if (operator == null)
            return PAY_OPERATOR_NONE;
        switch (operator)
        {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return PAY_OPERATOR_CMCC;
            case "46001":
            case "46006":
            case "46009":
                return PAY_OPERATOR_UNICOM;
            case "46003":
            case "46005":
            case "46011":
                return PAY_OPERATOR_TELECOM;
            // A code outside the listed ones, such as the non-460 code "31026", gives
            // PAY_OPERATOR_NONE.
            default:
                return PAY_OPERATOR_NONE;
        }
    }
}
