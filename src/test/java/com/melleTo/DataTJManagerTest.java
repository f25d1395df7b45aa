/*
 * Robolectric tests that starting the app and AppActivity reaches the analytics agents.
 * StubTJApplicationAgent is reached through the application start, StubTJAgent through the
 * activity lifecycle, and the DataTJManagerNative static calls reach StubTJAgent too. Each is
 * checked through the instance kept by the stubs or the calls they recorded.
 */
package com.melleTo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melleTo.Agents.StubTJAgent;
import com.norneVio.AppActivity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataTJManagerTest
{
    @Test
    public void startInitialisesTheAgentsItFinds()
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        // Robolectric creates the manifest's Application, whose start reaches DataTJManager and
        // then this application agent.
        assertSame(RuntimeEnvironment.getApplication(), StubTJApplicationAgent.sApplication);
        // init is checked only for its type, while onCreate must have received this very activity.
        assertTrue(StubTJAgent.sCalls.last("init")[1] instanceof AppActivity);
        assertSame(activity, StubTJAgent.sCalls.last("onCreate")[1]);
    }

    @Test
    public void activityLifecycleReachesTheAgent()
    {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // setup() runs create, start and resume, so onResume is already recorded before any
        // further step.
        assertSame(controller.get(), StubTJAgent.sCalls.last("onResume")[1]);
        controller.pause();
        assertSame(controller.get(), StubTJAgent.sCalls.last("onPause")[1]);
        // stop comes before destroy to follow the lifecycle order Robolectric expects.
        controller.stop().destroy();
        assertSame(controller.get(), StubTJAgent.sCalls.last("onDestroy")[1]);
    }

    @Test
    public void nativeTrackingReachesTheAgent()
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        DataTJManagerNative.profileSignIn("player", "guest");
        // Comparing the whole entry checks the name and every argument; the two-argument
        // profileSignIn overload gives three elements.
        assertEquals(Arrays.asList("profileSignIn", "player", "guest"), Arrays.asList(StubTJAgent.sCalls.last("profileSignIn")));
        DataTJManagerNative.buy("sword", 2, 9.5);
        assertEquals(Arrays.asList("buy", "sword", 2, 9.5), Arrays.asList(StubTJAgent.sCalls.last("buy")));
        DataTJManagerNative.failLevel("L1", "timeout");
        assertEquals(Arrays.asList("failLevel", "L1", "timeout"), Arrays.asList(StubTJAgent.sCalls.last("failLevel")));
        DataTJManagerNative.event("open", "shop");
        // The caller gives no context, yet the agent receives the activity, which DataTJManager
        // supplies.
        assertEquals(Arrays.asList("event", activity, "open", "shop"), Arrays.asList(StubTJAgent.sCalls.last("event")));

        HashMap map = new HashMap();
        map.put("first", 1);
        map.put("second", 2);
        DataTJManagerNative.setFirstLaunchEvent(map);
        // Index 2 is the list after the name and the context. Only its size and members are
        // checked, because HashMap key order is not fixed.
        List keys = (List) StubTJAgent.sCalls.last("setFirstLaunchEvent")[2];
        assertEquals(2, keys.size());
        assertTrue(keys.containsAll(map.keySet()));
    }
}
