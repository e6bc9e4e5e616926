package cn.belvivo.rideshare.base.controller;

import android.view.View;

/**
 * A click listener that hands each click of its view on with the number of clicks it has had so far (the nearby
 * list's "view more" button).
 */
public abstract class OnViewClickListener implements View.OnClickListener {

    private long clickCount;

    @Override
    public void onClick(View v) {
        clickCount++;
        onViewClick(v, clickCount);
    }

    protected abstract void onViewClick(View v, long clickCount);
}
