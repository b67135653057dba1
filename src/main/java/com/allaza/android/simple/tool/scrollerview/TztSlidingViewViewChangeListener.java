/*
 * Callbacks that TztSlidingView fires on release when a side view snaps open or closed; each
 * receives that side view.
 */
package com.allaza.android.simple.tool.scrollerview;

import android.view.View;

public interface TztSlidingViewViewChangeListener
{
    void OnShowLeftView(View pView);
    void OnShowRightView(View pView);
    void OnCloseLeftView(View pView);
    void OnCloseRightView(View pView);
}
