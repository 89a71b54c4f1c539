/*
 * Login screen that reads a phone number and a password, checks them locally and posts request
 * type 2. On success it stores the member id, the token and the member serialized as JSON, then
 * opens MainActivity and finishes. The annotated view fields are filled by
 * LoginActivity$$ViewBinder.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.model.LoginModel;
import com.lordanex.cashtool.util.DeviceUtil;
import com.lordanex.cashtool.util.JsonUtil;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.PrefUtil;
import com.lordanex.cashtool.util.StatusUtil;
import com.lordanex.cashtool.util.UserDao;
import com.lordanex.cashtool.util.ViewUtil;
import com.lordanex.cashtool.util.http.ApiClient;
import com.lordanex.cashtool.widgets.ClearEditText;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiClient.ResultCallback {

    @Bind(R.id.edt_login_phone)
    ClearEditText edtLoginPhone;
    @Bind(R.id.edt_login_pwd)
    ClearEditText edtLoginPwd;
    @Bind(R.id.text_login_confirm)
    TextView textLoginConfirm;
    @Bind(R.id.alogin_view_parent)
    LinearLayout aloginViewParent;
    @Bind(R.id.img_login_open)
    ImageView imgLoginOpen;
    /**
     * Filled on each submit and stored in preferences by login.
     */
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        textLoginConfirm.setOnClickListener(this);
        aloginViewParent.setOnClickListener(this);
        imgLoginOpen.setOnClickListener(this);
    }

    /**
     * The confirm text submits the form. Tapping the parent layout hides the keyboard, and the
     * image launches another app by its package name.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_login_confirm:
                submitLogin();
                break;
            case R.id.alogin_view_parent:
                ViewUtil.hideKeyboard(v.getContext(), v);
                break;
            case R.id.img_login_open:
                DeviceUtil.launchApp(this, "com.jifen.modou");
                break;
        }
    }

    /**
     * Checks run in order: the phone number is present, the password is present, and the password
     * has at least 6 characters. A null from readText counts as missing. The first failure shows a
     * toast and stops, so a 5-character password shows the wrong-password message without sending
     * a request.
     */
    private void submitLogin() {
        phone = StatusUtil.readText(edtLoginPhone);
        String pwd = StatusUtil.readText(edtLoginPwd);
        if (phone == null) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd == null) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (pwd.length() < 6) {
            Toast.makeText(this, "密码不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        login(phone, pwd);

    }

    private void login(String phone, String pwd) {
        // The phone number is stored before the request is sent, so it stays saved even if the
        // login fails.
        PrefUtil.put(this, "key_telphone", phone);
        // request type 2: login
        ApiClient.postRequest(this, 2,
                ParamsBuilder.create().add("telephone", phone).add("password", pwd).getParams(), LoginActivity.this, true);
    }

    @Override
    public void onResult(boolean isSuccess, int code, int requestType, String msg, Object obj) {
        // The reply needs success, code 0 and request type 2 all at once. Any other reply leaves
        // the screen as it is and shows nothing here.
        if (isSuccess && code == 0 && requestType == 2) {
            LoginModel login = (LoginModel) obj;
            // The member id and the token are saved before MainActivity opens, so the next screen
            // can read them.
            PrefUtil.put(this, "key_user_id", login.member.getMemberId());
            DeviceUtil.saveUserToken(this, login.member.getToken());
            UserDao.saveUser(this, login.member.getMemberId(), JsonUtil.toJson(login.member));
            openActivity(MainActivity.class);
            finish();
        }
    }
}
