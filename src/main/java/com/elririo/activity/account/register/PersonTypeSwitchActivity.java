/*
 * Shows a welcome screen in one of two styles chosen by a session flag, lets the user flip between
 * the styles on screen, and sends the shown choice to the server. initView(View, Bundle) reads the
 * flag from the session, paints the screen and attaches the click listener. Tapping iv_switch only
 * flips the field yjs and repaints. Tapping iv_inset submits the current value and, when the
 * server reports success, saves it to the session, opens the frame route and logs an analytics
 * event.
 */
package com.elririo.activity.account.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elririo.activity.R;
import com.elririo.activity.base.ElanBaseYLActivity;
import com.elririo.control.connect.JsonParams;
import com.elririo.main.MyApplication;
import com.elririo.control.util.EventUtil;
import com.elririo.viewmode.cmd.RxHttpTools2;

import java.util.HashMap;

import org.belveto.framework.controller.control.interf.IRxResultListener;
import org.belveto.framework.controller.util.interf.ELayout;

@ELayout(Layout=R.layout.person_type_switch)
public class PersonTypeSwitchActivity extends ElanBaseYLActivity implements View.OnClickListener{

    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;

    @BindView(R.id.iv_inset)
    ImageView  ivInset;

    @BindView(R.id.iv_switch)
    ImageView ivSwitch;

    // true: student identity (rctypeId "0"), false: working professional (rctypeId "1")
    private boolean yjs;
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Read before painting, since initView() branches on this field.
        yjs = MyApplication.getInstance().getPersonSession().isYjs();
        initView();
        initEvent();
    }

    /**
     * Both branches set every styled view, so repainting after a toggle leaves no colour, text or
     * image from the previous choice.
     */
    private void initView(){
        if(yjs){
            llRoot.setBackgroundColor(Color.parseColor("#FC7171"));
            tvTitle.setText("欢迎你 新同学");
            tvTitle.setTextColor(getResources().getColor(R.color.white));
            tvDesc.setText("这里有专业对口工作岗位，促进成长的实习机会");
            tvDesc.setTextColor(getResources().getColor(R.color.white));
            ivInset.setImageResource(R.drawable.icon_type_student);
            ivSwitch.setImageResource(R.drawable.icon_type_student_btn);
        }else{
            llRoot.setBackgroundColor(Color.parseColor("#F1F5FF"));
            tvTitle.setText("欢迎你 职场人");
            tvTitle.setTextColor(getResources().getColor(R.color.gray_22_text));
            tvDesc.setText("专注行业细分，海量高薪职位这里挑");
            tvDesc.setTextColor(getResources().getColor(R.color.gray_55_text));
            ivInset.setImageResource(R.drawable.icon_type_working_people);
            ivSwitch.setImageResource(R.drawable.icon_type_working_people_btn);
        }
    }

    private void initEvent(){
        ivInset.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two image views are registered with this listener, so other ids fall through
        // with no action.
        switch (v.getId()){
            case R.id.iv_inset:
                switchPersonType();
                break;
            case R.id.iv_switch:
                switchBtn();
                break;
        }
    }

    /**
     * Nothing is sent or saved here; the choice reaches the session only through switchPersonType
     * after a successful request.
     */
    private void switchBtn(){
        yjs = !yjs;
        initView();
    }

    private void switchPersonType(){
        // Captured once so the request parameter, the saved flag and the event value all agree;
        // for example, yjs true gives "0" in the request, true in the session and "0" in the
        // event.
        final boolean submitted = yjs;
        RxHttpTools2.changePersonRctypeId(this, JsonParams.switchPersonType(submitted ? "0":"1"), new IRxResultListener() {
            @Override
            public void rxHttpResult(HashMap<String, Object> map) {
                // Unboxing to boolean throws if "success" is missing or null in the result map.
                boolean isSuccess = (boolean) map.get("success");
                if (isSuccess){
                    // Stores the identity that was submitted, so a toggle made while the
                    // request was pending is not what gets saved.
                    MyApplication.getInstance().getPersonSession().setYjs(submitted);
                    Bundle bl = new Bundle();
                    bl.putString("Frame_type",  "TAG_FRAME");
                    // Opens the frame route carrying Frame_type "TAG_FRAME"; this activity is not
                    // finished here.
                    ARouter.getInstance().build("/act/frame").with(bl).navigation(thisAct);
                    HashMap<String,String> keyMap = new HashMap<>();
                    keyMap.put("rctypeId",submitted ? "0":"1");
                    EventUtil.onEventMap(thisAct, "Person_Identity_Confirm", keyMap);
                }
            }
        });
    }

}
