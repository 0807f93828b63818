/*
 * A generic wrapper whose one list is read through getResult.
 */
package com.telvirix.http.rs;

import java.util.ArrayList;

/**
 * 包在 result 字段里的列表
 */
public class ResultList<T> {

    private ArrayList<T> result;

    public ArrayList<T> getResult() {
        return result;
    }

}
