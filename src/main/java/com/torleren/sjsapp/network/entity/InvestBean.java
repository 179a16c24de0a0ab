/*
 * Describes one investment target: its title, type, annual rate, term unit, status, amounts,
 * progress and allowed coupon types. It also holds fees, repayment and risk details and the
 * contract. Values are held as set, with plain getters and setters, and one static helper maps a
 * repayment-type id to a display label.
 */
package com.torleren.sjsapp.network.entity;

import java.util.ArrayList;

/**
 * @Description: (标的)
 */
public class InvestBean {
	private String loanId;  //标的标识  （用于自动投标设置）
    private String title;  //标的标题
    private String titleext;  //标的类型
    private String investType;
	private String annualInterestRate;
    private String termUnitName;
    private String investStatus;
    /**
     * amount, beginAmount and leftAmount are text, so comparing them or working out the sold share
     * needs parsing first. No method here keeps progress consistent with them.
     */
    private String amount;
    private String beginAmount;
    private int productId;
    /**
     * A double, unlike the text amounts, and 0.0 when never set; no method here bounds its range.
     */
    private double progress;
    private String leftAmount;
    
    /**
     * List of coupon kinds usable on this target, each an id and a name; null until set.
     */
    private ArrayList<UseCouponType> useCouponType;
    
    /**
     * Held as an int, so getProductName returns a number, 0 when unset.
     */
    private int productName;
    private String poundage;
    private String bearingWay;
    private String paymentAccount;
    private String riskRating;
    /**
     * Read and written through getDescription and setDescription, whose names differ from the
     * field's own name.
     */
    private String loandesc;
    
    private String repaymentDesc;
    private String capitalGuarantee;
    private String contract;

	/**
	 * This inner class is non-static, so constructing one by hand needs an enclosing InvestBean
	 * instance. It pairs a coupon type id with its name.
	 */
	public class UseCouponType{
    	private int id;
    	private String name;
		public int getId() {
			return id;
		}
		public void setId(int id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
    }

	public String getLoanId() {
		return loanId;
	}

	public void setLoanId(String loanId) {
		this.loanId = loanId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitleext() {
		return titleext;
	}

	public void setTitleext(String titleext) {
		this.titleext = titleext;
	}

	public String getInvestType() {
		return investType;
	}

	public void setInvestType(String investType) {
		this.investType = investType;
	}

	public String getAnnualInterestRate() {
		return annualInterestRate;
	}

	public void setAnnualInterestRate(String annualInterestRate) {
		this.annualInterestRate = annualInterestRate;
	}

	public String getTermUnitName() {
		return termUnitName;
	}

	public void setTermUnitName(String termUnitName) {
		this.termUnitName = termUnitName;
	}

	public String getInvestStatus() {
		return investStatus;
	}

	public void setInvestStatus(String investStatus) {
		this.investStatus = investStatus;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBeginAmount() {
		return beginAmount;
	}

	public void setBeginAmount(String beginAmount) {
		this.beginAmount = beginAmount;
	}

	public int getProductId() {
		return productId;
	}

	public void setProductId(int productId) {
		this.productId = productId;
	}

	public double getProgress() {
		return progress;
	}

	public void setProgress(double progress) {
		this.progress = progress;
	}

	public String getLeftAmount() {
		return leftAmount;
	}

	public void setLeftAmount(String leftAmount) {
		this.leftAmount = leftAmount;
	}
	
	public ArrayList<UseCouponType> getUseCouponType() {
		return useCouponType;
	}

	public void setUseCouponType(ArrayList<UseCouponType> useCouponType) {
		this.useCouponType = useCouponType;
	}

	public int getProductName() {
		return productName;
	}

	public void setProductName(int productName) {
		this.productName = productName;
	}

	public String getPoundage() {
		return poundage;
	}

	public void setPoundage(String poundage) {
		this.poundage = poundage;
	}

	public String getBearingWay() {
		return bearingWay;
	}

	public void setBearingWay(String bearingWay) {
		this.bearingWay = bearingWay;
	}

	public String getPaymentAccount() {
		return paymentAccount;
	}

	public void setPaymentAccount(String paymentAccount) {
		this.paymentAccount = paymentAccount;
	}

	public String getRiskRating() {
		return riskRating;
	}

	public void setRiskRating(String riskRating) {
		this.riskRating = riskRating;
	}

	public String getDescription() {
		return loandesc;
	}

	public void setDescription(String description) {
		this.loandesc = description;
	}

	public String getRepaymentDesc() {
		return repaymentDesc;
	}

	public void setRepaymentDesc(String repaymentDesc) {
		this.repaymentDesc = repaymentDesc;
	}

	public String getCapitalGuarantee() {
		return capitalGuarantee;
	}

	public void setCapitalGuarantee(String capitalGuarantee) {
		this.capitalGuarantee = capitalGuarantee;
	}

	public String getContract() {
		return contract;
	}

	public void setContract(String contract) {
		this.contract = contract;
	}
	
	
	/**
	 * Maps a repayment-type id to its Chinese label. Id 1 is monthly interest with principal at
	 * maturity, 2 is principal and interest in one payment, 3 is equal instalments of principal
	 * and interest, and 4 is interest in one payment for a trial target. For example,
	 * getPayTypeById(3) returns the equal-instalment label. Any other id, such as 0 or 5, falls
	 * out of the switch and gets null, so callers showing the label must handle null.
	 */
	public static String getPayTypeById(int id) {
		switch (id) {
		case 1:
			return "按月付息，到期还本";
		case 2:
			return "一次性还本付息";
		case 3:
			return "等额本息";
		case 4:
			return "一次性付息（体验标）";
		}
		return null;
	}

}
