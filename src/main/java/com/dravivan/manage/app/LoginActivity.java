/*
 * Shows the login form, fills it from saved preferences and sends the login request. Clicks on the
 * button, the two remember checkboxes, the visibility toggle and the forgot-password text all
 * reach one onClick that switches on the view id. attemptLogin validates input, saves or clears
 * the remembered account and password according to the checkboxes, and calls RequestUtil.login
 * with tag 0. The answer comes back through the RequestCallback methods, where a status of 200
 * stores the user id, resumes push, records the user in the database and opens MainActivity.
 */
package com.dravivan.manage.app;

import android.content.Intent;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.request.RequestUtil;
import app.util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.ToastUtils;
import app.util.UiUtils;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.db.DbHelper;

import cn.jpush.android.api.JPushInterface;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.entity.LoginUserEntity;
import com.dravivan.manage.app.main.MainActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.jpush.JPushAliasTagManager;

import com.google.gson.reflect.TypeToken;

public class LoginActivity extends BaseActivity implements RequestCallback, View.OnClickListener
{

  protected static final String TAG = LoginActivity.class.getSimpleName();
  @Bind(R.id.et_username)
  EditText       mEtUserName;
  @Bind(R.id.et_password)
  EditText       mEtPassword;
  @Bind(R.id.cb_pwd_visible)
  CheckBox       cbPwdVisible;
  @Bind(R.id.btn_login)
  Button         btnLogin;
  @Bind(R.id.cb_remember_account)
  CheckBox       cbRememberAccount;
  @Bind(R.id.cb_remember_password)
  CheckBox       cbRememberPassword;
  /**
   * Hold the last values loaded from or written to preferences; password is also compared with a
   * literal after a successful login, so it must match what attemptLogin sent.
   */
  private        String         username        = "";
  private        String         password        = "";
  /**
   * True means the next toggle reveals the password; every toggle flips it, so the first tap
   * always switches to plain text.
   */
  private        boolean        passwordVisible = true;

  @Override
  public void initListeners()
  {

  }

  @Override
  public void initData()
  {
    // The null checks leave a field as laid out when nothing was read for its key.
    username = PreferenceHelper.getInstance().getString("userAccount");
    password = PreferenceHelper.getInstance().getString("userPassword");
    if (username != null)
    {
      mEtUserName.setText(username);
    }
    if (password != null)
    {
      mEtPassword.setText(password);
    }
    //数据的恢复
    if (getIntent().getBooleanExtra("isSaveUserAccount", false))
    {
      // An intent extra forces the account box on; otherwise the stored flag decides, defaulting
      // to checked, while the password box defaults to unchecked.
      cbRememberAccount.setChecked(true);
    } else
    {
      cbRememberAccount.setChecked(PreferenceHelper.getInstance().getBoolean(
              "isSaveUserAccount", true));
    }
    cbRememberPassword.setChecked(PreferenceHelper.getInstance().getBoolean(
            "isSaveUserPassword", false));
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.activity_login;
  }

