/*
 * Maps MineEntity objects to and from the table_mine columns phone, headImgUrl, nickname, typeCN
 * and type. The constructor builds three statement adapters, for insert, delete and update, and
 * each pairs an SQL string with a bind method that fills its placeholders from an entity. Each
 * write method runs one adapter inside a database transaction. Delete and update match rows by
 * phone, and query reads every row back through a cursor into new entities.
 */
package com.bravira.express.business.common.repository;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.bravira.express.business.common.repository.entity.MineEntity;

import java.util.ArrayList;
import java.util.List;

public class MineDao_Impl implements MineDao {
    /**
     * Shared by all three adapters and every method; transactions and queries go through it.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfMineEntity;
    /**
     * Delete and update both use EntityDeletionOrUpdateAdapter; the createQuery each one overrides
     * decides which SQL it runs.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMineEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMineEntity;

    public MineDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMineEntity = new EntityInsertionAdapter<MineEntity>(__db) {
            public String createQuery() {
                // OR REPLACE makes a uniqueness conflict replace the existing row rather than fail
                // the insert.
                return "INSERT OR REPLACE INTO `table_mine`(`phone`,`headImgUrl`,`nickname`,`typeCN`,`type`) VALUES (?,?,?,?,?)";
            }

            // Placeholder indexes are 1-based and follow the INSERT column order; null strings are
            // bound with bindNull because bindString rejects null.
            public void bind(SupportSQLiteStatement stmt, MineEntity value) {
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }

                if (value.getHeadImgUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHeadImgUrl());
                }

                if (value.getNickname() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNickname());
                }

                if (value.getTypeCN() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTypeCN());
                }

                // type has no null branch and is widened to long for bindLong.
                stmt.bindLong(5, (long)value.getType());
            }
        };
        this.__deletionAdapterOfMineEntity = new EntityDeletionOrUpdateAdapter<MineEntity>(__db) {
            public String createQuery() {
                // Deletion matches on phone alone, so only phone is bound; a null phone binds
                // NULL, and phone = NULL matches no row in SQL.
                return "DELETE FROM `table_mine` WHERE `phone` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, MineEntity value) {
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }

            }
        };
        this.__updateAdapterOfMineEntity = new EntityDeletionOrUpdateAdapter<MineEntity>(__db) {
            public String createQuery() {
                // OR ABORT makes a constraint violation abort this statement and throw, which
                // skips setTransactionSuccessful in update, so the transaction rolls back.
                return "UPDATE OR ABORT `table_mine` SET `phone` = ?,`headImgUrl` = ?,`nickname` = ?,`typeCN` = ?,`type` = ? WHERE `phone` = ?";
            }

            public void bind(SupportSQLiteStatement stmt, MineEntity value) {
                if (value.getPhone() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPhone());
                }

                if (value.getHeadImgUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getHeadImgUrl());
                }

                if (value.getNickname() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getNickname());
                }

                if (value.getTypeCN() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getTypeCN());
                }

                stmt.bindLong(5, (long)value.getType());
                // Parameter 6 is the WHERE phone, bound from the same getter as parameter 1, so an
                // update rewrites the row with that phone and cannot change the phone itself.
                if (value.getPhone() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPhone());
                }

            }
        };
    }

    public void insert(MineEntity entity) {
        // Every write method follows this pattern: setTransactionSuccessful is reached only if the
        // adapter call returns, and endTransaction in finally then commits; on an exception it
        // rolls back instead.
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfMineEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void insert(List<MineEntity> entityList) {
        this.__db.beginTransaction();

        try {
            // The whole list is written in one transaction, so a failure part way through leaves
            // none of it stored.
            this.__insertionAdapterOfMineEntity.insert(entityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void delete(MineEntity entity) {
        this.__db.beginTransaction();

        try {
            this.__deletionAdapterOfMineEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void delete(List<MineEntity> entityList) {
        this.__db.beginTransaction();

        try {
            // Runs the DELETE once for each entity, all inside this one transaction.
            this.__deletionAdapterOfMineEntity.handleMultiple(entityList);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public void update(MineEntity entity) {
        this.__db.beginTransaction();

        try {
            this.__updateAdapterOfMineEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    public List<MineEntity> query() {
        // Takes zero bound arguments; release in the finally block returns the pooled statement.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM table_mine", 0);
        Cursor _cursor = this.__db.query(_statement);

        try {
            // Indexes are looked up once before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            int _cursorIndexOfPhone = _cursor.getColumnIndexOrThrow("phone");
            int _cursorIndexOfHeadImgUrl = _cursor.getColumnIndexOrThrow("headImgUrl");
            int _cursorIndexOfNickname = _cursor.getColumnIndexOrThrow("nickname");
            int _cursorIndexOfTypeCN = _cursor.getColumnIndexOrThrow("typeCN");
            int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
            // Sized from the cursor's row count; an empty table yields an empty list, never null.
            List<MineEntity> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                MineEntity _item = new MineEntity();
                _item.setPhone(_cursor.getString(_cursorIndexOfPhone));
                _item.setHeadImgUrl(_cursor.getString(_cursorIndexOfHeadImgUrl));
                _item.setNickname(_cursor.getString(_cursorIndexOfNickname));
                _item.setTypeCN(_cursor.getString(_cursorIndexOfTypeCN));
                _item.setType(_cursor.getInt(_cursorIndexOfType));
                _result.add(_item);
            }

            return _result;
        } finally {
            // Runs on return and on any exception, closing the cursor before the statement goes
            // back to its pool.
            _cursor.close();
            _statement.release();
        }
    }
}
