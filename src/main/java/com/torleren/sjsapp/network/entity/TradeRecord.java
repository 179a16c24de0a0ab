/*
 * One trade row made of a comment, a direction, an amount, mtype and two time strings. All of them
 * are strings, nothing parses them here, and Gson leaves each one null when its key is absent.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (交易记录)
 */
public class TradeRecord {
	private String tradeComment;
	private String direction;
	private String amount;
	private String mtype;
	/**
	 * tradeTimeh and tradeTimed are two separate strings bound to JSON keys of exactly those
	 * names.
	 */
	private String tradeTimeh;
	private String tradeTimed;

	public String getTradeComment() {
		return tradeComment;
	}

	public void setTradeComment(String tradeComment) {
		this.tradeComment = tradeComment;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getMtype() {
		return mtype;
	}

	public void setMtype(String mtype) {
		this.mtype = mtype;
	}

	public String getTradeTimeh() {
		return tradeTimeh;
	}

	public void setTradeTimeh(String tradeTimeh) {
		this.tradeTimeh = tradeTimeh;
	}

	public String getTradeTimed() {
		return tradeTimed;
	}

	public void setTradeTimed(String tradeTimed) {
		this.tradeTimed = tradeTimed;
	}
}
