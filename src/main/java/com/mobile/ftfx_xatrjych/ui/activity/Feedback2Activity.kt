/*
 * Builds a feedback screen where the user toggles four problem tags, types a description, and
 * submits both as a JSON body through the injected UserPresenter. The tag flags live in initView's
 * click lambdas and are read by the submit handler. The presenter's reply comes back through
 * ongetFeedBack, which confirms success and closes the screen. injectComponent must run before any
 * click, because the submit handler calls mPresenter.
 */
package com.mobile.ftfx_xatrjych.ui.activity

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.mobile.base.data.net.NullableResult
import com.mobile.base.ext.onClick
import com.mobile.base.ui.activity.BaseMvpActivity
import com.mobile.ftfx_xatrjych.data.bean.LoginInfoBean
import com.mobile.ftfx_xatrjych.data.bean.UserInfoBean
import com.mobile.ftfx_xatrjych.injection.component.DaggerCloudMovieComponent
import com.mobile.ftfx_xatrjych.injection.module.VideoModule
import com.mobile.ftfx_xatrjych.presenter.UserPresenter
import com.mobile.ftfx_xatrjych.presenter.view.UserView
import com.wy.ftfx_xatrjych.R
import kotlinx.android.synthetic.main.popwindow_feedback.*
import okhttp3.MediaType
import okhttp3.RequestBody

class Feedback2Activity : BaseMvpActivity<UserPresenter>(), UserView{

    override fun initLayout(): Int {
        return R.layout.popwindow_feedback

    }

    /**
     * Runs when the presenter reports a successful send. The screen closes 1500 ms later; if
     * tv_finish is null, the safe call schedules nothing and the activity stays open.
     */
    override fun ongetFeedBack(result: NullableResult<Any>) {
        ToastUtils.showShort("成功")
        hideInput()
        tv_finish?.postDelayed({ finish() }, 1500)
    }

    override fun initView() {
        // These three rows of the shared layout are hidden on this screen.
        liner_01.visibility = View.GONE
        liner_02.visibility = View.GONE
        liner_03.visibility = View.GONE
        // These four flags are locals captured by the click lambdas below, so both the toggles and
        // the submit handler see the same values for as long as the views exist.
        var cannotPlaySelected = false
        var stutterSelected = false
        var dataErrorSelected = false
        var updateRequestSelected = false

        iv_top_back.onClick {
            hideInput()
            finish()

        }

        tv_01.onClick {

                // Each tap flips the flag. Both branches set the same text colour, so only the
                // background shows whether the tag is selected.
                cannotPlaySelected = !cannotPlaySelected
                if (cannotPlaySelected) {
                    tv_01.setTextColor(this.resources.getColor(R.color.color_666666))
                    tv_01.setBackgroundResource(R.drawable.bg_feedback_view_blue)

                } else {
                    tv_01.setTextColor(this.resources.getColor(R.color.color_666666))
                    tv_01.setBackgroundResource(R.drawable.bg_feedback_view)
                }



        }
        tv_02.onClick {

            stutterSelected = !stutterSelected
            if (stutterSelected) {
                tv_02.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_02.setBackgroundResource(R.drawable.bg_feedback_view_blue)

            } else {
                tv_02.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_02.setBackgroundResource(R.drawable.bg_feedback_view)
            }


        }
        tv_03.onClick {

            dataErrorSelected = !dataErrorSelected
            if (dataErrorSelected) {
                tv_03.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_03.setBackgroundResource(R.drawable.bg_feedback_view_blue)

            } else {
                tv_03.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_03.setBackgroundResource(R.drawable.bg_feedback_view)
            }


        }
        tv_04.onClick {

            updateRequestSelected = !updateRequestSelected
            if (updateRequestSelected) {
                tv_04.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_04.setBackgroundResource(R.drawable.bg_feedback_view_blue)

            } else {
                tv_04.setTextColor(this.resources.getColor(R.color.color_666666))
                tv_04.setBackgroundResource(R.drawable.bg_feedback_view)
            }


        }

        // Finds the description field by id in the content view. The submit lambda below keeps
        // this reference.
        val ev_meeage = getContentView().findViewById<EditText>(R.id.ev_meeage)

        tv_finish.setOnClickListener {
            val evMessage = ev_meeage.text.toString()
            // Only an exactly empty string is rejected. Whitespace-only input is sent.
            if(evMessage.equals("")){

                ToastUtils.showShort("请输入描述")
                return@setOnClickListener
            }
            // Selected tags are joined with commas, then "+" and the typed text are appended. For
            // example, with the first and third tags selected and "abc" typed, the result is
            // "无法播放,数据错误,+abc"; with no tags selected it is "+abc".
            var message = ""
            if (cannotPlaySelected) {
                message += "无法播放,"
            }
            if (stutterSelected) {
                message += "卡,"
            }
            if (dataErrorSelected) {
                message += "数据错误,"
            }
            if (updateRequestSelected) {
                message += "请尽快更新,"
            }
            message += "+"
            message += ev_meeage.text.toString()


            // The body is a single-key JSON object, {"gbook_content": message}, posted as UTF-8
            // JSON.
            val map = mutableMapOf<String, String>()
            map["gbook_content"] = message
            val bodyJson = Gson().toJson(map)
            val body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), bodyJson)
            mPresenter.sendFeedback(body)
        }
    }

    /**
     * These overrides are required by the base activity but do nothing here.
     */
    override fun initData() {
    }

    override fun initSetting() {
    }

    /**
     * The login, registration and user-info callbacks of UserView are not used on this screen.
     */
    override fun onRegisterResult(result: NullableResult<LoginInfoBean>) {
    }

    override fun onGetLoginResult(result: NullableResult<LoginInfoBean>) {
    }

    override fun onGetUserInfoResult(result: NullableResult<UserInfoBean>) {
    }


    /**
     * Dagger fills mPresenter, and setMView routes the presenter's results back to this activity's
     * callbacks.
     */
    override fun injectComponent() {
        DaggerCloudMovieComponent.builder()
                .activityComponent(mActivityComponent)
                .videoModule(VideoModule())
                .build()
                .inject(this)
        mPresenter.setMView(this)
    }

    /**
     * 隐藏软键盘
     */
    protected fun hideInput() {
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // peekDecorView returns null if the window's decor has not been created. In that case
        // nothing is hidden.
        val decorView = window.peekDecorView()
        if (null != decorView) {
            inputManager.hideSoftInputFromWindow(decorView.windowToken, 0)
        }
    }

}
