/*
 * Tests NormalLoadPictrue.getPicture against a local JDK HttpServer that serves a 3×2 PNG at
 * /pic.png. The test passes a listener that stores either the bitmap or a failure flag, then polls
 * until one of them is set.
 */
package com.norneVio.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NormalLoadPictrueTest
{
    private HttpServer mServer;
    private Bitmap mBitmap;
    private boolean mFailed;

    private final NormalLoadPictrue.PicLoadListener mListener = new NormalLoadPictrue.PicLoadListener() {
        @Override
        public void onLoaded(Bitmap bitmap) {
            mBitmap = bitmap;
        }
        @Override
        public void onFail() {
            mFailed = true;
        }
    };

    @Before
    public void serve() throws Exception
    {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The odd 3×2 size lets the width and height checks tell this image from a default one.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
        final byte[] body = png.toByteArray();
        // Port 0 lets the system choose a free port, which load() reads back through
        // getAddress().getPort().
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        mServer.start();
    }

    @After
    public void stop()
    {
        mServer.stop(0);
    }

    private void load(String path) throws InterruptedException
    {
        new NormalLoadPictrue().getPicture("http://127.0.0.1:" + mServer.getAddress().getPort() + path, mListener);
        // Polls up to 500 times at 10 ms, about five seconds, and idles the main looper each time
        // so any callback posted there runs. Polling stops once either callback has fired.
        for (int i = 0; i < 500 && mBitmap == null && !mFailed; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getPictureGivesTheServedBitmap() throws Exception
    {
        load("/pic.png");
        assertEquals(3, mBitmap.getWidth());
        assertEquals(2, mBitmap.getHeight());
    }

    @Test
    public void getPictureFailsOnNotFound() throws Exception
    {
        load("/missing.png");
        // No context matches /missing.png, so the server answers 404 and the listener must report
        // failure.
        assertTrue(mFailed);
    }
}
