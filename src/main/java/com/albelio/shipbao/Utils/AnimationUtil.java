/*
 * Runs short scale, translation and alpha animations on views through AnimatorSet. Each method
 * starts its set at once and returns without waiting for it to finish. changeView chains into
 * showView: the outgoing view shrinks to nothing and is removed from layout, and only then does
 * the incoming view grow in with an overshoot. Visibility, background and text changes are tied to
 * listeners on one animator of each set. They therefore happen at a fixed point in the motion, not
 * when the method is called.
 */
package com.albelio.shipbao.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

public class AnimationUtil {
    /**
     * Both axes shrink from full size to 0 over 200 ms, with AccelerateInterpolator making the
     * shrink speed up toward its end.
     */
    public static void changeView(View from, View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(from, "scaleX", 1, 0);
        objectAnimatorX.setDuration(200);
        objectAnimatorX.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(from, "scaleY", 1, 0);
        objectAnimatorY.setDuration(200);
        objectAnimatorY.setInterpolator(new AccelerateInterpolator());
        // The listener is attached to the Y animator only. It has the same duration and start as
        // the X animator, so its end marks the end of the pair.
        objectAnimatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is set to GONE before the next view grows, so the two never show at
                // once and the outgoing view gives up its layout space.
                from.setVisibility(View.GONE);
                showView(view);
            }
        });
        animatorSet.play(objectAnimatorX).with(objectAnimatorY);
        animatorSet.start();
    }

    /**
     * Both axes grow from 0 to 1 over 300 ms. OvershootInterpolator with tension 4 pushes the
     * scale past 1 before it settles back.
     */
    public static void showView(View view) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        objectAnimatorX.setDuration(300);
        objectAnimatorX.setInterpolator(new OvershootInterpolator(4));
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        objectAnimatorY.setDuration(300);
        objectAnimatorY.setInterpolator(new OvershootInterpolator(4));
        objectAnimatorY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view becomes visible as the growth starts, while its scale is still 0, so it
                // never appears at full size first.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.play(objectAnimatorX).with(objectAnimatorY);
        set.start();
    }

    /**
     * Starting from 0.2 instead of 0 keeps the icon partly visible while it pops back to full
     * size.
     */
    public static void changeIcon(View view, int backgroundRes) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator anX = ObjectAnimator.ofFloat(view, "scaleX", 0.2f, 1);
        anX.setDuration(300);
        anX.setInterpolator(new OvershootInterpolator(4));
        ObjectAnimator anY = ObjectAnimator.ofFloat(view, "scaleY", 0.2f, 1);
        anY.setDuration(300);
        anY.setInterpolator(new OvershootInterpolator(4));
        anY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The background resource backgroundRes is swapped in as the icon starts growing from scale
                // 0.2.
                view.setBackgroundResource(backgroundRes);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        set.play(anX).with(anY);
        set.start();
    }

    public static void changeText(TextView tv, String msg) {
        AnimatorSet set = new AnimatorSet();
        // Translation values are in pixels: the text first rises 70 above its place, then comes
        // back from 30 below it.
        ObjectAnimator anY1 = ObjectAnimator.ofFloat(tv, "translationY", 0, -70);
        ObjectAnimator anY2 = ObjectAnimator.ofFloat(tv, "translationY", 30, 0);
        ObjectAnimator anAlpha = ObjectAnimator.ofFloat(tv, "alpha", 0, 1);
        anY1.setDuration(200).setInterpolator(new LinearInterpolator());
        anY2.setDuration(300).setInterpolator(new LinearInterpolator());
        anAlpha.setDuration(300).setInterpolator(new LinearInterpolator());
        anY1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The text is swapped when the upward move ends, between the two moves, so the new
                // message is what slides in and fades up.
                tv.setText(msg);
                super.onAnimationEnd(animation);
            }
        });
        // anY2 and anAlpha start together once anY1 has finished.
        set.play(anY2).after(anY1).with(anAlpha);
        set.start();
    }
}
