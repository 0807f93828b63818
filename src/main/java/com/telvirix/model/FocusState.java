/*
 * Follow-relation response: only the focus_state string, read-only.
 */
package com.telvirix.model;

/**
 * 关注关系
 */
public class FocusState {

    private String focus_state;

    public String getFocus_state() {
        return focus_state;
    }

}
