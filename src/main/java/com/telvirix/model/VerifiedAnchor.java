/*
 * Read-only anchor verification response: status string, agreement URL, and the submitted full
 * name and ID card number.
 */
package com.telvirix.model;

/**
 * 主播认证信息
 */
public class VerifiedAnchor {

    private String verified_anchor;
    private String agreement_url;
    private String full_name;
    private String id_card;

    public String getVerified_anchor() {
        return verified_anchor;
    }

    public String getAgreement_url() {
        return agreement_url;
    }

    public String getFull_name() {
        return full_name;
    }

    public String getId_card() {
        return id_card;
    }

}
