/*
 * Models a status/message/data response for a chart detail screen. DataBean carries one
 * DayInfoBean of completion counters and a list of RankListBean rows. DayInfoBean groups three
 * parallel counter sets (temp, all and day), each holding unfinish, finish and finish_untime as
 * ints. Rank rows keep every value as a string, including finish, total and rate, so any
 * arithmetic or sorting on them needs parsing first. The classes hold no logic beyond field
 * access.
 */
package com.dravivan.manage.app.data_statistics.entity;

import java.io.Serializable;
import java.util.List;

public class DataChartDetailEntity {

	private int status;
	private String msg;
	private DataBean data;

	public DataBean getData() {
		return data;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setData(DataBean data) {
		this.data = data;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public static class DataBean {
		private DayInfoBean dayInfo;
		private List<RankListBean> rankList;

		public DayInfoBean getDayInfo() {
			return dayInfo;
		}

		public List<RankListBean> getRankList() {
			return rankList;
		}

		public void setDayInfo(DayInfoBean dayInfo) {
			this.dayInfo = dayInfo;
		}

		public void setRankList(List<RankListBean> rankList) {
			this.rankList = rankList;
		}

		public static class DayInfoBean {

			private TempBean temp;
			private AllBean all;
			private DayBean day;

			public TempBean getTemp() {
				return temp;
			}

			public AllBean getAll() {
				return all;
			}

			public DayBean getDay() {
				return day;
			}

			public void setAll(AllBean all) {
				this.all = all;
			}

			public void setDay(DayBean day) {
				this.day = day;
			}

			public void setTemp(TempBean temp) {
				this.temp = temp;
			}

			/**
			 * TempBean has getters only, so its counters can be filled only by code that writes
			 * fields directly, such as reflection-based JSON mapping; otherwise they read 0.
			 */
			public static class TempBean implements Serializable {

				private int unfinish;
				private int finish;
				private int finish_untime;

				public int getUnfinish() {
					return unfinish;
				}

				public int getFinish() {
					return finish;
				}

				public int getFinish_untime() {
					return finish_untime;
				}
			}

			/**
			 * Unlike the other two counter sets, AllBean can be changed in place through setFinish
			 * and setUnfinish, while finish_untime still has no setter.
			 */
			public static class AllBean {

				private int unfinish;
				private int finish;
				private int finish_untime;

				public int getUnfinish() {
					return unfinish;
				}

				public int getFinish() {
					return finish;
				}

				public int getFinish_untime() {
					return finish_untime;
				}

				public void setFinish(int finish) {
					this.finish = finish;
				}

				public void setUnfinish(int unfinish) {
					this.unfinish = unfinish;
				}
			}

			/**
			 * Holds the same three counters as TempBean, with getters only; DayBean and TempBean
			 * implement Serializable, whereas AllBean and the enclosing beans do not.
			 */
			public static class DayBean implements Serializable {

				private int unfinish;
				private int finish_untime;
				private int finish;

				public int getUnfinish() {
					return unfinish;
				}


				public int getFinish() {
					return finish;
				}

				public int getFinish_untime() {
					return finish_untime;
				}

			}
		}

		public static class RankListBean {

			private String company_id;
			/**
			 * finish, total and rate arrive as text; parse them before comparing, since string
			 * order puts "10" before "9".
			 */
			private String finish;
			private String total;
			private String rate;
			private String name;
			private String findId;

			public String getCompany_id() {
				return company_id;
			}

			public String getFinish() {
				return finish;
			}

			public String getTotal() {
				return total;
			}

			public String getRate() {
				return rate;
			}

			public String getName() {
				return name;
			}

			public String getFindId() {
				return findId;
			}

			public void setCompany_id(String company_id) {
				this.company_id = company_id;
			}

			public void setFinish(String finish) {
				this.finish = finish;
			}

			public void setTotal(String total) {
				this.total = total;
			}

			public void setRate(String rate) {
				this.rate = rate;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setFindId(String findId) {
				this.findId = findId;
			}
		}
	}
}
