/*
 * Holds a wallpaper's id and image string, each with a plain getter and setter; unset fields stay
 * null.
 */
package com.belvotia;

public class ItemWallpaper {

	private String WallId;
	private String WallImage;


	public String getWallId() {

		return this.WallId;

	}

	public void setWallId(String WallId) {

		this.WallId = WallId;

	}

	public String getWallImage() {

		return this.WallImage;

	}

	public void setWallImage(String WallImage) {

		this.WallImage = WallImage;

	}
}
