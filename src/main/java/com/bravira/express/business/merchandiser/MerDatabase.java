/*
 * Room database holding only table_mine, reached through one process-wide instance and its
 * MineDao.
 */
package com.bravira.express.business.merchandiser;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

import com.bravira.express.business.common.repository.MineDao;
import com.bravira.express.business.common.repository.entity.MineEntity;

@Database(entities = {MineEntity.class}, version = 1, exportSchema = false)
public abstract class MerDatabase extends RoomDatabase {
    private static volatile MerDatabase instance;

    public abstract MineDao mineDao();

    /**
     * 单例；仓库层在主线程同步读写，所以允许主线程查询
     */
    public static MerDatabase getDatabase(Context context) {
        // Double-checked locking: the volatile field lets a thread see a fully built instance
        // without the lock, and the lock keeps two threads from building two.
        if (instance == null) {
            synchronized (MerDatabase.class) {
                if (instance == null) {
                    // The application context is used so the instance never holds an Activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), MerDatabase.class, "mer_database")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return instance;
    }
}
