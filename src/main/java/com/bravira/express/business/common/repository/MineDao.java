/*
 * Room DAO for table_mine: the write operations come from BaseRoomDao, and one query reads every
 * row.
 */
package com.bravira.express.business.common.repository;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import com.bravira.express.business.common.repository.entity.MineEntity;
import com.bravira.express.lib_common.room.BaseRoomDao;

import java.util.List;

@Dao
public interface MineDao extends BaseRoomDao<MineEntity> {

    /**
     * There is no filter or ordering, so every row comes back in whatever order SQLite returns.
     */
    @Query("SELECT * FROM table_mine")
    List<MineEntity> query();
}
