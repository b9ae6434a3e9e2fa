/*
 * Carries six strings describing one video, each with a plain getter and setter that store the
 * value as given. Nothing is parsed or checked, so the link and image values are whatever text the
 * caller supplied. Any field never set stays null.
 */
package com.belvotia;

public class ItemVideoList {

	private String VideoId;
	private String VideoName;
	private String VideoType;
	private String VideoBigImage;
	private String VideoLink;
	private String VideoPlayId;


	public String getVideoId() {

		return this.VideoId;

	}

	public void setVideoId(String VideoId) {

		this.VideoId = VideoId;

	}

	public String getVideoName() {

		return this.VideoName;

	}

	public void setVideoName(String VideoName) {

		this.VideoName = VideoName;

	}

	public String getVideoType() {

		return this.VideoType;

	}

	public void setVideoType(String VideoType) {

		this.VideoType = VideoType;

	}

	public String getVideoBigImage() {

		return this.VideoBigImage;

	}

	public void setVideoBigImage(String VideoBigImage) {

		this.VideoBigImage = VideoBigImage;

	}

	public String getVideoLink() {

		return this.VideoLink;

	}

	public void setVideoLink(String VideoLink) {

		this.VideoLink = VideoLink;

	}

	public String getVideoPlayId() {

		return this.VideoPlayId;

	}

	public void setVideoPlayId(String VideoPlayId) {

		this.VideoPlayId = VideoPlayId;

	}
}
