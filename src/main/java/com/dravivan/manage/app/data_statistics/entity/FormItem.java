/*
 * Flat row record with a company id, a name and finish/total/rate text, plus int findId and judge;
 * it carries no behaviour.
 */
package com.dravivan.manage.app.data_statistics.entity;

public class FormItem {

	private String company_id;
	private String departid;
	private String finish;
	private String total;
	private String rate;
	private String name;
	/**
	 * findId is an int here but a String in DataChartDetailEntity.RankListBean, so copying between
	 * the two needs parsing and a rule for non-numeric text.
	 */
	private int findId;
	private int judge;

	public String getCompany_id() {
		return company_id;
	}

	public int getFindId() {
		return findId;
	}

	public String getFinish() {
		return finish;
	}

	public int getJudge() {
		return judge;
	}

	public String getName() {
		return name;
	}

	public String getRate() {
		return rate;
	}

	public String getTotal() {
		return total;
	}

	public void setCompany_id(String company_id) {
		this.company_id = company_id;
	}

	public void setFindId(int findId) {
		this.findId = findId;
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}

	public void setJudge(int judge) {
		this.judge = judge;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public void setTotal(String total) {
		this.total = total;
	}
}
