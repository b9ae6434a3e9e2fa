/*
 * Holds a joke's id and text as two strings, set and read through plain accessors, and null until
 * set.
 */
package com.belvotia;

public class ItemJokeList {

	private String JokeId;
	private String JokeDesc;


	public String getJokeId() {

		return this.JokeId;

	}

	public void setJokeId(String JokeId) {

		this.JokeId = JokeId;

	}

	public String getJokeDesc() {

		return this.JokeDesc;

	}

	public void setJokeDesc(String JokeDesc) {

		this.JokeDesc = JokeDesc;

	}

}
