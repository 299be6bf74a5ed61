package com.example.mls.mdsliuyao.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a drawable resource of the app into a Bitmap (RegOp's agreement icon).
 */
public class BitmapLoader {

    public Bitmap load(Context ctx, int resId) {
        return BitmapFactory.decodeResource(ctx.getResources(), resId);
    }
}
