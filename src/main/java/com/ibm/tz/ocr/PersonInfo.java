/*
 * Wraps one recognized text string in the word field.
 */
package com.ibm.tz.ocr;

/**
 * 识别出的一行文字
 */
public class PersonInfo {
	private String word;

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}
}
