/*
 * Static helpers that find views with an unchecked cast to the caller's expected type, and that
 * set visibility and tags. The findNonNullView variants throw IllegalArgumentException when the ID
 * is not found, while the other helpers skip a null view.
 */
package com.telvirix.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

@SuppressWarnings("unchecked")
public class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The cast is erased at runtime, so a wrong target type shows up as ClassCastException where
     * the caller assigns the result.
     */
    public static <T extends View> T findView(Activity activity, int resID) {
        return (T) activity.findViewById(resID);
    }

    public static <T extends View> T findView(View parent, int resID) {
        return (T) parent.findViewById(resID);
    }

    public static <T extends View> T findNonNullView(Activity activity, int resID) {
        return (T) requireView(activity.findViewById(resID));
    }

    public static <T extends View> T findNonNullView(View parent, int resID) {
        return (T) requireView(parent.findViewById(resID));
    }

    private static View requireView(View view) {
        if (view == null) {
            throw new IllegalArgumentException("View doesn't exist");
        }
        return view;
    }

    public static void setVisibility(View view, int visibility)
    {
        if (view != null)
            view.setVisibility(visibility);
    }

    public static void setVisibility(Activity activity, int resID, int visibility)
    {
        // The activity itself must be non-null; only the looked-up view may be missing.
        setVisibility(activity.findViewById(resID), visibility);
    }

    public static void setVisibility(View view, int resID, int visibility)
    {
        setVisibility(view.findViewById(resID), visibility);
    }

    public static void setTag(View view, int key, Object tag)
    {
        if (view != null)
            view.setTag(key, tag);
    }

    public static Object getTag(View view, int key)
    {
        if (view != null)
            return view.getTag(key);
        return null;
    }

    /**
     * Parses the tag as an integer, e.g. "12" gives 12 and "abc" gives -1. -1 is also returned
     * when the view or tag is missing or empty, so a stored -1 looks the same as no value.
     */
    public static int getIntTag(View view, int key)
    {
        int ret = -1;
        if (view != null) {
            Object obj = view.getTag(key);
            if (obj != null && !TextUtils.isEmpty(obj.toString())) {
                String objStr = obj.toString();
                try {
                    ret = Integer.valueOf(objStr);
                } catch (NumberFormatException e) {
                    ret = -1;
                }
            }
        }
        return ret;
    }
}
