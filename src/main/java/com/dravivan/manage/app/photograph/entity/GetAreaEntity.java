/*
 * Holds four lists of RoomNumberEntity items under the keys category, rang_type, task_from and
 * task_tag. No setters are declared, so each list stays null unless it is filled without calling a
 * method of this class.
 */
package com.dravivan.manage.app.photograph.entity;

import com.dravivan.manage.app.multipurpose.entity.RoomNumberEntity;

import java.util.List;

public class GetAreaEntity {
    private List<RoomNumberEntity> category;
    private List<RoomNumberEntity> rang_type;
    private List<RoomNumberEntity> task_from;
    private List<RoomNumberEntity> task_tag;

    public List<RoomNumberEntity> getCategory() {
        return category;
    }

    public List<RoomNumberEntity> getRang_type() {
        return rang_type;
    }

    public List<RoomNumberEntity> getTask_from() {
        return task_from;
    }

    public List<RoomNumberEntity> getTask_tag() {
        return task_tag;
    }
}
