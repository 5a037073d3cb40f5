/*
 * Bundles finish, auth, info, a list of related PositionEntity entries and an UpDateVersionEntity,
 * each returned by reference; unset fields read as null.
 */
package com.dravivan.manage.app.main.entity;

import java.util.ArrayList;

public class MainEntity {

	private FinishEntity finish;
	private AuthEntity auth;
	/**
	 * Here info is an InfoEntity, while MainDataEntity types its info as PositionEntity.
	 */
	private InfoEntity info;
	private ArrayList<PositionEntity> relateUser;
	private UpDateVersionEntity appVersion;
	
	public UpDateVersionEntity getAppVersion() {
		return appVersion;
	}

	public FinishEntity getFinish() {
		return finish;
	}

	public AuthEntity getAuth() {
		return auth;
	}

	public InfoEntity getInfo() {
		return info;
	}
	

	public ArrayList<PositionEntity> getRelateUser() {
		return relateUser;
	}

}
