/*
 * Holds four strings describing a category, each read and written through a plain getter and
 * setter with no checks, so a field never set stays null.
 */
package com.belvotia;

public class ItemCategory {

	private String CategoryId;
	private String CategoryName;
	private String CategoryImageUrl;
	private String CategoryNo;


	public String getCategoryId() {
		return this.CategoryId;
	}

	public void setCategoryId(String CategoryId) {
		this.CategoryId = CategoryId;
	}

	public String getCategoryName() {
		return this.CategoryName;
	}

	public void setCategoryName(String CategoryName) {
		this.CategoryName = CategoryName;
	}

	/**
	 * The image accessors read and write CategoryImageUrl, though their names end at Image.
	 */
	public String getCategoryImage() {
		return this.CategoryImageUrl;
	}

	public void setCategoryImage(String CategoryImageUrl) {
		this.CategoryImageUrl = CategoryImageUrl;
	}

	public String getCategoryNo() {
		return this.CategoryNo;
	}

	public void setCategoryNo(String CategoryNo) {
		this.CategoryNo = CategoryNo;
	}

}
