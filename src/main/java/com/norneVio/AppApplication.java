package com.norneVio;

import android.app.Application;
import android.content.Context;

import com.melleTo.DataTJManager;

/**
 * The game's Application: hands its start on to DataTJManager, which finds and initialises the
 * analytics agents.
 */
public class AppApplication extends Application
{
    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        DataTJManager.getInstance().applicationAttachBaseContext(this, base);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        DataTJManager.getInstance().applicationOnCreate(this);
    }
}
