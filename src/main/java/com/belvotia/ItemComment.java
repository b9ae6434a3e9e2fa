/*
 * Holds four strings for one comment, each exposed through a plain getter and setter pair; nothing
 * is validated or defaulted, so a field never set stays null.
 */
package com.belvotia;

public class ItemComment {

	private String CmtId;
	private String CmtName;
	private String CmtMsh;
	private String CmtVId;


	public String getCmtId() {

		return this.CmtId;

	}

	public void setCmtId(String CmtId) {

		this.CmtId = CmtId;

	}

	public String getCmtName() {

		return this.CmtName;

	}

	public void setCmtName(String CmtName) {

		this.CmtName = CmtName;

	}

	public String getCmtMsh() {

		return this.CmtMsh;

	}

	public void setCmtMsh(String CmtMsh) {

		this.CmtMsh = CmtMsh;

	}

	public String getCmtVId() {

		return this.CmtVId;

	}

	public void setCmtVId(String CmtVId) {

		this.CmtVId = CmtVId;

	}
}
