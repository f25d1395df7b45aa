/*
 * Downloads an image over HTTP on a new thread and reports back through a Handler. The worker
 * stores the bytes in picByte and sends message 1, or sends 2 on any failure. The handler then
 * decodes the bytes and calls the listener's onLoaded or onFail.
 */
package com.norneVio.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class NormalLoadPictrue {

    private String uri;

    private byte[] picByte;

    /**
     * Created with the instance, so it binds to the constructing thread's Looper; that thread must
     * have one, and both callbacks run on it.
     */
    private final LoadResultHandler mHandler = new LoadResultHandler(this);
    private static class LoadResultHandler extends Handler {
        /**
         * A weak reference, so a pending message doesn't keep the loader alive; if the loader was
         * collected, the message is dropped.
         */
        private final WeakReference mLoader;

        public LoadResultHandler(NormalLoadPictrue loader) {
            mLoader = new WeakReference(loader);
        }
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                NormalLoadPictrue loader = (NormalLoadPictrue) mLoader.get();
                if (loader != null && loader.picByte != null) {
                    // decodeByteArray returns null for bytes that aren't a decodable image, so
                    // onLoaded can receive null.
                    Bitmap bitmap = BitmapFactory.decodeByteArray(loader.picByte, 0, loader.picByte.length);
                    if(loader.mLoadListener != null){
                        loader.mLoadListener.onLoaded(bitmap);
                    }
                }
            } else if(msg.what == 2){
                NormalLoadPictrue loader = (NormalLoadPictrue) mLoader.get();
                if(loader != null && loader.mLoadListener != null){
                    loader.mLoadListener.onFail();
                }
            }
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream iStream = null;
            try {
                URL url = new URL(uri);
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                // Only the read timeout is set; any status other than 200 is reported as a
                // failure.
                conn.setReadTimeout(5000);
                int code = conn.getResponseCode();
                if (code == 200) {
                    iStream = conn.getInputStream();
                    ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
                    // Reads in 5 KB chunks until read returns -1; for example, a 12 KB body needs
                    // at least three reads.
                    byte[] buffer = new byte[1024 * 5];
                    int len = 0;
                    while((len = iStream.read(buffer)) != -1){
                        byteOutput.write(buffer, 0, len);
                    }
                    picByte = byteOutput.toByteArray();
                    byteOutput.close();
                    // picByte is assigned before the message is sent, so the handler sees the
                    // complete array.
                    mHandler.sendEmptyMessage(1);
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            } catch (IOException e) {
                mHandler.sendEmptyMessage(2);
                e.printStackTrace();
            } finally {
                try {
                    if (iStream != null) {
                        iStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    };

    public void getPicture(String uri, PicLoadListener listener) {
        // The uri and listener live in fields shared with the worker, so each call replaces those
        // of any download still in flight.
        this.uri = uri;
        this.mLoadListener = listener;
        new Thread(runnable).start();
    }

    PicLoadListener mLoadListener;
    public interface PicLoadListener{
        void onLoaded(Bitmap bitmap);
        void onFail();
    }
}
