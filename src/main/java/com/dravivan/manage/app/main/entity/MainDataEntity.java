/*
 * Groups an AuthEntity, a FinishEntity and a PositionEntity as auth, finish and info, each
 * returned by reference from its getter.
 */
package com.dravivan.manage.app.main.entity;

public class MainDataEntity {

	private AuthEntity auth;
	private FinishEntity finish;
	private PositionEntity info;

	public AuthEntity getAuth() {
		return auth;
	}

	public FinishEntity getFinish() {
		return finish;
	}

	public PositionEntity getInfo() {
		return info;
	}
	
	
}