  @Override
  @OnClick({R.id.cb_pwd_visible, R.id.btn_login, R.id.cb_remember_account, R.id
          .cb_remember_password, R.id.tv_forget_pwd})
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.cb_pwd_visible:
        // HideReturnsTransformationMethod shows the characters as typed,
        // PasswordTransformationMethod masks them.
        if (passwordVisible)
        {//显示密码
          mEtPassword
                  .setTransformationMethod(HideReturnsTransformationMethod
                          .getInstance());
        } else
        {//隐藏密码
          mEtPassword.setTransformationMethod
                  (PasswordTransformationMethod.getInstance());
        }
        passwordVisible = !passwordVisible;
        mEtPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = mEtPassword.getText();
        // Puts the cursor back at the end after the switch; the instanceof check skips this when
        // the text cannot hold a selection.
        if (charSequence instanceof Spannable)
        {
          Spannable spanText = (Spannable) charSequence;
          Selection.setSelection(spanText, charSequence.length());//将光标追踪到内容的最后
        }
        break;
      case R.id.cb_remember_account:
        // Ticking a remember box saves whatever is in the field at that moment, even before login;
        // attemptLogin saves again on every attempt, so the stored value ends up being the one
        // submitted.
        if (cbRememberAccount.isChecked())    //是否保存用户姓名
        {
          username = mEtUserName.getText().toString().trim();   //获取用户名去掉空格
          PreferenceHelper.getInstance().putString("userAccount", username);
          PreferenceHelper.getInstance().putBoolean("isSaveUserAccount", true);
        } else
        {
          PreferenceHelper.getInstance().remove("userAccount");
          PreferenceHelper.getInstance().putBoolean("isSaveUserAccount", false);
        }
        break;
      case R.id.cb_remember_password:
        if (cbRememberPassword.isChecked())    //是否保存用户密码
        {
          password = mEtPassword.getText().toString().trim();   //获取用户密码去掉空格
          PreferenceHelper.getInstance().putString("userPassword", password);
          PreferenceHelper.getInstance().putBoolean("isSaveUserPassword", true);
        } else
        {
          PreferenceHelper.getInstance().putBoolean("isSaveUserPassword", false);
          PreferenceHelper.getInstance().remove("userPassword");
        }
        break;
      case R.id.btn_login:
        attemptLogin();
        break;
      case R.id.tv_forget_pwd:
        ToastUtils.showToast(context, "请联系分公司管理员重置密码");
        break;
    }
  }

  /**
   * Tag 0 is the tag attemptLogin gives RequestUtil.login; responses with any other tag are
   * ignored.
   */
  @Override
  public void onSuccess(ApiRequest request, String response)
  {
    switch (request.getTag())
    {
      case 0:
        handleLoginResponse(response);
        break;
      default:
        break;
    }
  }

  /**
   * Failures are not told apart by tag; every one shows the same toast.
   */
  @Override
  public void onFailure(ApiRequest request, String response)
  {
    ToastUtils.showToast(context, getString(R.string.data_request_fail));
  }

  /**
   * 处理登录接口返回的数据
   */
  private void handleLoginResponse(String response)
  {
    // The response is read as a wrapper whose data is a LoginUserEntity; a null result is reported
    // to the user as abnormal data.
    InfoResponseEntityBase base = (InfoResponseEntityBase) JsonUtils
            .fromJson(response, new TypeToken<InfoResponseEntityBase<LoginUserEntity>>()
            {
            }.getType());
    if (base == null)
    {
      ToastUtils.showToast(context, getString(R.string.data_abnormal));

    } else
    {
      switch (base.getStatus())
      {
        // Status 200 is the only success path; the user id goes into the session first because
        // DbHelper.addUserData below is given userSession.getUserId().
        case 200:
          //保存用户数据
          userSession.setUserId(((LoginUserEntity) base.getData()).getUserid());
          //极光推送，恢复推送并重新设置别名
          if (JPushInterface.isPushStopped(getApplicationContext()))
          {
            // Push is resumed only if it is currently stopped, and the alias is then set for the
            // user now logged in.
            JPushInterface.resumePush(getApplicationContext());
          }
          JPushAliasTagManager manager = JPushAliasTagManager.getInstance
                  (this);
          manager.setAliasForCurrentUser();

          //登陆成功后添加保存数据
          DbHelper.addUserData(this, userSession.getUserId());
          //开始主页面的跳转
          Intent intent = new Intent();
          intent.setClass(this, MainActivity.class);
          // The extra named password is forced to 1 when the submitted password equals this
          // literal, and otherwise carries the server's need_to_resetpassword value.
          if ("123456".contentEquals(password))
          {
            intent.putExtra("password",1);
          } else
          {
            intent.putExtra("password", ((LoginUserEntity) base.getData()).getNeed_to_resetpassword());
          }
          startActivity(intent);
          // Finishing removes the login screen, so Back from MainActivity does not return here.
          finish();
          break;
        // A 401 and every other status are handled alike: show the server's message, forget the
        // stored password and clear the field, keeping the username.
        case 401:
          ToastUtils.showToast(context, base.getMsg());
          PreferenceHelper.getInstance().remove("userPassword");
          mEtPassword.setText("");
          break;
        default:
          ToastUtils.showToast(context, base.getMsg());
          PreferenceHelper.getInstance().remove("userPassword");
          mEtPassword.setText("");
          break;
      }
    }
  }

  /**
   * 尝试进行登录
   */
  private void attemptLogin()
  {
    //先校验输入，通过后保存用户名和密码并发起登录
    if (!validateInputs())
    {
      // validateInputs returns true to cancel, hence the negation; the values are trimmed only
      // here, after the emptiness checks ran on the raw text.
      username = mEtUserName.getText().toString().trim();   //获取用户名去掉空格
      password = mEtPassword.getText().toString().trim();   //获取用户密码去掉空格
      if (cbRememberAccount.isChecked())    //是否保存用户姓名
      {
        //保存用户姓名,以便用户下次登陆进来显示用户姓名
        PreferenceHelper.getInstance().putString("userAccount", username);
        PreferenceHelper.getInstance().putBoolean("isSaveUserAccount", true);
      } else
      {
        PreferenceHelper.getInstance().remove("userAccount");
        PreferenceHelper.getInstance().putBoolean("isSaveUserAccount", false);
      }
      if (cbRememberPassword.isChecked())    //是否保存用户密码
      {
        //保存用户密码,以便用户下次登陆进来显示用户密码
        PreferenceHelper.getInstance().putString("userPassword", password);
        PreferenceHelper.getInstance().putBoolean("isSaveUserPassword", true);
      } else
      {
        PreferenceHelper.getInstance().putBoolean("isSaveUserPassword", false);
        PreferenceHelper.getInstance().remove("userPassword");
      }
      //进行请求
      RequestUtil.login(this, 0, true, username, password,
              this);
    }
  }

  /**
   * Returns true when login must be cancelled. Checks run in the order network, account, password,
   * and only the first failure is shown, so with no network the empty fields get no error marker.
   */
  private boolean validateInputs()
  {
    boolean cancel = false;
    if (!UiUtils.isNetworkConnected())
    {//没有网络
      cancel = true;
      ToastUtils.showToast(context, R.string.tip_no_internet);
    } else if (mEtUserName.length() == 0)
    {
      cancel = true;
      mEtUserName.setError("请输入账号");
      mEtUserName.requestFocus();
    } else if (mEtPassword.length() == 0)
    {
      cancel = true;
      mEtPassword.setError("请输入密码");
      mEtPassword.requestFocus();
    }
    return cancel;
  }

}
