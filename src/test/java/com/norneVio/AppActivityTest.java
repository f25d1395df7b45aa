/*
 * Checks that after setup the Application is AppApplication and that both PayManager and
 * DataTJManager hold the new activity.
 */
package com.norneVio;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanreLio.PayManager;
import com.melleTo.DataTJManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest
{
    @Test
    public void startJoinsTheActivityToPayManagerAndDataTJManager()
    {
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof AppApplication);
        assertSame(activity, PayManager.getInstance().getContext());
        assertSame(activity, DataTJManager.getInstance().getActivity());
    }
}
