package com.telvirix.model;

import java.io.Serializable;

/**
 * 标签
 */
public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id is the tag ID that User.tag carries as a request parameter.
     */
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The wheel pickers show an item by its toString(). */
    @Override
    public String toString() {
        return name;
    }

}
