/*
 * Holds the detail of one task as response data: the task itself, the list of projects and
 * progress entries tied to it, and its media list. Only task has a setter; detail and taskPic have
 * getters alone in this class.
 */
package com.dravivan.manage.app.my_publication.entity;

import com.dravivan.manage.app.my_tasks.entity.MyTaskDesEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.ItemTaskScheduleEntity;
import com.dravivan.manage.app.spcial_project_tasks.entity.MediaEntity;

import java.util.ArrayList;
import java.util.List;

public class MyPublicDesResponseEntity {
	private List<ItemTaskScheduleEntity> detail;//任务对应的项目和进度
	private MyTaskDesEntity task;//任务的详情
	private ArrayList<MediaEntity> taskPic;
	public List<ItemTaskScheduleEntity> getDetail() {
		return detail;
	}
	public MyTaskDesEntity getTask() {
		return task;
	}
	public ArrayList<MediaEntity> getTaskPic() {
		return taskPic;
	}
	public void setTask(MyTaskDesEntity task) {
		this.task = task;
	}
}
