/*
 * One recharge choice with item id, price and product description, all read-only strings;
 * Serializable for passing in a Bundle.
 */
package com.telvirix.model;

import java.io.Serializable;

/**
 * 充值价格选项
 */
public class PayPriceOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String item_id;
    private String price;
    private String product_desc;

    public String getItem_id() {
        return item_id;
    }

    public String getPrice() {
        return price;
    }

    public String getProduct_desc() {
        return product_desc;
    }

}
