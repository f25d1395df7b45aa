package com.norneVio;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Part of the stand-ins in stubs/: the calls one stand-in got, each kept as {name, arguments...}
 * and printed.
 */
public class CallLog extends ArrayList<Object[]>
{
    private final String mOwner;

    public CallLog(String owner)
    {
        mOwner = owner;
    }

    public void record(Object... call)
    {
        System.out.println(mOwner + " " + Arrays.toString(call));
        add(call);
    }

    /**
     * The arguments of the last call of that name, or null when there was none.
     */
    public Object[] last(String name)
    {
        for (int i = size() - 1; i >= 0; i--)
        {
            if (get(i)[0].equals(name))
                return get(i);
        }
        return null;
    }
}
