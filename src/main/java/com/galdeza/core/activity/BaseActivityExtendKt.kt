/*
 * Helpers for starting activities, returning results and reading Parcelable extras. Each start
 * overload builds an explicit Intent for the target class, lets an optional lambda fill it, and
 * calls startActivity. registerActivityForResult pairs registerForActivityResult with a contract
 * whose launch input is an Intent-filling lambda. On the launched side, finishResult sets the
 * result for that callback and then finishes.
 */
@file:JvmName("BaseActivityExtendKt")

package com.galdeza.core.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContract
import kotlin.reflect.KClass

/**
 * 执行数据结果跳转
 * @param code Int 跳转码，根据onActivityResult回调获取
 * @param params Intent.() -> Unit 跳转数据填充
 */
fun Activity.finishResult(code: Int, params:Intent.()->Unit) {
    val intent = Intent()
    params(intent)
    // The result has to be set before finish, or the caller gets the default result instead of
    // this Intent.
    setResult(code, intent)
    finish()
}
/**
 * 执行数据结果跳转
 * @param code Int 跳转码，根据onActivityResult回调获取
 * @param data Intent 跳转数据
 */
fun Activity.finishResult(code: Int, data: Intent) {
    setResult(code, data)
    finish()
}

/**
 * 跳转回上个Act
 */
fun ComponentActivity.goBack() {
    // This goes through the dispatcher, so registered callbacks such as BaseActivity's onBackEvent
    // hook see the press before the default finish.
    onBackPressedDispatcher.onBackPressed()
}

fun <T : Activity> KClass<T>.start(activity: Activity, params: (Intent.(Intent) -> Unit)? = null) =
    this.java.start(activity, params)

fun <T : Activity> Class<T>.start(activity: Activity, params: (Intent.(Intent) -> Unit)? = null) {
    // For a destroyed activity nothing is built or started, and the call returns silently.
    if (activity.isDestroyed) return
    val intent = Intent(activity, this)
    // The lambda gets the same Intent as its receiver and as its argument.
    params?.let { intent.params(intent) }
    activity.startActivity(intent)
}

fun <T : Activity> Context.start(cls: KClass<T>, params: (Intent.(Intent) -> Unit)? = null) =
    start(cls.java, params)

@JvmName("startWith")
fun <T : Activity> start(context: Context, cls: Class<T>, params: (Intent.(Intent) -> Unit)? = null) =
    context.start(cls, params)

inline fun <reified T : Activity> start(activity: Activity, noinline params: (Intent.(Intent) -> Unit)? = null) =
    T::class.java.start(activity, params)

/**
 * 执行跳转
 * @receiver Context
 * @param params Intent.() -> Unit 跳转数据结果填充
 */
fun <T : Activity> Context.start(cls: Class<T>, params: (Intent.(Intent) -> Unit)? = null) {
    // Unlike the Activity-receiver overload, this one has no destroyed check.
    val intent = Intent(this, cls)
    params?.let { intent.params(intent) }
    startActivity(intent)
}

inline fun <reified T : Activity> Context.start(bundle: Bundle? = null) {
    val intent = Intent(this, T::class.java)
    // A null bundle starts the activity with no extras.
    bundle?.let { intent.putExtras(it) }
    startActivity(intent)
}

/**
 * 注册接收并带参跳转返回
 * @receiver ComponentActivity
 * @param callback ActivityResultCallback<ActivityResult>
 * @return ActivityResultLauncher<Intent.() -> Unit>
 */
fun ComponentActivity.registerActivityForResult(callback: ActivityResultCallback<ActivityResult>) =
    registerForActivityResult(createResultContract(this), callback)

/**
 * 注册接收并带参跳转返回
 * @receiver ComponentActivity
 * @param callback ActivityResultCallback<ActivityResult>
 * @return ActivityResultLauncher<Intent.() -> Unit>
 */
fun <T : Activity> ComponentActivity.registerActivityForResult(
    cls: KClass<T>, callback: ActivityResultCallback<ActivityResult>
) = registerForActivityResult(createResultContract(this, cls.java), callback)

/**
 * 注册接收并带参跳转返回
 * @receiver ComponentActivity
 * @param callback ActivityResultCallback<ActivityResult>
 * @return ActivityResultLauncher<Intent.() -> Unit>
 */
fun <T : Activity> ComponentActivity.registerActivityForResult(
    cls: Class<T>, callback: ActivityResultCallback<ActivityResult>
) = registerForActivityResult(createResultContract(this, cls), callback)

/**
 * When cls is null, the Intent has no component, so the launch lambda has to supply the target
 * itself, for example with setClass or an action.
 */
private fun createResultContract(activity: ComponentActivity, cls: Class<out Activity>? = null) =
    object : ActivityResultContract<(Intent.() -> Unit)?, ActivityResult>() {
        override fun createIntent(context: Context, input: (Intent.() -> Unit)?): Intent {
            val intent = Intent()
            if (cls != null) intent.setClass(activity, cls)
            // The input runs after setClass, so it can replace the class or add extras.
            if (input != null) intent.input()
            return intent
        }

        // The result code and data pass through unchanged, as the launched activity set them, for
        // example through finishResult.
        override fun parseResult(resultCode: Int, intent: Intent?) =
            ActivityResult(resultCode, intent)
    }

/**
 * Parcelable类数据获取
 * @receiver Intent
 * @param name String
 * @return T?
 */
inline fun <reified T : Parcelable> Intent.getExtra(name: String): T? {
    // API 33 and later use the class-checked overload. Older versions use the untyped one, whose
    // result is cast to T.
    return if (Build.VERSION.SDK_INT >= 33) {
        this.getParcelableExtra(name, T::class.java)
    } else {
        this.getParcelableExtra(name)
    }
}
