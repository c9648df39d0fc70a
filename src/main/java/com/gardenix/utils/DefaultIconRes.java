/*
 * Decodes built-in drawable resources into bitmaps on first request and keeps each one in a field,
 * so later calls get the same bitmap. One instance is shared through a weak reference. getInstance
 * hands back that instance while it is still reachable; otherwise it builds a new one around the
 * given context, whose bitmaps are decoded again on demand. The context given at creation is the
 * one used for every decode until the instance is collected.
 */
package com.gardenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.lang.ref.WeakReference;
import com.gardenix.Yue.R;

public class DefaultIconRes {

    private Context context;
    private Bitmap icon400x400;
    private Bitmap icon440x225;
    private Bitmap icon600x139;
    private Bitmap icon600x191;
    private Bitmap icon250x250;
    private Bitmap icon100x100;
    private Bitmap icon100x100_1;

    /**
     * The weak reference lets the garbage collector reclaim the instance and all its cached
     * bitmaps once no caller holds it. The next getInstance then builds a fresh one.
     */
    private static WeakReference instanceRef = null;

    private DefaultIconRes(Context context) {
        this.context = context;
    }

    public static DefaultIconRes getInstance(Context context){
        // While a live instance exists, the context argument is ignored, even if it differs from
        // the one the instance was built with.
        DefaultIconRes instance = instanceRef == null ? null : (DefaultIconRes)instanceRef.get();
        if(instance == null){
            instance = new DefaultIconRes(context);
            instanceRef = new WeakReference(instance);
        }
        return instance;
    }

    public Bitmap getIcon400x400() {
        // Decoding happens at most once per instance. If decodeResource returns null, the field
        // stays null and the next call tries again; the other getters follow the same pattern.
        if (icon400x400 == null) {
            icon400x400 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_topic_bg_4x4_new);
        }
        return icon400x400;
    }

    public Bitmap getIcon440x225() {
        if (icon440x225 == null) {
            icon440x225 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_topic_bg_750x404_new);
        }
        return icon440x225;
    }

    public Bitmap getIcon600x139() {
        if (icon600x139 == null) {
            icon600x139 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_topic_bg_4x1_new);
        }
        return icon600x139;
    }

    public Bitmap getIcon600x191() {
        if (icon600x191 == null) {
            icon600x191 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_topic_bg_31x10_new);
        }
        return icon600x191;
    }

    public Bitmap getIcon250x250() {
        if (icon250x250 == null) {
            icon250x250 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_topic_bg_1x1_new);
        }
        return icon250x250;
    }

    public Bitmap getIcon100x100() {
        if (icon100x100 == null) {
            icon100x100 = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_icon);
        }
        return icon100x100;
    }

    public Bitmap getIcon100x100_1() {
        if (icon100x100_1 == null) {
            icon100x100_1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.four_btn_album_normal_new);
        }
        return icon100x100_1;
    }
}
