/*
 * Image view that plays the gray loading_anim_gray frame animation as its background.
 */
package com.ixdetro.view.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixdetro.ixdetro_loading.lib.R;

public class LoadingViewGray extends ImageView {

    public LoadingViewGray(Context context) {
        // Only this constructor and XML inflation start the animation. The attribute constructors
        // rely on onFinishInflate, which runs only when the view is inflated from a layout.
        super(context);
        setLoading();
    }

    public LoadingViewGray(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingViewGray(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadingViewGray(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setLoading();
    }

    private void setLoading() {
        // The cast needs the drawable resource to be an animation list. The animation starts as
        // soon as it is set as the background.
        AnimationDrawable loadingAnimationDrawable
                 = (AnimationDrawable) getResources().getDrawable(R.drawable.loading_anim_gray);
        setBackgroundDrawable(loadingAnimationDrawable);
        loadingAnimationDrawable.start();
    }

}
