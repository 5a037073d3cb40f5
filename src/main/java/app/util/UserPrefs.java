package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Lazy singleton over the private "UserSaveName" preferences, storing the user's ids, names,
 * cached main data and display metrics. preferences and editor are static and shared by every
 * caller. Setters write through that one editor and commit synchronously. A user id of 0 means
 * logged out, which isLoggedIn and HttpUtils.buildCommonParams both rely on.
 */
public class UserPrefs {
    private static UserPrefs instance = null;
    private static SharedPreferences preferences = null;
    private static SharedPreferences.Editor editor = null;

    /**
     * Only the first call's context opens the file; later calls return the same instance whatever
     * context they pass.
     */
    public static UserPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new UserPrefs();
            preferences = context.getSharedPreferences("UserSaveName",
                    Context.MODE_PRIVATE);
            editor = preferences.edit();
        }
        return instance;
    }

    /**
     * Defaults differ by key: company id, user type, depart id, position id, username, estate id
     * and eid return null when unset, while the estate principal fields, ENAME and MAINDATA return
     * "".
     */
    public String getCompanyId() {
        return preferences.getString("company_id", null);
    }

    public void setCompanyId(String company_id) {
        editor.putString("company_id", company_id);
        editor.commit();
    }

    public String getEstatePrincipalName() {
        return preferences.getString("estate_principal_name", "");
    }

    public void setEstatePrincipalName(String estatePrincipalName) {
        editor.putString("estate_principal_name", estatePrincipalName);
        editor.commit();
    }

    public String getEstatePrincipalId() {
        return preferences.getString("estate_principal_id", "");
    }

    public void setEstatePrincipalId(String estatePrincipalId) {
        editor.putString("estate_principal_id", estatePrincipalId);
        editor.commit();
    }

    public String getUserType() {
        return preferences.getString("usertype", null);
    }

    public void setUserType(String usertype) {
        editor.putString("usertype", usertype);
        editor.commit();
    }

    public String getDepartId() {
        return preferences.getString("departid", null);
    }

    public void setDepartId(String departid) {
        editor.putString("departid", departid);
        editor.commit();
    }

    public String getPositionId() {
        return preferences.getString("positionid", null);
    }

    public void setPositionId(String positionid) {
        editor.putString("positionid", positionid);
        editor.commit();
    }

    /**
     * Storing 0 makes isLoggedIn false, the same as having no stored id.
     */
    public void setUserId(int userId) {
        editor.putInt("userid", userId);
        editor.commit();

    }

    public void setUsername(String username) {
        editor.putString("username", username);
        editor.commit();
    }

    /**
     * Writes any int key through the shared editor; setUnreadNum uses it for unreadnum.
     */
    public void putInt(String name,int value){

        editor.putInt(name,value);
        editor.commit();

    }

	/*
     * 设置未处理任务条数,具有标记的作用
     */

    public void setUnreadNum(int unreadnum) {
        this.putInt("unreadnum", unreadnum);
    }

	/*
     * 标记是否已经到达了MyTasksActivity界面
	 */

    public void setMyTasksActivityFlag(boolean flag) {
        // Uses the same is_mytasksactivity key as setMyTasksActivityShown, so the two setters
        // overwrite each other.
        editor.putBoolean("is_mytasksactivity", flag);
        editor.commit();
    }

    public String getUsername() {
        return preferences.getString("username", null);
    }

    public String getEname() {
        return preferences.getString("ENAME", "");
    }

    public void setEname(String ename) {
        editor.putString("ENAME", ename);
        editor.commit();
    }

    /** The id of the estate the user works in (e_uid of the home data). */
    public String getEstateId() {
        return preferences.getString("estate_id", null);
    }

    public void setEstateId(String estateId) {
        editor.putString("estate_id", estateId);
        editor.commit();
    }

    public void setMyTasksActivityShown(boolean isShown) {
        editor.putBoolean("is_mytasksactivity", isShown);
        editor.commit();
    }

    public void setMainData(String maindata) {
        editor.putString("MAINDATA", maindata);
        editor.commit();
    }


    public void setEid(String eid) {
        editor.putString("eid", eid);
        editor.commit();
    }

    public String getEid() {
        return preferences.getString("eid", null);

    }


    public String getMainData() {
        return preferences.getString("MAINDATA", "");
    }


    /**
     * Display metrics default to 0 when unset and, with ENAME, are the only values kept by
     * resetDisplayInfo.
     */
    public int getDisplayHeight() {
        return preferences.getInt("DISPLAYHEIGHT", 0);
    }

    public void setDisplayHeight(int height) {
        editor.putInt("DISPLAYHEIGHT", height);
        editor.commit();
    }

    public int getDisplayWidth() {
        return preferences.getInt("DISPLAYWIDTH", 0);
    }

    public void setDisplayWidth(int width) {
        editor.putInt("DISPLAYWIDTH", width);
        editor.commit();
    }

    public float getDisplayDensity() {
        return preferences.getFloat("DISPLAYDENSITY", 0f);
    }

    public void setDisplayDensity(float density) {
        editor.putFloat("DISPLAYDENSITY", density);
        editor.commit();
    }

    public int getUserId() {
        return preferences.getInt("userid", 0);
    }

    /**
     * True for any stored non-zero id, including negative ones.
     */
    public boolean isLoggedIn() {
        int id = getUserId();
        return id != 0;
    }

    /**
     * Clears every key except display width, height, density and ENAME, which are read first and
     * written back; on commit Android applies clear before the puts, so their order does not
     * matter. Afterwards getUserId returns 0 and isLoggedIn is false; an unset ENAME comes back
     * stored as "".
     */
    public void resetDisplayInfo() {
        int width = this.getDisplayWidth();
        int height = this.getDisplayHeight();

        float density = this.getDisplayDensity();
        String ench_name = this.getEname();

        editor.clear();

        editor.putInt("DISPLAYWIDTH", width);
        editor.putInt("DISPLAYHEIGHT", height);
        editor.putFloat("DISPLAYDENSITY", density);
        editor.putString("ENAME", ench_name);

        editor.commit();


    }
}
