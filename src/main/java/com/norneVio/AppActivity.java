/*
 * Connects the game's one activity to the pay and analytics layers. onCreate sets up both layers,
 * and each later lifecycle callback and each activity result is passed to DataTJManager after the
 * framework's own handling has run.
 */
package com.norneVio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanreLio.PayManager;
import com.lanreLio.PayManagerNative;
import com.melleTo.DataTJManager;

/**
 * The game's one activity: gives itself to PayManager before PayManagerNative registers its
 * callbacks, and hands its lifecycle on to DataTJManager.
 */
public class AppActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // PayManager reads its meta-data and initialises agents with this activity, so the
        // activity has to be stored before any of that runs.
        PayManager.getInstance().setContext(this);
        PayManagerNative.init();
        DataTJManager.getInstance().activityOnCreate(this);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        DataTJManager.getInstance().activityOnResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        DataTJManager.getInstance().activityOnPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        DataTJManager.getInstance().activityOnDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        DataTJManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }
}
