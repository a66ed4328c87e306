/*
 * This Application subclass fills shared client info before onCreate. In onCreate it keeps a
 * static instance, creates the executors, sets up analytics and loads stored settings into Common.
 * getDatabase and getRepository both need appState, so they work only after onCreate has run.
 */
package com.norlabex.mars

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.google.firebase.analytics.FirebaseAnalytics
import com.norlabex.mars.beans.MarsApp
import com.norlabex.mars.model.AnalyticsManager
import com.norlabex.mars.persistence.db.AppDatabase
import container.AppContainer
import app.network.callback.DatabaseRepository

class MarsApplication : Application() {

    lateinit var appState: AppExecutors

    /**
     * Passes the shared executors to AppDatabase.getInstance; calling this before onCreate throws
     * because appState is lateinit.
     */
    fun getDatabase(): AppDatabase {
        return AppDatabase.getInstance(this, appState)
    }

    fun getRepository(): DatabaseRepository {
        // The database is fetched on every call, even when the repository already exists.
        val database = getDatabase()
        // Lazily creates the shared repository with double-checked locking
        if (DatabaseRepository.instance == null) {
            synchronized(DatabaseRepository::class.java) {
                if (DatabaseRepository.instance == null) {
                    DatabaseRepository.instance = DatabaseRepository(database)
                }
            }
        }
        return DatabaseRepository.instance!!
    }

    companion object {

        lateinit var instance: MarsApplication
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        val container: AppContainer = AppContainer.getInstance()
        val info: MarsApp = container.clientInfo
        // The platform version is the release name joined to the codename with a hyphen.
        info.platformVersion = String.format("%s-%s", Build.VERSION.RELEASE, Build.VERSION.CODENAME)
        val packageManager = this.packageManager
        var versionName = ""
        try {
            // If the package lookup fails, the version stays an empty string.
            versionName = packageManager.getPackageInfo(this.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        info.applicationVersion = versionName
        container.appName = this.getString(R.string.app_name)
    }

    override fun onCreate() {
        super.onCreate()
        // instance is assigned here, so any earlier read of MarsApplication.instance throws.
        instance = this
        appState = AppExecutors()
        // 初始化 Firebase Analytics
        AnalyticsManager.firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // The settings screens store these (temperature unit, ROR span, first-crack tips); the
        // rest of the app reads them from Common.
        val prefs = getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE)
        // Each value keeps its current default in Common when the key is absent.
        Common.isCloudEnabled = prefs.getBoolean("CELSIUS", Common.isCloudEnabled)
        Common.isBleEnabled = prefs.getBoolean("30s", Common.isBleEnabled)
        Common.maxTemperature = prefs.getInt("R1CrackTip", Common.maxTemperature)
        Common.minTemperature = prefs.getInt("R2CrackTip", Common.minTemperature)
    }
}
