/*
 * Shared Room insert, delete and update for one entity type; Room generates the implementation for
 * each DAO that extends it.
 */
package com.bravira.express.lib_common.room;

import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Update;

import java.util.List;

/**
 * Dao 的通用增删改
 */
public interface BaseRoomDao<T> {

    /**
     * REPLACE overwrites an existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(T entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<T> entityList);

    /**
     * Delete and update match rows by primary key; rows that do not exist are skipped without
     * error.
     */
    @Delete
    void delete(T entity);

    @Delete
    void delete(List<T> entityList);

    @Update
    void update(T entity);
}
