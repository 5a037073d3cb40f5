/*
 * Holds one static, volatile flag that links database opening to the main screen's follow-up work.
 * The private constructor means the class is only a holder and is never instantiated.
 */
package com.dravivan.manage.db.entity;

/**
 * State of the local database that screens read.
 */
public final class DbSettings {

    /**
     * True once opening a user's database had to upgrade its schema. The upgrade rebuilds every
     * table, the user row included, so the main screen then calls
     * {@code DbHelper.switchUser} for the logged-in user, which records the user again and clears
     * this flag.
     */
    public static volatile boolean upgraded;

    private DbSettings() {
    }
}
