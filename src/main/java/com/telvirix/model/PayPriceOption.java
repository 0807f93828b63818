package com.telvirix.model;

import java.io.Serializable;

/**
 * 充值价格选项
 */
public class PayPriceOption implements Serializable {

    private static final long serialVersionUID = 1L;

    private String price;
    private String product_desc;

    public String getPrice() {
        return price;
    }

    public String getProduct_desc() {
        return product_desc;
    }

}
