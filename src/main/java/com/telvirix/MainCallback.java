/*
 * Three setters through which the main screen receives the current user and its paused and enabled
 * state.
 */
package com.telvirix;

import com.telvirix.model.User;

/**
 * MainActivity 的回调对象，由 SessionController 实现
 */
public interface MainCallback {

    void setUser(User user);

    void setPaused(boolean paused);

    void setEnabled(boolean enabled);
}
