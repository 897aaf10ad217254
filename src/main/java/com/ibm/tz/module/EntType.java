/*
 * Holds one industry classification row as four code strings, one per level, plus its type name.
 * Every field is private, is exposed through plain getters and setters, and carries a DBField
 * annotation whose value spells a matching snake_case key.
 */
package com.ibm.tz.module;

import com.ibm.tz.annotation.DBField;

/**
 * 国民经济行业分类：门类、大类、中类、小类
 */
public class EntType {
	@DBField("door_type")
	private String doorType;
	@DBField("big_type")
	private String bigType;
	@DBField("mid_type")
	private String midType;
	@DBField("small_type")
	private String smallType;
	@DBField("type_name")
	private String typeName;

	public String getDoorType() {
		return doorType;
	}

	public void setDoorType(String doorType) {
		this.doorType = doorType;
	}

	public String getBigType() {
		return bigType;
	}

	public void setBigType(String bigType) {
		this.bigType = bigType;
	}

	public String getMidType() {
		return midType;
	}

	public void setMidType(String midType) {
		this.midType = midType;
	}

	public String getSmallType() {
		return smallType;
	}

	public void setSmallType(String smallType) {
		this.smallType = smallType;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
