/*
 * Keyboard-hiding layout for the story comment screen. After the base class handles a hidden
 * keyboard, it tells the comment input layout.
 */
package com.telvirix.ui;

import android.content.Context;

import com.telvirix.view.HideKeyboardLayout;

class CommentKeyboardLayout extends HideKeyboardLayout {
    
    final GoddessStoryCommentActivity activity;
    
    CommentKeyboardLayout(GoddessStoryCommentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onHideKeyboard() {
        super.onHideKeyboard();
        // commentLayout may still be null when the keyboard hides, so it is checked first.
        if (activity.commentLayout != null) {
            activity.commentLayout.onKeyboardHidden();
        }
    }
    
}
