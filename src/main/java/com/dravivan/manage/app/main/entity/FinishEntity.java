/*
 * Both counts arrive as strings, so a caller must parse them before doing any arithmetic with
 * them, such as a percentage.
 */
package com.dravivan.manage.app.main.entity;

/**
 * Today's progress on the home screen: finished and total task counts, sent as text.
 */
public class FinishEntity {

	private String finished;
	private String total;

	public String getFinished() {
		return finished;
	}

	public String getTotal() {
		return total;
	}

}
