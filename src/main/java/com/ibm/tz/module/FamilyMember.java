/*
 * Pairs a member's name with an ID card number; it implements Serializable so instances can travel
 * through Java serialization, such as Intent extras.
 */
package com.ibm.tz.module;

import java.io.Serializable;

/**
 * 参与经营的家庭成员
 */
public class FamilyMember implements Serializable {
	private String name;
	private String cardno;//身份证号

	public FamilyMember() {
	}

	public FamilyMember(String name, String cardno) {
		this.name = name;
		this.cardno = cardno;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCardno() {
		return cardno;
	}

	public void setCardno(String cardno) {
		this.cardno = cardno;
	}
}
