/*
 * Robolectric tests that drive PayManagerNative's static entry points end to end.
 * ShadowPayManagerNative records every native call, and CarrierPayAgent from stubs answers the
 * pays. Because PayManager is a singleton and the stubs keep static flags, start() resets them
 * before each test, and the helper order() sends a request and returns what reached the native
 * side.
 */
package com.lanreLio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.lanreLio.Agents.CarrierPayAgent;
import com.norneVio.AppActivity;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayManagerNativeTest
{
    private AppActivity mActivity;
    private BasePayAgent mInitAgent;
    private PayParams mPayParams;

    @Before
    public void start()
    {
        // setup() runs onCreate, so PayManager holds the activity before initByCtrlType reads the
        // meta-data.
        mActivity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A value left over from an earlier test could change results, so the recorded calls, the
        // agent's answer, second pay and the default type are reset here.
        ShadowPayManagerNative.sCalls.clear();
        CarrierPayAgent.sPays = false;
        PayManager.getInstance().setSecondPay(0);
        PayManager.getInstance().setDefaultPayType(PayParams.PAY_TYPE_NONE);
        // Set before initByCtrlType, so onInitPayAgentFinish sees each kept agent.
        PayManagerNative.setPayResultCallback(new PayManager.PayCallback() {
            @Override
            public void onInitPayAgentFinish(BasePayAgent agent) {
                mInitAgent = agent;
            }
            @Override
            public void onPayFinish(PayParams payParams) {
                mPayParams = payParams;
            }
        });
        // ctrlType 3 reaches the agent's init and shows up in the fee string
        // "payType=1;ctrlType=3".
        PayManagerNative.initByCtrlType(3);
    }

    /**
     * Orders item "7", with a payType string when one is given (PayParams parses it with
     * Integer.parseInt). It idles the main looper so posted work runs, then returns the map from
     * the last nativeOnPayFinish, or null when there has been none.
     */
    private static HashMap order(String payType)
    {
        HashMap map = new HashMap();
        map.put("itemId", "7");
        if (payType != null)
            map.put(PayParams.KEY_PAY_TYPE, payType);
        PayManagerNative.orderPay(map);
        ShadowLooper.idleMainLooper();
        Object[] call = ShadowPayManagerNative.sCalls.last("nativeOnPayFinish");
        // call[0] is the recorded name, so the map is call[1].
        return call == null ? null : (HashMap) call[1];
    }

    @Test
    public void initByCtrlTypeReachesNativeFeeInfoAndJavaCallback()
    {
        Object[] call = ShadowPayManagerNative.sCalls.last("nativeInsertFeeInfo");
        assertEquals(CarrierPayAgent.PAY_TYPE, call[1]);
        assertEquals("payType=1;ctrlType=3", call[2]);
        assertEquals(CarrierPayAgent.PAY_TYPE, mInitAgent.getPayType());
    }

    @Test
    public void orderPayReachesNativeUnpaidThenPaid()
    {
        PayManagerNative.setQPayOnOff(1);
        HashMap result = order("1");
        assertEquals("7", result.get("itemId"));
        // With sPays false the agent fails the pay, so the native map carries "1",
        // PAY_RESULT_FAILED as a string.
        assertEquals(String.valueOf(PayParams.PAY_RESULT_FAILED), result.get(PayParams.KEY_PAY_RESULT));
        assertEquals(PayParams.PAY_RESULT_FAILED, mPayParams.getPayResult());
        // The qPayOnOff value passes unchanged from PayManagerNative through PayManager to
        // agent.pay.
        assertEquals(1, CarrierPayAgent.sLastQPayOnOff);

        CarrierPayAgent.sPays = true;
        result = order("1");
        assertEquals(String.valueOf(PayParams.PAY_RESULT_SUCCESS), result.get(PayParams.KEY_PAY_RESULT));
    }

    @Test
    public void secondPayDialogComesFirstAndCancelCancels()
    {
        PayManagerNative.setSecondPay(true);
        // With second pay on, nothing reaches native until a dialog button is pressed, so order()
        // returns null.
        assertNull(order("1"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        HashMap result = (HashMap) ShadowPayManagerNative.sCalls.last("nativeOnPayFinish")[1];
        assertEquals(String.valueOf(PayParams.PAY_RESULT_CANCEL), result.get(PayParams.KEY_PAY_RESULT));
    }

    @Test
    public void orderPayWithoutPayTypeUsesTheDefaultAndFailsWithoutItsAgent()
    {
        CarrierPayAgent.sPays = true;
        // With no default set, the type of the first kept agent, 1, is used.
        assertEquals(CarrierPayAgent.PAY_TYPE, PayManagerNative.getDefaultPayType());
        assertEquals(String.valueOf(PayParams.PAY_RESULT_SUCCESS), order(null).get(PayParams.KEY_PAY_RESULT));

        // No agent has type 5, so the pay fails, and the map still shows payType "5" because
        // orderPay wrote the default into PayParams.
        PayManagerNative.setDefaultPayType(5);
        HashMap result = order(null);
        assertEquals("5", result.get(PayParams.KEY_PAY_TYPE));
        assertEquals(String.valueOf(PayParams.PAY_RESULT_FAILED), result.get(PayParams.KEY_PAY_RESULT));
    }

    @Test
    public void getPayOperatorFromSimOperator()
    {
        TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String[] codes = {"46000", "46001", "46003", "31026"};
        int[] operators = {PayTools.PAY_OPERATOR_CMCC, PayTools.PAY_OPERATOR_UNICOM, PayTools.PAY_OPERATOR_TELECOM, PayTools.PAY_OPERATOR_NONE};
        for (int i = 0; i < codes.length; i++)
        {
            shadowOf(telephonyManager).setSimOperator(codes[i]);
            // The code is the assertion message, so a failure names the SIM code that was mapped
            // wrongly.
            assertEquals(codes[i], operators[i], PayManagerNative.getPayOperator());
        }
    }

    @Test
    public void getMarketTypeFromManifest()
    {
        // The value comes from getInt on MARKET_TYPE in the test app's manifest meta-data.
        assertEquals(1, PayManagerNative.getMarketType());
    }

    @Test
    public void exitAndMoreGameGoThroughTheAgent()
    {
        assertTrue(PayManagerNative.isMoreGame());
        assertTrue(PayManagerNative.isExitGame());
        PayManagerNative.openExitGame();
        // CarrierPayAgent confirms the exit at once through PayManager.onGameExit, and that path
        // ends in nativeOnGameExit.
        assertNotNull(ShadowPayManagerNative.sCalls.last("nativeOnGameExit"));
    }

    @Test
    public void openAppraiseAndOpenMarketStartTheirIntent()
    {
        assertTrue(PayManagerNative.openAppraise());
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.norneVio", intent.getDataString());

        assertTrue(PayManagerNative.openMarket("https://example.com/game"));
        assertEquals("https://example.com/game", shadowOf(mActivity).getNextStartedActivity().getDataString());

        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // nothing resolves, so openMarket returns false.
        shadowOf(mActivity.getApplication()).checkActivities(true);
        assertFalse(PayManagerNative.openMarket("https://example.com/game"));
    }

    @Test
    public void showTextShowsAToastUnlessEmpty()
    {
        // An empty text must not show a toast, so the count stays 0.
        PayManagerNative.showText("");
        assertEquals(0, ShadowToast.shownToastCount());
        PayManagerNative.showText("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
