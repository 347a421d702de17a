/*
 * Hosts the React Native root component and turns app-wide foreground and background transitions
 * into WorkManager scheduling. onCreate registers application-level lifecycle callbacks that share
 * startedCount, configChanging and workStatus with this instance, and onDestroy unregisters them.
 * When the started-activity count falls to zero outside a configuration change, a unique periodic
 * refresh request is enqueued and its status observed. When the count rises back to one, that work
 * is cancelled.
 */
package com.sybevik

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.sybevik.backgroundFetchService.BackgroundProcessingService
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.defaults.DefaultNewArchitectureEntryPoint
import com.facebook.react.defaults.DefaultReactActivityDelegate
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import splashscreen.SplashScreen
import java.util.concurrent.TimeUnit

class MainActivity : ReactActivity() {
  /**
   * Counts started activities as seen by the callbacks below; it starts at zero for each new
   * MainActivity instance.
   */
  private var startedCount = 0
  /**
   * Refreshed on every stop, so a stop caused by rotation or another configuration change is not
   * treated as the app leaving the foreground.
   */
  private var configChanging = false
  private lateinit var lifecycleCallbacks: Application.ActivityLifecycleCallbacks
  private lateinit var analytics: FirebaseAnalytics
  /**
   * Holds the LiveData and observer from the last background transition so the observer can be
   * detached before a new one is added.
   */
  private var workStatus: Pair<LiveData<WorkInfo>, Observer<WorkInfo>>? = null

  private fun handleIntent(intent: Intent) {
    val action = intent.action
    val data = intent.data
  }

  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return DefaultReactActivityDelegate(
        this,
        mainComponentName,
        DefaultNewArchitectureEntryPoint.fabricEnabled
    )
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    SplashScreen.show(this)
    // Null is passed instead of savedInstanceState, so the superclass never restores state saved
    // by an earlier instance.
    super.onCreate(null)
    if(isTaskRoot) {
      FirebaseCrashlytics.getInstance().log("onCreate - MainActivity - Root")
    } else {
      FirebaseCrashlytics.getInstance().log("onCreate - MainActivity - Not Root")
    }
    lifecycleCallbacks =
            object : Application.ActivityLifecycleCallbacks {
              override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
              }
              override fun onActivityPaused(activity: Activity) {
                FirebaseCrashlytics.getInstance().log("onActivityPaused")
              }
              override fun onActivityResumed(activity: Activity) {
                FirebaseCrashlytics.getInstance().log("onActivityResumed")
              }
              override fun onActivitySaveInstanceState(
                      activity: Activity,
                      bundle: Bundle
              ) {
              }
              override fun onActivityStarted(activity: Activity) {
                startedCount += 1
                // Zero to one means the app came back to the foreground; the work is cancelled by
                // the same unique name used when enqueuing.
                if (startedCount == 1 && !configChanging) {
                  Log.i("BackgroundProcess","App enters foreground...")
                  WorkManager.getInstance(this@MainActivity).cancelUniqueWork("HandleBackgroundRefresh")
                }
              }
              override fun onActivityStopped(activity: Activity) {
                configChanging = activity.isChangingConfigurations
                startedCount -= 1
                // Example: with one started activity the count goes 1 to 0; a plain stop schedules
                // work, while a rotation sets configChanging and schedules nothing.
                if (startedCount == 0 && !configChanging) {
                  Log.i("BackgroundProcess","App enters background...")
                  // A 70-minute interval with a 60-minute flex lets each run happen only in the
                  // last 60 minutes of the period, at least 10 minutes after it starts.
                  val workRequestBuilder =
                    PeriodicWorkRequest.Builder(
                      BackgroundProcessingService::class.java,
                      70, // Sync in 70 minutes
                      TimeUnit.MINUTES,
                      60, // With flex period of 60 minutes
                      TimeUnit.MINUTES
                    )
                  // Work waits for a connected network, and a low battery does not hold it back.
                  val constraints =
                    Constraints
                      .Builder()
                      .setRequiredNetworkType(NetworkType.CONNECTED)
                      .setRequiresBatteryNotLow(false)
                      .build()
                  val workRequest =
                    workRequestBuilder.setConstraints(constraints).build()
                  val workManager = WorkManager.getInstance(this@MainActivity)
                  // KEEP leaves an already enqueued chain of this name untouched and drops this
                  // request; its LiveData then reports null, which WorkStatusLogger ignores.
                  workManager.enqueueUniquePeriodicWork("HandleBackgroundRefresh", ExistingPeriodicWorkPolicy.KEEP, workRequest)
                  val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)
                  // observeForever has no lifecycle owner, so the previous background's observer
                  // is removed here rather than kept for the process lifetime.
                  workStatus?.let { (liveData, observer) -> liveData.removeObserver(observer) }
                  val observer = Observer<WorkInfo>(WorkStatusLogger(workRequest))
                  workInfoLiveData.observeForever(observer)
                  workStatus = workInfoLiveData to observer
                }
              }
              override fun onActivityDestroyed(activity: Activity) {
              }
            }
    // Registered on the Application, so every activity of the app is counted, not only this one.
    this.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks)
    analytics = FirebaseAnalytics.getInstance(this)
    handleIntent(intent)
  }

  override fun onDestroy() {
    // Stops the application from holding and calling callbacks that capture this destroyed
    // activity.
    this.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    super.onDestroy()
  }

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    handleIntent(intent)
  }

  /**
   * Returns the name of the main component registered from JavaScript. This is used to schedule
   * rendering of the component.
   */
  override fun getMainComponentName(): String = "SybeVik"
 
}
