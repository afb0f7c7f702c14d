package com.elririo.ui;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.elririo.customview.SuggestionSendView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 输入框的字数提示显示还能输入多少字：最大字数减去已输入的字数
 */
@RunWith(RobolectricTestRunner.class)
public class EGTextWatherTest {

	private SuggestionSendView sendView;
	private EditText edit;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).create().get();
		sendView = new SuggestionSendView(activity, null);
		sendView.setText(500, 0);
		edit = new EditText(activity);
		edit.addTextChangedListener(new EGTextWather(sendView, 500));
	}

	@Test
	public void countsDownAsTextIsTyped() {
		edit.setText("工作经历");
		assertEquals(496, sendView.getLength());
	}

	@Test
	public void clearingRestoresTheFullCount() {
		edit.setText("项目描述");
		edit.setText("");
		assertEquals(500, sendView.getLength());
	}
}
