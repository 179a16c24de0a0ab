/*
 * One investment row made of a title, a term unit, an amount, two time strings, the next period's
 * principal and interest, and a status. Every field is a string, and nothing here parses them.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (投资记录)
 */
public class InvestRecord {
	private String title;
	private String termUnit;
	private String investAmount;
	/**
	 * investTimeh and investTimed are separate fields bound to JSON keys of exactly those names.
	 * The other record types use the same h/d pairing.
	 */
	private String investTimeh;
	private String investTimed;
	private String nextPhasePrincipal;
	private String nextPhaseInterest;
	/**
	 * status is a string here, while RechargeRecord and WithdrawRecord hold status as an int, so
	 * code handling both cannot treat them alike.
	 */
	private String status;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTermUnit() {
		return termUnit;
	}

	public void setTermUnit(String termUnit) {
		this.termUnit = termUnit;
	}

	public String getInvestAmount() {
		return investAmount;
	}

	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}

	public String getInvestTimeh() {
		return investTimeh;
	}

	public void setInvestTimeh(String investTimeh) {
		this.investTimeh = investTimeh;
	}

	public String getInvestTimed() {
		return investTimed;
	}

	public void setInvestTimed(String investTimed) {
		this.investTimed = investTimed;
	}

	public String getNextPhasePrincipal() {
		return nextPhasePrincipal;
	}

	public void setNextPhasePrincipal(String nextPhasePrincipal) {
		this.nextPhasePrincipal = nextPhasePrincipal;
	}

	public String getNextPhaseInterest() {
		return nextPhaseInterest;
	}

	public void setNextPhaseInterest(String nextPhaseInterest) {
		this.nextPhaseInterest = nextPhaseInterest;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
