/*
 * Passes a user name, user id and type to the com.galdeza.aegis app if it is installed, and
 * otherwise sends the user to app-store detail pages for it. start packs the values as extras, and
 * onCreate reads them back and checks the package with isExist. It then either opens a component
 * in that app through skipOtherAppActivity, or has getAllApp find launcher apps whose package
 * contains "market" and call launchAppDetail for each one.
 */
package com.galdeza.providence.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.galdeza.providence.R
import java.util.Collections

    /**
     * ToB页面
     */
    class ToBActivity : AppCompatActivity() {
        companion object {
            const val EXTRA_USERNAME = "userName"
            const val EXTRA_USERID = "userId"
            const val EXTRA_TYPE = "type"
            /**
             * The extra keys here must match the ones onCreate reads.
             */
            fun start(context: Context, username: String,userid:String, type: Int) {
                val intent = Intent(context, ToBActivity::class.java);
                intent.putExtra(EXTRA_USERNAME, username)
                intent.putExtra(EXTRA_USERID, userid)
                intent.putExtra(EXTRA_TYPE, type)
                context.startActivity(intent)
            }
        }
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setContentView(R.layout.activity_to_chat)
            val  userName = intent.getStringExtra(EXTRA_USERNAME)
            val  userId =intent.getStringExtra(EXTRA_USERID)
            // A missing type extra reads as 0.
            val   type = intent.getIntExtra(EXTRA_TYPE,0)
            if (isExist(this,"com.galdeza.aegis")){
                //商家端存在
                Toast.makeText(this,"商家端已安装，马上打开",Toast.LENGTH_SHORT).show();
                skipOtherAppActivity(userName,userId,type);
            }else{
                Toast.makeText(this,"商家端未安装，即将跳转至应用商店下载",Toast.LENGTH_SHORT).show();
                getAllApp(this);
            }

        }
        /**
         * 加载对方商品端（在跳转前先传参）
         */
        fun skipOtherAppActivity(userName:String?,userId:String?,type:Int) {
            val intent = Intent();
            val bundle = Bundle()
            // The keys are literals that match the EXTRA_ constants, so the receiving app can read
            // them by the same names.
            bundle.putInt("type",type)
            bundle.putString("userName",userName)
            bundle.putString("userId",userId)
            try {
                val cn = ComponentName("com.galdeza.aegis", "com.galdeza.aegis.TypeToJumpActivity")
                intent.putExtras(bundle)
                intent.component = cn
                // FLAG_ACTIVITY_NEW_TASK starts the other app's activity in its own task.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            } catch (e: Exception) {
                val cn1 = ComponentName("com.galdeza.aegis", "com.galdeza.aegis.ui.activity.LaunchActivity")
                intent.putExtras(bundle)
                intent.component = cn1
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                e.printStackTrace()
            }
            finish()
        }


        /**
         * 查找手机中的应用市场，并跳转到商家端的应用详情界面
         * @param context
         */
        fun getAllApp(context: Context){
            val intent = Intent(Intent.ACTION_MAIN,null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            val pManager = context.getPackageManager();
            val appList = pManager.queryIntentActivities(intent,0);
            // Sorting by display label fixes the order in which matching stores are launched.
            Collections.sort(appList,ResolveInfo.DisplayNameComparator(pManager))
            appList.forEach {
                //添加不用的包名即可，只要包名里有market的可以
                val pkName = it.activityInfo.packageName
                // Any package name containing "market" counts as a store, so each match gets its
                // own launchAppDetail call.
                if (pkName.contains("market")) {
                    launchAppDetail("com.galdeza.aegis",it.activityInfo.packageName);
                }
            }
        }
        /**
         * 启动到应用商店app详情界面
         * @param appPkg      目标App的包名
         * @param marketPkg   应用商店包名 ,如果为""则由系统弹出应用商店列表供用户选择,否则调转到目标市场的应用详情界面，
         */
        fun launchAppDetail(appPkg:String,marketPkg:String?){
            try {
                // An empty target package returns without launching or finishing.
                if (TextUtils.isEmpty(appPkg)) return;
                val uri = Uri.parse("market://details?id=$appPkg");
                val intent = Intent(Intent.ACTION_VIEW,uri);
                // A null or empty marketPkg leaves the intent unbound, so the system chooses which
                // store handles it.
                if (!TextUtils.isEmpty(marketPkg)) {
                    intent.setPackage(marketPkg);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }catch (e:Exception){
                e.printStackTrace();
            }
        }

        /**
         * 判断应用是否安装
         * packageName 包名
         */
        fun isExist(context: Context, packageName: String?): Boolean {
            try {
                //获取packagemanager
                val packageManager: PackageManager = context.getPackageManager();
                //获取指定包名的包信息
                packageManager.getPackageInfo(packageName!!, 0);
                return true;
            } catch (e: PackageManager.NameNotFoundException) {
                return false
            }
        }
}
