package com.elririo.groups;

import android.content.Intent;
import android.widget.EditText;

import com.elririo.activity.R;
import com.elririo.main.activity.group.NewRecGroupsActivity;
import com.elririo.main.activity.group.NewRecGroupsSearchActivity;

import org.junit.Test;

/**
 * 浏览和搜索社群：推荐列表列出还没加入的社群，按关键字搜到社群
 */
public class BrowseAndJoinGroupsTest extends GroupsJobTest {

    @Test
    public void recommendedAndSearchedGroupsAreShown() throws Exception {
        signIn("10001", "张伟");
        NewRecGroupsActivity rec = start(NewRecGroupsActivity.class, new Intent());
        waitFor(showing(rec, "金融职场私享会"));
        waitFor(showing(rec, "应届生求职互助"));

        NewRecGroupsSearchActivity search = start(NewRecGroupsSearchActivity.class, new Intent());
        ((EditText) search.findViewById(R.id.etContent)).setText("Java");
        waitFor(showing(search, "Java开发者社群"));
    }
}
