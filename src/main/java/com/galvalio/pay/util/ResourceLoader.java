/*
 * Loads pictures from the app's assets as drawables and gives null when a file cannot be opened.
 * Both public loaders decode through loadBitmap. loadNinePatch looks under galvalio_pay_res and
 * keeps the stretch data when the decoded bitmap carries a valid nine-patch chunk.
 */
package com.galvalio.pay.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads the SDK's pictures from the assets; null when a picture is missing.
 */
public class ResourceLoader {

    public static Drawable loadDrawable(Context context, String path) {
        Bitmap bitmap = loadBitmap(context, path);
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Loads a picture of galvalio_pay_res; one without a nine-patch chunk is drawn stretched.
     */
    public static Drawable loadNinePatch(Context context, String name) {
        Bitmap bitmap = loadBitmap(context, "galvalio_pay_res/" + name);
        if (bitmap == null) {
            return null;
        }
        // Only a bitmap decoded from a compiled nine-patch carries a chunk. A plain image has none
        // and becomes an ordinary BitmapDrawable below.
        byte[] chunk = bitmap.getNinePatchChunk();
        if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            return new NinePatchDrawable(context.getResources(), bitmap, chunk, new Rect(), null);
        }
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    private static Bitmap loadBitmap(Context context, String path) {
        try {
            // Only an IOException from opening or closing is caught. A file that opens but does
            // not decode makes decodeStream return null, and no log line is written.
            InputStream in = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.log("no picture " + path);
            return null;
        }
    }
}
