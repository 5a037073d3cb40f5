/*
 * Models a status/message/data response listing per-employee completion rows in three groups (all,
 * day and temp), each an ArrayList of EmployeeItemBean. EmployeeItemBean implements Parcelable, so
 * rows can be placed in a Bundle or Intent and rebuilt through CREATOR. In each row, rate is a
 * float while finish and total stay strings.
 */
package com.dravivan.manage.app.data_statistics.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DataEmployeeChartDetailEntity {

/*
data: {
		all: [],
		temp: [],
		day: []
	}
*/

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

		private ArrayList<EmployeeItemBean> all;
		private ArrayList<EmployeeItemBean> day;
		private ArrayList<EmployeeItemBean> temp;

		public ArrayList<EmployeeItemBean> getAll() {
			return all;
		}

		public ArrayList<EmployeeItemBean> getDay() {
			return day;
		}

		public ArrayList<EmployeeItemBean> getTemp() {
			return temp;
		}

		public void setAll(ArrayList<EmployeeItemBean> all) {
			this.all = all;
		}

		public void setDay(ArrayList<EmployeeItemBean> day) {
			this.day = day;
		}

		public void setTemp(ArrayList<EmployeeItemBean> temp) {
			this.temp = temp;
		}

		public static class EmployeeItemBean implements Parcelable {

			/**
			 * CREATOR rebuilds a row through the protected Parcel constructor; newArray only
			 * allocates an empty array of the requested size for the framework.
			 */
			public static final Creator<EmployeeItemBean> CREATOR = new Creator<EmployeeItemBean>() {
				@Override
				public EmployeeItemBean createFromParcel(Parcel in) {
					return new EmployeeItemBean(in);
				}

				@Override
				public EmployeeItemBean[] newArray(int size) {
					return new EmployeeItemBean[size];
				}
			};
			private String receiverid;
			private String finish;
			private String total;
			/**
			 * rate is the only numeric field and is parcelled with writeFloat/readFloat; the other
			 * fields travel as strings that may be null.
			 */
			private float rate;
			private String name;

			public EmployeeItemBean() {


			}

			/**
			 * Reads the fields in exactly the order writeToParcel writes them (receiverid, finish,
			 * total, rate, name); adding or reordering a field on one side without the other
			 * shifts every later value.
			 */
			protected EmployeeItemBean(Parcel in) {
				receiverid = in.readString();
				finish = in.readString();
				total = in.readString();
				rate = in.readFloat();
				name = in.readString();
			}

			public String getFinish() {
				return finish;
			}

			public String getName() {
				return name;
			}

			public float getRate() {
				return rate;
			}

			public String getReceiverid() {
				return receiverid;
			}

			public String getTotal() {
				return total;
			}

			public void setFinish(String finish) {
				this.finish = finish;
			}

			public void setName(String name) {
				this.name = name;
			}

			public void setRate(float rate) {
				this.rate = rate;
			}

			public void setReceiverid(String receiverid) {
				this.receiverid = receiverid;
			}

			public void setTotal(String total) {
				this.total = total;
			}

			/**
			 * Returns 0 because no field is a file descriptor.
			 */
			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(receiverid);
				dest.writeString(finish);
				dest.writeString(total);
				dest.writeFloat(rate);
				dest.writeString(name);
			}
		}
	}
}
