/*
 * Room implementation of MerDatabase: it builds the open helper that creates, checks and opens the
 * single table_mine, tracks changes to that table, empties it on request and hands out one
 * MineDao. Room's open helper calls the delegate hooks: createAllTables on a new file,
 * validateMigration after a migration, and onOpen each time the database opens. The identity hash
 * written on creation must equal the expected hash passed along with the delegate.
 */
package com.bravira.express.business.merchandiser;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import com.bravira.express.business.common.repository.MineDao;
import com.bravira.express.business.common.repository.MineDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Written by hand in the form Room 1.1.1 generates for MerDatabase (no annotation processor runs);
 * Room.databaseBuilder loads it by name.
 */
public class MerDatabase_Impl extends MerDatabase {
    /**
     * volatile so other threads see the lazily built DAO fully constructed.
     */
    private volatile MineDao _mineDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate's version 1 must equal the version in MerDatabase's @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Columns mirror MineEntity: phone is the NOT NULL primary key, and type is NOT
                // NULL because it is a primitive int.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `table_mine` (`phone` TEXT NOT NULL, `headImgUrl` TEXT, `nickname` TEXT, `typeCN` TEXT, `type` INTEGER NOT NULL, PRIMARY KEY(`phone`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The stored hash is compared with the expected one each time the database opens;
                // a mismatch makes the open fail.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"8cb41be687ac02cebf5245c0778b9afd\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `table_mine`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Set before the registered callbacks run, so they already see an open database
                // with change tracking.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsTableMine = new HashMap<String, TableInfo.Column>(5);
                // Each Column gives name, SQL type, not-null and primary-key position; together
                // they must match the CREATE statement exactly or the check below throws.
                _columnsTableMine.put("phone", new TableInfo.Column("phone", "TEXT", true, 1));
                _columnsTableMine.put("headImgUrl", new TableInfo.Column("headImgUrl", "TEXT", false, 0));
                _columnsTableMine.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0));
                _columnsTableMine.put("typeCN", new TableInfo.Column("typeCN", "TEXT", false, 0));
                _columnsTableMine.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTableMine = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTableMine = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTableMine = new TableInfo("table_mine", _columnsTableMine, _foreignKeysTableMine, _indicesTableMine);
                final TableInfo _existingTableMine = TableInfo.read(_db, "table_mine");
                // After a migration the table read from disk must equal this expected shape; any
                // difference, e.g. type created as nullable, throws with both shapes in the
                // message.
                if (! _infoTableMine.equals(_existingTableMine)) {
                    throw new IllegalStateException("Migration didn't properly handle table_mine(com.bravira.express.business.common.repository.entity.MineEntity).\n"
                            + " Expected:\n" + _infoTableMine + "\n"
                            + " Found:\n" + _existingTableMine);
                }
            }
        }, "8cb41be687ac02cebf5245c0778b9afd", "8cb41be687ac02cebf5245c0778b9afd");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Watches only table_mine, the one table whose changes observers can be told about.
        return new InvalidationTracker(this, "table_mine");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // The delete runs inside a transaction, so it removes either all rows or none.
            _db.execSQL("DELETE FROM `table_mine`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes the changes to the main
            // file, and VACUUM runs only outside a transaction because SQLite refuses it inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MineDao mineDao() {
        // Double-checked lazy creation: one MineDao_Impl per database object.
        if (_mineDao != null) {
            return _mineDao;
        } else {
            synchronized (this) {
                if (_mineDao == null) {
                    _mineDao = new MineDao_Impl(this);
                }
                return _mineDao;
            }
        }
    }
}
