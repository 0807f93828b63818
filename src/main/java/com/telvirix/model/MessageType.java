/*
 * Groups three Message values, named focuse, system and invitation, into one Serializable holder
 * with plain getters and setters.
 */
package com.telvirix.model;

import java.io.Serializable;

public class MessageType  implements Serializable {

	private Message focuse;

	private Message system;

	private Message invitation;

	public Message getFocuse() {
		return focuse;
	}

	public void setFocuse(Message focuse) {
		this.focuse = focuse;
	}

	public Message getSystem() {
		return system;
	}

	public void setSystem(Message system) {
		this.system = system;
	}

	public Message getInvitation() {
		return invitation;
	}

	public void setInvitation(Message invitation) {
		this.invitation = invitation;
	}

}
