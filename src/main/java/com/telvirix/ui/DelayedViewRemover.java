/*
 * Runnable that, when run, detaches the holder's view from the owning activity's like-animation
 * layout.
 */
package com.telvirix.ui;

class DelayedViewRemover implements Runnable {

    final DelayedViewHolder owner;

    DelayedViewRemover(DelayedViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.likeAnimLayout.removeView(owner.view);
    }
}
