package com.melleTo;

import android.app.Application;

/**
 * Stand-in for an analytics SDK's application agent, named by assets/wbTJFiles/stubtj.xml. It
 * prints each init and keeps the Application it was given.
 */
public class StubTJApplicationAgent extends BaseTJApplicationAgent
{
    public static Application sApplication = null;

    @Override
    public boolean init(Application application)
    {
        System.out.println("StubTJApplicationAgent init " + application);
        sApplication = application;
        return true;
    }
}
