/*
 * Reads and writes client data in three private SharedPreferences files named by the constants
 * below: the ID file holds "id", the WithdrawPwd file holds "wdPwd", and the ACCOUNT file holds
 * balance, city, phone, phtotourl, name, sex, lat and lng. Setters write with commit(), and
 * getters fall back to "" or 0 for keys never written. Several setters share keys, so the last
 * write wins.
 */
package bbc.com.punchclient.tool;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Declare: 进行一些保存于 SharedPreferences 的相关操作.
 */

public class SharedPreferencesUtils {
    /**
     * These three constants are file names passed to getSharedPreferences, not keys; the keys are
     * the literals inside each method, so renaming a constant points every method at a new, empty
     * file.
     */
    public static final String ID = "clientID";
    public static final String ACCOUNT = "clientACCOUNT";
    public static final String WithdrawPwd = "clientWithdrawPwd";

    //balance
    public static String getBalance(Context con) {
        // Balance is kept as a String in the ACCOUNT file, so a missing value reads as "" rather
        // than a number and callers must parse it themselves.
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("balance", "");
    }
       //保存帐号数据
    public static void setBalance(Context con, String balance) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("balance", balance);
        // commit() writes synchronously on the calling thread and returns a success flag; apply()
        // would return before the write finishes.
        editor.commit();
    }
    //city

    public static String getcity(Context con) {
        // Reads the same "city" key that setCity writes; the lowercase method name matters when
        // searching for callers.
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("city", "");
    }
    //保存帐号数据
    public static void setCity(Context con, String city) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("city", city);
        editor.commit();
    }

    public static String getWithdrawPwd(Context con) {
        // Uses its own WithdrawPwd file, separate from ACCOUNT, so clearing one file leaves the
        // other's keys in place.
        SharedPreferences preferences = con.getSharedPreferences(WithdrawPwd,Context.MODE_PRIVATE);
        return preferences.getString("wdPwd", "");
    }
       //保存帐号数据
    public static void setWithdrawPwd(Context con, String wdPwd) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(WithdrawPwd,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("wdPwd", wdPwd);
        editor.commit();
    }

    //保存帐号数据
    public static void saveID(Context con, String id) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ID,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("id", id);
        editor.commit();
    }

    //读取帐号数据
    public static String getId(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ID,Context.MODE_PRIVATE);
        // Returns "" when saveID has never run, so an empty result is the only sign that no ID is
        // stored.
        return preferences.getString("id", "");
    }

    /**
     * Writes phone, phtotourl, name and sex through one editor and one commit, so the four values
     * land together; the single-field setters below overwrite the same keys.
     */
    public static void saveAccount(Context context, String phone, String phtotourl, String name, int sex) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phone", phone);
        edit.putString("phtotourl", phtotourl);
        edit.putString("name", name);
        edit.putInt("sex", sex);
        edit.commit();
    }

    public static void setPhone(Context con, String phone) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phone", phone);
        edit.commit();
    }
    public static void setphtotourl(Context con, String phtotourl) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("phtotourl", phtotourl);
        edit.commit();
    }
    public static void setName(Context con, String name) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("name", name);
        edit.commit();
    }

    /**
     * Both coordinates are stored as Strings in one commit; getLat and getLng read them back
     * separately and each returns "" if unset.
     */
    public static void setLatLng(Context con,String lat,String lng){
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("lat", lat);
        edit.putString("lng", lng);
        edit.commit();
    }

    public static String getLat(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("lat", "");
    }

    public static String getLng(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("lng", "");
    }

    public static void setSex(Context con, int sex) {
        SharedPreferences sharedPreferences = con.getSharedPreferences(ACCOUNT, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("sex", sex);
        edit.commit();
    }

    public static int getSex(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        // Defaults to 0 when sex was never saved, so a stored 0 and a missing value look the same.
        return preferences.getInt("sex", 0);
    }

    public static String getPhone(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("phone", "");
    }

    /**
     * The key "phtotourl" is spelled the same here, in setphtotourl and in saveAccount; changing
     * one spelling without the others would make this getter return "".
     */
    public static String getphtotourl(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("phtotourl", "");
    }

    public static String getname(Context con) {
        SharedPreferences preferences = con.getSharedPreferences(ACCOUNT,Context.MODE_PRIVATE);
        return preferences.getString("name", "");
    }
}
