/*
 * Holds a time string, a select string and a time as a long, each read and written through its own
 * getter and setter with no checks.
 */
package com.talranix.xindai.im.bean;

public class JinYanBean {
	private String time;
	private String select;
	private long timeLong;
	
	public String getTime() {
		return time;
	}
	public String getSelect() {
		return select;
	}
	public long getTimeLong() {
		return timeLong;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setSelect(String select) {
		this.select = select;
	}
	public void setTimeLong(long timeLong) {
		this.timeLong = timeLong;
	}
	
}
