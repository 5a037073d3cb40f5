/*
 * Static helpers that each send one POST request: submitting a task, logging in and loading
 * categories. Every method follows the same sequence and first checks the network. If it is down,
 * the method shows a toast and returns without sending anything or calling the callback. Otherwise
 * it starts from the common parameters built by HttpUtils, adds its own fields, and wraps them in
 * an ApiRequest for its endpoint. It then tags the request with requestCode and posts it through a
 * new RequestController bound to the activity and callback.
 */
package app.network.request;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.NetworkUtils;
import app.util.ToastUtils;
import app.util.UserPrefs;

import app.config.ApiConstants;

import android.app.Activity;

import app.helper.PasswordHelper;

import com.dravivan.manage.R;

/**
 * 公用调用
 * 
 */
public class RequestUtil {

	public static void submitTask(Activity activity, int requestCode,
			Boolean showDefaultProgressDlg, UserPrefs mUserPrefs,
			String taskID, RequestCallback requestCallback) {
		boolean isNetworkConnected = NetworkUtils
				.isNetworkAvailable(activity);
		if (!isNetworkConnected) {
			ToastUtils.showToast(activity,
					R.string.network_is_disabled);
		} else {
			RequestParams params = HttpUtils.buildCommonParams(activity);
			// The user id is read as a number and sent as its decimal string; eid, position and
			// user type are put as the prefs return them.
			params.put("userid", String.valueOf(mUserPrefs.getUserId()));
			params.put("taskid", taskID);
			params.put("eid",mUserPrefs.getEid() );
			params.put("position_id", mUserPrefs.getPositionId());
			params.put("usertype", mUserPrefs.getUserType());
		
			ApiRequest request = new ApiRequest(
					ApiConstants.SUBMIT_TASK_URL,
					params, showDefaultProgressDlg);
		
			request.setTag(requestCode);
			RequestController controller = new RequestController(activity, requestCallback);
			controller.post(request);	
		}
	}
	
	public static void login(Activity activity, int requestCode,
			Boolean showDefaultProgressDlg, String userName,
			String passWord,  RequestCallback requestCallback) {
		boolean isNetworkConnected = NetworkUtils
				.isNetworkAvailable(activity);
		if (!isNetworkConnected) {
			ToastUtils.showToast(activity,
					R.string.network_is_disabled);
		} else {
			RequestParams params = HttpUtils.buildCommonParams(activity);
			params.put("username", userName);
			// Only the encoded form is sent: the server receives PasswordHelper's encoding of the
			// password, lowercased.
			params.put("password", PasswordHelper.encode(passWord).toLowerCase());
		
			ApiRequest request = new ApiRequest(
					ApiConstants.LOGIN_URL,
					params, showDefaultProgressDlg);
		
			request.setTag(requestCode);
			RequestController controller = new RequestController(activity, requestCallback);
			controller.post(request);	
		}
	}
	
	/**
	 * departId 和 cateid 为 null 时不提交
	 */
	public static void loadCategories(Activity activity, int requestCode, Boolean showDefaultProgressDlg, 
			String type, String departId, String cateid, RequestCallback requestCallback) {
		boolean isNetworkConnected = NetworkUtils
				.isNetworkAvailable(activity);
		if (!isNetworkConnected) {
			ToastUtils.showToast(activity,
					R.string.network_is_disabled);
		} else {
			RequestParams params = HttpUtils.buildCommonParams(activity);
			
			// type is always put, even when null; departid and cateid are added only when
			// non-null, so an empty string is still sent.
			params.put("type", type);
			if (departId != null)
				params.put("departid", departId);
			if (cateid != null)
				params.put("cateid", cateid);
			ApiRequest request = new ApiRequest(
					ApiConstants.CATEGORY_LIST_URL,
					params, showDefaultProgressDlg);
		
			request.setTag(requestCode);
			RequestController controller = new RequestController(activity, requestCallback);
			controller.post(request);	
		}
	}
	
}
