package pedometer.pacer.counter.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Class-wrapper for DataBaseHelper
 */

public class HelperFactory {

    private static DatabaseHelper mDatabaseHelper;

    /**
     * Null until setHelper has run, and null again after releaseHelper.
     */
    public static DatabaseHelper getHelper() {
        return mDatabaseHelper;
    }

    /**
     * Creates the database helper if it isn't set yet
     */
    public static void setHelper(Context context) {
        // The helper is acquired only once however often this runs, so a single releaseHelper
        // balances it.
        if (mDatabaseHelper == null) {
            mDatabaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
        }
    }

    /**
     * resets database helper
     */
    public static void releaseHelper() {
        OpenHelperManager.releaseHelper();
        mDatabaseHelper = null;
    }

}
