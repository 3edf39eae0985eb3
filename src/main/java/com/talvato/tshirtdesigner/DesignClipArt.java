package com.talvato.tshirtdesigner;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * The design on the shirt: moved, resized and rotated like any clip art.
 */
public class DesignClipArt extends ClipArt {

    public DesignClipArt(Context context, Bitmap bitmap, Uri uri, int mode) {
        super(context, bitmap, uri, mode);
    }
}
