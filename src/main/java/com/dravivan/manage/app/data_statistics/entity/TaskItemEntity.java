/*
 * One task's statistics, all held as strings: a name, finish and report counts, and a question
 * rate. With no setters, values arrive only through direct field writes.
 */
package com.dravivan.manage.app.data_statistics.entity;

public class TaskItemEntity {
    private String finish_count;
    private String name;
    private String question_rate;
    private String report_count;

    public String getFinish_count() {
        return finish_count;
    }

    public String getName() {
        return name;
    }

    public String getQuestion_rate() {
        return question_rate;
    }

    public String getReport_count() {
        return report_count;
    }
}
