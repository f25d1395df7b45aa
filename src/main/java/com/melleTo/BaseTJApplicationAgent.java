/*
 * Contract for agents initialised once with the Application, not an Activity.
 */
package com.melleTo;

import android.app.Application;

public abstract class BaseTJApplicationAgent
{
    public abstract boolean init(Application application);
}
