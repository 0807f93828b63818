/*
 * Describes one payment option: id, name, image, identifier, ratio and a list of price options.
 * Equality and hashing compare only payment_id, image, payment_name and ratio, so two options with
 * different identifiers or item lists count as equal.
 */
package com.telvirix.model;

import java.io.Serializable;
import java.util.List;

public class RechargeType implements Serializable {

	private static final long serialVersionUID = -2502457668109202498L;

	private String payment_id;

	private String payment_name;

	private String image;

	private String identifier;

	private String ratio;

	/**
	 * The list is stored by reference and takes no part in equals or hashCode.
	 */
	private List<PayPriceOption> items;

	public String getIdentifier() {
		return identifier;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getPayment_name() {
		return payment_name;
	}

	public void setPayment_name(String payment_name) {
		this.payment_name = payment_name;
	}

	public List<PayPriceOption> getItems() {
		return items;
	}

	public void setItems(List<PayPriceOption> items) {
		this.items = items;
	}

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPayment_id() {
		return payment_id;
	}

	public void setPayment_id(String payment_id) {
		this.payment_id = payment_id;
	}

	/**
	 * Folds the four compared fields with multiplier 31, counting null as 0. With all four null,
	 * result goes 1, 31, 961, 29791, 923521. It uses the same fields as equals, so equal objects
	 * get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((payment_id == null) ? 0 : payment_id.hashCode());
		result = prime * result + ((image == null) ? 0 : image.hashCode());
		result = prime * result + ((payment_name == null) ? 0 : payment_name.hashCode());
		result = prime * result + ((ratio == null) ? 0 : ratio.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass is compared, not instanceof, so a subclass instance never equals a
		// RechargeType.
		if (getClass() != obj.getClass())
			return false;
		RechargeType other = (RechargeType) obj;
		// Each field is compared null-safely. Two nulls match, and one null against one value
		// fails.
		if (payment_id == null) {
			if (other.payment_id != null)
				return false;
		} else if (!payment_id.equals(other.payment_id))
			return false;
		if (image == null) {
			if (other.image != null)
				return false;
		} else if (!image.equals(other.image))
			return false;
		if (payment_name == null) {
			if (other.payment_name != null)
				return false;
		} else if (!payment_name.equals(other.payment_name))
			return false;
		if (ratio == null) {
			if (other.ratio != null)
				return false;
		} else if (!ratio.equals(other.ratio))
			return false;
		return true;
	}

}
