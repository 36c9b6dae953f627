/*
 * The static daoSession is null until init runs, so getRecordStepBeanDao needs init to have been
 * called first. Calling init again opens a new helper on the same file and replaces the session.
 */
package com.daltafen.sportbike.db;

import android.content.Context;

import com.daltafen.sportbike.db.greendao.DaoMaster;
import com.daltafen.sportbike.db.greendao.DaoSession;
import com.daltafen.sportbike.db.greendao.RecordStepBeanDao;

/**
 * Opens the app's workout database once (MyApplication.onCreate) and hands out its DAOs.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "sportbike.db";
    /**
     * Shared by every caller of getRecordStepBeanDao.
     */
    private static DaoSession daoSession;

    public static void init(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static RecordStepBeanDao getRecordStepBeanDao() {
        return daoSession.getRecordStepBeanDao();
    }
}
