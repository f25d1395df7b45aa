package com.norneVio;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's dex: under Robolectric DexFile.entries() fails, so this lists, in
 * dotted form, the classes compiled into the class path's folders, as a device lists the APK's.
 */
@Implements(DexFile.class)
public class ShadowDexFile
{
    @Implementation
    protected Enumeration<String> entries()
    {
        Vector<String> names = new Vector<>();
        for (String root : System.getProperty("java.class.path").split(File.pathSeparator))
        {
            File dir = new File(root);
            if (dir.isDirectory())
            {
                list(dir, dir.getPath().length() + 1, names);
            }
        }
        return names.elements();
    }

    private static void list(File file, int rootLength, Vector<String> names)
    {
        File[] children = file.listFiles();
        if (children != null)
        {
            for (File child : children)
            {
                list(child, rootLength, names);
            }
        } else if (file.getName().endsWith(".class"))
        {
            String path = file.getPath();
            names.add(path.substring(rootLength, path.length() - 6).replace(File.separatorChar, '.'));
        }
    }
}
