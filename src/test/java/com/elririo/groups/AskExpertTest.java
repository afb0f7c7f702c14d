package com.elririo.groups;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.entity.ReExpertBean;
import com.elririo.main.activity.menu.NewAskAnswerActivity;
import com.elririo.question.ExpertQuestionCommitActivity;
import com.elririo.server.StandInServer;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.model.controlMode.imp.Notification;
import org.junit.Test;

/**
 * 向行家提问：问题由服务端保存，指定回答的行家；申请做行家：申请由服务端保存，转到申请成功页
 */
public class AskExpertTest extends GroupsJobTest {

    @Test
    public void questionToAnExpertIsKeptByTheServer() throws Exception {
        signIn("10003", "王芳");
        ReExpertBean expert = new ReExpertBean();
        expert.setPersonId("10002");
        expert.setPerson_iname("李娜");
        expert.setIsExpert("1");
        Intent intent = new Intent().putExtra("expertBean", expert);
        ExpertQuestionCommitActivity ask = start(ExpertQuestionCommitActivity.class, intent);
        ((EditText) ask.findViewById(R.id.question_title)).setText("简历上的项目经历怎么写更好？");
        ask.findViewById(R.id.btnRight).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !StandInServer.store().find("question", "question_title", "简历上的项目经历怎么写更好？",
                        "answer_expert", "10002").isEmpty();
            }
        });
    }

    @Test
    public void expertApplicationIsKeptAndLeadsToTheSuccessPage() throws Exception {
        signIn("10003", "王芳");
        final ApplyExpertsActivity apply = start(ApplyExpertsActivity.class, new Intent());
        apply.findViewById(R.id.group_apply).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent next = shadowOf(apply).peekNextStartedActivity();
                return next != null && ApplyExpertSuccessActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        waitFor(serverHolds("expert_apply", "person_id", "10003"));
    }

    @Test
    public void myQuestionsStayAfterAnAnswerIsSentBeforeTheAnswerTabIsOpened() throws Exception {
        signIn("10003", "王芳");
        NewAskAnswerActivity mine = start(NewAskAnswerActivity.class, new Intent());
        waitFor(showing(mine, "应届生第一份工作应该看重什么？"));
        // an answer sent from the question list tells every screen so
        Facede.getInstance().sendNotification(new Notification("CMD_PROJECT_PUBLIC", "", 11118, true));
        settle();
        waitFor(showing(mine, "应届生第一份工作应该看重什么？"));
    }
}
